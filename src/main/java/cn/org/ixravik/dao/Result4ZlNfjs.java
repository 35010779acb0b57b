/*
 * Holds three fee strings. FeeCurrent and FeeBefore are decoded on read, and FeePunish is returned
 * unchanged.
 */
package cn.org.ixravik.dao;

import cn.org.ixravik.util.Base642Str;

public class Result4ZlNfjs {
	 
 private String FeeBefore; 

 private String FeeCurrent; 
	
 private String FeePunish; 
	
	public String getFeeCurrent() {
		// Decodes only non-empty text, so an empty FeeCurrent comes back empty without calling
		// Base642Str.decode. A null one throws NullPointerException at length(); getFeeBefore
		// follows the same rule.
		return FeeCurrent.length()>0?Base642Str.decode(FeeCurrent):FeeCurrent;
	}

	public void setFeeCurrent(String feeCurrent) {
		FeeCurrent = feeCurrent;
	}

	public String getFeeBefore() {
		return FeeBefore.length()>0?Base642Str.decode(FeeBefore):FeeBefore;
	}

	public void setFeeBefore(String feeBefore) {
		FeeBefore = feeBefore;
	}

	public String getFeePunish() {
		return FeePunish;
	}

	public void setFeePunish(String feePunish) {
		FeePunish = feePunish;
	}

 
}
