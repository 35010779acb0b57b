/*
 * Runs the "more" screen. Five of its six rows each open a separate activity, and the sixth runs
 * an update check. It registers itself in MainService.allActivity and turns the Back key into
 * MainService.promptExit instead of closing. All IWeiboActivity methods have empty bodies here.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.ixravik.logic.IWeiboActivity;
import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.util.NetUtil;
import cn.org.ixravik.util.UpdateManager;

public class MoreActivity  extends Activity implements IWeiboActivity{
	RelativeLayout rlzltg;
	RelativeLayout rlzxwq;
	RelativeLayout rlgywm;
	RelativeLayout rljcxbb;
	RelativeLayout rlnfjs;
	RelativeLayout rlzlxg;
	public MyDeviceInfo myDeviceInfo;
	private TextView toptit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_settings);
		toptit = (TextView) findViewById(R.id.titleTextView);
		toptit.setText(R.string.more); 
		 rlzltg=(RelativeLayout)findViewById(R.id.rlzltg);
		 rlzxwq=(RelativeLayout)findViewById(R.id.rlzxwq);
		 rlgywm=(RelativeLayout)findViewById(R.id.rlgywm);
		 rljcxbb=(RelativeLayout)findViewById(R.id.rljcxbb);
		 rlnfjs=(RelativeLayout)findViewById(R.id.nfjs);
		 rlzlxg=(RelativeLayout)findViewById(R.id.zlxg);
		 // Added on every onCreate and never removed in this class.
		 MainService.allActivity.add(this);
		 rlzltg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
										
					Intent it = new Intent(MoreActivity.this,ZltgActivity.class);
					startActivity(it);
				}
			});
		 rlzxwq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
											
					Intent it = new Intent(MoreActivity.this,ZxwqActivity.class);
					startActivity(it);
				}
			});
		 rlgywm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
											
					Intent it = new Intent(MoreActivity.this,Aboutgzj.class);
					startActivity(it);
				}
			});
		 rlzlxg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
											
					Intent it = new Intent(MoreActivity.this,TabNews2Activity.class);
					startActivity(it);
				}
			});
		 rlnfjs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
											
					Intent it = new Intent(MoreActivity.this,ZlNfjs.class);
					startActivity(it);
				}
			});
		 rljcxbb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						checkup();	
				}
			});
	}
	 /**
	  * Only when NetUtil.checkNet reports a connection does this create an UpdateManager and a
	  * fresh MyDeviceInfo, keep the latter in myDeviceInfo, and pass both with this activity to
	  * checkUpdate2. With no network, the tap does nothing.
	  */
	 public void checkup(){
	         if(NetUtil.checkNet(this)){  
	             UpdateManager manager = new UpdateManager(this);  
	             myDeviceInfo=new MyDeviceInfo(this);
	             manager.checkUpdate2(myDeviceInfo,this);  
	         }  
	 
	 }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so this activity never finishes on Back by itself;
		// promptExit handles it. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainService.promptExit(this);
			
			return true;
	
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Empty, like refresh, initViews and refreshUI below.
	 */
	@Override
	public void init() {
		
	}
	@Override
	public void refresh(Object... param) {
		
	}
	@Override
	public void initViews() {
		
	}
	@Override
	public void refreshUI() {
		
	}
}
