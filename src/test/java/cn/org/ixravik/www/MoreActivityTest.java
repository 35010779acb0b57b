/*
 * Logs in through LoginActivity, then opens each More screen by clicking its row and launching the
 * intent that the click started. Submissions, history lists and the fee calculation go to the
 * server. Wrapping a step in offline checks its failure toast, and restart replays onRestart and
 * onStart so a list reloads. The last tests check, without any screen flow, how the record classes
 * turn codes into labels, the query strings of two requests, and the fee form's year list.
 */
package cn.org.ixravik.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.org.ixravik.HostTestBase;
import cn.org.ixravik.dao.ParamsNFJS;
import cn.org.ixravik.dao.ParamsTgLsjl;
import cn.org.ixravik.dao.Result4TgLsjl;
import cn.org.ixravik.dao.Result4WqLsjl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 to 15: the More tab's trusteeship and rights-help requests, annual fee, update check, about. */
public class MoreActivityTest extends HostTestBase {

	/** Logs in as 13800000000 through LoginActivity and opens the More tab's screen. */
	private MoreActivity loggedInMore() {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		type(login, R.id.accounts, "13800000000");
		type(login, R.id.password, "123456");
		click(login, R.id.login);
		// Waiting for the tabs to start ensures the login, and the user data it brings, is done
		// before the More screen opens.
		waitForStarted(login);
		return launch(MoreActivity.class, new Intent());
	}

	private <T extends Activity> T open(Activity from, int id, Class<T> type) {
		click(from, id);
		Intent next = waitForStarted(from);
		// Fails early when the click opened the wrong screen.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return launch(type, next);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void select(Activity activity, int id, int position) {
		((Spinner) activity.findViewById(id)).setSelection(position);
		// Spinner selection listeners run on a later main-looper turn. Idling lets the form react
		// before the next check.
		ShadowLooper.idleMainLooper();
	}

	/** Waits until the history list holds {@code count} rows and returns row {@code i} as its adapter builds it. */
	private static View row(Activity list, int count, int i) {
		ListView lv = rows(list);
		waitUntil(count + " rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		// getView with no view to reuse builds a fresh row, so its fields can be read without
		// laying out the list.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static String detailOf(View row) {
		row.performClick();
		ShadowLooper.idleMainLooper();
		// Reads the result text of the dialog that the row click opened.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtResult)).getText().toString();
	}

	@Test
	public void trusteeshipSendListMoreAndDetail() throws Exception {
		ZltgActivity zltg = open(loggedInMore(), R.id.rlzltg, ZltgActivity.class);
		int[] boxes = {R.id.checkBox0, R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5};
		for (int id : boxes) {
			CheckBox box = zltg.findViewById(id);
			// With the default quality, all six contents are ticked and locked.
			assertTrue(box.isChecked() && !box.isEnabled());
		}
		// Quality position 1 is code 2, the partial-trusteeship label checked later. It clears and
		// unlocks the boxes.
		select(zltg, R.id.quality, 1);
		for (int id : boxes) {
			CheckBox box = zltg.findViewById(id);
			assertTrue(!box.isChecked() && box.isEnabled());
		}
		((CheckBox) zltg.findViewById(R.id.checkBox2)).setChecked(true);
		// checkBox2, ticked just above, is content code 3, so the detail must name licensing.
		// Patent type position 2 is code 3, the design-patent label.
		select(zltg, R.id.zllx, 2);
		select(zltg, R.id.tgtypes, 1);
		// 21 submissions make the history one row longer than its 20-row first page.
		for (int i = 1; i <= 21; i++) {
			type(zltg, R.id.zltitle, "专利" + i);
			type(zltg, R.id.zlno, "CN2020" + i);
			click(zltg, R.id.btsea);
			// The success toast is already there when click returns, so no wait is used.
			assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		}
		offline(() -> click(zltg, R.id.btsea));
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		TgLsjlActivity list = open(zltg, R.id.title_bt_right, TgLsjlActivity.class);
		// Newest first: row 0 is submission 21.
		View first = row(list, 20, 0);
		assertEquals("专利21", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("部分托管", ((TextView) first.findViewById(R.id.tv_quality)).getText().toString());
		assertEquals("CN202021", ((TextView) first.findViewById(R.id.tv_mf02)).getText().toString());
		assertEquals("外观设计", ((TextView) first.findViewById(R.id.tv_zllx)).getText().toString());
		list.findViewById(R.id.pulldown_footer_text).performClick();
		// More appends page 2, holding the remaining first submission, at position 20.
		View last = row(list, 21, 20);
		assertEquals("专利1", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
		String detail = detailOf(last);
		assertTrue(detail, detail.contains("CN20201") && detail.contains("帮助开展专利许可") && detail.contains("个人"));

		// back from another screen: the list starts again from page 1
		restart(list);
		// After the restart the list holds page 1's 20 rows again.
		row(list, 20, 0);
		offline(() -> {
			list.onRefresh();
			// A refresh that gets no answer leaves the list empty.
			waitUntil("no rows", () -> rows(list).getCount() == 0);
		});
	}

	private static ListView rows(Activity list) {
		return ((cn.org.ixravik.widget.PullDownListView) list.findViewById(R.id.pd_listview)).mListView;
	}

	private static void restart(Activity activity) {
		getInstrumentation().callActivityOnRestart(activity);
		getInstrumentation().callActivityOnStart(activity);
	}

	@Test
	public void rightsHelpSendListAndDetail() throws Exception {
		ZxwqActivity zxwq = open(loggedInMore(), R.id.rlzxwq, ZxwqActivity.class);
		// Name, contact and phone are filled in from the logged-in user.
		assertEquals("张三", text(zxwq, R.id.ZxName));
		assertEquals("张三", text(zxwq, R.id.ZxContact));
		assertEquals("13800000000", text(zxwq, R.id.ZxPhone));
		assertEquals(View.VISIBLE, zxwq.findViewById(R.id.FwContent).getVisibility());
		click(zxwq, R.id.btTj);
		assertEquals("咨询内容不能为空", ShadowToast.getTextOfLatestToast());

		// Content position 3 is code 4, the patent-analysis label expected on the older row.
		select(zxwq, R.id.FwContent, 3);
		// Text with & and = must come back unchanged in the detail below.
		type(zxwq, R.id.ZxContent, "有人仿冒A&B=C公司的专利");
		click(zxwq, R.id.btTj);
		// Toasts so far: 1 for the empty content and 2 for this success. The offline try is 3 and
		// the next success is 4.
		waitUntil("the answer", () -> "维权申请已提交".equals(ShadowToast.getTextOfLatestToast()));
		offline(() -> {
			click(zxwq, R.id.btTj);
			waitUntil("the failure", () -> ShadowToast.shownToastCount() == 3);
		});
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		select(zxwq, R.id.FwType, 2);
		// Service type position 2 is code 3, a complaint. It hides the content choice and its
		// label, so the record comes back with empty content.
		assertEquals(View.GONE, zxwq.findViewById(R.id.FwContent).getVisibility());
		assertEquals(View.GONE, zxwq.findViewById(R.id.FwContentTv).getVisibility());
		// Category position 1 is code 2, the opposing-party label.
		select(zxwq, R.id.ZxCat, 1);
		click(zxwq, R.id.btTj);
		waitUntil("the answer", () -> ShadowToast.shownToastCount() == 4);
		assertEquals("维权申请已提交", ShadowToast.getTextOfLatestToast());

		WqLsjlActivity list = open(zxwq, R.id.title_bt_right, WqLsjlActivity.class);
		// Newest first: the complaint sent last is row 0.
		View newest = row(list, 2, 0);
		assertEquals("投诉", ((TextView) newest.findViewById(R.id.tv_FwType)).getText().toString());
		assertEquals("", ((TextView) newest.findViewById(R.id.tv_FwContent)).getText().toString());
		assertEquals("相对方", ((TextView) newest.findViewById(R.id.tv_ZxCat)).getText().toString());
		View older = row(list, 2, 1);
		assertEquals("维权援助", ((TextView) older.findViewById(R.id.tv_FwType)).getText().toString());
		assertEquals("帮助开展专利分析", ((TextView) older.findViewById(R.id.tv_FwContent)).getText().toString());
		String detail = detailOf(older);
		assertTrue(detail, detail.contains("有人仿冒A&B=C公司的专利") && detail.contains("张三") && detail.contains("13800000000"));

		// one row a page: more appends page 2, and a restart starts again from page 1
		list.pagesize = 1;
		// With one row a page, refresh loads page 1 only and load more adds page 2.
		list.onRefresh();
		row(list, 1, 0);
		list.onLoadMore();
		row(list, 2, 1);
		restart(list);
		row(list, 1, 0);
		offline(() -> {
			list.onRefresh();
			waitUntil("no rows", () -> rows(list).getCount() == 0);
		});
	}

	private static void pick(Activity activity, int button, int year, int month, int day) {
		click(activity, button);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, so 0 is January and is shown as "01".
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void annualFeeShowsTheComputedFees() throws Exception {
		ZlNfjs nfjs = open(loggedInMore(), R.id.nfjs, ZlNfjs.class);
		Calendar c = Calendar.getInstance();
		// Both dates start at today in yyyy-MM-dd form. The month gets plus one because Calendar
		// months start at 0.
		String today = String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(today, text(nfjs, R.id.sqdate));
		assertEquals(today, text(nfjs, R.id.jfdate));
		pick(nfjs, R.id.pickdate, 2020, 0, 15);
		pick(nfjs, R.id.pickdate2, 2022, 0, 10);
		assertEquals("2020-01-15", text(nfjs, R.id.sqdate));
		assertEquals("2022-01-10", text(nfjs, R.id.jfdate));
		// Year position 2 is year 3, the year the answer names. fjlb position 1 picks the fee
		// class.
		select(nfjs, R.id.snnd, 2);
		select(nfjs, R.id.fjlb, 1);
		click(nfjs, R.id.btsea);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String shown = shadowOf(dialog).getMessage().toString();
		assertTrue(shown, shown.contains("第3年年费：135元") && shown.contains("第1至2年年费合计：270元"));

		offline(() -> click(nfjs, R.id.btsea));
		assertEquals("计算失败", ShadowToast.getTextOfLatestToast());

		pick(nfjs, R.id.pickdate2, 2019, 0, 1);
		click(nfjs, R.id.btsea);
		// A payment date before the 2020-01-15 application date is refused with the same toast as
		// no network.
		assertEquals("计算失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionDownloadsAndInstallsSameVersionSaysNone() throws Exception {
		MoreActivity more = loggedInMore();
		// A server version above the app's makes the check offer an update.
		server.version = "1.1";
		try {
			click(more, R.id.rljcxbb);
			AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(more.getString(R.string.soft_update_info), shadowOf(offer).getMessage().toString());
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent install = waitForStarted(more);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// Reads the downloaded file that the install intent points at, to show the server's
			// package was saved.
			String apk = new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8);
			assertTrue(apk.startsWith("Stand-in app package, version 1.1"));
		} finally {
			// Restored in finally, so the same-version check below sees 1.0 even when an assertion
			// above fails.
			server.version = "1.0";
		}
		click(more, R.id.rljcxbb);
		assertEquals(more.getString(R.string.soft_update_no), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOpensAndBackReturns() {
		Aboutgzj about = open(loggedInMore(), R.id.rlgywm, Aboutgzj.class);
		assertEquals(about.getString(R.string.title_aboutus), text(about, R.id.titleTextView));
		click(about, R.id.title_bt_left);
		assertTrue(about.isFinishing());
	}

	@Test
	public void trusteeshipRecordMapsCodesToLabels() {
		Result4TgLsjl r = new Result4TgLsjl();
		// Each row holds a code and the labels for quality, types and patent type. A code with no
		// label, such as quality 3 or 8, gives "".
		String[][] cases = {{"1", "完全托管", "单位", "发明专利"}, {"2", "部分托管", "", "实用新型"}, {"3", "", "", "外观设计"},
				{"8", "", "个人", ""}};
		for (String[] c : cases) {
			r.setQuality(c[0]);
			// The same code goes to all three setters, so one row checks three mappings.
			r.setTypes(c[0]);
			r.setZllx(c[0]);
			assertEquals(c[1], r.getQuality());
			assertEquals(c[2], r.getTypes());
			assertEquals(c[3], r.getZllx());
		}
		r.setApplyContents("1,3,6");
		assertEquals("专利法律状态的日常维护（含提醒缴纳年费）,帮助开展专利许可,帮助开展专利评估", r.getApplyContents());
		r.setApplyContents("2,4,5,");
		// Codes map one by one, and a trailing comma stays a trailing comma.
		assertEquals("帮助开展专利转让,帮助开展质押融资,帮助开展作价出资,", r.getApplyContents());
	}

	@Test
	public void rightsHelpRecordMapsCodesToLabels() {
		Result4WqLsjl r = new Result4WqLsjl();
		String[] fwTypes = {"维权援助", "举报", "投诉", "其他", ""};
		String[] fwContents = {"专利法律法规与政策咨询", "帮助开展专利申请", "帮助开展专利培训", "帮助开展专利分析", "帮助开展专利预警",
				"帮助制定专利战略规划", "其他", ""};
		String[] zxCats = {"权利方", "相对方", "其他", ""};
		String[] zxTypes = {"单位", "个人", ""};
		for (int code = 1; code <= 8; code++) {
			r.setFwType(String.valueOf(code));
			r.setFwContent(String.valueOf(code));
			r.setZxCat(String.valueOf(code));
			r.setZxType(String.valueOf(code));
			// Math.min clamps the code to the last slot, which holds "". Code 6 reads
			// fwTypes[min(6, 5) - 1], that is fwTypes[4], "".
			assertEquals(fwTypes[Math.min(code, 5) - 1], r.getFwType());
			assertEquals(fwContents[code - 1], r.getFwContent());
			assertEquals(zxCats[Math.min(code, 4) - 1], r.getZxCat());
			assertEquals(zxTypes[Math.min(code, 3) - 1], r.getZxType());
		}
		// An empty code gives an empty label.
		r.setFwContent("");
		assertEquals("", r.getFwContent());
	}

	@Test
	public void queryStringsOfHistoryAndFeeRequests() {
		ParamsTgLsjl tg = new ParamsTgLsjl();
		tg.setUid("1001");
		tg.setPage("2");
		tg.setRecords("20");
		tg.setSignCS("id");
		tg.setSystemType("3");
		tg.setSystemTypeString("phone");
		tg.setSystemVersion("Android15");
		tg.setGUID("G");
		// Each set field becomes &Name=value, in this fixed order and with a leading &.
		assertEquals("&Uid=1001&Page=2&Records=20&SignCS=id&SystemType=3&SystemTypeString=phone&SystemVersion=Android15&GUID=G",
				tg.toParamsString());
		ParamsNFJS fee = new ParamsNFJS();
		fee.setZllx("1");
		fee.setSqr("2020-01-15");
		fee.setJfr("2022-01-10");
		fee.setFjlb("2");
		fee.setSnnd("3");
		fee.setSignCS("id");
		fee.setSystemType("3");
		fee.setMobileNumber("13800000000");
		assertEquals("&Zllx=1&Sqr=2020-01-15&Jfr=2022-01-10&Fjlb=2&Snnd=3&SignCS=id&SystemType=3&MobileNumber=13800000000",
				fee.toParamsString());
	}

	@Test
	public void annualFeeYearListFollowsThePatentType() {
		ZlNfjs nfjs = launch(ZlNfjs.class, new Intent());
		Spinner years = nfjs.findViewById(R.id.snnd);
		// Patent type 0 offers 20 years, types 1 and 2 offer 10, and going back to 0 rebuilds 20.
		int[] expected = {20, 10, 10, 20};
		int[] types = {0, 1, 2, 0};
		for (int i = 0; i < types.length; i++) {
			select(nfjs, R.id.zllx, types[i]);
			assertEquals(expected[i], years.getAdapter().getCount());
			// Each type change resets the selection to year 1, and the last item equals the year
			// count.
			assertEquals("1", years.getSelectedItem().toString());
			assertEquals(String.valueOf(expected[i]), years.getAdapter().getItem(expected[i] - 1).toString());
		}
	}
}
