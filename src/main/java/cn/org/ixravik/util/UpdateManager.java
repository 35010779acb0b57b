package cn.org.ixravik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.ixravik.db.CONST;
import cn.org.ixravik.db.GetJson;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.obj.ShowBanben;
import cn.org.ixravik.www.R;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查新版本，下载并安装
 */
public class UpdateManager {
	private Context mContext;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelUpdate;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 向服务器查询最新版本，比当前版本新则提示更新，否则提示已是最新版本
	 */
	public void checkUpdate2(MyDeviceInfo info, Context context) {
		mContext = context;
		String url = CONST.URL_VERSION + "&SignCS=" + info.getSignCS() + "&SystemType=" + info.getSystemType()
				+ "&SystemTypeString=" + info.getSystemTypeString() + "&SystemVersion=" + info.getSystemVersion();
		ShowBanben banben = new Gson().fromJson(new GetJson().posturl(url), ShowBanben.class);
		String current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			current = "";
		}
		if (banben != null && banben.getVersionLast() != null && compareVersion(banben.getVersionLast(), current) > 0) {
			showNoticeDialog(banben.getVersionUrl());
		} else {
			Toast.makeText(context, R.string.soft_update_no, Toast.LENGTH_LONG).show();
		}
	}

	/** 逐段按数字比较版本号，如1.10 > 1.9 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long d = part(x, i) - part(y, i);
			if (d != 0) {
				return d > 0 ? 1 : -1;
			}
		}
		return 0;
	}

	private static long part(String[] s, int i) {
		String digits = i < s.length ? s[i].replaceAll("\\D", "") : "";
		return digits.length() == 0 ? 0 : Long.parseLong(digits);
	}

	/** 提示有新版本 */
	private void showNoticeDialog(final String apkUrl) {
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.soft_update_title)
				.setMessage(R.string.soft_update_info)
				.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog(apkUrl);
					}
				})
				.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create().show();
	}

	/** 显示下载进度并在后台线程下载 */
	private void showDownloadDialog(final String apkUrl) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress2, null);
		final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		final TextView progressTv = (TextView) v.findViewById(R.id.progress_tv);
		cancelUpdate = false;
		final AlertDialog downloadDialog = new AlertDialog.Builder(mContext)
				.setTitle(R.string.soft_updating)
				.setView(v)
				.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelUpdate = true;
					}
				})
				.create();
		downloadDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = download(apkUrl, progressBar, progressTv);
				handler.post(new Runnable() {
					@Override
					public void run() {
						downloadDialog.dismiss();
						if (apk != null) {
							installApk(apk);
						}
					}
				});
			}
		}).start();
	}

	/** 下载到应用的外部目录（没有则用缓存目录），取消或失败返回null */
	private File download(String apkUrl, final ProgressBar progressBar, final TextView progressTv) {
		File dir = mContext.getExternalFilesDir(null);
		if (dir == null) {
			dir = mContext.getCacheDir();
		}
		File apk = new File(dir, "update.apk");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			int length = conn.getContentLength();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
				byte[] buf = new byte[8192];
				int count = 0, shown = -1;
				for (int n; !cancelUpdate && (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
					count += n;
					final int progress = length > 0 ? (int) (count * 100L / length) : 0;
					if (progress != shown) {
						shown = progress;
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setProgress(progress);
								progressTv.setText(progress + "%");
							}
						});
					}
				}
			}
		} catch (Exception e) {
			apk.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (cancelUpdate) {
			apk.delete();
			return null;
		}
		return apk;
	}

	/** 交给系统安装程序 */
	private void installApk(File apk) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
