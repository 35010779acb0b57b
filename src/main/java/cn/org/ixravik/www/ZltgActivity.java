/*
 * Collects a patent custody request on a form and submits it to a remote service. onCreate builds
 * the title bar, the three spinners, the six content checkboxes and the four date fields, then
 * wires the submit button. Each date button posts a message to dateandtimeHandler, which opens a
 * managed DatePickerDialog; its listener writes the chosen date into the shared mYear/mMonth/mDay
 * fields and into that button's text field. On submit, every field is URL-encoded into a query
 * string and posted through GetJson, and the JSON reply is parsed into Zltgobj and shown as a
 * toast.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.ixravik.dao.StaticLogin;
import cn.org.ixravik.db.GetJson;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.obj.Zltgobj;
import cn.org.ixravik.util.Base642Str;
import cn.org.ixravik.util.CItem;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 专利托管
 */
public class ZltgActivity extends Activity {
	private List<String> qualityset = new ArrayList<String>();

	// 日期控件
	private Spinner quality;
	private Spinner tgtypes;
	private Spinner zllx;
	private Button pickDate;
	private EditText showDate;
	private Button pickDate2;
	private EditText showDate2;// 授权期限
	private Button pickDate3;
	private EditText showDate3;// 委托开始时间
	private Button pickDate4;
	private EditText showDate4;// 委托结束时间
	private EditText tgyy;// 委托原因
	private EditText titles;
	private EditText zlhao;
	private EditText zldesc;
	private CheckBox checkbox0;
	private CheckBox checkbox1;
	private CheckBox checkbox2;
	private CheckBox checkbox3;
	private CheckBox checkbox4;
	private CheckBox checkbox5;
	private Button btsea;
	/**
	 * Current picked date, shared by all four date pickers; the month is zero-based as Calendar
	 * and DatePicker give it, so it is shifted by one only when shown.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private ImageView title_top_logo;
	private Button btn_back;
	private Button btn_refresh;
	/**
	 * Supplies the device fields (SignCS, system type and version) appended to the submission.
	 */
	public MyDeviceInfo myDeviceInfo; // 手机信息

	// 日期屏显单元ID
	private static final int SHOW_DATAPICK = 0;
	/**
	 * Each SHOW_DATAPICKn message code is paired with the DATE_DIALOG_IDn dialog id that the
	 * handler opens for it.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_DATAPICK2 = 2;
	private static final int DATE_DIALOG_ID2 = 3;
	private static final int SHOW_DATAPICK3 = 4;
	private static final int DATE_DIALOG_ID3 = 5;
	private static final int SHOW_DATAPICK4 = 6;
	private static final int DATE_DIALOG_ID4 = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zltg);
		initViews();
		((TextView) (this.findViewById(R.id.titleTextView)))
				.setText("专利托管");
		// The checkboxes must be looked up before setspannel runs, because the quality spinner's
		// first selection callback calls setchecked, which uses all six.
		checkbox0 = (CheckBox) this.findViewById(R.id.checkBox0);
		checkbox1 = (CheckBox) this.findViewById(R.id.checkBox1);
		checkbox2 = (CheckBox) this.findViewById(R.id.checkBox2);
		checkbox3 = (CheckBox) this.findViewById(R.id.checkBox3);
		checkbox4 = (CheckBox) this.findViewById(R.id.checkBox4);
		checkbox5 = (CheckBox) this.findViewById(R.id.checkBox5);
		titles = (EditText) this.findViewById(R.id.zltitle);
		zlhao = (EditText) this.findViewById(R.id.zlno);
		zldesc = (EditText) this.findViewById(R.id.zldesc);
		tgyy = (EditText) this.findViewById(R.id.tgyy);
		myDeviceInfo = new MyDeviceInfo(this);
		// setspannel fills the spinners and date fields first, so the submit listener added by
		// sendaction always finds the views it reads already assigned.
		setspannel();
		sendaction();

	}

	// 初始化控件
	public void initViews() {
		title_top_logo = (ImageView) findViewById(R.id.title_top_logo);
		// The logo is hidden so the title text and the two side buttons take the bar.
		title_top_logo.setVisibility(View.GONE);
		btn_back = (Button) findViewById(R.id.title_bt_left);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(backlistener);
		btn_refresh = (Button) findViewById(R.id.title_bt_right);
		btn_refresh.setBackgroundResource(R.drawable.list);
		btn_refresh.setText("记录");
		btn_refresh.setVisibility(View.VISIBLE);
		// The right-hand button is relabelled and opens the history list rather than refreshing.
		btn_refresh.setOnClickListener(listener);
	}

	// 绑定listener
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent it = new Intent(ZltgActivity.this,TgLsjlActivity.class);
			startActivity(it);
		}
	};

	// 返回键
	private View.OnClickListener backlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closes with RESULT_OK and no data Intent, unlike the hardware back key in onKeyDown,
			// which attaches one.
			setResult(RESULT_OK);
			finish();

		}
	};

	public void setspannel() {

		quality = (Spinner) findViewById(R.id.quality);
		List<CItem> lst = new ArrayList<CItem>();
		// The ids, not the labels, are what get sent: 1 or 2 becomes the Quality parameter.
		lst.add(new CItem(1, "完全托管"));
		lst.add(new CItem(2, "部分托管"));
		ArrayAdapter<CItem> myaAdapter = new ArrayAdapter<CItem>(this,
				android.R.layout.simple_spinner_item, lst);
		myaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Once laid out, the spinner reports its first item as selected, so the form starts in
		// full custody with every checkbox ticked and locked.
		quality.setAdapter(myaAdapter);
		quality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the id from the selected CItem; id 1 locks all content boxes, any other id
				// unlocks them.
				int ids = ((CItem) quality.getSelectedItem()).GetID();
				if (ids == 1) {
					setchecked(1);
				} else {
					setchecked(2);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		zllx = (Spinner) findViewById(R.id.zllx);
		List<CItem> lst2 = new ArrayList<CItem>();
		lst2.add(new CItem(1, "发明专利"));
		lst2.add(new CItem(2, "实用新型"));
		lst2.add(new CItem(3, "外观设计"));
		ArrayAdapter<CItem> myaAdapter2 = new ArrayAdapter<CItem>(this,
				android.R.layout.simple_spinner_item, lst2);
		myaAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		zllx.setAdapter(myaAdapter2);
		zllx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The selected id is read here but not kept; the submit handler reads zllx again
				// itself.
				@SuppressWarnings("unused")
				int id2 = ((CItem) zllx.getSelectedItem()).GetID();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		tgtypes = (Spinner) findViewById(R.id.tgtypes);

		List<CItem> lst3 = new ArrayList<CItem>();
		lst3.add(new CItem(1, "公司"));
		// Ids 1 and 8 are sent as the Types parameter.
		lst3.add(new CItem(8, "个人"));
		ArrayAdapter<CItem> myaAdapter3 = new ArrayAdapter<CItem>(this,
				android.R.layout.simple_spinner_item, lst3);
		myaAdapter3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tgtypes.setAdapter(myaAdapter3);
		tgtypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// initializeViews must run before setDateTime, because updateDateDisplay writes into the
		// EditTexts it finds.
		initializeViews();
		// 获取当前日期
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		setDateTime();
	}

	/**
	 * Flag 1 ticks and disables all six boxes so none can be cleared; any other value clears them
	 * and re-enables them, so switching from full back to partial custody drops every earlier
	 * tick.
	 */
	public void setchecked(int flag) {
		if (flag == 1) {

			checkbox0.setChecked(true);
			checkbox1.setChecked(true);
			checkbox2.setChecked(true);
			checkbox3.setChecked(true);
			checkbox4.setChecked(true);
			checkbox5.setChecked(true);
			checkbox0.setEnabled(false);
			checkbox1.setEnabled(false);
			checkbox2.setEnabled(false);
			checkbox3.setEnabled(false);
			checkbox4.setEnabled(false);
			checkbox5.setEnabled(false);
		} else {
			checkbox0.setChecked(false);
			checkbox1.setChecked(false);
			checkbox2.setChecked(false);
			checkbox3.setChecked(false);
			checkbox4.setChecked(false);
			checkbox5.setChecked(false);
			checkbox0.setEnabled(true);
			checkbox1.setEnabled(true);
			checkbox2.setEnabled(true);
			checkbox3.setEnabled(true);
			checkbox4.setEnabled(true);
			checkbox5.setEnabled(true);
		}

	}

	// 获取控件
	private void initializeViews() {

		showDate = (EditText) findViewById(R.id.sqdate);
		pickDate = (Button) findViewById(R.id.pickdate);

		showDate2 = (EditText) findViewById(R.id.jfdate);
		pickDate2 = (Button) findViewById(R.id.pickdate2);

		showDate3 = (EditText) findViewById(R.id.ksdate);
		pickDate3 = (Button) findViewById(R.id.pickdate3);

		showDate4 = (EditText) findViewById(R.id.jsdate);
		pickDate4 = (Button) findViewById(R.id.pickdate4);

		// 设置选择单元的事件监听器
		// 授权日期
		pickDate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Message msg = new Message();// 设置消息对象。
				// The click goes through the Handler instead of opening the dialog directly;
				// msg.what picks which dialog the handler shows.
				if (pickDate.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				// The message is handled on the main thread's next loop pass, where showDialog may
				// be called.
				dateandtimeHandler.sendMessage(msg);

			}
		});

		// 授权期限
		pickDate2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Message msg = new Message();// 设置消息对象。
				if (pickDate2.equals(v)) {
					msg.what = SHOW_DATAPICK2;
				}
				dateandtimeHandler.sendMessage(msg);

			}
		});

		// 委托开始时间
		pickDate3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Message msg = new Message();// 设置消息对象。
				if (pickDate3.equals(v)) {
					msg.what = SHOW_DATAPICK3;
				}
				dateandtimeHandler.sendMessage(msg);

			}
		});

		// 委托结束时间
		pickDate4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Message msg = new Message();// 设置消息对象。
				if (pickDate4.equals(v)) {
					msg.what = SHOW_DATAPICK4;
				}
				dateandtimeHandler.sendMessage(msg);

			}
		});
	}

	// 设置时间控件
	private void setDateTime() {

		// Each of the four fields starts with today's date, formatted the same way as a picked
		// date.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		updateDateDisplay(showDate); // 授权日期
		updateDateDisplay(showDate2);// 授权期限
		updateDateDisplay(showDate3);// 委托开始时间
		updateDateDisplay(showDate4);// 委托结束时间
	}

	// 日期单位更新
	private void updateDateDisplay(EditText showDatee) {
		// Pads month and day to two digits: mMonth 2 and mDay 5 give the suffix "-03-05" after the
		// four-digit year, the form the server receives.
		showDatee
				.setText(new StringBuilder()
						.append(mYear)
						.append("-")
						.append((mMonth + 1) < 10 ? ("0" + (mMonth + 1))
								: (mMonth + 1))
						.append("-")
						.append((mDay < 10) ? ("0" + mDay) : mDay));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Called once per id by showDialog; the dialog is then kept and reused, so changes here
		// only take effect the first time.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);// 有初始化日期的对话框
		case DATE_DIALOG_ID2:
			return new DatePickerDialog(this, mDateSetListener2, mYear, mMonth,
					mDay);
		case DATE_DIALOG_ID3:
			return new DatePickerDialog(this, mDateSetListener3, mYear, mMonth,
					mDay);
		case DATE_DIALOG_ID4:
			return new DatePickerDialog(this, mDateSetListener4, mYear, mMonth,
					mDay);
		}
		// An unknown id yields no dialog.
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs each time a cached dialog is reshown, moving it to the shared mYear/mMonth/mDay,
		// which hold the last date picked in any of the four fields.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_DIALOG_ID2:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_DIALOG_ID3:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_DIALOG_ID4:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Only showDate changes text; the other three fields keep theirs, although the shared
			// date fields now hold this choice.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(showDate);
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(showDate2);
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener3 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(showDate3);
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener4 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(showDate4);
		}
	};

	// 时间触发器
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 处理消息
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_DATAPICK2:
				showDialog(DATE_DIALOG_ID2);
				break;
			case SHOW_DATAPICK3:
				showDialog(DATE_DIALOG_ID3);
				break;
			case SHOW_DATAPICK4:
				showDialog(DATE_DIALOG_ID4);
				break;
			}

		}
	};

	public void sendaction() {

		btsea = (Button) this.findViewById(R.id.btsea);
		btsea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each spinner contributes its CItem id, not its label.
				String Quality = String.valueOf(((CItem) quality
						.getSelectedItem()).GetID());

				String zllxs = String.valueOf(((CItem) zllx.getSelectedItem())
						.GetID());

				String tgtyString = String.valueOf(((CItem) tgtypes
						.getSelectedItem()).GetID());

				// Ticked boxes append their 1-based number and a comma; boxes 0 and 2 ticked give
				// "1,3,", the trailing comma is kept, and no ticks send an empty ApplyContents.
				String tgcontentString = "";
				if (checkbox0.isChecked()) {
					tgcontentString += "1,";
				}

				if (checkbox1.isChecked()) {
					tgcontentString += "2,";
				}

				if (checkbox2.isChecked()) {
					tgcontentString += "3,";
				}

				if (checkbox3.isChecked()) {
					tgcontentString += "4,";
				}
				if (checkbox4.isChecked()) {
					tgcontentString += "5,";
				}
				if (checkbox5.isChecked()) {
					tgcontentString += "6,";
				}
				String titlesString = titles.getText().toString(); // 专利名称

				String zlnosString = zlhao.getText().toString();// 专利申请号
				String zldescs = zldesc.getText().toString();

				String sqrqString = showDate.getText().toString();// 授权日期
				String sqrq2String = showDate2.getText().toString();// 授权期限

				String sqrqString3 = showDate3.getText().toString();// 委托开始时间
				String sqrqString4 = showDate4.getText().toString();// 委托结束时间
				
				String tgyyString = tgyy.getText().toString();//托管原因
				
				
				// Starts with "&" because it is appended after the "?action=" query. Every user
				// value passes through encodeParam, so an "&" or "=" typed in a field cannot split
				// into extra parameters; MF02UpLoadFile goes out empty and Qtnr and Protocol are
				// fixed literals. ZxName and Contact both carry the logged-in true name.
				String paramUrl = "&Quality=" + encodeParam(Quality) + "&Types=" + encodeParam(tgtyString)
						+ "&Title=" + encodeParam(titlesString) + "&MF02=" + encodeParam(zlnosString)
						+ "&ZxName="
						+ encodeParam(StaticLogin.GetStaticLogin().getTrueName())
						+ "&Contact="
						+ encodeParam(StaticLogin.GetStaticLogin().getTrueName())
						+ "&Phone="
						+ encodeParam(StaticLogin.GetStaticLogin().getMobileNumber())
						+ "&Descriptions=" + encodeParam(zldescs) + "&ApplyContents="
						+ encodeParam(tgcontentString)
						+ "&AuthorizeDate="
						+ encodeParam(sqrqString)
						+ "&MF02UpLoadFile=" + "&Qtnr=ss"
						+ "&Protocol=sss"
						+ "&ExpirationTime="
						+ encodeParam(sqrq2String)
						+ "&STime="
						+ encodeParam(sqrqString3)
						+ "&ETime="
						+ encodeParam(sqrqString4)
						+ "&Tgyy="
						+ encodeParam(tgyyString)
						+ "&Zllx="
						+ encodeParam(zllxs)
						+ "&SignCS="
						+ encodeParam(myDeviceInfo.getSignCS())
						+ "&SystemType="
						+ encodeParam(myDeviceInfo.getSystemType())
						+ "&SystemTypeString="
						+ encodeParam(myDeviceInfo.getSystemTypeString())
						+ "&SystemVersion="
						+ encodeParam(myDeviceInfo.getSystemVersion())
						+ "&GUID="
						+ encodeParam(StaticLogin.getLogin().getGUID())
						+ "";
				// The request and parsing run inside the click callback, on the UI thread.
				GetJson getJson = new GetJson();
				String json = getJson.posturl("http://www.ipservice.example/appmobile/Default.aspx?action=ZhuanLiTuoGuan" + paramUrl);
				// 参数中含登录凭据，日志中只输出地址
				System.out.println("url==>" + "http://www.ipservice.example/appmobile/Default.aspx?action=ZhuanLiTuoGuan");
				System.out.println("ss" + json);
				// A null parse result, such as for an empty reply, is reported as a failed
				// submission.
				Zltgobj re = JSON.parseObject(json, Zltgobj.class);
				if (re == null) {
					Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
				} else if (re.getSuccess().equals("1")) {
					Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"" + Base642Str.decode(re.getMessage().toString()),
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}


	/**
	 * Converts with String.valueOf, so a null value is encoded as the text "null"; URLEncoder
	 * turns spaces into "+" and non-ASCII text such as Chinese into UTF-8 percent escapes.
	 */
	private static String encodeParam(Object value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the raw text if the UTF-8 charset is reported unavailable.
			return text;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key itself, returning RESULT_OK with an Intent that targets
		// MoreActivity, and returns true so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, MoreActivity.class);
			setResult(RESULT_OK, i);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
