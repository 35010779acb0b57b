/*
 * Holds one record as raw strings and converts several of them on read. Title, WebContent,
 * Descriptions and Tgyy go through Base642Str.decode. Quality, Types and Zllx are numeric codes
 * looked up in a small table of CItem pairs rebuilt on each call, and ApplyContents is a list of
 * codes whose digits are replaced by labels. Setters store values unchanged, so all conversion
 * happens in the getters.
 */
package cn.org.ixravik.dao;

import cn.org.ixravik.util.Base642Str;
import cn.org.ixravik.util.CItem;

import java.util.ArrayList;
import java.util.List;

public class Result4TgLsjl {
	 
 private String MF02; 

 private String Quality; 
	
 private String Title; 
	
 private String WebContent; 
	
 private String CreateTime; 

 private String Types; 
	
 private String Descriptions; 
	
 private String Zllx; 
	
 private String ApplyContents; 
	
 private String AuthorizeDate; 
	
 private String STime; 
      
 private String ETime; 
      
 private String Tgyy; 

	public String getWebContent() {
		return Base642Str.decode(WebContent);
	}
	public void setWebContent(String webContent) {
		WebContent = webContent;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getTitle() {
		return Base642Str.decode(Title);
	}
	public void setTitle(String title) {
		Title = title;
	}
	/**
	 * Parses Quality with Integer.parseInt and scans the whole table without stopping at a match.
	 * A code of 2 yields the second label, a code outside 1 and 2 yields the empty string, and a
	 * null or non-numeric Quality throws NumberFormatException.
	 */
	public String getQuality() {
		List<CItem> list=new ArrayList<>();
		list.add(new CItem(1, "完全托管"));
		list.add(new CItem(2, "部分托管"));
		String v="";
		for(CItem i:list){
			if(i.GetID()==Integer.parseInt(Quality)){
				v=i.GetValue();
			}
		}
		return v;
	}
	public void setQuality(String quality) {
		Quality = quality;
	}
	/**
	 * The codes here are 1 and 8, not consecutive; any other number, such as 2, returns the empty
	 * string.
	 */
	public String getTypes() {
		List<CItem> list=new ArrayList<>();
		list.add(new CItem(1, "单位"));
		list.add(new CItem(8, "个人"));
		String v="";
		for(CItem i:list){
			if(i.GetID()==Integer.parseInt(Types)){
				v=i.GetValue();
			}
		}
		return v;
	}
	public void setTypes(String types) {
		Types = types;
	}
	public String getDescriptions() {
		return Base642Str.decode(Descriptions);
	}
	public void setDescriptions(String descriptions) {
		Descriptions = descriptions;
	}
	public String getMF02() {
		return MF02;
	}
	public void setMF02(String mF02) {
		MF02 = mF02;
	}
	public String getApplyContents() {
	    //1,专利法律状态的日常维护（含提醒缴纳年费）,
        //2,帮助开展专利转让,    
        //3,帮助开展专利许可,    
        //4,帮助开展质押融资,    
        //5,帮助开展作价出资,   
        //6,帮助开展专利评估
        //1,2,3,4,5,6
		List<CItem> list=new ArrayList<>();
		list.add(new CItem(1, "专利法律状态的日常维护（含提醒缴纳年费）"));
		list.add(new CItem(2, "帮助开展专利转让"));
		list.add(new CItem(3, "帮助开展专利许可"));
		list.add(new CItem(4, "帮助开展质押融资"));
		list.add(new CItem(5, "帮助开展作价出资"));
		list.add(new CItem(6, "帮助开展专利评估"));
		// Replaces each digit 1 through 6 in turn with its label by plain text substitution, so
		// separators survive: 1,3 becomes the first label, a comma, then the third label. The
		// labels contain no ASCII digits, so a later pass cannot alter text inserted by an earlier
		// one. A null ApplyContents throws NullPointerException here.
		String v=ApplyContents ;
		for(int i=0;i<list.size();i++){
			v=v.replace(String.valueOf(list.get(i).GetID()), list.get(i).GetValue());
		}
		return v;
	}
	public void setApplyContents(String applyContents) {
		ApplyContents = applyContents;
	}
	public String getAuthorizeDate() {
		return AuthorizeDate;
	}
	public void setAuthorizeDate(String authorizeDate) {
		AuthorizeDate = authorizeDate;
	}
	public String getZllx() {
		// Same lookup pattern as getQuality, over codes 1 to 3.
		List<CItem> list=new ArrayList<>();
		list.add(new CItem(1, "发明专利"));
		list.add(new CItem(2, "实用新型"));
		list.add(new CItem(3, "外观设计"));
		String v="";
		for(CItem i:list){
			if(i.GetID()==Integer.parseInt(Zllx)){
				v=i.GetValue();
			}
		}
		return v;
	}
	public void setZllx(String zllx) {
		Zllx = zllx;
	}
	public String getSTime() {
		return STime;
	}
	public void setSTime(String sTime) {
		STime = sTime;
	}
	public String getETime() {
		return ETime;
	}
	public void setETime(String eTime) {
		ETime = eTime;
	}
	public String getTgyy() {
		return Base642Str.decode(Tgyy);
	}
	public void setTgyy(String tgyy) {
		Tgyy = tgyy;
	}
 
}
