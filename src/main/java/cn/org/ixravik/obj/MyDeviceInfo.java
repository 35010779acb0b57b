/*
 * Gathers device identity strings; each getter computes its value when called, mostly through a
 * DeviceInfo built from the context, so repeated calls can differ if the device state changes.
 */
package cn.org.ixravik.obj;

import android.content.Context;
import android.os.Build;

import cn.org.ixravik.db.CONST;
import cn.org.ixravik.util.DeviceInfo;
import cn.org.ixravik.util.SIMCardInfo;
import cn.org.ixravik.util.UpdateManager;

import java.net.URLEncoder;

public class MyDeviceInfo {	
	
	private Context context;
	SIMCardInfo siminfo;
	DeviceInfo deviceinfo;
	UpdateManager um;
	
	private String  SignCS;		//唯一标识
	private String  SystemType;	//系统类型号，3表示Android
	private String  SystemTypeString;	//系统类型
	private String  SystemVersion;	//系统版本号
	private String  USID;	//USID，USID=MAC   
	private String  MAC;	//MAC
	
	public String getSignCS() {
		return deviceinfo.getDeviceID();
	}	
	
	public String getSystemType() {
		return Integer.toString(CONST.SystemType);
	}
	
	public String getSystemTypeString() {
		// URLEncoder.encode without a charset uses the platform default encoding; encoding here
		// lets the value go straight into a query string.
		return URLEncoder.encode(deviceinfo.GetDeviceType());
	}
	
	public String getSystemVersion() {
		// Joined with no separator, so release 4.4 gives Android4.4.
		return "Android" + Build.VERSION.RELEASE;
	}
	
	public String getUSID() {
		return deviceinfo.getMacAddress();
	}
	
	public String getMAC() {
		return deviceinfo.getMacAddress();
	}
	
	public String getIP() {
		return deviceinfo.getLocalIpAddress();
	}


	public MyDeviceInfo(Context context)
	{
		this.context = context;
		siminfo = new SIMCardInfo(context);
		deviceinfo = new DeviceInfo(context);
		um = new UpdateManager(context);
	}
	
}
