/*
 * Binds a list of Result4TgLsjl records to list rows. getView fills four text fields from the
 * record at the row's position. Tapping a row opens a ModifyAvatarDialog whose text comes from
 * that record's getWebContent. getCount, getItem and getView all read the one list in alls, which
 * addMoreData extends in place.
 */
package cn.org.ixravik.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.org.ixravik.dao.Result4TgLsjl;
import cn.org.ixravik.util.ModifyAvatarDialog;
import cn.org.ixravik.www.R;

import java.util.List;

//定义适配器
public class TgLsjlAdapter extends BaseAdapter {
	private static class ViewHolder {
		TextView tv_title;// 标题
		TextView tv_quality;// 质量
		TextView tv_mf02;
		TextView tv_zllx;
	}
	
	/**
	 * Holds the list passed to the constructor as is, so the caller and this adapter change the
	 * same list. It must be set before the adapter is used, because the no-argument constructor
	 * leaves it null and getCount then fails.
	 */
	public List<Result4TgLsjl> alls;
	public Context context;
	private LayoutInflater mInflater;

	public TgLsjlAdapter() {
	}

	public TgLsjlAdapter(Context con, List<Result4TgLsjl> list) {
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

	/**
	 * Null input is ignored. Otherwise the new records go on the end of alls, and
	 * notifyDataSetChanged makes the list view read the count again and rebind its rows.
	 */
	public void addMoreData(List<Result4TgLsjl> moreStatus) {
		if (moreStatus != null) {
			alls.addAll(moreStatus);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return alls.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View statusView = null;
		// A recycled view is reused only when it holds a view with id info_title. Any other view
		// is replaced by a newly inflated tglsjl_item layout.
		if (null != convertView && null != convertView.findViewById(R.id.info_title)) {
			// 复用旧的View
			statusView = convertView;
			android.util.Log.d("listview", "do getView " + position+ " getOldTextView");
			} else {
				// 新的View,需要加载布局
				android.util.Log.d("listview", "do getView " + position+ " newTextView");
				statusView = LayoutInflater.from(context).inflate(R.layout.tglsjl_item, null);
		}
		ViewHolder holder = new ViewHolder();
		holder.tv_title = (TextView) statusView.findViewById(R.id.tv_title);
		holder.tv_quality = (TextView) statusView.findViewById(R.id.tv_quality);
		holder.tv_mf02 = (TextView) statusView.findViewById(R.id.tv_mf02);
		holder.tv_zllx = (TextView) statusView.findViewById(R.id.tv_zllx);

		holder.tv_title.setText(alls.get(position).getTitle());
		
		holder.tv_quality.setText(alls.get(position).getQuality());
		
		holder.tv_mf02.setText(alls.get(position).getMF02());
		
		holder.tv_zllx.setText(alls.get(position).getZllx());
		
		alls.get(position).getApplyContents();
		
		// The listener captures this call's final position. Rebinding a recycled view replaces its
		// listener, so a tap always opens the record now shown in that row.
		statusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dosettext override sets texta from the tapped record's web content, and the
				// doGoToImg override closes the dialog.
				ModifyAvatarDialog modifyAvatarDialog = new ModifyAvatarDialog(context, R.style.myDialogTheme) {
					@Override
					public void dosettext() {
						this.texta = alls.get(position).getWebContent();
					}
					@Override
					public void doGoToImg() {
						// 关闭窗口
						dismiss();
					}
				};
				// Window features have to be requested before the dialog's content is created, so
				// this call comes before show().
				modifyAvatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				modifyAvatarDialog.show();
			}
		});
		return statusView;
	}
}
