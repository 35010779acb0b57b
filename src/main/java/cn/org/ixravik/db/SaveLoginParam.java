/*
 * Keeps a us value and a companion value under the keys "us" and "ps" in the private preferences
 * "loginparam". getParam returns them in that order, with null for any value never saved.
 */
package cn.org.ixravik.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 功能：保存简单的存储
 * 
 */
public class SaveLoginParam {

	public static void saveParam(Context con, String us, String val) {
		SharedPreferences sp = con.getSharedPreferences("loginparam", Context.MODE_PRIVATE);
		// commit writes synchronously, so a getParam call made right after sees both values.
		sp.edit().putString("us", us).putString("ps", val).commit();
	}

	public static String[] getParam(Context con) {
		SharedPreferences sp = con.getSharedPreferences("loginparam", Context.MODE_PRIVATE);
		String[] logparam = new String[2];
		logparam[0] = sp.getString("us", null);
		logparam[1] = sp.getString("ps", null);
		return logparam;
	}
	
	

}
