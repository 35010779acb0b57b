package cn.org.ixravik.dao;

import java.util.List;

/**
 * 专利托管历史记录的返回结果
 */
public class ResultTgLsjl {
	private List<Result4TgLsjl> Results;
	public List<Result4TgLsjl> getResults() {
		return Results;
	}
}
