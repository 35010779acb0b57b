/*
 * Shows paged search results in a pull-down list. The caller supplies a "posturl" query fragment,
 * and each request adds the page number and page size to it. The first load, pull-to-refresh and
 * load-more each start a background thread that waits, calls setlist, and posts the list to a
 * Handler created on the UI thread. That Handler either replaces the adapter or appends to it.
 * nowpage is shared state: load-more increments it before fetching and refresh sets it back to 1.
 */
package cn.org.ixravik.www;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.ixravik.db.GetJson;
import cn.org.ixravik.db.SearchResultAdapter;
import cn.org.ixravik.obj.ZlSearch;
import cn.org.ixravik.obj.ZlSearch.searchresult;
import cn.org.ixravik.widget.PullDownView;
import cn.org.ixravik.widget.ScrollOverListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class SearchResult extends Activity{
	private Button btn_back;
	private TextView toptit;
	private ImageView title_top_logo;
	private String posturl;
	
	/**
	 * Page number of the most recent load-more; it is 1 after the first load or a refresh.
	 */
	public  int nowpage=1;
	/**
	 * Sent as Records, so each request asks for up to 10 rows.
	 */
	public  int pagesize=10;
	private PullDownView pullDownView;
	private ScrollOverListView listView;
	private SearchResultAdapter adapter;
	/**
	 * Holds whichever list the last handler received: a full first page or only the newest
	 * appended page.
	 */
	private List<searchresult> arrays;
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresult);
		toptit = (TextView) findViewById(R.id.titleTextView);
		toptit.setText("搜索结果");
		title_top_logo = (ImageView) findViewById(R.id.title_top_logo);
		title_top_logo.setVisibility(View.GONE);   
		btn_back = (Button) findViewById(R.id.title_bt_left);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();		
			}
		});	
		
		pullDownView = (PullDownView) findViewById(R.id.listView1);
		pullDownView.enableAutoFetchMore(false, 0);
		pullDownView.enablePullDown(true);
		listView = pullDownView.getListView();
		arrays = new ArrayList<searchresult>();		
		// The starting intent must carry a "posturl" extra; it is inserted between the action and
		// the Page and Records parameters.
		posturl=this.getIntent().getExtras().getString("posturl");
		adapter = new SearchResultAdapter(SearchResult.this, arrays);
		listView.setAdapter(adapter);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_horizontal_timeline));  
		listView.setDividerHeight(1);
		listView.setSelector(android.R.color.transparent);
		// The Handler is created on the UI thread, so its handleMessage can touch the list even
		// though the data is fetched on a worker thread.
		initArrays(new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				arrays=(List<searchresult>) msg.obj;
				adapter = new SearchResultAdapter(SearchResult.this, arrays);
				listView.setAdapter(adapter);
				pullDownView.notifyDidDataLoad(false);
			}
		});  
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				// 刷新开始回调
				pullDownFresh(new Handler(){
					@Override
					public void handleMessage(Message msg) {
						// A refresh rebuilds the adapter from page 1 and tells the pull-down view
						// whether that page came back empty.
						arrays=(List<searchresult>) msg.obj;
						adapter = new SearchResultAdapter(SearchResult.this, arrays);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						pullDownView.notifyDidRefresh(arrays.isEmpty());
					}
				});
				 // 刷新后重新从第1页开始
				 nowpage=1;
				 Log.d("onRefresh", "1");		
			}
			@Override
			public void onLoadMore() {
				// 加载更多开始回调
				LoadMore(new Handler(){	
					public void handleMessage(Message msg) {
						// The message holds only the new page. addMoreData appends it to the
						// adapter's rows, and its emptiness is reported to notifyDidLoadMore.
						arrays=(List<searchresult>) msg.obj;
						adapter.addMoreData(arrays);
						adapter.notifyDataSetChanged();
						pullDownView.notifyDidLoadMore(arrays.isEmpty());
					}
				});
				Log.d("onLoadMore", "1");		
			}

		});
	}
	@Override
	protected void onStart() {	
		super.onStart();
	}
	private void pullDownFresh(final Handler handler) {
		// 网络请求应该用异步方式来工作.
		// 延迟2s后请求第1页数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000L);
				} catch (Exception e) {
					// Clears the interrupt flag and carries on, so an interrupted wait still goes
					// on to fetch.
					Thread.interrupted();
					e.printStackTrace();
				}
				List<searchresult> as=setlist(1);			
				handler.obtainMessage(0, as).sendToTarget();
			}
		}).start();
	}
	private void LoadMore(final Handler handler) {
		// 异步方式(线程)加载下一页数据.
		// 延迟2s后请求
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000L);
				} catch (Exception e) {
					Thread.interrupted();
					e.printStackTrace();
				}
				// Incremented on the worker thread before the request, so the first load-more
				// after the initial page 1 asks for page 2.
				nowpage++;
				List<searchresult> as=setlist(nowpage);
				handler.obtainMessage(0, as).sendToTarget();

			}
		}).start();
	}
	
	private void initArrays(final Handler handler) {
		// 异步方式(线程)加载第1页数据.
		// 延迟3s后请求
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The first load waits 3 seconds instead of the 2 used by refresh and
					// load-more.
					Thread.sleep(3000L);
				} catch (Exception e) {
					Thread.interrupted();
					e.printStackTrace();
				}
				
				List<searchresult> as=setlist(1);
				handler.obtainMessage(0, as).sendToTarget();
			}
		}).start();
	}
	/**
	 * Makes a blocking network call and must run off the UI thread. It never returns null: for
	 * page 2 it requests posturl + "&Page=2&Records=10", and a null parse or a success value other
	 * than "1" gives an empty list.
	 */
	public List<searchresult> setlist(int page)
	{
		List<searchresult> as=new ArrayList<searchresult>();
		GetJson getJson=new GetJson();
		String json=getJson.posturl("http://www.appserver.example/appmobile/Default.aspx?action=ZhuanLiSouSuo"+posturl+"&Page="+page+"&Records="+pagesize);
		System.out.println("http://www.appserver.example/appmobile/Default.aspx?action=ZhuanLiSouSuo"+posturl+"&Page="+page+"&Records="+pagesize);
		ZlSearch re = JSON.parseObject(json, ZlSearch.class);
		// Putting "1" first keeps the comparison from throwing when getSuccess returns null.
		if(re!=null&&"1".equals(re.getSuccess())){
			List<searchresult> data2 = re.getResults();	
			for (searchresult i : data2) {
				as.add(i);			
			}return as;
		}else{ return as;}	
		}

}
