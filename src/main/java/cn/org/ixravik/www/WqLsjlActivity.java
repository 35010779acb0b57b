/*
 * Shows a second paged list that works like the first, using its own request, result and adapter
 * types. init asks for page 1 and onLoadMore asks for the next page. Both send a MainService task
 * built from the login GUID and uid and from the device info. The handler that refreshUI installs
 * routes each reply to refresh. There, nowpage decides whether the rows replace the list or are
 * appended to it. initViews has to run before the first request because that request reads
 * myDeviceInfo.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.org.ixravik.dao.ParamsWqLsjl;
import cn.org.ixravik.dao.Result4WqLsjl;
import cn.org.ixravik.dao.ResultWqLsjl;
import cn.org.ixravik.dao.StaticLogin;
import cn.org.ixravik.db.WqLsjlAdapter;
import cn.org.ixravik.logic.IWeiboActivity;
import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.logic.Task;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.widget.PullDownListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Same paging screen as the other list, for a different record type. Requests and replies both use
 * code TASK_WQLSJL.
 */
public class WqLsjlActivity extends Activity implements IWeiboActivity,
		PullDownListView.OnRefreshListener {

	private PullDownListView mPullDownView;
	private Button btn_refresh;
	public WqLsjlAdapter adapter;
	public ListView allStatus;
	public static final int REFRESH_NEWS = 1;
	/**
	 * Shared by all instances through the static field; each refreshUI call overwrites it, so
	 * replies reach the most recently set up screen.
	 */
	public static Handler handler;
	public MyDeviceInfo myDeviceInfo;
	public View process;
	public TextView toptit;
	/**
	 * Page sent with the next request and read by refresh to choose replace or append.
	 */
	public int nowpage = 1;
	/**
	 * Sent as the number of records per page.
	 */
	public int pagesize = 20;
	private Button btn_back;
	private ImageView title_top_logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wqlsjl);

		this.initViews();
		this.refreshUI();
		// Registers this screen in the service's shared activity list.
		MainService.allActivity.add(this);
	}

	/**
	 * Back button handler: returns RESULT_OK and finishes.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			WqLsjlActivity.this.setResult(RESULT_OK);
			WqLsjlActivity.this.finish();
		}
	};

	@Override
	public void onRefresh() {
		// init resets the page as well, so a pull-down always reloads from page 1.
		nowpage = 1;
		init();
	}

	@Override
	public void onLoadMore() {
		// Raised before the request is built; a load-more after page 1 requests page 2, and the
		// counter keeps its value even if that page is empty.
		nowpage++;
		HashMap param = new HashMap();
		ParamsWqLsjl pwqlsjl = new ParamsWqLsjl();
		pwqlsjl.setGUID(StaticLogin.getLogin().getGUID());
		pwqlsjl.setPage(String.valueOf(nowpage));
		pwqlsjl.setRecords(String.valueOf(pagesize));
		pwqlsjl.setSignCS(myDeviceInfo.getSignCS());
		pwqlsjl.setSystemType(myDeviceInfo.getSystemType());
		pwqlsjl.setSystemTypeString(myDeviceInfo.getSystemTypeString());
		pwqlsjl.setSystemVersion(myDeviceInfo.getSystemVersion());
		pwqlsjl.setUid(StaticLogin.GetStaticLogin().getUid());
		String paramUrl = pwqlsjl.toParamsString();
		param.put("paramUrl", paramUrl);
		// TASK_WQLSJL has to match the case in the handler below, otherwise the reply is never handled.
		Task task = new Task(Task.TASK_WQLSJL, param);
		MainService.newTask(task);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Every start reloads page 1, which throws away rows appended by earlier load-mores.
		init();

	}

	/**
	 * Requests page 1, whose reply replaces the list.
	 */
	@Override
	public void init() {
		nowpage = 1;
		HashMap param = new HashMap();
		ParamsWqLsjl pwqlsjl = new ParamsWqLsjl();
		pwqlsjl.setGUID(StaticLogin.getLogin().getGUID());
		pwqlsjl.setPage(String.valueOf(nowpage));
		pwqlsjl.setRecords(String.valueOf(pagesize));
		pwqlsjl.setSignCS(myDeviceInfo.getSignCS());
		pwqlsjl.setSystemType(myDeviceInfo.getSystemType());
		pwqlsjl.setSystemTypeString(myDeviceInfo.getSystemTypeString());
		pwqlsjl.setSystemVersion(myDeviceInfo.getSystemVersion());
		pwqlsjl.setUid(StaticLogin.GetStaticLogin().getUid());
		String paramUrl = pwqlsjl.toParamsString();
		param.put("paramUrl", paramUrl);
		Task task = new Task(Task.TASK_WQLSJL, param);
		MainService.newTask(task);
	}

	@Override
	public void refresh(Object... param) {

		// The first argument picks the action and the second is the reply object; unknown codes do
		// nothing.
		switch ((Integer) param[0]) {
		case REFRESH_NEWS:
			ResultWqLsjl wqls = (ResultWqLsjl) param[1];
			// A missing reply becomes an empty list, so the code below still runs.
			List<Result4WqLsjl> lrs4wqls = wqls == null ? new ArrayList<Result4WqLsjl>() : wqls.getResults();
			process.setVisibility(View.GONE);
			// Decided by nowpage when the reply arrives, not by the page that was requested.
			if (nowpage == 1) {
				mPullDownView.onRefreshComplete();
				mPullDownView.setMore(true);
				// Page 1 always replaces the whole list through a new adapter, even when it has no
				// rows.
				adapter = new WqLsjlAdapter(this, lrs4wqls);
				allStatus.setAdapter(adapter);
			} else {
				mPullDownView.onLoadMoreComplete();
				if (lrs4wqls.size() > 0) {
					// Assumes the adapter already exists from a page-1 reply.
					adapter.addMoreData(lrs4wqls);
					adapter.notifyDataSetChanged();
					mPullDownView.setMore(true);
				} else {
					// An empty page after the first disables load-more; for example, two full
					// pages of 20 and an empty third leave 40 rows shown.
					mPullDownView.setMore(false);
				}
			}
			break;
		}
	}

	@Override
	public void initViews() {
		myDeviceInfo = new MyDeviceInfo(this);
		toptit = (TextView) findViewById(R.id.titleTextView);
		toptit.setText(R.string.wqlsjl);
		
		title_top_logo = (ImageView) findViewById(R.id.title_top_logo);
		title_top_logo.setVisibility(View.GONE);
		btn_back = (Button) findViewById(R.id.title_bt_left);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(listener);

		process = findViewById(R.id.progress);
		mPullDownView = (PullDownListView) findViewById(R.id.pd_listview);
		mPullDownView.setRefreshListener(this);
		allStatus = mPullDownView.mListView;
		// Load-more starts enabled and is switched off only by an empty page in refresh.
		mPullDownView.setMore(true);
	}

	@Override
	public void refreshUI() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case Task.TASK_WQLSJL:
					// msg.obj is handed to refresh, which casts it to ResultWqLsjl.
					refresh(REFRESH_NEWS, msg.obj);
					break;
				}
			}
		};
	}

}
