/*
 * Holds user and administrator details as strings with plain accessors. Only TrueName is
 * transformed: it is stored as given and passed through Base642Str.decode on every read.
 */
package cn.org.ixravik.dao;

import cn.org.ixravik.util.Base642Str;

public class LoginResult { 
 private String Uid; 
 private String UserName; 
 /**
  * Stored raw; the only getter for it returns the decoded form instead.
  */
 private String TrueName; 
 private String MobileNumber; 
 private String Mid; 
 private String ComName; 
 private String UserLevel; 
 private String ExpireDate ; 
 private String AdminName; 
 private String AdminPhone; 
 private String AdminMobile;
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
 * Decodes on each call rather than when the value is set. So setTrueName(x) followed by
 * getTrueName() yields Base642Str.decode(x), not x, and a round trip through the accessors does
 * not return the stored text.
 */
public String getTrueName() { 
	 return Base642Str.decode(TrueName); 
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
public String getAdminName() {
	return AdminName;
}
public void setAdminName(String adminName) {
	AdminName = adminName;
}
public String getAdminPhone() {
	return AdminPhone;
}
public void setAdminPhone(String adminPhone) {
	AdminPhone = adminPhone;
}
public String getAdminMobile() {
	return AdminMobile;
}
public void setAdminMobile(String adminMobile) {
	AdminMobile = adminMobile;
}
 
}
