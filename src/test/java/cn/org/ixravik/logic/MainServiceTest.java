/*
 * Queues four tasks through MainService.newTask and checks the replies that reach the Handlers
 * stored in LoginActivity and RegisterActivity. recorder keeps a copy of every message delivered
 * on the main looper. task builds a Task whose map holds "paramUrl" only when one is given. The
 * wait needs exactly two replies and an empty MainService.allTask, which shows that the login task
 * without parameters and the task with id 99 sent no reply and still left the queue.
 */
package cn.org.ixravik.logic;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.org.ixravik.HostTestBase;
import cn.org.ixravik.dao.CheckedCode;
import cn.org.ixravik.dao.Login;
import cn.org.ixravik.www.LoginActivity;
import cn.org.ixravik.www.RegisterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The worker's queue rules that every job rests on. */
public class MainServiceTest extends HostTestBase {

	private static Handler recorder(List<Message> into) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles a message once handleMessage returns, so only a copy keeps
				// what and obj for the asserts.
				into.add(Message.obtain(msg));
			}
		};
	}

	private static Task task(int id, String paramUrl) {
		HashMap<String, String> param = new HashMap<String, String>();
		if (paramUrl != null) {
			param.put("paramUrl", paramUrl);
		}
		return new Task(id, param);
	}

	@Test
	public void repliesGoToTheirHandlersAndFailedTasksAreDropped() {
		List<Message> login = new ArrayList<Message>();
		List<Message> register = new ArrayList<Message>();
		LoginActivity.handler = recorder(login);
		RegisterActivity.handler = recorder(register);

		MainService.newTask(task(Task.TASK_USER_LOGIN, null));
		MainService.newTask(task(99, "&x=1"));
		MainService.newTask(task(Task.TASK_USER_GETCODE, "&MobileNumber=13600000000"));
		MainService.newTask(task(Task.TASK_VISITOR_LOGIN, ""));
		waitUntil("both replies", () -> login.size() + register.size() == 2 && MainService.allTask.isEmpty());

		assertEquals(Task.TASK_USER_GETCODE, register.get(0).what);
		assertEquals("1", ((CheckedCode) register.get(0).obj).getSuccess());
		assertEquals(Task.TASK_VISITOR_LOGIN, login.get(0).what);
		assertEquals("1", ((Login) login.get(0).obj).getSuccess());
	}
}
