package cn.org.ixravik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 新闻等列表用的下拉刷新视图，由页面自行控制“更多”的显示
 */
public class PullDownListView extends PullDownView {

	/** 刷新和加载更多的回调 */
	public interface OnRefreshListener extends OnPullDownListener {
		void onRefresh();

		void onLoadMore();
	}

	public ListView mListView;

	public PullDownListView(Context context) {
		this(context, null);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListView = getListView();
	}

	public void setRefreshListener(OnRefreshListener listener) {
		setOnPullDownListener(listener);
	}

	/** 显示或隐藏“更多” */
	public void setMore(boolean more) {
		setFooterShown(more);
	}

	public void onRefreshComplete() {
		refreshDone();
	}

	public void onLoadMoreComplete() {
		loadMoreDone();
	}
}
