package cn.org.ixravik.dao;

import java.util.List;

/**
 * 新闻列表的返回结果
 */
public class ResultNewsInfoList {
	private List<Results4NewsInfoList> Results;
	public List<Results4NewsInfoList> getResults() {
		return Results;
	}
}
