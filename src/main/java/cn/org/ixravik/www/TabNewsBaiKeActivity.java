/*
 * Shows one news category as a pull-down list filled page by page from MainService. Each request
 * is a Task carrying nowpage and pagesize; the reply reaches the static handler, which passes it
 * to refresh. refresh rebuilds the adapter when nowpage is 1 and appends otherwise, turning off
 * further loading when a later page comes back empty. Page one is requested on every onStart, on
 * pull-down refresh and from init, while onLoadMore and the item with id -1 request the next page.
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
 * List screen for one news category. Pages are requested from MainService as task TASK_BAIKE and
 * arrive through the handler as message TASK_BAIKE.
 */
public class TabNewsBaiKeActivity extends Activity implements
		IWeiboActivity,PullDownListView.OnRefreshListener

{
	//页数控制
	public int nowpage = 1;
	public int pagesize = 20;
	public NewInfoListAdapter adapter;
	public View process;
	private Button btn_refresh;

	/**
	 * Static, so it belongs to whichever instance last ran refreshUI; replies are delivered to
	 * that instance's views.
	 */
	public static Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_news_top);
		
		initViews();
		refreshUI();
		/**
		 * 把每个对应的Activity 添加到 allActivity中,需要的时候再finishAllActivity
		 */
		MainService.allActivity.add(this);

	}
	
	
	
	
	@Override
	public void init()
	{
		// Resetting nowpage to 1 is what makes refresh replace the list instead of appending to
		// it.
		nowpage = 1;
		HashMap param = new HashMap();
		param.put("nowpage", nowpage);
		param.put("pagesize", pagesize);
		Task task = new Task(Task.TASK_BAIKE, param);
		MainService.newTask(task);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Runs on every start; init() reloads page 1, which replaces the list.
		init();
		Log.d("maintab",
				"maintab_HomeActivity------onStart");
	}
	
	@Override
	public void refresh(Object... param)
	{
		// param[0] selects the kind of update and param[1] carries the ResultNewsInfoList, which
		// may be null.
		switch ((Integer) param[0])
		{
			case REFRESH_NEWS:
				ResultNewsInfoList rnil = (ResultNewsInfoList) param[1];
				// A null result becomes an empty list: on page one this shows an empty list, on a
				// later page it ends loading.
				List<Results4NewsInfoList> lrs4nil = rnil == null ? new ArrayList<Results4NewsInfoList>() : rnil.getResults();
				process.setVisibility(View.GONE);
				// The branch uses nowpage at reply time. For example, onLoadMore sets it to 2
				// before sending, so the page-two reply is appended to the existing adapter.
				if (nowpage == 1)
				{
					mPullDownView.onRefreshComplete();
					mPullDownView.setMore(true);
					adapter = new NewInfoListAdapter(this, lrs4nil);
					allStatus.setAdapter(adapter);
				}
				else
				{
					mPullDownView.onLoadMoreComplete();
					if (lrs4nil.size() > 0)
					{

						adapter.addMoreData(lrs4nil);
						adapter.notifyDataSetChanged();
						mPullDownView.setMore(true);
					}
					else
					{
						// An empty later page means there is nothing more, so the list stops
						// offering to load more.
						mPullDownView.setMore(false);
					}
				}
				break;
		}
	}

	private PullDownListView mPullDownView;
	public ListView allStatus;
	@Override
	public void initViews()
	{
		
		process = findViewById(R.id.progress);
		
		mPullDownView = (PullDownListView) findViewById(R.id.pd_listview);
		mPullDownView.setRefreshListener(this);
		// Item clicks are handled on the pull-down view's inner ListView.
		allStatus = mPullDownView.mListView;
		mPullDownView.setMore(true);
		allStatus.setOnItemClickListener(listener);

	}
	
	@Override
	public void refreshUI()
	{
		handler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);

                switch (msg.what)
                {
					case Task.TASK_BAIKE:
						refresh(REFRESH_NEWS, msg.obj);
						break;
                }
            }
        };

	}

	@Override
	public void onRefresh()
	{
		nowpage = 1;
		init();
	}
	
	@Override
	public void onLoadMore()
	{
		// Incremented before sending so the reply is treated as an append; from page 1 this
		// requests page 2 with 20 items per page.
		nowpage += 1;

		HashMap param = new HashMap();

		param.put("nowpage", nowpage);
		param.put("pagesize", pagesize);
		
		Task task = new Task(Task.TASK_BAIKE, param);
		MainService.newTask(task);
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long id)
		{
			Log.d("arg3", id + "");
			// Clicks on an item with id 0 are ignored.
			if (id != 0)
			{
				// id -1 requests the next page
				if (id == -1)
				{
					nowpage += 1;

					HashMap param = new HashMap();

					param.put("nowpage", nowpage);
					param.put("pagesize", pagesize);
					
					Task task = new Task(Task.TASK_BAIKE, param);
					MainService.newTask(task);
				}
				else
				{
					
					// Any other id is passed as a string in the InfoID extra to NewsInfoActivity.
					Intent it=new Intent( TabNewsBaiKeActivity.this ,NewsInfoActivity.class);
					it.putExtra("InfoID", String.valueOf(id));
					startActivity(it);
				}
			}
		}

	};
	public static final int REFRESH_NEWS = 1;
	
}/*** EOF ***/
