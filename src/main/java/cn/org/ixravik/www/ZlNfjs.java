/*
 * Collects patent annual-fee inputs (patent type, reduction category, year and two dates) and
 * shows the calculated result in a dialog. onCreate first sets up the back button, then setspannel
 * fills the three spinners and the date fields, then sendaction attaches the submit button. Both
 * date pickers share mYear, mMonth and mDay, so the date picked last is the starting date of
 * either dialog. On submit, the selected CItem IDs and the two date strings go into a ParamsNFJS,
 * which is turned into a parameter string and passed to Json2ListAdapter. A result with success
 * "1" opens a dialog, and anything else shows a toast.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.ixravik.dao.ParamsNFJS;
import cn.org.ixravik.dao.Result4ZlNfjs;
import cn.org.ixravik.dao.ResultZlNfjs;
import cn.org.ixravik.dao.StaticLogin;
import cn.org.ixravik.db.Json2ListAdapter;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.util.CItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ZlNfjs extends Activity {
	// 父控件
	private ImageView title_top_logo;
	// 返回
	private Button btn_back;
	private Button btn_refresh;
	// 专利类型
	private Spinner zllx;
	// 减缓类别
	private Spinner fjlb;
	// 实施年度
	private Spinner snnd;
	// 申请日期
	private EditText showDate;
	private Button pickDate;
	// 缴费日期
	private EditText showDate2;
	private Button pickDate2;
	private Button btsea;
	/**
	 * Message codes (SHOW_*) and dialog IDs (DATE_DIALOG_*) are separate number sets;
	 * dateandtimeHandler maps each message code to its dialog ID.
	 */
	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_DATAPICK2 = 2;
	private static final int DATE_DIALOG_ID2 = 3;
	/**
	 * One date shared by both pickers; mMonth is zero-based, as Calendar and DatePicker supply it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Supplies the system type and sign value added to each fee request.
	 */
	public MyDeviceInfo myDeviceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nfjs);
		// 初始化父控件
		initViews();
		TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTextView.setText("年费计算");
		// Created in onCreate, before any click, so the submit listener attached by sendaction can
		// always read it.
		myDeviceInfo = new MyDeviceInfo(this);
		setspannel();
		sendaction();
	}

	/**
	 * 初始化父控件
	 */
	public void initViews() {
		title_top_logo = (ImageView) findViewById(R.id.title_top_logo);
		title_top_logo.setVisibility(View.GONE);
		// 侦听 back 按钮
		btn_back = (Button) findViewById(R.id.title_bt_left);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(listener);
	}

	/**
	 * 设备Back侦听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Reports RESULT_OK to a caller that started this screen for a result, then closes it.
			ZlNfjs.this.setResult(RESULT_OK);
			ZlNfjs.this.finish();
		}
	};

	public void setspannel() {
		fjlb = (Spinner) findViewById(R.id.fjlb);
		List<CItem> lst = new ArrayList<CItem>();
		// The CItem ID, not the label, is what sendaction sends as the reduction category, so the
		// request carries 0, 1 or 2.
		lst.add(new CItem(0, "0:无减缓"));
		lst.add(new CItem(1, "1: 85%"));
		lst.add(new CItem(2, "2: 70%"));
		ArrayAdapter<CItem> myaAdapter = new ArrayAdapter<CItem>(this,
				android.R.layout.simple_spinner_item, lst);
		myaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fjlb.setAdapter(myaAdapter);
		fjlb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				((CItem) fjlb.getSelectedItem()).GetID();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		zllx = (Spinner) findViewById(R.id.zllx);
		List<CItem> lst2 = new ArrayList<CItem>();
		// IDs 1 to 3 are the patent type codes sent in the request; ID 1 also decides which year
		// list snnd shows.
		lst2.add(new CItem(1, "发明"));
		lst2.add(new CItem(2, "实用新型"));
		lst2.add(new CItem(3, "外观设计"));
		ArrayAdapter<CItem> myaAdapter2 = new ArrayAdapter<CItem>(this,
				android.R.layout.simple_spinner_item, lst2);
		myaAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		zllx.setAdapter(myaAdapter2);

		snnd = (Spinner) findViewById(R.id.snnd);
		// 发明专利
		List<CItem> lst3 = new ArrayList<CItem>();
		lst3.add(new CItem(1, "1"));
		lst3.add(new CItem(2, "2"));
		lst3.add(new CItem(3, "3"));
		lst3.add(new CItem(4, "4"));
		lst3.add(new CItem(5, "5"));
		lst3.add(new CItem(6, "6"));
		lst3.add(new CItem(7, "7"));
		lst3.add(new CItem(8, "8"));
		lst3.add(new CItem(9, "9"));
		lst3.add(new CItem(10, "10"));
		lst3.add(new CItem(11, "11"));
		lst3.add(new CItem(12, "12"));
		lst3.add(new CItem(13, "13"));
		lst3.add(new CItem(14, "14"));
		lst3.add(new CItem(15, "15"));
		lst3.add(new CItem(16, "16"));
		lst3.add(new CItem(17, "17"));
		lst3.add(new CItem(18, "18"));
		lst3.add(new CItem(19, "19"));
		lst3.add(new CItem(20, "20"));
		// 实用新型与外观设计专利
		List<CItem> lst4 = new ArrayList<CItem>();
		lst4.add(new CItem(1, "1"));
		lst4.add(new CItem(2, "2"));
		lst4.add(new CItem(3, "3"));
		lst4.add(new CItem(4, "4"));
		lst4.add(new CItem(5, "5"));
		lst4.add(new CItem(6, "6"));
		lst4.add(new CItem(7, "7"));
		lst4.add(new CItem(8, "8"));
		lst4.add(new CItem(9, "9"));
		lst4.add(new CItem(10, "10"));
		final ArrayAdapter<CItem> myaAdapter3 = new ArrayAdapter<CItem>(this,
				android.R.layout.simple_spinner_item, lst3);
		myaAdapter3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		final ArrayAdapter<CItem> myaAdapter4 = new ArrayAdapter<CItem>(this,
				android.R.layout.simple_spinner_item, lst4);
		myaAdapter4
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Starts with the 20-entry list to match type 1, which is the first entry and the one
		// selected when zllx is first shown.
		snnd.setAdapter(myaAdapter3);
		zllx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				int num = ((CItem) zllx.getSelectedItem()).GetID();
				// Setting a new adapter puts snnd back on its first entry, so changing the type
				// always resets the year to 1.
				if (num != 1) {
					snnd.setAdapter(myaAdapter4);
				} else {
					snnd.setAdapter(myaAdapter3);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		snnd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Must run before setDateTime, because setDateTime writes into showDate and showDate2,
		// which stay null until initializeViews looks them up.
		initializeViews();
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// 显示日期
		setDateTime();
	}

	private void initializeViews() {
		showDate = (EditText) findViewById(R.id.sqdate);
		pickDate = (Button) findViewById(R.id.pickdate);

		showDate2 = (EditText) findViewById(R.id.jfdate);
		pickDate2 = (Button) findViewById(R.id.pickdate2);
		// The click is posted to dateandtimeHandler rather than opening the dialog directly; the
		// handler runs after onClick returns and turns the message code into a dialog ID.
		pickDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				if (pickDate.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
		pickDate2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				if (pickDate2.equals(v)) {
					msg.what = SHOW_DATAPICK2;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Resets the shared date to today and writes it into both fields, so both start with the same
	 * date.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay(showDate);
		updateDateDisplay(showDate2);
	}

	/**
	 * Writes year-month-day with a two-digit month and day, adding 1 to the zero-based month; for
	 * example, month index 2 and day 5 give "-03-05" after the year.
	 */
	private void updateDateDisplay(EditText showDatee) {
		showDatee
				.setText(new StringBuilder()
						// Month is 0 based so add 1
						.append(mYear)
						.append("-")
						.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
								: (mMonth + 1)).append("-")
						.append((mDay < 10) ? "0" + mDay : mDay));
	}

	/**
	 * Each listener stores the chosen date in the shared fields but rewrites only its own text
	 * box, so the next dialog of either kind opens on this date.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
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

	/**
	 * showDialog calls this only the first time each ID is used, and the Activity keeps the dialog
	 * after that; any other ID gets null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case DATE_DIALOG_ID2:
			return new DatePickerDialog(this, mDateSetListener2, mYear, mMonth,
					mDay);
		}
		return null;
	}

	/**
	 * Runs before every showing, so a kept dialog moves to the current shared date instead of the
	 * date it last showed.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_DIALOG_ID2:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes other than the two SHOW_ values are ignored.
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_DATAPICK2:
				showDialog(DATE_DIALOG_ID2);
				break;
			}
		}
	};

	/**
	 * Only attaches the listener; the inputs are read when the button is pressed, not here.
	 */
	public void sendaction() {
		btsea = (Button) findViewById(R.id.btsea);
		btsea.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each spinner sends its CItem ID, and the two dates are sent as whatever text
				// their fields hold at the moment of the press.
				String zllxStr = String
						.valueOf(((CItem) zllx.getSelectedItem()).GetID());
				String fjlbStr = String
						.valueOf(((CItem) fjlb.getSelectedItem()).GetID());
				String snndStr = String
						.valueOf(((CItem) snnd.getSelectedItem()).GetID());
				String sqrqStr = showDate.getText().toString();
				String sqrq2Str = showDate2.getText().toString();
				ParamsNFJS pnfjs = new ParamsNFJS();
				pnfjs.setFjlb(fjlbStr);
				pnfjs.setZllx(zllxStr);
				pnfjs.setSnnd(snndStr);
				pnfjs.setSqr(sqrqStr);
				pnfjs.setJfr(sqrq2Str);
				// 获取登录user
				pnfjs.setMobileNumber(StaticLogin.GetStaticLogin().getMobileNumber());
				pnfjs.setSystemType(myDeviceInfo.getSystemType());
				pnfjs.setSignCS(myDeviceInfo.getSignCS());
				String paramUrl = pnfjs.toParamsString();

				Json2ListAdapter json2List = new Json2ListAdapter();
				// If GetResultZlNfjs returns null, re4nfjs stays null and the check below shows
				// the failure toast, so getResult is only called on a non-null re.
				ResultZlNfjs re = json2List.GetResultZlNfjs(paramUrl);
				Result4ZlNfjs re4nfjs = re == null ? null : re.getResult();
				// Only the exact string "1" counts as success. Any other value, or no answer, shows
				// the failure toast and leaves re4nfjs unused.
				if (re != null && re.getSuccess().equals("1")) {
					showNoticeDialog(re4nfjs);
				} else {
					Toast.makeText(getApplicationContext(),
							"计算失败" , Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}

	private void showNoticeDialog(Result4ZlNfjs re4nfjs) {
		// 显示计算结果对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.nfjs_result);
		// The current fee and earlier fee strings are joined with a <br/> tag, so Html.fromHtml
		// shows them on two lines; any markup inside the strings is rendered as well.
		Spanned textss = Html.fromHtml(re4nfjs.getFeeCurrent() +"<br/>"+re4nfjs.getFeeBefore());
		builder.setMessage(textss);
		// The only button dismisses the dialog and sends no further request.
		builder.setNegativeButton(R.string.querencall,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}
}
