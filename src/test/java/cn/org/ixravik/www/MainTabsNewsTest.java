/*
 * Checks the tab screen, the news and policy-news lists, the news detail screen and the exit
 * prompt. Lists come from the server, so each step waits for an adapter or a count before
 * asserting. assertColumn checks that every item id divided by 1000 gives the expected column.
 * slidTo replays a label's slide animation to read where it stops. Direct refresh calls on bare
 * list screens, fed answers built by page, check the paging rule without the server.
 */
package cn.org.ixravik.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.org.ixravik.HostTestBase;
import cn.org.ixravik.dao.ResultNewsInfoList;
import cn.org.ixravik.db.NewInfoListAdapter;
import cn.org.ixravik.logic.IWeiboActivity;
import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.util.Base642Str;
import cn.org.ixravik.widget.PullDownListView;

import com.google.gson.Gson;

import net.bitquill.ocr.WordCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 4: main tabs (job 4), news (job 9), policy news (job 10) and the exit prompt (job 16). */
public class MainTabsNewsTest extends HostTestBase {

	private static MainActivity main() {
		return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	@Test
	public void radioButtonsSwitchTheFiveTabs() {
		MainActivity main = main();
		// The first tab shows WordCaptureActivity before any button is pressed.
		assertTrue(main.getCurrentActivity() instanceof WordCaptureActivity);
		// radio_button0 comes last to prove the first tab can be shown again after the others.
		int[] ids = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4, R.id.radio_button0};
		Class<?>[] shown = {ZpjbAddActivity.class, Zlsearch.class, TabNewsActivity.class, MoreActivity.class, WordCaptureActivity.class};
		for (int i = 0; i < ids.length; i++) {
			click(main, ids[i]);
			assertEquals(shown[i], main.getCurrentActivity().getClass());
		}
	}

	@Test
	public void newsTabShowsCategoriesMoreAndDetail() throws Exception {
		MainActivity main = main();
		click(main, R.id.radio_button3);
		TabNewsActivity news = (TabNewsActivity) main.getCurrentActivity();
		TextView title = news.findViewById(R.id.titleTextView);
		TabNewsTzggActivity tzgg = (TabNewsTzggActivity) news.getCurrentActivity();
		waitUntil("notices", () -> tzgg.adapter != null);
		// The notices column answers with 20 items on its first page.
		assertColumn(tzgg.adapter, 553, 20);
		assertEquals("通知公告", title.getText().toString());

		View more = tzgg.findViewById(R.id.pulldown_footer_text);
		more.performClick();
		// Page 2 adds 5 items, so the same list goes from 20 to 25.
		waitUntil("page 2", () -> tzgg.adapter.getCount() == 25);
		NewInfoListAdapter paged = tzgg.adapter;
		click(news, R.id.title_bt_right);
		assertEquals(View.VISIBLE, tzgg.process.getVisibility());
		// Refresh shows the progress view at once, then a new adapter replaces the paged one and
		// the list drops back to 20 items.
		waitUntil("reload", () -> tzgg.adapter != paged && tzgg.process.getVisibility() == View.GONE);
		assertColumn(tzgg.adapter, 553, 20);

		more.performClick();
		waitUntil("page 2 again", () -> tzgg.adapter.getCount() == 25);
		assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
		more.performClick();
		// An empty page 3 hides the footer's parent and keeps all 25 items.
		waitUntil("empty page 3", () -> ((View) more.getParent()).getVisibility() == View.GONE);
		assertEquals(25, tzgg.adapter.getCount());

		shadowOf(tzgg.allStatus).performItemClick(1);
		NewsInfoActivity info = launch(NewsInfoActivity.class, waitForStarted(tzgg));
		TextView infoTitle = info.findViewById(R.id.newsInfoTitle);
		waitUntil("detail", () -> infoTitle.length() > 0);
		// The list holds titles Base64-encoded and the detail screen shows them decoded.
		assertEquals(Base642Str.decode(tzgg.adapter.alls.get(1).getNewsTitle()), infoTitle.getText().toString());
		assertEquals("2024-06-20", ((TextView) info.findViewById(R.id.newsInfoDate)).getText().toString());
		assertTrue(((TextView) info.findViewById(R.id.newsInfoContent)).getText().toString().startsWith("为提升企业专利检索能力"));
		assertEquals("通知公告", ((TextView) info.findViewById(R.id.titleTextView)).getText().toString());
		click(info, R.id.title_bt_right);
		assertEquals(View.VISIBLE, info.process.getVisibility());
		waitUntil("detail reload", () -> info.process.getVisibility() == View.GONE);
		offline(() -> {
			click(info, R.id.title_bt_right);
			// A refresh that gets no answer still hides the progress view.
			waitUntil("failed reload", () -> info.process.getVisibility() == View.GONE);
		});
		click(info, R.id.title_bt_left);
		assertTrue(info.isFinishing());

		int[] labels = {R.id.tv_title_bar_news, R.id.tv_title_bar_sport, R.id.tv_title_bar_finance, R.id.tv_title_bar_play};
		// Columns in label order. The fourth label leads back to notices, column 553, where the
		// screen started.
		int[] columns = {585, 568, 558, 553};
		String[] titles = {"企业新闻", "行业新闻", "图片新闻", "通知公告"};
		int width = news.findViewById(R.id.layout).getWidth();
		assertTrue(width > 0);
		for (int i = 0; i < labels.length; i++) {
			click(news, labels[i]);
			assertEquals(titles[i], title.getText().toString());
			assertEquals(titles[i], news.tv_front.getText().toString());
			// The front label slides to (i + 1) % 4 widths: news to 1 width, sport to 2, finance
			// to 3, notices back to 0.
			assertEquals((i + 1) % 4 * width, slidTo(news.tv_front), 0.01);
			// Notices were checked above, so only the first three columns are loaded here, 3 items
			// each.
			if (i < 3) {
				ListView list = ((PullDownListView) news.getCurrentActivity().findViewById(R.id.pd_listview)).mListView;
				waitUntil("column " + columns[i], () -> list.getAdapter() != null);
				assertColumn(list.getAdapter(), columns[i], 3);
			}
		}
		// Going back to notices reuses the first screen instead of building a new one.
		assertSame(tzgg, news.getCurrentActivity());
	}

	@Test
	public void moreOpensPolicyNewsCategories() {
		MainActivity main = main();
		click(main, R.id.radio_button4);
		MoreActivity more = (MoreActivity) main.getCurrentActivity();
		click(more, R.id.zlxg);
		TabNews2Activity policy = launch(TabNews2Activity.class, waitForStarted(more));
		TextView title = policy.findViewById(R.id.titleTextView);
		int[] labels = {R.id.tv_title_baike, R.id.tv_title_shexgzc, R.id.tv_title_shixgzc};
		int[] columns = {644, 645, 646};
		int[] counts = {3, 2, 2};
		String[] titles = {"专利百科", "省相关政策", "市相关政策"};
		int width = policy.findViewById(R.id.layout2).getWidth();
		TabNewsBaiKeActivity baike = (TabNewsBaiKeActivity) policy.getCurrentActivity();
		int step = 0;
		// Visits categories 0, 1, 2 and then 0 again. The first step clicks nothing because
		// category 0 is shown on entry.
		for (int i : new int[] {0, 1, 2, 0}) {
			if (step++ > 0) {
				click(policy, labels[i]);
				// On this screen the label slides to i widths, without the news tab's offset of
				// one.
				assertEquals(i * width, slidTo(policy.tv_front), 0.01);
			}
			assertEquals(titles[i], title.getText().toString());
			assertEquals(titles[i], policy.tv_front.getText().toString());
			ListView list = ((PullDownListView) policy.getCurrentActivity().findViewById(R.id.pd_listview)).mListView;
			waitUntil("column " + columns[i], () -> list.getAdapter() != null);
			assertColumn(list.getAdapter(), columns[i], counts[i]);
		}
		assertSame(baike, policy.getCurrentActivity());
		NewInfoListAdapter first = baike.adapter;
		click(policy, R.id.title_bt_right);
		// Refresh swaps in a new adapter and then hides the progress view.
		waitUntil("reload", () -> baike.adapter != first && baike.process.getVisibility() == View.GONE);
		shadowOf(baike.allStatus).performItemClick(0);
		NewsInfoActivity info = launch(NewsInfoActivity.class, waitForStarted(baike));
		waitUntil("detail", () -> info.process.getVisibility() == View.GONE);
		// The detail title follows the category the item came from.
		assertEquals("知识产权百科", ((TextView) info.findViewById(R.id.titleTextView)).getText().toString());
	}

	@Test
	public void backOnATabPromptsExit() {
		MainActivity main = main();
		click(main, R.id.radio_button4);
		MoreActivity more = (MoreActivity) main.getCurrentActivity();
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("确定要退出吗？", ((TextView) shadowOf(prompt).getView()).getText().toString());
		// Cancel closes the prompt and leaves the screen and the service running.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertFalse(more.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirm finishes every activity MainService tracks and stops the service, which is again
		// named by its action.
		assertFalse(MainService.allActivity.isEmpty());
		for (Activity a : MainService.allActivity) {
			assertTrue(a.isFinishing());
		}
		assertEquals("cn.org.ixravik.logic.MainService", shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getAction());
	}

	@Test
	public void firstPageReplacesLaterPagesAppendAndAnEmptyPageStopsMore() throws Exception {
		// All seven list screens share one paging rule. Each is built bare and fed answers through
		// refresh, without the server.
		Class<?>[] lists = {TabNewsTzggActivity.class, TabNewsQyxwActivity.class, TabNewsHyxwActivity.class,
				TabNewsTpxwActivity.class, TabNewsBaiKeActivity.class, TabNewsSheXgzcActivity.class, TabNewsShiXgzcActivity.class};
		for (Class<?> type : lists) {
			Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class)).create().get();
			IWeiboActivity news = (IWeiboActivity) screen;
			ListView list = ((PullDownListView) screen.findViewById(R.id.pd_listview)).mListView;
			View more = (View) screen.findViewById(R.id.pulldown_footer_text).getParent();
			news.refresh(1, page(7001, 7002));
			Adapter first = list.getAdapter();
			// nowpage is a public field, set by reflection, that decides which page the next
			// answer counts as.
			type.getField("nowpage").setInt(screen, 2);
			news.refresh(1, page(7003));
			// Any page after 1 appends to the same adapter: the two rows of page 1, then 7003 at
			// position 2.
			assertSame(first, list.getAdapter());
			assertEquals(7003, list.getItemIdAtPosition(2));
			assertEquals(View.VISIBLE, more.getVisibility());
			type.getField("nowpage").setInt(screen, 3);
			// An empty later page keeps the three rows and hides the more footer.
			news.refresh(1, page());
			assertEquals(3, first.getCount());
			assertEquals(View.GONE, more.getVisibility());
			type.getField("nowpage").setInt(screen, 1);
			// Page 1 again replaces the list with its single row and shows the footer again.
			news.refresh(1, page(7004));
			assertEquals(1, list.getAdapter().getCount());
			assertEquals(View.VISIBLE, more.getVisibility());

			shadowOf(list).performItemClick(0);
			// The clicked item's NewsID is passed on as the "InfoID" extra.
			assertEquals("7004", shadowOf(screen).getNextStartedActivity().getStringExtra("InfoID"));
			news.refresh(1, null); // no answer, as with no network: an empty page 1
			assertEquals(0, list.getAdapter().getCount());
		}
	}

	@Test
	public void getActivityByNameFindsTheFirstTrackedMatch() {
		Activity she = Robolectric.buildActivity(TabNewsSheXgzcActivity.class).create().get();
		Activity shi = Robolectric.buildActivity(TabNewsShiXgzcActivity.class).create().get();
		// The exact name finds shi. "Xgzc" is part of both names, and she, created first, is
		// returned. A screen not created in this test gives null.
		assertSame(shi, MainService.getActivityByName("TabNewsShiXgzcActivity"));
		assertSame(she, MainService.getActivityByName("Xgzc"));
		assertNull(MainService.getActivityByName("TabNewsTzggActivity"));
	}

	private static ResultNewsInfoList page(int... ids) {
		// Builds the body the list screens parse: a Results array with one entry per id, each
		// holding that NewsID and an empty title and date.
		StringBuilder json = new StringBuilder("{\"Results\":[");
		for (int id : ids) {
			// The comma is skipped whenever id equals the first id, so callers pass distinct ids.
			// With no ids the loop never runs and ids[0] is never read, which gives an empty
			// array.
			json.append(id == ids[0] ? "" : ",").append("{\"NewsID\":\"").append(id).append("\",\"NewsTitle\":\"\",\"NewsDate\":\"\"}");
		}
		return new Gson().fromJson(json + "]}", ResultNewsInfoList.class);
	}

	private static void assertColumn(Adapter adapter, int column, int count) {
		assertEquals(count, adapter.getCount());
		for (int i = 0; i < count; i++) {
			// Integer division takes the column from the id, for example 553017 / 1000 gives 553.
			assertEquals(column, adapter.getItemId(i) / 1000);
		}
	}

	/** Where the label's slide animation ends. */
	private static float slidTo(View label) {
		Animation slide = label.getAnimation();
		slide.initialize(0, 0, 0, 0);
		slide.setStartTime(0);
		Transformation t = new Transformation();
		// Starting at time 0 and sampling at 1000 ms gives the end position only if the slide
		// lasts at most one second. MTRANS_X then holds the x offset.
		slide.getTransformation(1000, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		return m[Matrix.MTRANS_X];
	}
}
