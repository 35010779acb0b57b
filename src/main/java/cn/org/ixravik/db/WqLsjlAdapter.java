/*
 * Binds a list of Result4WqLsjl records to list rows. Each row shows the record's category,
 * service type, service content and added time. Tapping a row opens a ModifyAvatarDialog with that
 * record's web content. All reads go through alls, the list given to the constructor, which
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

import cn.org.ixravik.dao.Result4WqLsjl;
import cn.org.ixravik.util.ModifyAvatarDialog;
import cn.org.ixravik.www.R;

import java.util.List;

//定义适配器
public class WqLsjlAdapter extends BaseAdapter {
	private static class ViewHolder {
		TextView tv_ZxCat;
		TextView tv_FwType;// 服务类型
		TextView tv_FwContent;// 服务内容
		TextView tv_AddTime;// 添加时间
	}
	
	/**
	 * Stored directly from the constructor and shared with the caller. The no-argument constructor
	 * leaves it null, so it must be assigned before getCount is called.
	 */
	public List<Result4WqLsjl> alls;
	public Context context;
	private LayoutInflater mInflater;

	public WqLsjlAdapter() {
	}

	public WqLsjlAdapter(Context con, List<Result4WqLsjl> list) {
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
	 * A null argument changes nothing. Otherwise the records are appended and notifyDataSetChanged
	 * triggers a rebind with the new count.
	 */
	public void addMoreData(List<Result4WqLsjl> moreStatus) {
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
		// A recycled view is reused only if it already contains tv_FwType. Otherwise a fresh
		// wqlsjl_item layout is inflated, so every lookup below finds its view.
		if (null != convertView && null != convertView.findViewById(R.id.tv_FwType)) {
			// 复用旧的View
			statusView = convertView;
			android.util.Log.d("listview", "do getView " + position+ " getOldTextView");
			} else {
				// 新的View,需要加载布局
				android.util.Log.d("listview", "do getView " + position+ " newTextView");
				statusView = LayoutInflater.from(context).inflate(R.layout.wqlsjl_item, null);
		}
		ViewHolder holder = new ViewHolder();
		holder.tv_FwType = (TextView) statusView.findViewById(R.id.tv_FwType);
		holder.tv_FwContent = (TextView) statusView.findViewById(R.id.tv_FwContent);
		holder.tv_ZxCat = (TextView) statusView.findViewById(R.id.tv_ZxCat);
		holder.tv_AddTime = (TextView) statusView.findViewById(R.id.tv_AddTime);

		holder.tv_FwType.setText(alls.get(position).getFwType());
		holder.tv_FwContent.setText(alls.get(position).getFwContent());
		holder.tv_ZxCat.setText(alls.get(position).getZxCat());
		holder.tv_AddTime.setText(alls.get(position).getAddTime());
		
		// The final position is captured here. Each rebind of a recycled row installs a new
		// listener, so the dialog always shows the record currently bound.
		statusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dosettext copies the record's web content into texta, and doGoToImg simply
				// dismisses the dialog.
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
				// Requested before show() because window features can't be changed once the
				// dialog's content exists.
				modifyAvatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				modifyAvatarDialog.show();
			}
		});
		
		return statusView;
	}
}
