/*
 * Shows a pull-down list of Zpjb records read from a local database one page of pagesize rows at a
 * time through DbHelperEx.page2. Each load (first load, pull-down refresh, load-more) runs on a
 * new background thread after a fixed sleep, then posts the list as the message object to a
 * Handler built on the UI thread. That Handler either swaps in a new ZpjbAdapter or appends to the
 * current one, then tells PullDownView the load finished. nowpage is shared between the paths:
 * refresh and onActivityResult reset it to 0, and LoadMore raises it before computing its offset.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.ixravik.dao.Zpjb;
import cn.org.ixravik.db.DbHelperEx;
import cn.org.ixravik.db.ZpjbAdapter;
import cn.org.ixravik.widget.PullDownView;
import cn.org.ixravik.widget.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class ZpjbActivity extends Activity {
	private List<Zpjb> arrays;
	private ZpjbAdapter adapter;
	private PullDownView pullDownView;
	private ScrollOverListView listView;
	private TextView toptit;
	private Button btn_refresh;
	private Button btn_back;
	private ImageView title_top_logo;

	/**
	 * Zero-based index of the last page shown; only LoadMore advances it, so the next load-more
	 * always asks for the page after this one.
	 */
	public int nowpage = 0;  //当前页码
	/**
	 * Both the row count per fetch and the multiplier for the load-more offset.
	 */
	public int  pagesize = 10;   //每页数目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zpjb);
		toptit = (TextView)findViewById(R.id.titleTextView);
		toptit.setText(R.string.main_zpjb);
		
		title_top_logo = (ImageView)findViewById(R.id.title_top_logo);
		title_top_logo.setVisibility(View.GONE);
		btn_refresh = (Button)findViewById(R.id.title_bt_right);
		btn_refresh.setBackgroundResource(R.drawable.refresh);
		btn_refresh.setText("刷新");
		btn_refresh.setVisibility(View.GONE);

		btn_back = (Button)findViewById(R.id.title_bt_left);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				ZpjbActivity.this.finish();
			}
		});

		pullDownView = (PullDownView) findViewById(R.id.listView1);
	    // Auto-fetch is off, so more rows are loaded only when the widget calls onLoadMore.
	    pullDownView.enableAutoFetchMore(false, 0);
		pullDownView.enablePullDown(true);
		listView = pullDownView.getListView();

		//原始adapter
		arrays = new ArrayList<Zpjb>();
		// The list gets an adapter over an empty list first, so it has one during the roughly
		// three-second wait before the first page arrives.
		adapter = new ZpjbAdapter(this, arrays);

		listView.setAdapter(adapter);

		//本地调用
		initArrays(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				arrays = (List<Zpjb>) msg.obj;
				adapter = new ZpjbAdapter(ZpjbActivity.this, arrays);
				listView.setAdapter(adapter);
				pullDownView.notifyDidDataLoad(false);
			}
		});


		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {

			@Override
			public void onRefresh() {//下拉调用的方法
				// nowpage is reset right after this call returns, not when the data arrives, so a
				// refresh always restarts paging from the first page.
				ZpjbActivity.this.pullDownFresh(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						arrays = (List<Zpjb>) msg.obj;
						adapter = new ZpjbAdapter(ZpjbActivity.this, arrays);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// An empty first page is passed on to the widget, so it can show the list
						// as having no data.
						pullDownView.notifyDidRefresh(arrays.isEmpty());
					}
				});
				nowpage = 0;
				Log.d("onRefresh","1");
			}

			@Override
			public void onLoadMore() {
				ZpjbActivity.this.LoadMore(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						arrays = (List<Zpjb>) msg.obj;
						// Load-more appends to the existing adapter instead of replacing it; the
						// arrays field then holds only the newest page.
						adapter.addMoreData(arrays);
						adapter.notifyDataSetChanged();
						pullDownView.notifyDidLoadMore(arrays.isEmpty());
					}
				});
				Log.d("onLoadMore","1");
			}

		});
	}

	@Override 
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from a started activity resets paging and reloads the first page, the same
		// way onCreate does.
		nowpage = 0;
		initArrays(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				arrays = (List<Zpjb>) msg.obj;
				adapter = new ZpjbAdapter(ZpjbActivity.this, arrays);
				listView.setAdapter(adapter);
				pullDownView.notifyDidDataLoad(false);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

		/**
		 * 底下刷新时调用的方法
		 * 下载更多数据
		 */
		private void LoadMore(final Handler handler) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// An interrupted sleep only shortens the delay; the fetch below still
						// runs.
						Thread.sleep(2000);
					} catch (Exception e) {
						Thread.interrupted();
						e.printStackTrace();
					}
					// Example with pagesize 10: after the first load nowpage is 0; the first
					// load-more sets it to 1 and startpage to 10, the next to 2 and 20.
					nowpage = nowpage+1;
					int startpage = pagesize*nowpage;

					DbHelperEx dbhelper = new DbHelperEx(ZpjbActivity.this);
					List<Zpjb> zpjbs = dbhelper.page2(startpage, pagesize);

					handler.obtainMessage(0, zpjbs).sendToTarget();
				}
			}).start();
		}

	/**
	 * 下拉刷新时调用的方法
	 */

	private void pullDownFresh(final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					Thread.interrupted();
					e.printStackTrace();
				}

				DbHelperEx dbhelper = new DbHelperEx(ZpjbActivity.this);
				// Refresh always reads from offset 0, which matches the reset of nowpage in
				// onRefresh.
				List<Zpjb> arrays1 = dbhelper.page2(0, pagesize);

				handler.obtainMessage(0, arrays1).sendToTarget();
			}
		}).start();
	}


		private void initArrays(final Handler handler) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
					} catch (Exception e) {
						Thread.interrupted();
						e.printStackTrace();
					}

					DbHelperEx dbhelper = new DbHelperEx(ZpjbActivity.this);

				     List<Zpjb> arrays = dbhelper.page2(0, pagesize);

					handler.obtainMessage(0, arrays).sendToTarget();
				}
			}).start();
		}
	}
