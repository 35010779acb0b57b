/*
 * Hosts three child activities under a sliding tab bar, using the LocalActivityManager of
 * ActivityGroup. Tapping a tab label moves the highlight TextView and the titles. It then starts
 * the matching child and puts that child's decor view in place of the container's contents.
 * refreshtag records which child is showing (1, 2 or 3). The back and refresh buttons use it to
 * cast getCurrentActivity, show the child's progress view, and then finish it or call its init.
 * The first tab's child is started when the views are set up.
 */
package cn.org.ixravik.www;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.util.MoveBg;

public class TabNews2Activity extends ActivityGroup {
	LayoutInflater inflater;
	
	public Button btn_back;
	private ImageView title_top_logo;
	

	private Button btn_refresh;

	/**
	 * Width of layout2, measured on every tab tap and used as the slide step between tabs.
	 */
	int avg_width = 0;

	/**
	 * Measured on each tab tap; only logged.
	 */
	int avgtext_width = 0;
	View page;
	Intent intent;
	RelativeLayout layout, layout_news2_main;
	TextView tv_front, tv_title_textView;
	TextView tv_bar_baike, tv_bar_shexgzc, tv_bar_shixgzc;
	public View process;
	/**
	 * Must match the child that was started last, because both title buttons cast
	 * getCurrentActivity to the class this value selects.
	 */
	private int refreshtag = 1;

	public int nowpage = 1;
	public int pagesize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_news2);

		// Sets up the views and starts the first child before this group is added to
		// MainService.allActivity.
		initViews();
		MainService.allActivity.add(this);
	}

	public void initViews() {
		title_top_logo = (ImageView) findViewById(R.id.title_top_logo);
		title_top_logo.setVisibility(View.GONE);   
		btn_back = (Button) findViewById(R.id.title_bt_left);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back finishes the current child rather than this group, and shows the child's
				// progress view first.
				switch (refreshtag) {
				case 1:
					TabNewsBaiKeActivity baike = (TabNewsBaiKeActivity) getCurrentActivity();
					process = baike.findViewById(R.id.progress);
					process.setVisibility(View.VISIBLE);
					baike.finish();
					break;
				case 2:
					TabNewsSheXgzcActivity shexgzc = (TabNewsSheXgzcActivity) getCurrentActivity();   
					process = shexgzc.findViewById(R.id.progress);
					process.setVisibility(View.VISIBLE);
					shexgzc.finish();
					break;   
				case 3:   
					TabNewsShiXgzcActivity shixgzc = (TabNewsShiXgzcActivity) getCurrentActivity();
					process = shixgzc.findViewById(R.id.progress);
					process.setVisibility(View.VISIBLE);
					shixgzc.finish();
					break;
				default:
					break;
				}
			}
		});

		btn_refresh = (Button) findViewById(R.id.title_bt_right);
		btn_refresh.setBackgroundResource(R.drawable.refresh);
		btn_refresh.setText("刷新");
		btn_refresh.setVisibility(View.VISIBLE);
		// Refresh reloads the current child in place by calling its init after showing its
		// progress view.
		btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (refreshtag) {
				case 1:
					TabNewsBaiKeActivity baike = (TabNewsBaiKeActivity) getCurrentActivity();
					process = baike.findViewById(R.id.progress);
					process.setVisibility(View.VISIBLE);
					baike.init();
					break;
				case 2:
					TabNewsSheXgzcActivity shexgzc = (TabNewsSheXgzcActivity) getCurrentActivity();
					process = shexgzc.findViewById(R.id.progress);
					process.setVisibility(View.VISIBLE);
					shexgzc.init();
					break;
				case 3:
					TabNewsShiXgzcActivity shixgzc = (TabNewsShiXgzcActivity) getCurrentActivity();
					process = shixgzc.findViewById(R.id.progress);
					process.setVisibility(View.VISIBLE);
					shixgzc.init();
					break;
				default:
					break;
				}
			}
		});

		layout = (RelativeLayout) findViewById(R.id.layout_title_bar2);
		layout_news2_main = (RelativeLayout) findViewById(R.id.layout_news2_main);   
		inflater = getLayoutInflater();

		tv_bar_baike = (TextView) findViewById(R.id.tv_title_baike);
		tv_bar_shexgzc = (TextView) findViewById(R.id.tv_title_shexgzc);
		tv_bar_shixgzc = (TextView) findViewById(R.id.tv_title_shixgzc);
		tv_title_textView = (TextView) findViewById(R.id.titleTextView);

		tv_bar_baike.setOnClickListener(onClickListener);
		tv_bar_shexgzc.setOnClickListener(onClickListener);
		tv_bar_shixgzc.setOnClickListener(onClickListener);

		// The highlight label is built in code, added to the title bar and moved across the three
		// tab labels by MoveBg.
		tv_front = new TextView(this);
		tv_front.setBackgroundResource(R.drawable.slidebar);
		tv_front.setTextColor(Color.WHITE);
		tv_front.setTextSize(16.0f);
		tv_front.setText(R.string.title_news_category_baike);
		tv_front.setGravity(Gravity.CENTER);
		tv_title_textView.setText(R.string.title_news_category_baike);
		tv_front.setPadding(10, 0, 6, 0);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		param.setMargins(14, 6, 0, 6);
		layout.addView(tv_front, param);

		// The first tab is started here with the same id string used in onClick; the intent is
		// kept and retargeted later with setClass.
		intent = new Intent(this, TabNewsBaiKeActivity.class);
		page = this.getLocalActivityManager().startActivity(
				"TabNewsBaiKeActivity", intent).getDecorView();
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_news2_main.addView(page, params);
	}

	/**
	 * One listener serves all three tab labels. Its startX field holds the highlight's current x
	 * offset between taps.
	 */
	private android.view.View.OnClickListener onClickListener = new View.OnClickListener() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		int startX;

		@Override
		public void onClick(View v) {
			// Widths are read at tap time because layout has finished by then; during onCreate
			// they would still be 0.
			avg_width = findViewById(R.id.layout2)
					.getWidth();
			avgtext_width = findViewById(R.id.layout_title_bar2).getWidth();
			Log.d("2width", String.valueOf(avg_width));
			Log.d("2width", String.valueOf(avgtext_width));
			Log.d("2width", String.valueOf(startX));
			switch (v.getId()) {
			case R.id.tv_title_baike:
				// Each move animates from the previous startX and then stores the new position.
				// With avg_width 240, tapping the third tab slides 0 to 480, and then tapping the
				// second slides 480 to 240.
				MoveBg.moveFrontBg(tv_front, startX, 0, 0, 0);
				startX = 0;
				Log.d("2width::", String.valueOf(startX));
				tv_front.setText(R.string.title_news_category_baike);
				tv_title_textView.setText(R.string.title_news_category_baike);
				System.out.println(getString(R.string.title_news_category_baike));
				intent.setClass(TabNews2Activity.this,
						TabNewsBaiKeActivity.class);
				page = getLocalActivityManager().startActivity(
						"TabNewsBaiKeActivity", intent).getDecorView();
				refreshtag = 1;
				break;

			case R.id.tv_title_shexgzc:
				// The second tab sits one avg_width to the right of the first.
				MoveBg.moveFrontBg(tv_front, startX, avg_width, 0, 0);
				tv_title_textView
						.setText(R.string.title_news_category_shexgzc);
				startX = avg_width;
				Log.d("2width::", String.valueOf(startX));
				tv_front.setText(R.string.title_news_category_shexgzc);
				page = TabNews2Activity.this.inflater.inflate(R.layout.layout_news_top,
						null);
				intent.setClass(TabNews2Activity.this,
						TabNewsSheXgzcActivity.class);
				page = getLocalActivityManager().startActivity(
						"TabNewsSheXgzcActivity", intent).getDecorView();
				refreshtag = 2;
				break;

			case R.id.tv_title_shixgzc:
				// The third tab sits two avg_widths to the right of the first.
				MoveBg.moveFrontBg(tv_front, startX, avg_width * 2, 0, 0);
				startX = avg_width * 2;
				Log.d("2width::", String.valueOf(startX));
				tv_front.setText(R.string.title_news_category_shixgzc);
				tv_title_textView.setText(R.string.title_news_category_shixgzc);
				intent.setClass(TabNews2Activity.this,
						TabNewsShiXgzcActivity.class);
				page = getLocalActivityManager().startActivity(
						"TabNewsShiXgzcActivity", intent).getDecorView();
				refreshtag = 3;
				break;
			}
			// Clearing the container first keeps exactly one child view in it after each tap.
			layout_news2_main.removeAllViews();
			layout_news2_main.addView(page, params);
		}
	};

}
