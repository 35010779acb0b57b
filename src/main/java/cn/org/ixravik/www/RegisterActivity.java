/*
 * Runs the sign-up screen: it checks the typed fields, builds a query-string fragment from them
 * plus device details, and sends it to MainService as a Task, either to register (id 12) or to
 * request a verification code (id 13). Both buttons share one progress dialog. Results come back
 * through the static handler set up in refreshUI, which passes the message id and object on to
 * refresh. There the dialog is closed, and the outcome either saves the credentials and opens
 * MainActivity or shows a toast.
 */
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
import android.widget.EditText;
import android.widget.Toast;

import cn.org.ixravik.dao.CheckedCode;
import cn.org.ixravik.dao.Login;
import cn.org.ixravik.dao.LoginResult;
import cn.org.ixravik.dao.StaticLogin;
import cn.org.ixravik.db.SaveLoginParam;
import cn.org.ixravik.logic.IWeiboActivity;
import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.logic.Task;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.util.Base642Str;
import cn.org.ixravik.util.DeviceInfo;
import cn.org.ixravik.util.SIMCardInfo;
import cn.org.ixravik.util.UpdateManager;

import java.net.URLEncoder;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class RegisterActivity extends Activity implements IWeiboActivity{
	/**
	 * 注册
	 */
	public static final int TASK_USER_REGISTER = 12;
	/**
	 * Task id for the verification-code request, matched the same way as TASK_USER_REGISTER.
	 */
	public static final int TASK_USER_GETCODE = 13;
	/**
	 * 版本更新
	 */
	UpdateManager um;
	/**
	 * 任务结果回调
	 */
	public static Handler handler;
	EditText accounts,password,password2,truename,checkedcode;
	Button registerbtn,getcodebtn;
	/**
	 * These are reset and refilled on every register click, so a failed check never leaves old
	 * values behind.
	 */
	String userNameStr = "", passWordStr = "",passWord2Str="",truenameStr="",checkedcodeStr="";
	/**
	 * 进度条
	 */
	public ProgressDialog pd;
	// 采集手机基本功能
	DeviceInfo deviceinfo;
	/**
	 * Supplies SignCS, SystemType and the other device values added to both request fragments.
	 */
	public MyDeviceInfo myDeviceInfo;
	// Sim卡的基本信息
	SIMCardInfo siminfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		// Built before the listeners are attached because both click handlers read from it.
		myDeviceInfo = new MyDeviceInfo(this);
		accounts=(EditText) findViewById(R.id.accounts);
		password=(EditText) findViewById(R.id.password);
		password2=(EditText) findViewById(R.id.password2);
		truename=(EditText) findViewById(R.id.truename);
		checkedcode=(EditText) findViewById(R.id.checkedcode);
		registerbtn=(Button) findViewById(R.id.register);
		registerbtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				userNameStr = "";
				passWordStr = "";
				passWord2Str="";
				truenameStr="";
				checkedcodeStr="";
				userNameStr=accounts.getText().toString();
				passWordStr=password.getText().toString();
				passWord2Str=password2.getText().toString();
				// The name is trimmed and then URL-encoded before the empty check, so a name of
				// only spaces becomes "" and triggers registererror4.
				truenameStr=URLEncoder.encode(truename.getText().toString().trim());
				checkedcodeStr=checkedcode.getText().toString();
				// The checks run in order and only the first failure is shown as a toast; a
				// request is sent only when all five pass.
				if (userNameStr.length()==0) {
					Toast.makeText(RegisterActivity.this, R.string.registererror1,1000).show();
				}else if(passWordStr.length()==0){
					Toast.makeText(RegisterActivity.this, R.string.registererror2,1000).show();
				}else if(!passWordStr.equals(passWord2Str)){
					Toast.makeText(RegisterActivity.this, R.string.registererror3,1000).show();
				}else if(truenameStr.length()==0){
					Toast.makeText(RegisterActivity.this, R.string.registererror4,1000).show();
				}else if(checkedcodeStr.length()==0){
					Toast.makeText(RegisterActivity.this, R.string.registererror5,1000).show();
				}else {
					// The fragment starts with "&" so it can be appended to a request base. The
					// account is sent as both UserName and MobileNumber, RegisterType is fixed at
					// 1, and the device values are added without encoding.
					String paramUrl="&RegisterType="+1+"&UserName="+URLEncoder.encode(userNameStr)+"&PassWord="+URLEncoder.encode(passWordStr)+"&TrueName="+truenameStr
							+"&MobileNumber="+URLEncoder.encode(userNameStr)+"&CheckedCode="+URLEncoder.encode(checkedcodeStr)+
							"&SignCS="+myDeviceInfo.getSignCS()+"&SystemType="+myDeviceInfo.getSystemType()+"&SystemTypeString="+
							myDeviceInfo.getSystemTypeString()+"&SystemVersion="+myDeviceInfo.getSystemVersion();					
					// The dialog is created lazily and reused by both buttons. refresh cancels it,
					// so it has to exist before any result arrives.
					if (pd == null) {
						pd = new ProgressDialog(RegisterActivity.this);
					}
					pd.setMessage("正在注册");
					pd.show();
					HashMap<String,String> param = new HashMap<String,String>();
					param.put("paramUrl", paramUrl);
					// The Task carries the id and the paramUrl map; its result comes back later
					// through the static handler.
					Task task = new Task(TASK_USER_REGISTER, param);
					MainService.newTask(task);					
				}			
			}
		});
		getcodebtn=(Button) findViewById(R.id.getcode);
		getcodebtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Only the account is needed to ask for a code; the other fields are neither read
				// nor checked.
				userNameStr=accounts.getText().toString();
				if (userNameStr.length()==0) {
					Toast.makeText(RegisterActivity.this, R.string.registererror1,1000).show();
				}else {
					String paramUrl="&SignCS="+myDeviceInfo.getSignCS()+"&SystemType="+myDeviceInfo.getSystemType()+"&MobileNumber="+URLEncoder.encode(userNameStr);					
					if (pd == null) {
						pd = new ProgressDialog(RegisterActivity.this);
					}
					// Writes the full code-request string to standard output.
					System.out.println("http://www.appserver.example/appmobile/Default.aspx?action=GetMobileCheckedCode"+paramUrl);	
					pd.setMessage("正在获取验证码");
					pd.show();
					HashMap<String,String> param = new HashMap<String,String>();
					param.put("paramUrl", paramUrl);
					Task task = new Task(TASK_USER_GETCODE, param);
					MainService.newTask(task);
					
				}
			}
		});
		
		// Installs the result handler during onCreate, before either button can send a task.
		refreshUI();
		MainService.allActivity.add(this);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void init() {

	}

	@Override
	public void initViews() {

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void refreshUI() {
		// Each call replaces the static handler, so only the most recently created instance
		// receives results; msg.obj is passed on unchanged.
		handler = new Handler() {
			@SuppressWarnings("deprecation")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == TASK_USER_GETCODE) {
					refresh(TASK_USER_GETCODE, msg.obj);
				}
				if (msg.what == TASK_USER_REGISTER) {
					refresh(TASK_USER_REGISTER, msg.obj);
				}
			}
		};

	}

	@Override
	public void refresh(Object... param) {
		// param[0] is the boxed task id and param[1] is the result object, which may be null when
		// the request produced nothing.
		switch ((Integer) param[0]) {
		case TASK_USER_REGISTER:
			Login reg = (Login) param[1];
			// The dialog is cancelled before branching so that it closes on failure, error and
			// success alike.
			pd.cancel();
			if (reg == null) {
				Toast.makeText(RegisterActivity.this, "注册失败", 1000).show();
			} else if (reg.getSuccess().equals("1")) {
				// Reads the raw field text again, not the encoded copies, so the saved login
				// matches what the user typed.
				userNameStr=accounts.getText().toString();
				passWordStr=password.getText().toString();		
			    SaveLoginParam.saveParam(RegisterActivity.this, userNameStr,passWordStr);//将登录信息写入配置文检					
			    LoginResult lr=reg.getResult();   
			    // Stores the login result and the whole Login object in StaticLogin before
			    // MainActivity starts, then finish takes this screen off the back stack.
			    StaticLogin.SetStaticLogin(lr);		
				StaticLogin.setLogin(reg);
				Intent it=new Intent(this,MainActivity.class);
				this.startActivity(it);
				finish();
			}else{
				// The server message is passed through Base642Str.decode before it is shown.
				Toast.makeText(RegisterActivity.this, Base642Str.decode(reg.getMessage()),
					1000).show();				
			}
			break;
		case TASK_USER_GETCODE:
			CheckedCode code=(CheckedCode) param[1];
			pd.cancel();
			if (code == null) {
				Toast.makeText(RegisterActivity.this, "获取验证码失败", 1000).show();
			} else if (code.getSuccess().equals("1")) {
				// Success and failure both show the decoded server message; they differ only in
				// which branch runs.
				Toast.makeText(RegisterActivity.this, Base642Str.decode(code.getMessage()),1000).show();
			}else{
				Toast.makeText(RegisterActivity.this, Base642Str.decode(code.getMessage()),
						1000).show();
			}
			break;
		}
		

	}



}
