/*
 * Holds a single CheckCode string, set and read through its accessor pair.
 */
package cn.org.ixravik.dao;

public class CheckedCodeResult {
    private String CheckCode;
    public String getCheckCode() {
        return CheckCode;
    }
    public void setCheckCode(String checkCode) {
        this.CheckCode = checkCode;
    }
	
}
