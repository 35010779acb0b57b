package cn.org.ixravik.www;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 关于我们
 */
public class Aboutgzj extends Activity {
	private TextView toptit;
	private Button btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutgzj);
		toptit = (TextView) findViewById(R.id.titleTextView);
		toptit.setText(R.string.title_aboutus);
		btn_back = (Button) findViewById(R.id.title_bt_left);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
