/*
 * Tracks in private preferences whether first-install setup has run. getInitiParam returns
 * IsFirstInit, which stays true until InitiInstall writes false, wrapped in a one-element array.
 */
package cn.org.ixravik.db;

import android.content.Context;
import android.content.SharedPreferences;

public class InitiDB {
	private final int MODE_WORLD_READABLE = 1;
	SharedPreferences preferences;
	Context context;

	public InitiDB(Context con) {
		this.context = con;
	}

	public void InitiInstall() {
		// commit writes synchronously, so a getInitiParam call made right after sees false.
		preferences = context.getSharedPreferences("InitiInstallParam", Context.MODE_PRIVATE);
		preferences.edit().putBoolean("IsFirstInit", false).commit();

	}

	public Boolean[] getInitiParam() {

		preferences = context.getSharedPreferences("InitiInstallParam", Context.MODE_PRIVATE);
		Boolean[] param = new Boolean[1];
		param[0] = preferences.getBoolean("IsFirstInit", true);

		return param;

	}

}
