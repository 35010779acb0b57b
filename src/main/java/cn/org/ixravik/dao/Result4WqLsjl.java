/*
 * Holds one record as raw strings and converts most fields on read. ZxName, Contact, ZxContent and
 * WebContent go through Base642Str.decode. FwType, FwContent, ZxType and ZxCat are numeric codes
 * mapped to labels through a table of CItem pairs rebuilt on each call, with the empty string for
 * unknown codes. Phone, Email and AddTime are returned as stored.
 */
package cn.org.ixravik.dao;

import cn.org.ixravik.util.Base642Str;
import cn.org.ixravik.util.CItem;

import java.util.ArrayList;
import java.util.List;

public class Result4WqLsjl {
	 
 private String ZxType; 

 private String ZxName; 
	
 private String Contact; 
	
 private String Phone; 
	
 private String Email; 

 private String ZxCat; 
 
 private String ZxContent; 
	
 private String FwType; 
	
 private String FwContent; 
	
 private String AddTime; 
	
 private String WebContent; 

	public String getWebContent() {
		return Base642Str.decode(WebContent);
	}
	public void setWebContent(String webContent) {
		WebContent = webContent;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	/**
	 * Parses FwType and maps codes 1 to 4 to their labels. An unknown number gives the empty
	 * string, and a null or non-numeric value throws NumberFormatException.
	 */
	public String getFwType() {
		List<CItem> list=new ArrayList<>();
		list.add(new CItem(1, "维权援助"));
		list.add(new CItem(2, "举报"));
		list.add(new CItem(3, "投诉"));
		list.add(new CItem(4, "其他"));
		String v="";
		for(CItem i:list){
			if(i.GetID()==Integer.parseInt(FwType)){
				v=i.GetValue();
			}
		}
		return v;
	}
	public void setFwType(String fwType) {
		FwType = fwType;
	}
	public String getFwContent() {
		List<CItem> list=new ArrayList<>();
		list.add(new CItem(1, "专利法律法规与政策咨询"));
		list.add(new CItem(2, "帮助开展专利申请"));
		list.add(new CItem(3, "帮助开展专利培训"));
		list.add(new CItem(4, "帮助开展专利分析"));
		list.add(new CItem(5, "帮助开展专利预警"));
		list.add(new CItem(6, "帮助制定专利战略规划"));
		list.add(new CItem(7, "其他"));
		String v="";
		// Guards only the empty string: an empty FwContent returns the empty string without
		// parsing. A null one throws NullPointerException here, and a non-numeric one throws
		// NumberFormatException below.
		if(FwContent.length()!=0){
			for(CItem i:list){
				if(i.GetID()==Integer.parseInt(FwContent)){
					v=i.GetValue();
				}
			}
		}
		return v;
	}
	public void setFwContent(String fwContent) {
		FwContent = fwContent;
	}
	public String getZxType() {
		List<CItem> list=new ArrayList<>();
		list.add(new CItem(1, "单位"));
		list.add(new CItem(2, "个人"));
		String v="";
		for(CItem i:list){
			if(i.GetID()==Integer.parseInt(ZxType)){
				v=i.GetValue();
			}
		}
		return v;
	}
	public void setZxType(String zxType) {
		ZxType = zxType;
	}
	public String getZxName() {
		return Base642Str.decode(ZxName);
	}
	public void setZxName(String zxName) {
		ZxName = zxName;
	}
	public String getContact() {
		return Base642Str.decode(Contact);
	}
	public void setContact(String contact) {
		Contact = contact;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getZxContent() {
		return Base642Str.decode(ZxContent);
	}
	public void setZxContent(String zxContent) {
		ZxContent = zxContent;
	}
	/**
	 * Codes 1 to 3. As in the other lookups, the loop does not break, so the last matching entry
	 * would win, although the table has no duplicate IDs.
	 */
	public String getZxCat() {
		List<CItem> list=new ArrayList<>();
		list.add(new CItem(1, "权利方"));
		list.add(new CItem(2, "相对方"));
		list.add(new CItem(3, "其他"));
		String v="";
		for(CItem i:list){
			if(i.GetID()==Integer.parseInt(ZxCat)){
				v=i.GetValue();
			}
		}
		return v;
	}
	public void setZxCat(String zxCat) {
		ZxCat = zxCat;
	}
 
}
