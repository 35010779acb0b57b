/*
 * Runs queued network requests on a background thread and hands each result to the screen that
 * asked for it. Callers add a Task with newTask, and the thread started in onCreate takes the head
 * of the queue. doTask picks a JSON fetch by task ID, wraps the parsed object in a Message whose
 * what is that ID, and sends it to that screen's static handler. A task leaves the queue once it
 * is handled, whether or not its fetch threw. exitApp finishes each activity held in allActivity
 * and stops the service, and promptExit asks the user first.
 */
package cn.org.ixravik.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.org.ixravik.dao.CheckedCode;
import cn.org.ixravik.dao.Login;
import cn.org.ixravik.dao.ResultNewsInfoDetail;
import cn.org.ixravik.dao.ResultNewsInfoList;
import cn.org.ixravik.dao.ResultTgLsjl;
import cn.org.ixravik.dao.ResultWqLsjl;
import cn.org.ixravik.dao.ResultZxwq;
import cn.org.ixravik.db.CONST;
import cn.org.ixravik.db.Json2ListAdapter;
import cn.org.ixravik.db.Paging;
import cn.org.ixravik.www.LoginActivity;
import cn.org.ixravik.www.NewsInfoActivity;
import cn.org.ixravik.www.R;
import cn.org.ixravik.www.RegisterActivity;
import cn.org.ixravik.www.TabNewsBaiKeActivity;
import cn.org.ixravik.www.TabNewsHyxwActivity;
import cn.org.ixravik.www.TabNewsQyxwActivity;
import cn.org.ixravik.www.TabNewsSheXgzcActivity;
import cn.org.ixravik.www.TabNewsShiXgzcActivity;
import cn.org.ixravik.www.TabNewsTpxwActivity;
import cn.org.ixravik.www.TabNewsTzggActivity;
import cn.org.ixravik.www.TgLsjlActivity;
import cn.org.ixravik.www.WqLsjlActivity;
import cn.org.ixravik.www.ZxwqActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <b>功能：</b>核心业务逻辑服务类，用来处理异步访问
 */
public class MainService extends Service implements Runnable {

	/**
	 * Iterated by getActivityByName and exitApp, so an activity absent from this list is neither
	 * found nor finished by them.
	 */
	public static ArrayList<Activity> allActivity = new ArrayList<Activity>(); // 用来保存目前正在内存中的所有Activity
	/**
	 * Work queue shared by callers and the worker thread; a thread-safe list, so a task queued
	 * while the worker runs another is kept. The worker always takes index 0, so tasks run oldest
	 * first.
	 */
	public static List<Task> allTask = new CopyOnWriteArrayList<Task>(); // 用来保存目前正在内存中的所有Task

	public static int lastActivityId;

	private Cursor myCursor;
	private int _id;

	public static Context contextn;
	/**
	 * Read by the worker loop on each pass; it is volatile so the worker sees a false written by
	 * onDestroy on the main thread.
	 */
	public volatile boolean isrun = true;

	/*
	 * 根据类名的一部分来获取已经打开的activity
	 */
	public static Activity getActivityByName(String name) {
		for (Iterator<Activity> iterator = allActivity.iterator(); iterator
				.hasNext();) {

			Activity ac = iterator.next();
			if (ac.getClass().getName().indexOf(name) >= 0) {

				return ac;
			}
		}
		return null;
	}

	/*
	 * 创建新的异步业务任务
	 */
	public static void newTask(Task task) {

		// Only appends; the worker picks the task up on a later pass, and the result arrives
		// through the target screen's handler, not as a return value.
		allTask.add(task);

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void doTask(Task task) {

		Message mess = new Message();
		mess.what = task.getTaskID();

		// This default Paging serves only the news-detail case; each list case replaces it with
		// one built from nowpage, pagesize and a category ID.
		Paging p = new Paging();

		try {
			Json2ListAdapter js2 = new Json2ListAdapter();
			switch (task.getTaskID()) {
			case Task.TASK_GET_NEWSINFO:
				// NewsID must map to an Integer; a missing key or a value of another type throws,
				// which lands in the catch below.
				p.setNewsid(((Integer) task.getTaskParam().get("NewsID")));
				ResultNewsInfoDetail rnid = js2.GetNewsInfoDetailData(p);
				mess.obj = rnid;
				NewsInfoActivity.handler.sendMessage(mess);
				break;

			case Task.TASK_USER_LOGIN:

				// paramUrl must be present, since calling toString on a missing value throws.
				Login login = js2.ResultLogin(task.getTaskParam()
						.get("paramUrl").toString());
				mess.obj = login;
				LoginActivity.handler.sendMessage(mess);

				break;
			case Task.TASK_VISITOR_LOGIN:

				Login denglu = js2.ResultLogin(task.getTaskParam()
						.get("paramUrl").toString());
				mess.obj = denglu;
				LoginActivity.handler.sendMessage(mess);

				break;

			case Task.TASK_USER_REGISTER:
				Login reg = js2.ResultRegister(task.getTaskParam()
						.get("paramUrl").toString());
				mess.obj = reg;
				RegisterActivity.handler.sendMessage(mess);
				break;

			case Task.TASK_USER_GETCODE:
				CheckedCode code = js2.ResultCheckedCode(task.getTaskParam()
						.get("paramUrl").toString());
				mess.obj = code;
				RegisterActivity.handler.sendMessage(mess);
				break;

			case Task.TASK_ZXWQ:
				ResultZxwq zxwq = js2.GetResultZxwq(task.getTaskParam()
						.get("paramUrl").toString());
				mess.obj = zxwq;
				ZxwqActivity.handler.sendMessage(mess);
				break;

			// The seven list cases from here share one shape: nowpage and pagesize must be
			// Integers, the third Paging argument picks the category from CONST, and the list goes
			// to that category's tab handler.
			case Task.TASK_GET_QYXW_NEWS:
				Log.d("doTask", "获取企业新闻对象");
				p = new Paging(((Integer) task.getTaskParam().get("nowpage")),
						((Integer) task.getTaskParam().get("pagesize")), CONST.QYXW_NEWSID);
				ResultNewsInfoList qyxwrnil = js2.GetNewInfoListData(p);
				mess.obj = qyxwrnil;
				TabNewsQyxwActivity.handler.sendMessage(mess);
				break;

			case Task.TASK_GET_HYXW_NEWS:
				Log.d("doTask", "获取行业新闻对象");
				p = new Paging(((Integer) task.getTaskParam().get("nowpage")),
						((Integer) task.getTaskParam().get("pagesize")), CONST.HYXW_NEWSID);
				ResultNewsInfoList hyxwrnil = js2.GetNewInfoListData(p);
				mess.obj = hyxwrnil;
				TabNewsHyxwActivity.handler.sendMessage(mess);
				break;

			case Task.TASK_GET_TZGG_NEWS:
				Log.d("doTask", "获取通知公告新闻对象");
				p = new Paging(((Integer) task.getTaskParam().get("nowpage")),
						((Integer) task.getTaskParam().get("pagesize")), CONST.TZGG_NEWSID);
				ResultNewsInfoList tzggrnil = js2.GetNewInfoListData(p);
				mess.obj = tzggrnil;
				TabNewsTzggActivity.handler.sendMessage(mess);
				break;

			case Task.TASK_GET_TPXW_NEWS:
				Log.d("doTask", "获取图片新闻对象");
				p = new Paging(((Integer) task.getTaskParam().get("nowpage")),
						((Integer) task.getTaskParam().get("pagesize")), CONST.TPXW_NEWSID);
				ResultNewsInfoList tpxwrnil = js2.GetNewInfoListData(p);
				mess.obj = tpxwrnil;
				TabNewsTpxwActivity.handler.sendMessage(mess);
				break;

			case Task.TASK_BAIKE:
				p = new Paging(((Integer) task.getTaskParam().get("nowpage")),
						((Integer) task.getTaskParam().get("pagesize")), CONST.BAIKE_NEWSID);
				ResultNewsInfoList bakernil = js2.GetNewInfoListData(p);
				mess.obj = bakernil;
				TabNewsBaiKeActivity.handler.sendMessage(mess);

				break;
				
			case Task.TASK_SHEXGZC:
				p = new Paging(((Integer) task.getTaskParam().get("nowpage")),
						((Integer) task.getTaskParam().get("pagesize")), CONST.SHEXGZC_NEWSID);
				ResultNewsInfoList shernil = js2.GetNewInfoListData(p);
				mess.obj = shernil;
				TabNewsSheXgzcActivity.handler.sendMessage(mess);
				break;
			case Task.TASK_SHIXGZC:				
				p = new Paging(((Integer) task.getTaskParam().get("nowpage")),
						((Integer) task.getTaskParam().get("pagesize")), CONST.SHIXGZC_NEWSID);
				ResultNewsInfoList shirnil = js2.GetNewInfoListData(p);
				mess.obj = shirnil;
				TabNewsShiXgzcActivity.handler.sendMessage(mess);
				break;
			case Task.TASK_TGLSJL:
				ResultTgLsjl tglsjl = js2.GetResultTgLsjl(task.getTaskParam().get("paramUrl").toString());
				mess.obj = tglsjl;
				TgLsjlActivity.handler.sendMessage(mess);
				break;
			case Task.TASK_WQLSJL:
				ResultWqLsjl wqlsjl = js2.GetResultWqLsjl(task.getTaskParam().get("paramUrl").toString());
				mess.obj = wqlsjl;
				WqLsjlActivity.handler.sendMessage(mess);
				break;
			// Other IDs, including declared ones such as TASK_GET_NEWS and SEND_ZPJB, fetch
			// nothing, and the task is simply removed.
			default:
				break;
			}

		} catch (Exception e) {

			mess.what = -100;

		}
		// Runs after success and failure alike, so a failing task is not retried; until this point
		// the task stays at the head of the queue.
		allTask.remove(task); // 处理完毕后删除该任务
	}

	/**
	 * Handles at most one task per pass and then sleeps a second, so three queued tasks take at
	 * least three seconds plus their fetch time.
	 */
	public void run() {

		while (isrun) {

			synchronized (allTask) {

				// The size check keeps get(0) from throwing on an empty queue.
				if (allTask.size() > 0) {
					Task task = allTask.get(0);

					doTask(task);
				}

			}

			try {
				Thread.sleep(1000L);

			} catch (Exception e) {
			}
		}

	}

	/**
	 * Sets isrun before starting the thread so the new worker's loop runs; the thread reference is
	 * not kept, so the flag is the way to stop it.
	 */
	public void onCreate() {

		super.onCreate();
		isrun = true;

		Thread t = new Thread(this);
		t.start();

		Log.d("service", "创建" + t.getName());
	}

	public void onDestroy() {

		super.onDestroy();

		Log.d("service", "销毁");

		// The worker leaves its loop only after any task in progress and its current sleep have
		// ended.
		isrun = false;

	}

	/**
	 * Finishes every activity in allActivity, printing each one first, then asks the system to
	 * stop a service matched by the action in the Intent.
	 */
	public static void exitApp(Context con) {
	
		for (Activity ac : allActivity) {
			
			System.out.println(ac.toString());
			
			ac.finish();
		}

		Intent it = new Intent("cn.org.ixravik.logic.MainService");
		con.stopService(it);
	}

	/**
	 * Builds a dialog from the exitdialog layout; the exit button calls exitApp with the same
	 * context, and cancel, which has no listener, only closes it.
	 */
	public static void promptExit(final Context con) {

		LayoutInflater factory = LayoutInflater.from(con);
		View exitV = factory.inflate(R.layout.exitdialog, null);

		AlertDialog.Builder ab = new AlertDialog.Builder(con);

		ab.setView(exitV);

		ab.setPositiveButton(R.string.exit,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						exitApp(con);
					}
				});

		ab.setNegativeButton(R.string.cancel, null);
		ab.show();
	}

}
