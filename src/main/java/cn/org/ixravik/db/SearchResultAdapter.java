/*
 * Shows search results (ZlSearch.searchresult) as info_item3 rows and decodes every field through
 * Base642Str before display. Tapping a row sends its decoded number to URL_ZHLSEARCH on a new
 * thread and parses the reply with fastjson. It then posts back to the UI thread to open a
 * ModifyAvatarDialog with the decoded content or a failure message. setflag is shared by all rows
 * and allows only one query and dialog at a time.
 */
package cn.org.ixravik.db;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.obj.Searchzl;
import cn.org.ixravik.obj.ZlSearch;
import cn.org.ixravik.util.Base642Str;
import cn.org.ixravik.util.ModifyAvatarDialog;
import cn.org.ixravik.www.R;

import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;
import java.util.List;

/**
 * 
 * @ClassName: SearchResultAdapter
 * @Description: 专利搜索结果数据填充类
 * 
 */
public class SearchResultAdapter extends BaseAdapter {
	/**
	 * 1 means a tap may start a query. onClick sets it to 0 and only doGoToImg sets it back to 1,
	 * so every row ignores taps while a dialog from any row is pending.
	 */
	public int setflag = 1;
	public List<ZlSearch.searchresult> alls;
	private LayoutInflater mInflater;
	public Context context;

	public SearchResultAdapter() {
	}

	public SearchResultAdapter(Context con, List<ZlSearch.searchresult> list) {
		this.alls = list;
		this.context = con;

	}

	@Override
	public int getCount() {
		return alls.size();
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/** 把后面ｎ条数据加入到集合尾部 */
	public void addMoreData(List<ZlSearch.searchresult> moreStatus) {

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

		// Reuses a recycled row only when it contains info_title; otherwise a new info_item3 row
		// is inflated with no parent.
		if (convertView != null && convertView.findViewById(R.id.info_title) != null) {

			Log.d("listview", "do getView " + position + " getOldTextView");

			statusView = convertView;

		} else {

			Log.d("listview", "do getView " + position + " newTextView");

			statusView = LayoutInflater.from(context).inflate(R.layout.info_item3, null);

		}

		ViewHolder holder = new ViewHolder();

		holder.tv_news_title = ((TextView) statusView.findViewById(R.id.info_title));
		holder.tv_news_date = ((TextView) statusView.findViewById(R.id.info_date));
		holder.zllb = ((TextView) statusView.findViewById(R.id.zllx));
		holder.ggr = ((TextView) statusView.findViewById(R.id.tjdate));
		holder.jianjie = ((TextView) statusView.findViewById(R.id.zljjie));

		holder.tv_news_title.setText(Base642Str.decode(alls.get(position).getZlhName()));
		holder.tv_news_date.setText(Base642Str.decode(alls.get(position).getGkggr()));
		holder.zllb.setText(Base642Str.decode( alls.get(position).getZllx()));
		// The number and the getFmsjr value share one view; each is decoded separately and they
		// are joined by a single space.
		holder.ggr.setText(Base642Str.decode( alls.get(position).getZlh())+" "+Base642Str.decode(alls.get(position).getFmsjr()));
		holder.jianjie.setText(Base642Str.decode(alls.get(position).getZy()));

		// Decoded once here and captured, so that the listener, which is replaced on every bind,
		// queries the row now shown; the number is URL-encoded again before sending.
		final String zlh = Base642Str.decode(alls.get(position).getZlh());

		statusView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 上一次查询的对话框关闭前不再发起查询
				if (setflag == 1) {
					setflag = 0;

				} else {
					System.out.println("等待");
					return;
				}

				String signcs = new MyDeviceInfo(context).getSignCS();
				String systemtype = new MyDeviceInfo(context).getSystemType();

				// 查询在后台线程进行，对话框回到界面线程显示
				final Handler ui = new Handler();
				new Thread() {
					@Override
					public void run() {
						GetJson g = new GetJson();
						String json = g.posturl(CONST.URL_ZHLSEARCH + "&SignCS=" + signcs + "&Zlh="
								+ URLEncoder.encode(zlh) + "&SystemType=" + systemtype);

						// A null parse result is replaced by a default Searchzl so the getters
						// below still run.
						Searchzl searchData = JSON.parseObject(json, Searchzl.class);
						if (searchData == null) {
							searchData = new Searchzl();
						}
						final String istrue = String.valueOf(searchData.getSuccess());
						final Searchzl.Searesult detail = searchData.getResult();

						ui.post(new Runnable() {
							@Override
							public void run() {
								ModifyAvatarDialog modifyAvatarDialog = new ModifyAvatarDialog(context, R.style.myDialogTheme) {

									@Override
									public void dosettext() {

										// Here only whether a result object came back decides the
										// text; when present, its content is decoded through
										// Base642Str.
										if (detail != null) {
											texta = Base642Str.decode(detail.getWebContent());
										} else {
											texta = "对不起，查询失败";
										}
					
									}

									@Override
									public void doGoToImg() {
										// Reopens taps for all rows before the dialog closes.
										setflag=1;
										dismiss();
									}

								};
								modifyAvatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								modifyAvatarDialog.show();
							}
						});
					}
				}.start();

			}
		});

		return statusView;
	}

	private static class ViewHolder {

		TextView tv_news_title;
		TextView tv_news_date;
		TextView zllb;
		TextView ggr;
		TextView jianjie;
	}
}
