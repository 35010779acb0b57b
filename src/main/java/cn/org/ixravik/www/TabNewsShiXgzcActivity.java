/*
 * Shows a pull-down list of news items that is loaded page by page through MainService tasks, and
 * opens a detail screen when an item is tapped. onCreate builds the views, creates the static
 * handler and registers the activity. onStart, pull-to-refresh and load-more each queue a Task
 * that carries nowpage and pagesize. Replies that reach the handler go to refresh, which replaces
 * the list when nowpage is 1 and appends to it otherwise. nowpage is the state shared by the
 * request side and refresh, so it has to be set before a task is queued.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.org.ixravik.dao.ResultNewsInfoList;
import cn.org.ixravik.dao.Results4NewsInfoList;
import cn.org.ixravik.db.NewInfoListAdapter;
import cn.org.ixravik.logic.IWeiboActivity;
import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.logic.Task;
import cn.org.ixravik.widget.PullDownListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * News list tab that pages through the replies to task TASK_SHIXGZC. The same id is sent with every
 * request and matched in the handler, so they must change together.
 */
public class TabNewsShiXgzcActivity  extends Activity implements IWeiboActivity,PullDownListView.OnRefreshListener{
	public NewInfoListAdapter adapter;//定义适配器
	public ListView allStatus;//列表对象
	private Button btn_refresh;//刷新按钮
	public View process;
	/**
	 * Page number of the latest request; 1 means a fresh list, and refresh reads it when a reply
	 * arrives to choose between replacing and appending.
	 */
	public int nowpage = 1;
	public int pagesize = 20;
	private PullDownListView mPullDownView;
	/**
	 * Static, so it holds the handler of the most recently created instance; refreshUI reassigns
	 * it on each onCreate.
	 */
	public static Handler handler;
	/**
	 * The only selector refresh acts on; any other first argument leaves the screen unchanged.
	 */
	public static final int REFRESH_NEWS = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
  		// Must run before initViews, which looks up progress and pd_listview in this layout.
  		setContentView(R.layout.layout_news_top); 
		initViews();
		refreshUI();
		MainService.allActivity.add(TabNewsShiXgzcActivity.this);
	}
	/**
	 * ListView的Item的单击事件
	 */
	private AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			//arg3为条目的id，-1表示“加载更多”
			Log.d("arg3",""+arg3);
			// An id of 0 does nothing, -1 is the load-more row, and any other id is a news item.
			if(arg3!=0){
				if(arg3==-1){
				//点击“加载更多”
 				nowpage++;
				// nowpage was raised first, so this asks for the next page, e.g. page 2 with
				// pagesize 20 after page 1.
				HashMap<String,Integer> params1 = new HashMap<String,Integer>();
				params1.put("nowpage",nowpage);
				params1.put("pagesize",pagesize);
				Task task1 = new Task(Task.TASK_SHIXGZC, params1);
				MainService.newTask(task1);
				}else{
					//点击列表详细验证查看
					Intent it=new Intent(TabNewsShiXgzcActivity.this,NewsInfoActivity.class);
					// The id is sent as text, so a row with id 42 sends the extra InfoID "42".
					it.putExtra("InfoID", String.valueOf(arg3));// 实体类的id
					TabNewsShiXgzcActivity.this.startActivity(it);
				}
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground; init() reloads page 1, which replaces the list.
		init();
		Log.d("maintab", "maintab_HomeActivity------onStart");
	}

	/**
	 * UI方法的触发
	 */
	@Override
	public void init() {
		
		nowpage = 1;
		HashMap<String,Integer> params = new HashMap<String,Integer>();
		params.put("nowpage",nowpage);
		params.put("pagesize",pagesize);
		Task task = new Task(Task.TASK_SHIXGZC, params);
		MainService.newTask(task);
	}

	/**
	 * 数据处理
	 */
	@Override
	public void refresh(Object... params) {
		// params[0] must be an Integer, and for REFRESH_NEWS params[1] must be a
		// ResultNewsInfoList or null.
		switch ((Integer) params[0]) {
		case REFRESH_NEWS:	
 				ResultNewsInfoList rnil = (ResultNewsInfoList) params[1];
				// A null reply is treated as an empty page, so the progress view still hides and
				// load-more can still stop.
				final List<Results4NewsInfoList> lrs4nil = rnil == null ? new ArrayList<Results4NewsInfoList>() : rnil.getResults();
		        process.setVisibility(View.GONE);
		        // Uses nowpage as it is when the reply is handled, not the page the reply was
		        // requested for.
		        if(nowpage== 1){
	                mPullDownView.onRefreshComplete();
	                mPullDownView.setMore(true);
					// A new adapter replaces the old one, so loading page 1 discards all rows
					// loaded before.
					adapter = new NewInfoListAdapter(this, lrs4nil);
					allStatus.setAdapter(adapter);
		        }else{
        	        mPullDownView.onLoadMoreComplete();
        	        if(lrs4nil.size()>0){
            	        adapter.addMoreData(lrs4nil);
            	        adapter.notifyDataSetChanged();
            	        mPullDownView.setMore(true);
        	        }else{
        	        	// An empty later page switches load-more off; the next page-1 reply
        	        	// switches it back on.
        	        	mPullDownView.setMore(false);
        	        }
		        }
		}
	}
	/*
	 * 控件初始化
	 */
		@Override
		public void initViews() {
			process = findViewById(R.id.progress);
			mPullDownView = (PullDownListView)findViewById(R.id.pd_listview);
	        mPullDownView.setRefreshListener(this);
	        // The list lives inside the PullDownListView, so the click listener is attached to
	        // that inner list.
	        allStatus = mPullDownView.mListView;
			mPullDownView.setMore(true);
	        allStatus.setOnItemClickListener(listener);
		}

	/**
	 * UI级别事件处理
	 */
	public void refreshUI() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Only replies tagged TASK_SHIXGZC reach refresh; any other what value is
				// dropped.
				case Task.TASK_SHIXGZC:	
						refresh(REFRESH_NEWS, msg.obj); 
					break;
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		nowpage = 1;
		init();
	}

	@Override
	public void onLoadMore() {
		// For example, nowpage 3 becomes 4, page 4 of 20 items is requested, and refresh then
		// appends it.
		nowpage++;
		HashMap<String,Integer> params = new HashMap<String,Integer>();
		params.put("nowpage",nowpage);
		params.put("pagesize",pagesize);
		Task task = new Task(Task.TASK_SHIXGZC, params);
		MainService.newTask(task);
	 
	}
}
