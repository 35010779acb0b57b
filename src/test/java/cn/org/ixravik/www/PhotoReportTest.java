package cn.org.ixravik.www;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.ixravik.HostTestBase;
import cn.org.ixravik.dao.Zpjb;
import cn.org.ixravik.db.DbHelperEx;
import cn.org.ixravik.db.ZpjbAdapter;
import cn.org.ixravik.db.dbHelper;
import cn.org.ixravik.widget.PullDownView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: the photo report tab (pick or take a photo, send) and the list of sent reports. */
public class PhotoReportTest extends HostTestBase {

	/** The host's media provider: each image row's _data is the path of a real file. */
	public static class Media extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		/** MediaStore.scanFile: the file the camera is to write gets a media row. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			path = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static File image(File f, int w, int h) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** Logs in and switches to the second tab, as a user would. */
	private ZpjbAddActivity openTab() {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		type(login, R.id.accounts, "13800000000");
		type(login, R.id.password, "123456");
		click(login, R.id.login);
		MainActivity main = launch(MainActivity.class, waitForStarted(login));
		click(main, R.id.radio_button1);
		return (ZpjbAddActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** Clicks the photo button, then the dialog's item; returns the intent the app asked the host for. */
	private static Intent choose(ZpjbAddActivity add, int item) {
		click(add, R.id.btGallery);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(add).getNextStartedActivityForResult().intent;
	}

	private static void pick(ZpjbAddActivity add, File file) {
		Media.path = file.getPath();
		Intent asked = choose(add, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
		shadowOf(add).receiveResult(asked, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
	}

	private static void send(ZpjbAddActivity add, String text, int toasts) {
		type(add, R.id.etBlog, text);
		click(add, R.id.title_bt_right22);
		waitUntil("the answer", () -> ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void takeAndPickPhotoThenSendUploadsAndSaves() throws Exception {
		Robolectric.buildContentProvider(Media.class).create("media");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ZpjbAddActivity add = openTab();
		ImageView shown = add.findViewById(R.id.ivCameraPic);

		Intent camera = choose(add, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		new File(Media.path).delete(); // the camera saved no photo
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("文件不存在！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, shown.getVisibility());

		camera = choose(add, 0);
		File taken = image(new File(Media.path), 2000, 1200);
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		Bitmap reduced = BitmapFactory.decodeFile(new File(taken.getParent(), "zpjbxlt_" + taken.getName()).getPath());
		assertEquals(500, reduced.getWidth());
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertNotNull(shown.getDrawable());

		File picked = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg"), 40, 30);
		shown.setVisibility(View.GONE);
		pick(add, picked);
		assertEquals(View.VISIBLE, shown.getVisibility());

		send(add, "侵权 照片", 1);
		assertEquals(add.getString(R.string.uploadfilesuc), ShadowToast.getTextOfLatestToast());
		File[] saved = server.uploadDir.listFiles();
		assertEquals(1, saved.length);
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(saved[0].toPath()));
		List<Zpjb> rows = new DbHelperEx(add).page2(0, 10);
		assertEquals("侵权 照片", rows.get(0).getJbnr());
		assertEquals(picked.getPath(), rows.get(0).getJbzp());
	}

	@Test
	public void sendRefusesNoTextAndNoPhotoAndSavesARefusedUpload() throws Exception {
		Robolectric.buildContentProvider(Media.class).create("media");
		ZpjbAddActivity add = openTab();
		send(add, "", 0);
		assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
		Media.path = null; // a document that the provider gives no file path for
		shadowOf(add).receiveResult(choose(add, 1), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals("文件不存在！", ShadowToast.getTextOfLatestToast());
		send(add, "没有照片", 2);
		assertEquals("举报照片不能为空", ShadowToast.getTextOfLatestToast());

		File empty = new File(add.getCacheDir(), "empty.jpg");
		empty.createNewFile();
		pick(add, empty);
		send(add, "空照片", 3);
		assertEquals(add.getString(R.string.uploadfilefil), ShadowToast.getTextOfLatestToast());
		assertEquals("空照片", new DbHelperEx(add).page2(0, 10).get(0).getJbnr());
	}

	private static String texts(List<Zpjb> rows) {
		StringBuilder b = new StringBuilder();
		for (Zpjb z : rows) {
			b.append(z.getJbnr()).append(' ');
		}
		return b.toString().trim();
	}

	private static String texts(PullDownView pull) {
		return texts(((ZpjbAdapter) pull.getListView().getAdapter()).alls);
	}

	/** "rFROM rFROM-1 ... rTO" */
	private static String range(int from, int to) {
		StringBuilder b = new StringBuilder();
		for (int i = from; i >= to; i--) {
			b.append('r').append(i).append(' ');
		}
		return b.toString().trim();
	}

	private static void drag(View v, int action, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void listShowsReportsNewestFirstWithMoreRefreshAndViewer() throws Exception {
		ZpjbAddActivity add = launch(ZpjbAddActivity.class, new Intent());
		File photo = image(new File(add.getCacheDir(), "r.jpg"), 300, 200);
		dbHelper db = new dbHelper(add);
		for (int i = 1; i <= 12; i++) {
			db.insertZpjb("ixravik_zpjb", photo.getPath(), "r" + i);
		}
		click(add, R.id.title_bt_right);
		ZpjbActivity list = launch(ZpjbActivity.class, waitForStarted(add));
		PullDownView pull = list.findViewById(R.id.listView1);
		waitUntil("the reports", () -> pull.getListView().getCount() == 10);
		assertEquals(range(12, 3), texts(pull));
		View row = pull.getListView().getAdapter().getView(0, null, pull.getListView());
		assertEquals("r12", ((TextView) row.findViewById(R.id.info_title)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.info_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .+"));
		ImageView thumb = row.findViewById(R.id.ivItemPortrait);
		waitUntil("the thumbnail", () -> thumb.getDrawable() != null);
		thumb.performClick();
		Intent viewer = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.fromFile(photo), viewer.getData());

		list.findViewById(R.id.pulldown_footer_text).performClick();
		waitUntil("more", () -> pull.getListView().getCount() == 12);
		assertEquals(range(12, 1), texts(pull));

		db.insertZpjb("ixravik_zpjb", photo.getPath(), "r13");
		drag(pull, MotionEvent.ACTION_DOWN, 10);
		drag(pull, MotionEvent.ACTION_MOVE, 300);
		drag(pull, MotionEvent.ACTION_UP, 300);
		waitUntil("the refresh", () -> texts(pull).equals(range(13, 4)));
	}

	@Test
	public void page2PagesNewestFirst() {
		dbHelper db = new dbHelper(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 25; i++) {
			db.insertZpjb("ixravik_zpjb", "p" + i, "r" + i);
		}
		DbHelperEx ex = new DbHelperEx(RuntimeEnvironment.getApplication());
		assertEquals(range(25, 16), texts(ex.page2(0, 10)));
		assertEquals(range(15, 6), texts(ex.page2(10, 10)));
		List<Zpjb> last = ex.page2(20, 10);
		assertEquals(range(5, 1), texts(last));
		assertEquals("p5", last.get(0).getJbzp());
	}

	private static int sampleSize(int w, int h, int minSide, int maxPixels) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.outWidth = w;
		o.outHeight = h;
		return ZpjbAdapter.computeSampleSize(o, minSide, maxPixels);
	}

	@Test
	public void computeSampleSizeRoundsUp() {
		assertEquals(1, sampleSize(400, 350, -1, -1));
		assertEquals(4, sampleSize(400, 350, -1, 14000)); // 3.16 -> 4
		assertEquals(8, sampleSize(100, 2800, -1, 14000)); // 4.47 -> 5 -> 8
		assertEquals(16, sampleSize(1500, 1400, -1, 14000)); // 12.2 -> 13 -> 16
		assertEquals(24, sampleSize(2000, 1960, -1, 14000)); // 16.7 -> 17 -> 24
		assertEquals(2, sampleSize(1000, 800, 300, -1)); // the shorter side keeps 300
		assertEquals(8, sampleSize(1000, 800, 300, 14000)); // the pixel cap wins
	}
}
