/*
 * Hosts five tabs in a TabHost, each backed by its own activity intent, and switches among them
 * through a RadioGroup rather than the tab host's own indicators. The tag constants tie each tab
 * spec to a radio button id. onCreate adds the tabs in a fixed order and opens the first one.
 * Settab lets other code reset both the radio selection and the visible tab to the first tab.
 */
package cn.org.ixravik.www;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import net.bitquill.ocr.WordCaptureActivity;

public class MainActivity extends TabActivity {
	public TabHost mth;
	public RadioGroup mainbtGroup;
	/**
	 * Each tag names one tab and also serves as its indicator text. Tabs are only ever selected by
	 * these tags.
	 */
	public static final String TAB_Zlcx = "TabZlcx"; 
	public static final String TAB_Zpjb = "TabZpjb"; 
	public static final String TAB_Zlss = "TabZlss"; 
	public static final String TAB_Lsjl = "TabResLsjl";
	public static final String TAB_About = "Aboutgzj"; 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.maintabs);  
        mth=this.getTabHost();
        // Tabs are added in the same order as radio_button0 through radio_button4.
        TabHost.TabSpec ts1= mth.newTabSpec(TAB_Zlcx).setIndicator(TAB_Zlcx);
	       ts1.setContent(new Intent(this,WordCaptureActivity.class));
	       mth.addTab(ts1);
	       TabHost.TabSpec ts2= mth.newTabSpec(TAB_Zpjb).setIndicator(TAB_Zpjb);
	       ts2.setContent(new Intent(this,ZpjbAddActivity.class));
	       mth.addTab(ts2);
	       TabHost.TabSpec ts3= mth.newTabSpec(TAB_Zlss).setIndicator(TAB_Zlss);
	       ts3.setContent(new Intent(this,Zlsearch.class));
	       mth.addTab(ts3);
	       TabHost.TabSpec ts4= mth.newTabSpec(TAB_Lsjl).setIndicator(TAB_Lsjl);
	       ts4.setContent(new Intent(this,TabNewsActivity.class));
	       mth.addTab(ts4);
	       TabHost.TabSpec ts5= mth.newTabSpec(TAB_About).setIndicator(TAB_About);
	       ts5.setContent(new Intent(this,MoreActivity.class));
	       mth.addTab(ts5);
	       mth.setCurrentTabByTag(TAB_Zlcx);
	       mainbtGroup = (RadioGroup) findViewById(R.id.main_radio);
	       mainbtGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Log.d("select ID", "---------------"+checkedId);  
				// Each radio id maps to exactly one tag. An unknown id leaves the current tab
				// unchanged.
				switch (checkedId) { 
				case R.id.radio_button0:  
					mth.setCurrentTabByTag(TAB_Zlcx);
					break; 
				case R.id.radio_button1:  
					mth.setCurrentTabByTag(TAB_Zpjb);
					break;
				case R.id.radio_button2:  
					mth.setCurrentTabByTag(TAB_Zlss);
					break;
				case R.id.radio_button3:  
					mth.setCurrentTabByTag(TAB_Lsjl);
					break; 
				case R.id.radio_button4:  
					mth.setCurrentTabByTag(TAB_About);
					break;  
				default:  
					  break;

				}
			}
	       });
	       
	       Log.d("maintab", "maintab_MainActivity------onCreate");
	       
	       
    }
    /**
     * Checking radio_button0 fires the change listener, which selects the same tab. The explicit
     * setCurrentTabByTag still matters when the button was already checked, since then no change
     * event fires.
     */
    public void Settab(){
    	 mth=this.getTabHost();
    	 RadioButton rb2 = (RadioButton) findViewById(R.id.radio_button0);		
		 rb2.setChecked(true);
		 mth.setCurrentTabByTag(TAB_Zlcx);
    }
}
