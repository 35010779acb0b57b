/*
 * Shows a paged list of records fetched through MainService tasks. init and onLoadMore build the
 * same request from the login and device info, and differ only in the page number. The reply comes
 * back through the handler that refreshUI creates and goes to refresh. refresh uses nowpage to
 * choose between replacing the list (page 1) and appending to it, so nowpage links each request to
 * its reply. onCreate must run initViews before onStart sends a request, because requests read
 * myDeviceInfo and replies touch the views.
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

import cn.org.ixravik.dao.ParamsTgLsjl;
import cn.org.ixravik.dao.Result4TgLsjl;
import cn.org.ixravik.dao.ResultTgLsjl;
import cn.org.ixravik.dao.StaticLogin;
import cn.org.ixravik.db.TgLsjlAdapter;
import cn.org.ixravik.logic.IWeiboActivity;
import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.logic.Task;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.widget.PullDownListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that lists pages of records loaded through MainService. Replies come back through the
 * static handler with what TASK_TGLSJL, the same code the requests are sent with.
 */
public class TgLsjlActivity extends Activity implements IWeiboActivity, PullDownListView.OnRefreshListener{

	private PullDownListView mPullDownView;
	private Button btn_refresh;
	public TgLsjlAdapter adapter;
	public ListView allStatus;
	public static final int REFRESH_NEWS = 1;
	/**
	 * Static, so every instance shares it; each call to refreshUI replaces it, and its messages
	 * reach the instance that ran refreshUI last.
	 */
	public static Handler handler;
	public MyDeviceInfo myDeviceInfo;
	public View process;
	public TextView toptit;
	/**
	 * Page to request, starting at 1; refresh also reads it to decide between replacing and
	 * appending rows.
	 */
	public int nowpage = 1;
	/**
	 * Sent as the record count for each page.
	 */
	public int pagesize = 20;
	private Button btn_back;
	private ImageView title_top_logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tglsjl);
		this.initViews();
		this.refreshUI();
		// Adds this screen to the service's shared activity list.
		MainService.allActivity.add(this);
	}

	/**
	 * The back button reports RESULT_OK to the caller and closes the screen.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			setResult(RESULT_OK);
			finish();
		}
	};

	@Override
	public void onRefresh() {
		// init also sets page 1, so a pull-down always restarts from the first page.
		nowpage = 1;
		init();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request is built, so after page 1 the first load-more asks for
		// page 2; it is not rolled back if that page comes back empty.
		nowpage++;
		HashMap param = new HashMap();
		ParamsTgLsjl ptglsjl = new ParamsTgLsjl();
		ptglsjl.setGUID(StaticLogin.getLogin().getGUID());
		ptglsjl.setPage(String.valueOf(nowpage));
		ptglsjl.setRecords(String.valueOf(pagesize));
		ptglsjl.setSignCS(myDeviceInfo.getSignCS());
		ptglsjl.setSystemType(myDeviceInfo.getSystemType());
		ptglsjl.setSystemTypeString(myDeviceInfo.getSystemTypeString());
		ptglsjl.setSystemVersion(myDeviceInfo.getSystemVersion());
		ptglsjl.setUid(StaticLogin.GetStaticLogin().getUid());
		String paramUrl = ptglsjl.toParamsString();
		param.put("paramUrl", paramUrl);
		// TASK_TGLSJL must match the case in the handler below, or the reply never reaches refresh().
		Task task = new Task(Task.TASK_TGLSJL, param);
		MainService.newTask(task);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to the screen reloads page 1 and drops rows appended
		// earlier.
		init();

	}

	/**
	 * Requests page 1, whose reply replaces the list.
	 */
	@Override
	public void init() {
		nowpage = 1;
		HashMap param = new HashMap();
		ParamsTgLsjl ptglsjl = new ParamsTgLsjl();
		ptglsjl.setGUID(StaticLogin.getLogin().getGUID());
		ptglsjl.setPage(String.valueOf(nowpage));
		ptglsjl.setRecords(String.valueOf(pagesize));
		ptglsjl.setSignCS(myDeviceInfo.getSignCS());
		ptglsjl.setSystemType(myDeviceInfo.getSystemType());
		ptglsjl.setSystemTypeString(myDeviceInfo.getSystemTypeString());
		ptglsjl.setSystemVersion(myDeviceInfo.getSystemVersion());
		ptglsjl.setUid(StaticLogin.GetStaticLogin().getUid());
		String paramUrl = ptglsjl.toParamsString();
		param.put("paramUrl", paramUrl);
		Task task = new Task(Task.TASK_TGLSJL, param);
		MainService.newTask(task);
	}
	
	@Override
	public void refresh(Object... param) {

		// param[0] selects the action and param[1] carries the reply; other codes are ignored.
		switch ((Integer) param[0]) {
		case REFRESH_NEWS:
			ResultTgLsjl tgls = (ResultTgLsjl) param[1];
			// A null reply is handled as an empty page instead of failing.
			List<Result4TgLsjl> lrs4tgls = tgls == null ? new ArrayList<Result4TgLsjl>() : tgls.getResults();
			process.setVisibility(View.GONE);
			// The branch follows nowpage as it stands when the reply arrives, not the page the
			// request asked for.
			if (nowpage == 1) {
				mPullDownView.onRefreshComplete();
				mPullDownView.setMore(true);
				// A new adapter replaces all rows, even when page 1 is empty.
				adapter = new TgLsjlAdapter(this, lrs4tgls);
				allStatus.setAdapter(adapter);
			} else {
				mPullDownView.onLoadMoreComplete();
				if (lrs4tgls.size() > 0) {
					// Needs a page-1 reply to have created the adapter first.
					adapter.addMoreData(lrs4tgls);
					adapter.notifyDataSetChanged();
					mPullDownView.setMore(true);
				} else {
					// An empty later page stops load-more; with 20 rows per page, full pages 1 and
					// 2 followed by an empty page 3 leave 40 rows and no more paging.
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
		toptit.setText(R.string.tglsjl);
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
		// Load-more stays allowed until refresh sees an empty page.
		mPullDownView.setMore(true);
	}

	@Override
	public void refreshUI() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case Task.TASK_TGLSJL:
					// The message's obj is passed on as the reply, and refresh casts it to
					// ResultTgLsjl.
					refresh(REFRESH_NEWS, msg.obj);
					break;
				}
			}
		};
	}

}
