/*
 * Binds news list entries (Results4NewsInfoList) to info_item2 rows. Each title is decoded through
 * Base642Str and each date is shown as received. Rows have no click handling; an item's id is its
 * NewsID, and addMoreData appends a further page to alls and refreshes.
 */
package cn.org.ixravik.db;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.org.ixravik.dao.Results4NewsInfoList;
import cn.org.ixravik.util.Base642Str;
import cn.org.ixravik.www.R;

import java.util.List;

/**
 * 
 * @ClassName: NewInfoListAdapter
 * @Description: 新闻列表数据填充类
 * 
 */
public class NewInfoListAdapter extends BaseAdapter {

	public List<Results4NewsInfoList> alls;// 用于填充数据的集合
	private LayoutInflater mInflater;
	public Context context;

	public NewInfoListAdapter(Context con, List<Results4NewsInfoList> list) {
		this.alls = list;
		this.context = con;
	}

	/**
	 * 获取当前需要进行数据填充的集合的伸缩长度（长度值）
	 */
	@Override
	public int getCount() {
		return alls.size();
	}

	/** 以新闻ID作为条目ID */
	@Override
	public long getItemId(int position) {
		// NewsID must hold a decimal integer, because parseLong throws NumberFormatException on
		// anything else; "1024" gives id 1024.
		return Long.parseLong(alls.get(position).getNewsID());
	}

	/** 把后面ｎ条数据加入到集合尾部 */
	public void addMoreData(List<Results4NewsInfoList> moreStatus) {
		if (moreStatus != null) {
			alls.addAll(moreStatus);
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return alls.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View statusView = null;
		// 复用已有的视图
		if (convertView != null
				&& convertView.findViewById(R.id.info_title) != null) {
			Log.d("listview", "do getView " + position + " getOldTextView");
			statusView = convertView;

		}
		// 没有可复用的视图时新建
		else {
			Log.d("listview", "do getView " + position + " newTextView");
			// Inflated with no parent, so the row is attached to the list only after this method
			// returns it.
			statusView = LayoutInflater.from(context).inflate(
					R.layout.info_item2, null);
		}
		// The holder is rebuilt on each call and not kept on the view, so both findViewById
		// lookups repeat on every bind.
		ViewHolder holder = new ViewHolder();
		holder.tv_news_title = ((TextView) statusView
				.findViewById(R.id.info_title));
		holder.tv_news_date = ((TextView) statusView.findViewById(R.id.info_date));
		holder.tv_news_title.setText(Base642Str.decode(alls.get(position)
				.getNewsTitle()));
		holder.tv_news_date.setText(alls.get(position).getNewsDate());

		return statusView;
	}

	private static class ViewHolder {

		TextView tv_news_title;
		TextView tv_news_date;
	}
}
