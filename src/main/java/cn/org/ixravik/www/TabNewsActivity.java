/*
 * Hosts four news category screens as child activities inside one content frame, under a title bar
 * of four tabs with a sliding highlight label. initViews wires the tabs and the refresh button,
 * lays the highlight over the title bar and starts the first category child by default. A tab
 * click slides the highlight to that tab's slot, starts the matching child through the local
 * activity manager, swaps its window into the frame and records the choice in refreshtag. The
 * refresh button uses refreshtag to pick the class of the current child, shows that child's
 * progress view and calls its init to reload page one.
 */
package cn.org.ixravik.www;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.util.MoveBg;

public class TabNewsActivity extends ActivityGroup

{
	TextView tv_bar_tzgg;
	TextView tv_bar_qyxw;
	TextView tv_bar_hyxw;
	TextView tv_bar_tpxw;

	TextView tv_front;
	TextView tv_title_textView;
	/**
	 * Width of the view with id layout, read again on every tab click; tab i's highlight target x
	 * is i times this value, so every tab is treated as one slot of this width.
	 */
	int avg_width = 0;
	int avgtext_width = 0;
	/**
	 * Which category child is shown, 1 to 4 in title bar order. The refresh button casts
	 * getCurrentActivity to the class picked by this value, so it must change together with every
	 * child switch.
	 */
	private int refreshtag = 1;//刷新标志.

	LayoutInflater inflater;
	Intent intent;
	RelativeLayout layout;
	RelativeLayout layout_news_main;
	View page;
	public View process;
	private Button btn_refresh;

	private ImageView title_top_logo;

	//页数控制
	public int nowpage = 1;
	public int pagesize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before initViews, which looks up every view by id in this layout.
		setContentView(R.layout.layout_news);
		initViews();

		/**
		 * 把每个对应的Activity 添加到 allActivity中,需要的时候再finishAllActivity
		 */
		MainService.allActivity.add(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed here and goes to MainService.promptExit instead of finishing the group.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			MainService.promptExit(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Called once from onCreate. It builds the highlight label, starts the default child and
	 * attaches the listeners that later switch or reload children.
	 */
	public void initViews()
	{
		btn_refresh = (Button) this.findViewById(R.id.title_bt_right);
		btn_refresh.setVisibility(View.VISIBLE);
		btn_refresh.setBackgroundResource(R.drawable.refresh);
		btn_refresh.setText("刷新");
		btn_refresh.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A value outside 1 to 4 matches no case, so the click does nothing.
				switch (refreshtag)
				{
				case 1:
					// getCurrentActivity is the child most recently started by the local activity
					// manager. The tab listener starts a child and sets refreshtag in the same
					// step, which is what keeps this cast matching the shown screen.
					TabNewsTzggActivity tzgg = (TabNewsTzggActivity) getCurrentActivity();
					// The child's refresh sets this progress view to GONE when its data arrives,
					// so it stays visible only while the reload is pending.
					process = tzgg.findViewById(R.id.progress);
					process.setVisibility(View.VISIBLE);
					tzgg.init();
					break;
				case 2:
					TabNewsQyxwActivity qyxw = (TabNewsQyxwActivity) getCurrentActivity();
					process = qyxw.findViewById(R.id.progress);
					process.setVisibility(View.VISIBLE);
					qyxw.init();
					break;
				case 3:
					TabNewsHyxwActivity hyxw = (TabNewsHyxwActivity) getCurrentActivity();
					process = hyxw.findViewById(R.id.progress);
					process.setVisibility(View.VISIBLE);
					hyxw.init();
					break;
				case 4:
					TabNewsTpxwActivity tpxw = (TabNewsTpxwActivity) getCurrentActivity();
					process = tpxw.findViewById(R.id.progress);
					process.setVisibility(View.VISIBLE);
					tpxw.init();
					break;
				}
			}
		});
		layout = (RelativeLayout) findViewById(R.id.layout_title_bar);
		layout_news_main = (RelativeLayout) findViewById(R.id.layout_news_main);
		inflater = this.getLayoutInflater();
		tv_bar_tzgg = (TextView) findViewById(R.id.tv_title_bar_play);
		tv_bar_qyxw = (TextView) findViewById(R.id.tv_title_bar_news);
		tv_bar_hyxw = (TextView) findViewById(R.id.tv_title_bar_sport);
		tv_bar_tpxw = (TextView) findViewById(R.id.tv_title_bar_finance);
		tv_title_textView = (TextView) findViewById(R.id.titleTextView);
		tv_bar_tzgg.setOnClickListener(onClickListener);
		tv_bar_qyxw.setOnClickListener(onClickListener);
		tv_bar_hyxw.setOnClickListener(onClickListener);
		tv_bar_tpxw.setOnClickListener(onClickListener);
		// The highlight is a separate TextView that moves over the tabs and repeats the selected
		// category's name; it starts over the first tab.
		tv_front = new TextView(this);
        tv_front.setBackgroundResource(R.drawable.slidebar);
        tv_front.setTextColor(Color.WHITE);
        tv_front.setTextSize(16);
        tv_front.setText(R.string.title_news_category_tzgg);
        tv_front.setGravity(Gravity.CENTER);        
        // The page title starts on the first category to match the default child started below.
        tv_title_textView.setText(R.string.title_news_category_tzgg);
        tv_front.setPadding(6, 0, 6, 0);
        
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Sized to its text and vertically centred, with 6 px above and below; padding adds 6 px
        // on each side of the text.
        param.setMargins(0, 6, 0, 6);
        // Added after the tab views from the layout, so RelativeLayout draws it on top of them.
        layout.addView(tv_front, param);
        // This intent is kept and reused by the tab listener, which only changes its target class.
        intent = new Intent(this, TabNewsTzggActivity.class);
        // The string id names this child in the local activity manager; the tab listener starts
        // the same id when the first tab is chosen again.
        page = getLocalActivityManager().startActivity("TabNewsTzggActivity", intent).getDecorView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The child's decor view fills the content frame.
        layout_news_main.addView(page, params);

	}
	
	/**
	 * Shared by all four tabs; the view id of the clicked tab selects the case.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener()
    {
		// Created once with the listener and reused for every page swap.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
		// Current x of the highlight, so each slide starts where the previous one ended. It begins
		// at 0, the first tab's slot.
		int startX = 0;
        public void onClick(View v)
        {
            // Read at click time because sizes are zero until layout has run. For example, with a
            // 120 px wide view, tapping the third tab slides from startX to 240 and stores 240.
            avg_width = findViewById(R.id.layout).getWidth();
            avgtext_width = findViewById(R.id.layout_title_bar).getWidth();
            switch (v.getId())
            {
                case R.id.tv_title_bar_play:
                    MoveBg.moveFrontBg(tv_front, startX, 0 * avg_width, 0, 0);
                    startX = 0 * avg_width;
                    tv_front.setText(R.string.title_news_category_tzgg);
                    tv_title_textView.setText(R.string.title_news_category_tzgg);
                    System.out.println(getString(R.string.title_news_category_tzgg));
                    intent.setClass(TabNewsActivity.this, TabNewsTzggActivity.class);
                    page = getLocalActivityManager().startActivity("TabNewsTzggActivity", intent).getDecorView();
                    refreshtag = 1;
                    break;
                case R.id.tv_title_bar_news:
                    MoveBg.moveFrontBg(tv_front, startX, 1 * avg_width, 0, 0);
                    tv_title_textView.setText(R.string.title_news_category_qyxw);
                    startX = 1 * avg_width;
                    tv_front.setText(R.string.title_news_category_qyxw);
                    page = inflater.inflate(R.layout.layout_news_top, null);
                    intent.setClass(TabNewsActivity.this, TabNewsQyxwActivity.class);
                    page = getLocalActivityManager().startActivity("TabNewsQyxwActivity", intent).getDecorView();
                    refreshtag = 2;
                    break;
                case R.id.tv_title_bar_sport:
                    MoveBg.moveFrontBg(tv_front, startX, 2 * avg_width, 0, 0);
                    startX = 2 * avg_width;
                    tv_front.setText(R.string.title_news_category_hyxw);
                    tv_title_textView.setText(R.string.title_news_category_hyxw);
                    intent.setClass(TabNewsActivity.this, TabNewsHyxwActivity.class);
                    page = getLocalActivityManager().startActivity("TabNewsHyxwActivity", intent).getDecorView();
                    refreshtag = 3;
                    break;
                case R.id.tv_title_bar_finance:
                    MoveBg.moveFrontBg(tv_front, startX, 3 * avg_width, 0, 0);
                    startX = 3 * avg_width;
                    tv_front.setText(R.string.title_news_category_tpxw);
                    tv_title_textView.setText(R.string.title_news_category_tpxw);
                    intent.setClass(TabNewsActivity.this, TabNewsTpxwActivity.class);
                    page = getLocalActivityManager().startActivity("TabNewsTpxwActivity", intent).getDecorView();
                    refreshtag = 4;
                    break;
            }
            // The previous child's view is removed first, so the frame holds only the selected
            // page.
            layout_news_main.removeAllViews();
            layout_news_main.addView(page, params);
        }
    };
    
    

   

}/*** EOF ***/
