package cn.org.ixravik.dao;

/**
 * 新闻详细的返回结果
 */
public class ResultNewsInfoDetail {
	private Result4NewsInfoDetail Result;
	public Result4NewsInfoDetail getResult() {
		return Result;
	}
}
