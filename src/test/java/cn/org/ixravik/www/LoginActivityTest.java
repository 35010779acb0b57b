/*
 * Drives user login, visitor login and registration from the screen that the launcher resolves to.
 * Steps that need the server wait with waitUntil. Form checks that fail before any request show
 * their toast at once. Toasts pile up within a test, so several waits count shownToastCount to
 * tell a new toast from an earlier one with the same text.
 */
package cn.org.ixravik.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.org.ixravik.HostTestBase;
import cn.org.ixravik.dao.StaticLogin;
import cn.org.ixravik.logic.MainService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 3: user login, visitor login and registration, from the launcher. */
public class LoginActivityTest extends HostTestBase {

	private LoginActivity startLauncher() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);
		// Makes the intent explicit for the exact component the manifest chose, after the check
		// that the manifest names LoginActivity.
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		return launch(LoginActivity.class, main);
	}

	@Test
	public void launcherStartsServiceAndRefusesEmptyAccount() {
		LoginActivity login = startLauncher();
		// The service is started by its action alone, the class name used as action string.
		assertEquals("cn.org.ixravik.logic.MainService", shadowOf(login).getNextStartedService().getAction());
		type(login, R.id.accounts, "");
		click(login, R.id.login);
		// No wait is needed: an empty account is refused on the click itself.
		assertEquals(login.getString(R.string.loginerror1), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userLoginOpensTabsAndRemembersAccount() {
		LoginActivity login = startLauncher();
		type(login, R.id.accounts, "13800000000");
		type(login, R.id.password, "123456");
		((CheckBox) login.findViewById(R.id.auto_save_password)).setChecked(true);
		click(login, R.id.login);
		assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("13800000000", StaticLogin.GetStaticLogin().getUserName());
		assertEquals("张三", StaticLogin.GetStaticLogin().getTrueName());
		assertNotNull(StaticLogin.getLoginGuid());

		// A second launch shows the saved account and password because the auto-save box was
		// checked before logging in.
		LoginActivity again = startLauncher();
		assertEquals("13800000000", ((EditText) again.findViewById(R.id.accounts)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.password)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		LoginActivity login = startLauncher();
		type(login, R.id.accounts, "13800000000");
		type(login, R.id.password, "bad");
		click(login, R.id.login);
		waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A refused login keeps the screen open for another try.
		assertFalse(login.isFinishing());
	}

	@Test
	public void visitorLoginOpensTabs() {
		LoginActivity login = startLauncher();
		click(login, R.id.visitor);
		assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
		assertNotNull(StaticLogin.getLoginGuid());
		assertNotNull(StaticLogin.GetStaticLogin().getUid());
	}

	@Test
	public void registerWithTheSmsCodeOpensTabs() throws Exception {
		LoginActivity login = startLauncher();
		click(login, R.id.loginreg);
		RegisterActivity register = launch(RegisterActivity.class, waitForStarted(login));
		click(register, R.id.getcode);
		// Asking for a code with no phone number is refused at once and is toast number 1.
		assertEquals(register.getString(R.string.registererror1), ShadowToast.getTextOfLatestToast());

		type(register, R.id.accounts, "13700000000");
		offline(() -> {
			click(register, R.id.getcode);
			waitUntil("the failure", () -> ShadowToast.shownToastCount() > 1);
		});
		assertEquals("获取验证码失败", ShadowToast.getTextOfLatestToast());
		click(register, R.id.getcode);
		// Toast counts run 2 for the offline failure, 3 for the code sent here, 4 for the wrong
		// code and 5 for the offline register failure.
		waitUntil("the code", () -> server.lastCheckedCode("13700000000") != null && ShadowToast.shownToastCount() > 2);
		assertEquals("验证码已发送到13700000000", ShadowToast.getTextOfLatestToast());
		type(register, R.id.password, "pw1");
		type(register, R.id.password2, "pw1");
		type(register, R.id.truename, "王五");
		// Types a code sure to differ from the one sent: if the server's last code is "000000",
		// "111111" is typed, otherwise "000000".
		type(register, R.id.checkedcode, "000000".equals(server.lastCheckedCode("13700000000")) ? "111111" : "000000");
		click(register, R.id.register);
		waitUntil("the refusal", () -> ShadowToast.shownToastCount() > 3);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		offline(() -> {
			click(register, R.id.register);
			waitUntil("the failure", () -> ShadowToast.shownToastCount() > 4);
		});
		assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());

		type(register, R.id.password2, "pw2");
		click(register, R.id.register);
		// Mismatched passwords are refused at once, before any request.
		assertEquals(register.getString(R.string.registererror3), ShadowToast.getTextOfLatestToast());

		type(register, R.id.password2, "pw1");
		type(register, R.id.checkedcode, server.lastCheckedCode("13700000000"));
		click(register, R.id.register);
		assertEquals(MainActivity.class.getName(), waitForStarted(register).getComponent().getClassName());
		assertEquals("王五", StaticLogin.GetStaticLogin().getTrueName());
	}

	@Test
	public void registerFormChecksEachField() {
		RegisterActivity register = launch(RegisterActivity.class, null);
		type(register, R.id.accounts, "13600000000");
		// Each pair holds the field to fill next and the error expected while it is still empty.
		// password2 is filled first and password later gets the same "pw", so the mismatch error
		// never shows.
		int[][] steps = { { R.id.password, R.string.registererror2 }, { R.id.truename, R.string.registererror4 },
				{ R.id.checkedcode, R.string.registererror5 } };
		type(register, R.id.password2, "pw");
		// Each click stops at the first empty field. Filling that field after the check moves the
		// next click on: password, then name, then code.
		for (int[] step : steps) {
			click(register, R.id.register);
			assertEquals(register.getString(step[1]), ShadowToast.getTextOfLatestToast());
			type(register, step[0], "pw");
		}
		// Every click was refused and none was made with all fields filled, so no task may be
		// queued.
		assertTrue(MainService.allTask.isEmpty());
	}
}
