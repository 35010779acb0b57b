package cn.org.ixravik.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.org.ixravik.HostTestBase;
import cn.org.ixravik.dao.Lsjl;
import cn.org.ixravik.db.DbHelperEx;
import cn.org.ixravik.db.dbHelper;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import net.bitquill.ocr.WordCaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 5: patent query by number from the capture tab, with its history. */
public class PatentQueryTest extends HostTestBase {

	/** Clicks 查询, types the number in ZySearch and hands its result back; returns the dialog shown. */
	private static Dialog query(MainActivity main, Activity tab, String number) {
		click(tab, R.id.title_bt_right);
		ShadowActivity.IntentForResult request = shadowOf((Activity) main).getNextStartedActivityForResult();
		assertEquals(ZySearch.class.getName(), request.intent.getComponent().getClassName());
		ZySearch zy = launch(ZySearch.class, request.intent);
		type(zy, R.id.iponum, number);
		click(zy, R.id.tjss);
		assertTrue(zy.isFinishing());
		// What ActivityGroup does with a tab child's result (Robolectric hands it to the group itself).
		return dialogAfter(() -> ((IxravikActivity) tab).onActivityResult(request.requestCode, shadowOf(zy).getResultCode(),
				shadowOf(zy).getResultIntent()));
	}

	private static String text(Dialog d) {
		return ((TextView) d.findViewById(R.id.txtResult)).getText().toString();
	}

	@Test
	public void queryByNumberShowsRecordAndHistory() {
		MainActivity main = launch(MainActivity.class, new Intent());
		Activity tab = main.getLocalActivityManager().getActivity(MainActivity.TAB_Zlcx);
		assertTrue(tab instanceof WordCaptureActivity);

		Dialog d = query(main, tab, "201310012345.6");
		assertTrue(text(d), text(d).contains("【申请号】：201310012345.6"));
		assertTrue(text(d).contains("一种锂离子电池正极材料"));
		d.findViewById(R.id.bt_close).performClick();
		assertFalse(d.isShowing());

		d = query(main, tab, "999");
		assertEquals("对不起，查询失败", text(d));
		d.dismiss();

		ListView history = (ListView) tab.findViewById(R.id.listView1);
		waitUntil("the history rows", () -> history.getChildCount() == 2);
		assertEquals("999", ((Lsjl) history.getItemAtPosition(0)).getZlno());
		assertEquals("专利号：201310012345.6",
				((TextView) history.getChildAt(1).findViewById(R.id.info_title)).getText().toString());
		d = dialogAfter(history.getChildAt(1)::performClick);
		assertTrue(text(d), text(d).contains("一种锂离子电池正极材料"));
	}

	@Test
	public void unreachableServerShowsQueryFailed() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		Activity tab = main.getLocalActivityManager().getActivity(MainActivity.TAB_Zlcx);
		offline(() -> {
			assertEquals("对不起，查询失败", text(query(main, tab, "201310012345.6")));
			ListView history = (ListView) tab.findViewById(R.id.listView1);
			waitUntil("the history row", () -> history.getChildCount() == 1);
			assertEquals("对不起，查询失败", text(dialogAfter(history.getChildAt(0)::performClick)));
		});
	}

	@Test
	public void historyPagesNewestFirstAndOpensWithTheScreen() {
		dbHelper db = new dbHelper(RuntimeEnvironment.getApplication());
		TimeZone zone = TimeZone.getDefault();
		// a zone where it is now 15:00 or later in the afternoon: the stored time keeps it apart from 03:00
		int offset = Math.floorMod(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
		try {
			for (String n : new String[] { "a", "b", "c" }) {
				db.insert("ixravik_history", n, null);
			}
		} finally {
			TimeZone.setDefault(zone);
		}
		DbHelperEx ex = new DbHelperEx(RuntimeEnvironment.getApplication());
		assertEquals(List.of("c", "b"), ex.page(0, 2).stream().map(Lsjl::getZlno).collect(Collectors.toList()));
		assertEquals(List.of("a"), ex.page(2, 2).stream().map(Lsjl::getZlno).collect(Collectors.toList()));
		assertTrue(ex.page(2, 2).get(0).getStime(), ex.page(2, 2).get(0).getStime().matches("\\d{4}-\\d\\d-\\d\\d   1[56]:\\d\\d:\\d\\d"));

		MainActivity main = launch(MainActivity.class, new Intent());
		ListView history = (ListView) main.getLocalActivityManager().getActivity(MainActivity.TAB_Zlcx).findViewById(R.id.listView1);
		assertEquals(3, history.getCount());
		assertEquals("c", ((Lsjl) history.getItemAtPosition(0)).getZlno());

		// a newer app version opens the same database: the upgrade keeps the tables and their rows
		try {
			new dbHelper(RuntimeEnvironment.getApplication(), 2);
			assertEquals(3, new DbHelperEx(RuntimeEnvironment.getApplication()).page(0, 10).size());
		} finally {
			dbHelper.DATABASE_VERSION = 1;
		}
	}
}
