/*
 * Holds eight user fields as strings with plain accessors. They match the first eight fields of
 * LoginResult, without the administrator fields.
 */
package cn.org.ixravik.dao;

public class RegisterResult {
 
    private String Uid; 
 
    private String UserName; 
 
    private String TrueName; 
 
    private String MobileNumber; 
 
    private String Mid; 
 
    private String ComName; 
 
    private String UserLevel; 
 
    private String ExpireDate ; 
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	/**
	 * Returns TrueName exactly as stored, unlike LoginResult.getTrueName, which decodes it. Code
	 * that swaps one of these types for the other changes what this getter yields.
	 */
	public String getTrueName() {
		return TrueName;
	}
	public void setTrueName(String trueName) {
		TrueName = trueName;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
	public String getMid() {
		return Mid;
	}
	public void setMid(String mid) {
		Mid = mid;
	}
	public String getComName() {
		return ComName;
	}
	public void setComName(String comName) {
		ComName = comName;
	}
	public String getUserLevel() {
		return UserLevel;
	}
	public void setUserLevel(String userLevel) {
		UserLevel = userLevel;
	}
	public String getExpireDate() {
		return ExpireDate;
	}
	public void setExpireDate(String expireDate) {
		ExpireDate = expireDate;
	}
 
}
