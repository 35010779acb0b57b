package cn.org.ixravik.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.org.ixravik.HostTestBase;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.widget.PullDownView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: patent search from tab 3, its result list, more, refresh and detail; the query it builds. */
public class PatentSearchTest extends HostTestBase {

	private static final int[] FIELDS = { R.id.sqno, R.id.fmname, R.id.fmdesc, R.id.sqdate, R.id.ggdate, R.id.ggno,
			R.id.gjclass1, R.id.gjclass, R.id.sqman, R.id.fmman, R.id.sqaddress, R.id.dljg, R.id.dlman, R.id.yxroot };

	private static Activity searchTab(MainActivity main) {
		((RadioButton) main.findViewById(R.id.radio_button2)).setChecked(true);
		return main.getLocalActivityManager().getActivity(MainActivity.TAB_Zlss);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static ListView waitForRows(SearchResult result, int count) {
		ListView list = ((PullDownView) result.findViewById(R.id.listView1)).getListView();
		waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count
				&& list.getChildCount() > 0 == count > 0);
		return list;
	}

	private static void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		float[] ys = { 100, 300, 500 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 50, ys[i], 0));
		}
	}

	@Test
	public void searchListsMatchesWithMoreRefreshAndDetail() {
		MainActivity main = launch(MainActivity.class, new Intent());
		Activity form = searchTab(main);
		type(form, R.id.fmname, "电池");
		type(form, R.id.sqno, "201");
		click(form, R.id.btsea);
		SearchResult result = launch(SearchResult.class, waitForStarted(main));
		ListView list = waitForRows(result, 10);
		View row = list.getChildAt(0);
		assertEquals("一种锂离子电池正极材料及其制备方法", text(row, R.id.info_title));
		assertEquals("2013-04-03", text(row, R.id.info_date));
		assertEquals("发明专利", text(row, R.id.zllx));
		assertEquals("201310012345.6 张明;李华", text(row, R.id.tjdate));
		assertTrue(text(row, R.id.zljjie).startsWith("本发明公开了一种锂离子电池正极材料"));

		result.findViewById(R.id.pulldown_footer_text).performClick();
		waitForRows(result, 13);
		pullDown(result.findViewById(R.id.listView1));
		list = waitForRows(result, 10);

		Dialog detail = dialogAfter(list.getChildAt(1)::performClick);
		String shown = text(detail.getWindow().getDecorView(), R.id.txtResult);
		assertTrue(shown, shown.contains("一种电池组散热装置") && shown.contains("\n【专利类型】"));
		list.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(detail, ShadowDialog.getLatestDialog());
		detail.findViewById(R.id.bt_close).performClick();
		assertFalse(detail.isShowing());
		detail = dialogAfter(list.getChildAt(2)::performClick);

		detail.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(detail.isShowing());
		dialogAfter(list.getChildAt(0)::performClick);
	}

	@Test
	public void queryCarriesEachFieldAndNoMatchListsNothing() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		Activity form = searchTab(main);
		for (int i = 0; i < FIELDS.length; i++) {
			type(form, FIELDS[i], "v" + i);
		}
		type(form, R.id.fmname, "A&B=C");
		click(form, R.id.btsea);
		Intent started = waitForStarted(main);
		MyDeviceInfo device = new MyDeviceInfo(form);
		assertEquals("&Zlh=v0&ZlhName=A%26B%3DC&Zy=v2&Sqr=v3&Gkggr=v4&Gkggh=v5&Flh=v6&Zflh=v7&Sqzlqr=v8&Fmr=v9&Dz=v10"
				+ "&Zldljg=v11&Dlr=v12&Yxq=v13&SignCS=" + device.getSignCS() + "&SystemType=3",
				started.getStringExtra("posturl"));
		SearchResult result = launch(SearchResult.class, started);
		ListView list = ((PullDownView) result.findViewById(R.id.listView1)).getListView();
		Object before = list.getAdapter();
		waitUntil("the first page", () -> list.getAdapter() != before);
		assertEquals(0, list.getAdapter().getCount());

		offline(() -> {
			SearchResult unreachable = launch(SearchResult.class, new Intent().putExtra("posturl", "&Zlh=201"));
			ListView rows = ((PullDownView) unreachable.findViewById(R.id.listView1)).getListView();
			Object first = rows.getAdapter();
			waitUntil("the first page", () -> rows.getAdapter() != first);
			assertEquals(0, rows.getAdapter().getCount());
		});
	}

	@Test
	public void datePickersFillTheirBoxes() {
		Activity form = searchTab(launch(MainActivity.class, new Intent()));
		int[][] pickers = { { R.id.pickdate, R.id.sqdate }, { R.id.pickdate2, R.id.ggdate } };
		for (int[] p : pickers) {
			click(form, p[0]);
			DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
			d.updateDate(2015, 2, 7 + p[0] % 2);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			String date = "2015-03-0" + (7 + p[0] % 2);
			waitUntil(date, () -> date.equals(((EditText) form.findViewById(p[1])).getText().toString()));
		}
	}
}
