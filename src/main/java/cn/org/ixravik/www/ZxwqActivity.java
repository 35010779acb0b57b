/*
 * Builds a request form from four fixed-ID spinners and four text fields, validates that the
 * content field is not empty, and queues the encoded form as a background task. initViews fills
 * the spinners and prefills name, contact and phone from the stored login, and refreshUI installs
 * the static handler that carries the task's reply back to refresh. The reply path relies on the
 * task code sent in btListener matching the message code checked in the handler. Because the
 * handler is static and replaced on each onCreate, only the most recently created instance
 * receives replies.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.ixravik.dao.ResultZxwq;
import cn.org.ixravik.dao.StaticLogin;
import cn.org.ixravik.logic.IWeiboActivity;
import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.logic.Task;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.util.Base642Str;
import cn.org.ixravik.util.CItem;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form for submitting a request. Spinner IDs and text fields are packed into one query string and
 * queued as task TASK_ZXWQ; the reply arrives through the static handler and is shown as a toast.
 */
public class ZxwqActivity extends Activity implements IWeiboActivity{
	protected static final String		TAG				= "ZxwqActivity";
	public MyDeviceInfo					myDeviceInfo;
	/**
	 * Code passed from the handler to refresh; only this value is acted on there.
	 */
	public static final int				REFRESH_ZXWQ				= 1;
	private Spinner						FwType;
	private Spinner						FwContent;
	private Spinner						ZxType;
	
	private Spinner						ZxCat;
	
	private EditText					ZxName;
	private EditText					ZxContact;
	private EditText					ZxPhone;
	private EditText					ZxContent;
	TextView FwContentTv;
	Button btTj;

	String fwtype;
	String fwcontent;
	String zxtype;
	String zxcat;
	String zxcontent;
	
	public View					process;
	
	/**
	 * Each list holds (ID, label) pairs; the spinner shows the label and the submit step sends the
	 * ID.
	 */
	private List<CItem>				fwtypeset				= new ArrayList<CItem>();
	private List<CItem>				fwcontentset				= new ArrayList<CItem>();
	private List<CItem>				zxtypeset				= new ArrayList<CItem>();
	private List<CItem>				zxcatset				= new ArrayList<CItem>();

	int	position;
	private ImageView title_top_logo;
	private TextView				toptit;
	private Button					btn_back;
	private Button					btn_refresh;
	public static Handler			handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxwq);
		toptit = (TextView) findViewById(R.id.titleTextView);
		toptit.setText(R.string.main_zxwq);
		myDeviceInfo = new MyDeviceInfo(this);
		initViews();
		refreshUI();
		MainService.allActivity.add(this);
	}

	@Override
	public void init() {

	}

	/**
	 * The title-bar back button finishes with RESULT_OK and no data, unlike the hardware back key
	 * in onKeyDown.
	 */
	private View.OnClickListener	backlistener	= new View.OnClickListener() {
												public void onClick(View v) {
													ZxwqActivity.this.setResult(Activity.RESULT_OK);
													finish();
												}
											};
	/**
	 * Opens WqLsjlActivity on top of this form without finishing it, so returning comes back here.
	 */
	private View.OnClickListener	listener	= new View.OnClickListener() {
		public void onClick(View v) {
				Intent it = new Intent (ZxwqActivity.this, WqLsjlActivity.class);
				ZxwqActivity.this.startActivity(it);
		}
	};
	
	private View.OnClickListener	btListener	= new View.OnClickListener() {
		public void onClick(View v) {
			// The progress view is shown before validation, so the empty-content branch has to
			// hide it again.
			process.setVisibility(View.VISIBLE);
			// Each GetID comes from the CItem lists built in initViews, so for example choosing
			// the individual entry of ZxType sends 8, not its row index 1.
			fwtype = String.valueOf(((CItem)FwType.getSelectedItem()).GetID());
			fwcontent = String.valueOf(((CItem)FwContent.getSelectedItem()).GetID());
			zxtype = String.valueOf(((CItem)ZxType.getSelectedItem()).GetID());
			zxcat = String.valueOf(((CItem)ZxCat.getSelectedItem()).GetID());
			zxcontent = ZxContent.getText().toString();
			// Only a zero-length string is rejected; content made of spaces passes and is sent.
			if(zxcontent.length()==0){
				showToast("咨询内容不能为空");
				process.setVisibility(View.GONE);
			}
			else{
					// Free-text fields go through the one-argument URLEncoder.encode, which uses
					// the platform default charset, while spinner IDs and device values are
					// appended unencoded. Every pair, including the first, starts with '&'.
					String paramUrl = "&FwType="+fwtype
					+"&FwContent="+fwcontent
					+"&ZxType="+zxtype
					+"&ZxName="+URLEncoder.encode(ZxName.getText().toString())
					+"&Contact="+URLEncoder.encode(ZxContact.getText().toString())
					+"&Phone="+URLEncoder.encode(ZxPhone.getText().toString())
					+"&ZxContent="+URLEncoder.encode(zxcontent)
					+"&ZxCat="+zxcat
					+"&Ip="+URLEncoder.encode("192.168.1.100")
					+"&SignCS="+myDeviceInfo.getSignCS()
					+"&SystemType="+myDeviceInfo.getSystemType()
					+"&SystemTypeString="+URLEncoder.encode(myDeviceInfo.getSystemTypeString())
					+"&SystemVersion="+myDeviceInfo.getSystemVersion()
					+"&GUID="+StaticLogin.getLogin().getGUID();
				// log without the login GUID
				Log.d(TAG, paramUrl.substring(0, paramUrl.lastIndexOf("&GUID=")));
				
				// The task carries the whole query string under the single key "paramUrl".
				HashMap param = new HashMap();
				param.put("paramUrl", paramUrl);
				// TASK_ZXWQ must match the msg.what check in refreshUI(), or the reply is
				// dropped.
				Task task = new Task(Task.TASK_ZXWQ, param);
				MainService.newTask(task);
			}
		}
	};
	
	@Override
	public void initViews() {
		title_top_logo = (ImageView) findViewById(R.id.title_top_logo);
		title_top_logo.setVisibility(View.GONE);
		btn_back = (Button) findViewById(R.id.title_bt_left);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(backlistener);
		
		btn_refresh = (Button) findViewById(R.id.title_bt_right);
		btn_refresh.setBackgroundResource(R.drawable.list);
		btn_refresh.setText("记录");
		btn_refresh.setVisibility(View.VISIBLE);
		btn_refresh.setOnClickListener(listener);
		
		btTj = (Button)findViewById(R.id.btTj);
		btTj.setOnClickListener(btListener);
		
		// The progress view starts hidden and is shown only while a submission is pending.
		process = findViewById(R.id.progress);
		process.setVisibility(View.GONE);
		
		// ID 1 is the only FwType value that keeps the FwContent spinner visible (see the
		// selection listener below).
		fwtypeset.add(new CItem(1,"维权援助 "));
		fwtypeset.add(new CItem(2,"举报 "));
		fwtypeset.add(new CItem(3,"投诉"));
		fwtypeset.add(new CItem(4,"其他"));
		
		FwType = (Spinner)findViewById(R.id.FwType);
		ArrayAdapter<CItem> fwadapter = new ArrayAdapter<CItem>(this,
		android.R.layout.simple_spinner_item,fwtypeset);
		fwadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		FwType.setAdapter(fwadapter);
		
		fwcontentset.add(new CItem(1,"专利法律法规与政策咨询"));
		fwcontentset.add(new CItem(2,"帮助开展专利申请"));
		fwcontentset.add(new CItem(3,"帮助开展专利培训"));
		fwcontentset.add(new CItem(4,"帮助开展专利分析"));
		fwcontentset.add(new CItem(5,"帮助开展专利预警"));
		fwcontentset.add(new CItem(6,"帮助制定专利战略规划"));
		fwcontentset.add(new CItem(7,"其他"));
		this.FwContent = (Spinner)findViewById(R.id.FwContent);
		this.FwContentTv = (TextView)findViewById(R.id.FwContentTv);
		final ArrayAdapter<CItem> fwcontentadapter = new ArrayAdapter<CItem>(this,
				android.R.layout.simple_spinner_item,fwcontentset);
				fwcontentadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				FwContent.setAdapter(fwcontentadapter);
		
		// The two IDs are 1 and 8, not consecutive, so these values are what the request sends for
		// ZxType.
		zxtypeset.add(new CItem(1,"单位"));
		zxtypeset.add(new CItem(8,"个人"));
		ZxType = (Spinner)findViewById(R.id.ZxType);
		ArrayAdapter<CItem> zxtypeadapter = new ArrayAdapter<CItem>(this,
		android.R.layout.simple_spinner_item,zxtypeset);
		zxtypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ZxType.setAdapter(zxtypeadapter);
		
		
		
		// Showing or hiding FwContent does not change what is submitted: its current selection ID
		// is still read and sent in btListener.
		FwType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// For an ArrayAdapter the row id equals the row position, so this stores the
				// selected FwType index.
				position = (int)arg3;
				if(((CItem)FwType.getSelectedItem()).GetID()!=1){
					FwContent.setVisibility(View.GONE);
					FwContentTv.setVisibility(View.GONE);
				}else{
					FwContent.setVisibility(View.VISIBLE);
					FwContentTv.setVisibility(View.VISIBLE);
					
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		zxcatset.add(new CItem(1,"权利方"));
		zxcatset.add(new CItem(2,"相对方"));
		zxcatset.add(new CItem(3,"其他"));
		ZxCat = (Spinner)findViewById(R.id.ZxCat);
		ArrayAdapter<CItem> zxcatadapter = new ArrayAdapter<CItem>(this,
		android.R.layout.simple_spinner_item,zxcatset);
		zxcatadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ZxCat.setAdapter(zxcatadapter);
		
		ZxContent = (EditText)findViewById(R.id.ZxContent);
		ZxName = (EditText)findViewById(R.id.ZxName);
		// Name and contact are both prefilled with the login's true name, and phone with its
		// mobile number; the user can still edit them.
		ZxName.setText(StaticLogin.GetStaticLogin().getTrueName());
		ZxContact = (EditText)findViewById(R.id.ZxContact);
		ZxContact.setText(StaticLogin.GetStaticLogin().getTrueName());
		ZxPhone = (EditText)findViewById(R.id.ZxPhone);
		ZxPhone.setText(StaticLogin.GetStaticLogin().getMobileNumber());
				
		
	}

	@Override
	public void refresh(Object... param) {
		// param[0] must be an Integer; any code other than REFRESH_ZXWQ is silently ignored.
		switch ((Integer) param[0]) {
		case REFRESH_ZXWQ:
			ResultZxwq zxwq = (ResultZxwq) param[1];
			// The progress view is hidden whichever way the reply turns out, including a null
			// result.
			process.setVisibility(View.GONE);
			if(zxwq == null){
				showToast("提交失败");
			}else if(zxwq.getSuccess().equals("1")){
				showToast(Base642Str.decode(zxwq.getMessage()));
			}else{
				showToast(Base642Str.decode(zxwq.getMessage()));
			}
			break;	
		}

	}

	@Override
	public void refreshUI() {
		// A new Handler replaces the static one each time this runs, so a message posted to
		// handler always goes to the newest instance; it is created on the main thread, so refresh
		// runs there and may touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.obj is passed through unchecked and is cast to ResultZxwq in refresh.
				if (msg.what == Task.TASK_ZXWQ) {
					refresh(REFRESH_ZXWQ, msg.obj);
				}
			}
		};
	}
	
	
	private void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Hardware back returns RESULT_OK with an intent naming MoreActivity as result data; setResult
	 * only hands that intent to the caller and does not start it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{  
		if (keyCode == KeyEvent.KEYCODE_BACK)  
		{  
			Intent i = new Intent(this, MoreActivity.class);
			
			this.setResult(Activity.RESULT_OK, i);
			this.finish();
			return true;
		}  
		return super.onKeyDown(keyCode, event);
	}  
	
}
