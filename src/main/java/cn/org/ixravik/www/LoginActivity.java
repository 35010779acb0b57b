package cn.org.ixravik.www;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.org.ixravik.dao.Login;
import cn.org.ixravik.dao.StaticLogin;
import cn.org.ixravik.db.SaveLoginParam;
import cn.org.ixravik.logic.IWeiboActivity;
import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.logic.Task;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.util.Base642Str;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 登录（启动页）：用户登录、游客登录、进入注册
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends Activity implements IWeiboActivity {
	/**
	 * 任务结果回调
	 */
	public static Handler handler;
	EditText accounts, password;
	CheckBox autoSave;
	Button loginbtn, visitorbtn, loginregbtn;
	String userNameStr = "", passWordStr = "";
	/**
	 * 进度条
	 */
	public ProgressDialog pd;
	public MyDeviceInfo myDeviceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		init();
		initViews();
		refreshUI();
		MainService.allActivity.add(this);
	}

	/**
	 * 启动后台服务
	 */
	@Override
	public void init() {
		Intent it = new Intent("cn.org.ixravik.logic.MainService");
		startService(it);
	}

	@Override
	public void initViews() {
		myDeviceInfo = new MyDeviceInfo(this);
		accounts = (EditText) findViewById(R.id.accounts);
		password = (EditText) findViewById(R.id.password);
		autoSave = (CheckBox) findViewById(R.id.auto_save_password);
		String[] param = SaveLoginParam.getParam(this);
		accounts.setText(param[0]);
		password.setText(param[1]);

		loginbtn = (Button) findViewById(R.id.login);
		loginbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userNameStr = accounts.getText().toString();
				passWordStr = password.getText().toString();
				if (userNameStr.length() == 0) {
					Toast.makeText(LoginActivity.this, R.string.loginerror1, Toast.LENGTH_SHORT).show();
				} else {
					String paramUrl = "&UserName=" + URLEncoder.encode(userNameStr) + "&PassWord="
							+ URLEncoder.encode(passWordStr) + deviceParam();
					newTask(Task.TASK_USER_LOGIN, paramUrl);
				}
			}
		});
		visitorbtn = (Button) findViewById(R.id.visitor);
		visitorbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newTask(Task.TASK_VISITOR_LOGIN, deviceParam());
			}
		});
		loginregbtn = (Button) findViewById(R.id.loginreg);
		loginregbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});
	}

	/** 设备参数 */
	private String deviceParam() {
		return "&SignCS=" + myDeviceInfo.getSignCS() + "&SystemType=" + myDeviceInfo.getSystemType()
				+ "&SystemTypeString=" + myDeviceInfo.getSystemTypeString() + "&SystemVersion="
				+ myDeviceInfo.getSystemVersion();
	}

	/** 显示进度条并提交登录任务 */
	private void newTask(int taskId, String paramUrl) {
		if (pd == null) {
			pd = new ProgressDialog(LoginActivity.this);
		}
		pd.setMessage("正在登录");
		pd.show();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("paramUrl", paramUrl);
		MainService.newTask(new Task(taskId, param));
	}

	@Override
	public void refreshUI() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == Task.TASK_USER_LOGIN || msg.what == Task.TASK_VISITOR_LOGIN) {
					refresh(msg.what, msg.obj);
				}
			}
		};
	}

	@Override
	public void refresh(Object... param) {
		Login login = (Login) param[1];
		pd.cancel();
		if ("1".equals(login.getSuccess())) {
			// 游客登录不保存账号
			if ((Integer) param[0] == Task.TASK_USER_LOGIN && autoSave.isChecked()) {
				SaveLoginParam.saveParam(this, userNameStr, passWordStr);
			}
			StaticLogin.setLogin(login);
			StaticLogin.SetStaticLogin(login.getResult());
			StaticLogin.setLoginGuid(login.getGUID());
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			Toast.makeText(this, Base642Str.decode(login.getMessage()), Toast.LENGTH_SHORT).show();
		}
	}
}
