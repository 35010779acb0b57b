package cn.org.ixravik.dao;

import java.util.List;

/**
 * 在线维权历史记录的返回结果
 */
public class ResultWqLsjl {
	private List<Result4WqLsjl> Results;
	public List<Result4WqLsjl> getResults() {
		return Results;
	}
}
