/*
 * Shows stored history entries (Lsjl) as info_item rows, each with its number after the 专利号 label
 * and its stored time. Tapping a row sends that number to URL_ZHLSEARCH on a new thread and parses
 * the reply with fastjson. It then posts back to the UI thread to open a ModifyAvatarDialog, whose
 * text hook shows the decoded result or a failure message. addMoreData appends a further page to
 * the live alls list and refreshes.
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

import cn.org.ixravik.dao.Lsjl;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.obj.Searchzl;
import cn.org.ixravik.util.Base642Str;
import cn.org.ixravik.util.ModifyAvatarDialog;
import cn.org.ixravik.www.R;

import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;
import java.util.List;

/**
 * 
 * @ClassName: LsjlAdapter
 * @Description: 历史记录数据填充类
 */
public class LsjlAdapter extends BaseAdapter {
	public List<Lsjl> alls;
	private LayoutInflater mInflater;
	public Context context;

	public LsjlAdapter() {
	}

	public LsjlAdapter(Context con, List<Lsjl> list) {
		this.alls = list;
		this.context = con;

	}

	@Override
	public int getCount() {
		return alls.size();
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions in alls, not keys taken from the entries.
		return position;
	}

	/** 把后面ｎ条数据加入到集合尾部 */
	public void addMoreData(List<Lsjl> moreStatus) {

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

		// Reuses a recycled row only if it contains info_title; otherwise a new info_item row is
		// inflated without attaching it to parent.
		if (convertView != null && convertView.findViewById(R.id.info_title) != null) {

			Log.d("listview", "do getView " + position + " getOldTextView");

			statusView = convertView;

		} else {

			Log.d("listview", "do getView " + position + " newTextView");

			statusView = LayoutInflater.from(context).inflate(R.layout.info_item, null);

		}

		// The holder is rebuilt on every call and never stored on the view, so both lookups run on
		// each bind.
		ViewHolder holder = new ViewHolder();

		holder.tv_news_title = ((TextView) statusView.findViewById(R.id.info_title));
		holder.tv_news_date = ((TextView) statusView.findViewById(R.id.info_date));

		holder.tv_news_title.setText("专利号："+alls.get(position).getZlno());
		holder.tv_news_date.setText(alls.get(position).getStime());

		// Captured here so that the listener, which is replaced on every bind, queries the entry
		// now shown rather than the one from a recycled row.
		final String zlno = alls.get(position).getZlno();

		statusView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String signcs = new MyDeviceInfo(context).getSignCS();
				String systemtype = new MyDeviceInfo(context).getSystemType();

				// 查询在后台线程进行，对话框回到界面线程显示
				final Handler ui = new Handler();
				new Thread() {
					@Override
					public void run() {
						GetJson g = new GetJson();
						// The number is URL-encoded so that characters in it cannot break the
						// query string.
						String json = g.posturl(CONST.URL_ZHLSEARCH + "&SignCS=" + signcs + "&Zlh="
								+ URLEncoder.encode(zlno) + "&SystemType=" + systemtype);

						Searchzl searchData = JSON.parseObject(json, Searchzl.class);
						// A null parse result, such as one from empty text, is replaced by a
						// default Searchzl so the getters below still run.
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

										// Decoded content appears only when the success value
										// prints as "1" and a result object exists; any other
										// reply shows the failure text.
										if (istrue.equals("1")) {
											if (detail != null) {
												texta = Base642Str.decode(detail.getWebContent());
											} else {
												texta = "对不起，查询失败";
											}
										} else {
											texta = "对不起，查询失败";
										}
									}

									@Override
									public void doGoToImg() {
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
	}
}
