/*
 * Shows Zpjb records as rows, each with the jbnr text, the stime text and an image read from the
 * local path in jbzp. Tapping the image sends an ACTION_VIEW intent so another app can open that
 * file. The static methods getLocalBitmap, computeSampleSize and computeInitialSampleSize form a
 * separate path that decodes a local image at a reduced sample size and crops it to a 100x100
 * thumbnail. getView does not call them.
 */
package cn.org.ixravik.db;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.ixravik.dao.Zpjb;
import cn.org.ixravik.util.AsynImageLoader;
import cn.org.ixravik.www.R;

import java.io.File;
import java.util.List;

//定义适配器
public class ZpjbAdapter extends BaseAdapter {
	private static class ViewHolder {
		TextView tv_news_title;
		TextView tv_news_date;
		ImageView ivItemPortrait;
	}
	
	private AsynImageLoader loader = new AsynImageLoader();
	/**
	 * The caller's list, used as is. It must be non-null before the adapter is queried, and
	 * addMoreData appends to it.
	 */
	public List<Zpjb> alls;
	public Context context;
	private LayoutInflater mInflater;

	public ZpjbAdapter() {
	}

	public ZpjbAdapter(Context con, List<Zpjb> list) {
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
	 * Ignores null. Otherwise it appends the records and calls notifyDataSetChanged so the list
	 * picks up the longer count.
	 */
	public void addMoreData(List<Zpjb> moreStatus) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View statusView = null;
		// Reuse depends on the recycled view containing info_title. That is the title view of the
		// itemview layout inflated below, so views this adapter created pass the check.
		if (null != convertView && null != convertView.findViewById(R.id.info_title)) {
			// 复用旧的View
			statusView = convertView;
			android.util.Log.d("listview", "do getView " + position+ " getOldTextView");
			} else {
				// 新的View,需要加载布局
				android.util.Log.d("listview", "do getView " + position+ " newTextView");
				statusView = LayoutInflater.from(context).inflate(R.layout.itemview, null);
		}
		ViewHolder holder = new ViewHolder();
		holder.tv_news_title = (TextView) statusView.findViewById(R.id.info_title);
		holder.tv_news_date = (TextView) statusView.findViewById(R.id.info_date);
		holder.ivItemPortrait = (ImageView) statusView.findViewById(R.id.ivItemPortrait);

		holder.tv_news_title.setText(alls.get(position).getJbnr());
		holder.tv_news_date.setText(alls.get(position).getStime());
		// Whatever bitmap loadDrawableFromLocal returns is placed in the row's image view.
		Bitmap bitmap = loader.loadDrawableFromLocal(holder.ivItemPortrait, alls.get(position).getJbzp());
		// The path is copied into a final local so the click listener below can use it after
		// getView returns.
		final String purlString = alls.get(position).getJbzp();
		holder.ivItemPortrait.setImageBitmap(bitmap);
		holder.ivItemPortrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				File file = new File(purlString);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "image/*");
				context.startActivity(intent);
			}
		});
		return statusView;
	}

	/**
	 * 此方法将图片缩成100x100的缩略图
	 * @param path
	 * @return 缩略图，内存不足时为null
	 */
	public static Bitmap getLocalBitmap(String path) {

		// The first decode, with inJustDecodeBounds, fills only outWidth and outHeight and
		// allocates no pixels. Those sizes drive the sample size, and the second decode reads
		// pixels at that reduced scale.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// A minimum side of -1 means only the pixel cap of 14000 applies to the sampled image.
		opts.inSampleSize = computeSampleSize(opts, -1, 14000);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(path, opts);
			// extractThumbnail scales and centre-crops the decoded image to exactly 100x100.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
		} catch (OutOfMemoryError err) {
			Log.e("zpjbadapter", err.getMessage());
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 *比例长宽大小设置 
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixel) {
		// Sizes of 8 or less are rounded up to a power of two, and larger ones up to a multiple of
		// 8. For example, 3 gives 4 (1→2→4), and 21 gives (21+7)/8*8 = 24.
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixel);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}
	/**
	 * 设置的长宽比例及大小
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixel
	 * @return
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixel) {
		
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest whole factor that brings w*h under maxNumOfPixel. For a
		// 3000x2000 image with 14000: sqrt(6000000/14000) ≈ 20.7, rounded up to 21.
		int lowerBound = (maxNumOfPixel == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixel));
		// With minSideLength -1 the upper limit defaults to 128. Otherwise it is the largest
		// factor that keeps both sides at least minSideLength.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		// When the pixel cap needs more shrinking than the side limit allows, the pixel cap wins.
		// This also covers images large enough to need a factor above 128.
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if ((maxNumOfPixel == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}
