/*
 * Holds the server endpoint addresses and fixed integers that the db package shares. Every URL_
 * constant except URL_DOM and URL_DOM1 already ends in an action query parameter. Callers such as
 * Json2ListAdapter therefore add more parameters, each starting with "&", for example a parameter
 * string joined to URL_LOGIN.
 */
package cn.org.ixravik.db;

public class CONST {

	/**
	 * Ends at "?" with no action, so text added here must supply the first parameter itself,
	 * without a leading "&".
	 */
	public static final String URL_DOM = "http://www.ip-service.example/appmobile/Default.aspx?";
	public static final String URL_NEWSINFOLIST = "http://www.ip-service.example/appmobile/Default.aspx?action=NewsInfoList";
	public static final String URL_NEWSINFODETAIL = "http://www.ip-service.example/appmobile/Default.aspx?action=NewsInfoDetail";
	public static final String URL_LOGIN = "http://www.ip-service.example/appmobile/Default.aspx?action=Login";
	/**
	 * Bare site root with no path or query.
	 */
	public static final String URL_DOM1 = "http://www.ip-service.example/";
	public static final String URL_REGISTER = "http://www.ip-service.example/appmobile/Default.aspx?action=Register";
	public static final String URL_CHECKEDCODE = "http://www.ip-service.example/appmobile/Default.aspx?action=GetMobileCheckedCode";
	public static final String URL_ZXWQ = "http://www.ip-service.example/appmobile/Default.aspx?action=ZaiXianWeiQuan";
	public static final String URL_NFJS = "http://www.ip-service.example/appmobile/Default.aspx?action=NianFeiJiSuan";
	public static final String URL_ZLTG = "http://www.ip-service.example/appmobile/Default.aspx?action=ZhuanLiTuoGuan";
	public static final String URL_WQLS = "http://www.ip-service.example/appmobile/Default.aspx?action=ZaiXianWeiQuanLiShi";
	public static final String URL_ZLTGLS = "http://www.ip-service.example/appmobile/Default.aspx?action=ZhuanLiTuoGuanLiShi";
	public static final String URL_ZPJB = "http://www.ip-service.example/appmobile/Default.aspx?action=ZhaoPianJuBao";
	public static final String URL_ZLSEARCH = "http://www.ip-service.example/appmobile/Default.aspx?action=ZhuanLiSouSuo";
	public static final String URL_ZHLSEARCH = "http://www.ip-service.example/appmobile/Default.aspx?action=ZhuanLiChaXun";
	public static final String URL_VERSION = "http://www.ip-service.example/appmobile/Default.aspx?action=SystemVersionGet";
	/**
	 * These ids are used as they stand; all are positive, so any of them passes the check in
	 * Paging.setColumnid.
	 */
	public static final int TZGG_NEWSID = 553;
	public static final int TPXW_NEWSID = 558;

	public static final int HYXW_NEWSID = 568;

	public static final int QYXW_NEWSID = 585;
	public static final int BAIKE_NEWSID = 644;

	public static final int SHEXGZC_NEWSID = 645;

	public static final int SHIXGZC_NEWSID = 646;

	/**
	 * Both are at least 1, the minimum that Paging.setRecords and setPage accept; PAGE is 1
	 * because setPage rejects anything lower, making 1 the first page.
	 */
	public static final int RECORDS = 20;
	public static final int PAGE = 1;

	public static final int SystemType = 3;

}
