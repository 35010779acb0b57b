package cn.org.ixravik.dao;

/**
 * 新闻列表中的一条，NewsTitle为Base64编码
 */
public class Results4NewsInfoList {
	private String NewsID;
	private String NewsTitle;
	private String NewsDate;
	public String getNewsID() {
		return NewsID;
	}
	public String getNewsTitle() {
		return NewsTitle;
	}
	public String getNewsDate() {
		return NewsDate;
	}
}
