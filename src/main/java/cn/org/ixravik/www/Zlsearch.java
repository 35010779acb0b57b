/*
 * Builds a patent search query from fourteen text fields and opens SearchResult with it. onCreate
 * adds the screen to MainService.allActivity, reads the sign and system-type values once from
 * MyDeviceInfo, and binds one listener to both the title-bar button and the search button. That
 * listener URL-encodes each field into a "&Key=value" string and passes it as the "posturl" extra.
 * Two date pickers share one stored date and fill the application-date and publication-date
 * fields, and the Back key asks MainService to prompt for exit.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.obj.MyDeviceInfo;

import java.net.URLEncoder;
import java.util.Calendar;

public class Zlsearch extends Activity {
	private ImageView title_top_logo;
	private Button btn_back;
	private Button btn_refresh;
	private EditText sqno;
	private EditText sqdate;
	/**
	 * showDate is the same view as sqdate, and showDate2 the same as ggdate; the pickers write
	 * through one name and the search reads through the other.
	 */
	private EditText showDate;
	private EditText showDate2;
	private EditText ggno;
	private EditText ggdate;
	private EditText fmname;
	private EditText fmdesc;
	private EditText gjclass;
	private EditText gjclass1;
	private EditText sqman;
	private EditText fmman;
	private EditText sqaddress;
	private EditText dljg;
	private EditText dlman;
	private EditText yxroot;
	private Button pickDate;
	private Button pickDate2;
	private Button btsea;
	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_DATAPICK2 = 2;
	private static final int DATE_DIALOG_ID2 = 3;
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Rebuilt from scratch on every click and handed on only through the "posturl" extra.
	 */
	private String posturlString;
	/**
	 * Read once in onCreate and reused for every search.
	 */
	String signcs;
	String systemtype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zlsearch);
		//添加app退出
		MainService.allActivity.add(this);
		TextView titleTextView = (TextView)findViewById(R.id.titleTextView);
		titleTextView.setText(R.string.main_zlss); 
		btn_refresh = (Button) findViewById(R.id.title_bt_right);
		btn_refresh.setBackgroundResource(R.drawable.search);
		btn_refresh.setText("搜索");
		btn_refresh.setVisibility(View.VISIBLE);
		// The title-bar button and btsea share this listener, so both run the same search.
		btn_refresh.setOnClickListener(listener);

		MyDeviceInfo mdFun = new MyDeviceInfo(Zlsearch.this);
		signcs = mdFun.getSignCS();
		systemtype = mdFun.getSystemType();
		btsea = (Button) findViewById(R.id.btsea);
		btsea.setOnClickListener(listener);
		// initializeViews attaches the picker buttons; setDateTime then only sets the shared date
		// to today and writes nothing into the date fields.
		initializeViews();
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		setDateTime();
	}

	// 收集查询条件并打开结果页
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Lookups repeat on every click; findViewById returns the same views each time, so the
			// typed text is read as it stands.
			sqno = ((EditText) findViewById(R.id.sqno));
			sqdate = ((EditText) findViewById(R.id.sqdate));
			ggno = ((EditText) findViewById(R.id.ggno));
			ggdate = ((EditText) findViewById(R.id.ggdate));
			fmname = ((EditText) findViewById(R.id.fmname));
			fmdesc = ((EditText) findViewById(R.id.fmdesc));
			gjclass = ((EditText) findViewById(R.id.gjclass));
			gjclass1 = ((EditText) findViewById(R.id.gjclass1));
			sqman = ((EditText) findViewById(R.id.sqman));
			fmman = ((EditText) findViewById(R.id.fmman));
			dljg = ((EditText) findViewById(R.id.dljg));
			dlman = ((EditText) findViewById(R.id.dlman));
			sqaddress = ((EditText) findViewById(R.id.sqaddress));
			yxroot = ((EditText) findViewById(R.id.yxroot));
			// Each value is URL-encoded so that a space or '&' in a field cannot break the
			// key=value pairs, and an empty field still adds its key with an empty value, as in
			// "&Zlh=&ZlhName=". Note that Flh takes gjclass1 and Zflh takes gjclass.
			posturlString = "&Zlh=" + URLEncoder.encode(sqno.getText().toString()) + "&ZlhName="
					+ URLEncoder.encode(fmname.getText().toString()) + "&Zy="
					+ URLEncoder.encode(fmdesc.getText().toString()) + "&Sqr="
					+ URLEncoder.encode(sqdate.getText().toString()) + "&Gkggr="
					+ URLEncoder.encode(ggdate.getText().toString()) + "&Gkggh="
					+ URLEncoder.encode(ggno.getText().toString()) + "&Flh="
					+ URLEncoder.encode(gjclass1.getText().toString()) + "&Zflh="
					+ URLEncoder.encode(gjclass.getText().toString()) + "&Sqzlqr="
					+ URLEncoder.encode(sqman.getText().toString()) + "&Fmr="
					+ URLEncoder.encode(fmman.getText().toString()) + "&Dz="
					+ URLEncoder.encode(sqaddress.getText().toString()) + "&Zldljg="
					+ URLEncoder.encode(dljg.getText().toString()) + "&Dlr="
					+ URLEncoder.encode(dlman.getText().toString()) + "&Yxq="
					+ URLEncoder.encode(yxroot.getText().toString()) + "&SignCS=" + signcs
					+ "&SystemType=" + systemtype;
			Intent it = new Intent(Zlsearch.this, SearchResult.class);
			it.putExtra("posturl", posturlString);
			startActivity(it);

		}
	};
	// 选择日期的控件
	private void initializeViews() {
		showDate = (EditText) findViewById(R.id.sqdate);
		pickDate = (Button) findViewById(R.id.pickdate);

		showDate2 = (EditText) findViewById(R.id.ggdate);
		pickDate2 = (Button) findViewById(R.id.pickdate2);
		// Clicks are posted to dateandtimeHandler, which opens the dialog after onClick returns.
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
	 * Only sets the shared date to today so the first picker opens on it; neither date field is
	 * written here.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Month and day are zero-padded and the zero-based month gets 1 added, so month index 11 and
	 * day 9 are written as "-12-09".
	 */
	private void updateDateDisplay(EditText showDatee) {
		showDatee.setText(new StringBuilder()
		// Month is 0 based so add 1
				.append(mYear)
				.append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	/**
	 * Both listeners store the choice in the shared date, so each dialog next opens on whichever
	 * date was picked last, but each rewrites only its own field.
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
	 * Called only the first time each ID is shown, and the dialog is kept afterwards; other IDs
	 * return null.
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
	 * Runs before every showing so a kept dialog moves to the current shared date.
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

	// 改写 KeyDown 方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes Back and leaves it to MainService.promptExit, so the screen is not finished
		// here; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainService.promptExit(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
