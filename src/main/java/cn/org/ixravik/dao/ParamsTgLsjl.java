/*
 * Collects eight paging and client fields as strings and renders them as a query-string fragment
 * through toParamsString.
 */
package cn.org.ixravik.dao;

public class ParamsTgLsjl {
	private String Uid;
	private String Page; 
	private String Records; 
	private String SignCS; 
	private String SystemType; 
	private String SystemTypeString; 
	private String SystemVersion; 
	private String GUID;
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getPage() {
		return Page;
	}
	public void setPage(String page) {
		Page = page;
	}
	public String getRecords() {
		return Records;
	}
	public void setRecords(String records) {
		Records = records;
	}
	public String getSignCS() {
		return SignCS;
	}
	public void setSignCS(String signCS) {
		SignCS = signCS;
	}
	public String getSystemType() {
		return SystemType;
	}
	public void setSystemType(String systemType) {
		SystemType = systemType;
	}
	public String getSystemTypeString() {
		return SystemTypeString;
	}
	public void setSystemTypeString(String systemTypeString) {
		SystemTypeString = systemTypeString;
	}
	public String getSystemVersion() {
		return SystemVersion;
	}
	public void setSystemVersion(String systemVersion) {
		SystemVersion = systemVersion;
	}
	public String getGUID() {
		return GUID;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	/**
	 * Emits every field in a fixed order behind a leading ampersand, with values inserted
	 * unchanged, so a null field appears as the text null. Example: Uid u1, Page 1 and Records 10
	 * with the rest unset gives &Uid=u1&Page=1&Records=10&SignCS=null and so on through GUID.
	 */
	public String toParamsString(){
		return "&Uid="+Uid+"&Page="+Page+"&Records="+Records+"&SignCS="+SignCS+"&SystemType="+SystemType+"&SystemTypeString="+SystemTypeString+"&SystemVersion="+SystemVersion+"&GUID="+GUID;
	}
}
