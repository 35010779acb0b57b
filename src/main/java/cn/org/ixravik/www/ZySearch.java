/*
 * Collects a number from a text field, saves it with the current time as a history row, and
 * returns it to the calling activity in the result intent. The back key also returns RESULT_OK but
 * without the number.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.org.ixravik.db.dbHelper;

/**
 * Takes a number, records it in ixravik_history with the current time, and returns it to the caller
 * as the "iponum" extra.
 */
public class ZySearch extends Activity{
	Button bts;
	EditText ipnum;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zysearch);
		
		bts = (Button)this.findViewById(R.id.tjss);
		ipnum = (EditText)this.findViewById(R.id.iponum);
		
		bts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The input is not checked, so an empty string is also saved to history and
				// returned.
				String ipoString = ipnum.getText().toString();
				Time t=new Time();
				t.setToNow(); // 取得系统时间。
				// A new helper is created on each click; the row goes into the ixravik_history
				// table.
				dbHelper dbhelper = new dbHelper(ZySearch.this);
				dbhelper.insert("ixravik_history", ipoString, t);
				Intent i = new Intent(ZySearch.this, IxravikActivity.class);
					
				// 通过Bundle对象存储需要传递的数据
				Bundle b = new Bundle();
					
				// 字符串传递
				b.putString("iponum", ipoString);
					
				// 把bundle对象assign给Intent
				i.putExtras(b);
				// setResult delivers this intent to whichever activity started this one for a
				// result; the IxravikActivity component named in it is not launched.
				ZySearch.this.setResult(Activity.RESULT_OK, i);
				ZySearch.this.finish();
			}
		});
		
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{  
		if (keyCode == KeyEvent.KEYCODE_BACK)  
		{  
			// This result has no "iponum" extra, so a caller cannot tell a cancel from a submit by
			// result code alone and must check for the extra.
			Intent i = new Intent(this, IxravikActivity.class);
			this.setResult(Activity.RESULT_OK, i);
			this.finish();
			return true;
		}  
		return super.onKeyDown(keyCode, event);
	}  
}
