package cn.org.ixravik.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.org.ixravik.db.ZpjbAdapter;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 在后台线程生成本地图片的缩略图，完成后在主线程设置到ImageView
 */
public class AsynImageLoader {
	private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 已缓存则直接返回缩略图；否则返回null，后台加载完后设置到imageView（该视图未被复用给其他图片时）
	 */
	public Bitmap loadDrawableFromLocal(final ImageView imageView, final String path) {
		imageView.setTag(path);
		SoftReference<Bitmap> ref = cache.get(path);
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ZpjbAdapter.getLocalBitmap(path);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							cache.put(path, new SoftReference<Bitmap>(bitmap));
						}
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
		return null;
	}
}
