/*
 * Shows one news item. init reads "InfoID" from the intent, wraps it as NewsID in a Task, and
 * queues the task with MainService. The reply arrives through the static handler created in
 * refreshUI, and a TASK_GET_NEWSINFO message leads to refresh. refresh hides the progress view and
 * fills the title, date, content and heading from ResultNewsInfoDetail. Back finishes with
 * RESULT_OK, and the refresh button shows the progress view and queues the task again.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.ixravik.dao.Result4NewsInfoDetail;
import cn.org.ixravik.dao.ResultNewsInfoDetail;
import cn.org.ixravik.logic.IWeiboActivity;
import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.logic.Task;
import cn.org.ixravik.util.Base642Str;

import java.util.HashMap;

public class NewsInfoActivity extends Activity implements IWeiboActivity {
	public static final int REFRESH_NEWS = 1;
	private TextView tv_title_textView; 
	private Button btn_back, btn_refresh; 
	private TextView tv1,tv2,tv3;									
	private ImageView title_top_logo;
	public View process; 
	/**
	 * Static and replaced on each refreshUI call, so only the most recently created instance
	 * receives messages sent through it.
	 */
	public static Handler handler; 
	private View.OnClickListener listener = new View.OnClickListener() { 
		@Override
		public void onClick(View v) { 
			setResult(RESULT_OK);
			
		finish(); } };
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsinfo);
		
		// init queues the task before initViews and refreshUI run. refresh needs process from
		// initViews and handler from refreshUI to be set by the time a reply is handled.
		init(); 
		initViews();
		refreshUI();
		MainService.allActivity.add(this);
	}
	
	@Override
	public void init() {
		// InfoID must be present and be a decimal integer string. Otherwise new Integer throws
		// NumberFormatException, or the extras lookup fails on null.
		String NewsID = getIntent().getExtras().getString("InfoID");
		HashMap param = new HashMap();
		param.put("NewsID",new Integer(NewsID));
		Task task = new Task(Task.TASK_GET_NEWSINFO, param);
		MainService.newTask(task);
	}
	
	@Override
	public void refresh(Object... param) {
		// param[0] selects the case and param[1] must be a ResultNewsInfoDetail or null. Only
		// REFRESH_NEWS is handled.
		switch ((Integer) param[0]) {
		case REFRESH_NEWS:
			ResultNewsInfoDetail rnid = (ResultNewsInfoDetail)param[1] ;
			Result4NewsInfoDetail r4nid = rnid == null ? null : rnid.getResult();
			
			// Hidden before the null check, so a failed fetch stops the progress view but leaves
			// the earlier text in place.
			process.setVisibility(View.GONE);
			if (r4nid == null) {
				break;
			}
			
			tv1 = (TextView) findViewById(R.id.newsInfoTitle);
			tv1.setText(Base642Str.decode(r4nid.getNewsTitle()));

			tv2 = (TextView) findViewById(R.id.newsInfoDate);
			// The date is shown as received, while the other fields go through Base642Str.decode.
			tv2.setText(r4nid.getNewsDate());

			tv3 = (TextView) findViewById(R.id.newsInfoContent);
			// Decoded first, then rendered as HTML markup.
			Spanned infoContentHtmlText = Html.fromHtml(Base642Str.decode(r4nid.getNewsContent()));
			tv3.setText(infoContentHtmlText);

			tv_title_textView = (TextView) findViewById(R.id.titleTextView);
			tv_title_textView.setText(Base642Str.decode(r4nid.getTopicTitle()));
			
			break;
		}
	}
	
	@Override
	public void initViews() {
		
		title_top_logo = (ImageView) findViewById(R.id.title_top_logo);
		title_top_logo.setVisibility(View.GONE);
		
		btn_refresh = (Button) findViewById(R.id.title_bt_right);
		btn_refresh.setBackgroundResource(R.drawable.refresh);
		btn_refresh.setText("刷新");
		btn_refresh.setVisibility(View.VISIBLE);
		
		btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				process.setVisibility(View.VISIBLE);
				init();
			}
		});
		btn_back = (Button) findViewById(R.id.title_bt_left);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(listener);
		// Assigned last, and the refresh listener reads it only when clicked.
		process = findViewById(R.id.progress);
	}
	
	@Override
	public void refreshUI() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// There is a single case with no break, and any other what value is ignored.
				switch (msg.what) {
				case Task.TASK_GET_NEWSINFO:
					refresh(REFRESH_NEWS, msg.obj);
				}
			}
		};
	}
}
