package cn.org.ixravik.dao;

/**
 * 新闻详细内容，除NewsDate外均为Base64编码
 */
public class Result4NewsInfoDetail {
	private String NewsTitle;
	private String NewsDate;
	private String NewsContent;
	private String TopicTitle;
	public String getNewsTitle() {
		return NewsTitle;
	}
	public String getNewsDate() {
		return NewsDate;
	}
	public String getNewsContent() {
		return NewsContent;
	}
	public String getTopicTitle() {
		return TopicTitle;
	}
}
