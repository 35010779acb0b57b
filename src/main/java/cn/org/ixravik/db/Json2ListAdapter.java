/*
 * Fetches JSON text from the CONST endpoints through GetJson.posturl and maps it with Gson onto
 * result classes. Each request method joins a CONST base address with query text, so paramUrl
 * arguments must start with "&": every base already holds "?action=". GetResultZpjb only parses
 * text it is given and sends no request. Gson returns null for empty text, so callers of every
 * method except ResultLogin must allow a null result.
 */
package cn.org.ixravik.db;

import android.util.Log;

import cn.org.ixravik.dao.CheckedCode;
import cn.org.ixravik.dao.Login;
import cn.org.ixravik.dao.ResultNewsInfoDetail;
import cn.org.ixravik.dao.ResultNewsInfoList;
import cn.org.ixravik.dao.ResultTgLsjl;
import cn.org.ixravik.dao.ResultWqLsjl;
import cn.org.ixravik.dao.ResultZlNfjs;
import cn.org.ixravik.dao.ResultZpjb;
import cn.org.ixravik.dao.ResultZxwq;

import com.google.gson.Gson;

public class Json2ListAdapter {
	/**
	 * Every request below goes through this one method, so a change to how replies are fetched
	 * here affects all of them.
	 */
	public String GetJson(String Url) {
		GetJson g = new GetJson();
		String json = g.posturl(Url);
		return json;

	}

	public ResultNewsInfoList GetNewInfoListData(Paging p) {
		Gson gson = new Gson();
		// Unset Paging fields are -1, so a Paging built without a column id sends ColumnId=-1.
		// Paging(2, 20, 7) adds "&ColumnId=7&Page=2&Records=20" after the base.
		String Url = CONST.URL_NEWSINFOLIST + "&ColumnId=" + p.getColumnid()
				+ "&Page=" + p.getPage() + "&Records=" + p.getRecords();
		String json = GetJson(Url);
		ResultNewsInfoList rnil = gson.fromJson(json, ResultNewsInfoList.class);
		return rnil;
	}

	public ResultNewsInfoDetail GetNewsInfoDetailData(Paging p) {
		Gson gson = new Gson();
		// setNewsid has no range check, so whatever id the caller stored goes out as NewsID, or -1
		// if none was stored.
		String Url = CONST.URL_NEWSINFODETAIL + "&NewsID=" + p.getNewsid();
		String jsonData = GetJson(Url);
		ResultNewsInfoDetail resultNewsInfoDetail = gson.fromJson(jsonData,
				ResultNewsInfoDetail.class);
		return resultNewsInfoDetail;
	}

	public ResultZpjb GetResultZpjb(String jsonData) {
		Gson gson = new Gson();
		ResultZpjb resultzpjb = gson.fromJson(jsonData, ResultZpjb.class);
		return resultzpjb;
	}

	public Login ResultLogin(String paramUrl) {
		Gson gson = new Gson();
		String jsonData = GetJson(CONST.URL_LOGIN + paramUrl);
		// the parameters carry the credentials and are not logged
		Log.d("URLLogin", CONST.URL_LOGIN);
		System.out.println(jsonData);
		Login login = new Login();
		// Guards against an empty reply: Gson would return null for "", so an empty Login instance
		// is returned instead.
		if (jsonData.length() != 0) {
			login = gson.fromJson(jsonData, Login.class);
		}

		return login;
	}

	public Login ResultRegister(String paramUrl) {
		Gson gson = new Gson();
		String jsonData = GetJson(CONST.URL_REGISTER + paramUrl);
		System.out.println(jsonData);
		// the parameters carry the credentials and are not logged
		Log.d("URLREGISTER", CONST.URL_REGISTER);
		Login reg = gson.fromJson(jsonData, Login.class);
		return reg;
	}

	public CheckedCode ResultCheckedCode(String paramUrl) {
		Gson gson = new Gson();
		String jsonData = GetJson(CONST.URL_CHECKEDCODE + paramUrl);
		System.out.println(jsonData);
		CheckedCode code = gson.fromJson(jsonData, CheckedCode.class);
		return code;

	}

	public ResultZxwq GetResultZxwq(String paramUrl) {
		Gson gson = new Gson();
		String jsonData = GetJson(CONST.URL_ZXWQ + paramUrl);
		System.out.println(CONST.URL_ZXWQ + paramUrl);
		System.out.println(jsonData);
		ResultZxwq code = gson.fromJson(jsonData, ResultZxwq.class);
		return code;

	}

	public ResultZlNfjs GetResultZlNfjs(String paramUrl) {
		Gson gson = new Gson();
		String jsonData = GetJson(CONST.URL_NFJS + paramUrl);
		System.out.println(CONST.URL_NFJS + paramUrl);
		System.out.println(jsonData);
		ResultZlNfjs code = gson.fromJson(jsonData, ResultZlNfjs.class);
		return code;
	}

	public ResultTgLsjl GetResultTgLsjl(String paramUrl) {
		Gson gson = new Gson();
		String jsonData = GetJson(CONST.URL_ZLTGLS + paramUrl);
		System.out.println(CONST.URL_ZLTGLS + paramUrl);
		System.out.println(jsonData);
		ResultTgLsjl code = gson.fromJson(jsonData, ResultTgLsjl.class);
		return code;

	}

	public ResultWqLsjl GetResultWqLsjl(String paramUrl) {
		Gson gson = new Gson();
		String jsonData = GetJson(CONST.URL_WQLS + paramUrl);
		System.out.println(CONST.URL_WQLS + paramUrl);
		System.out.println(jsonData);
		ResultWqLsjl code = gson.fromJson(jsonData, ResultWqLsjl.class);
		return code;
	}

}
