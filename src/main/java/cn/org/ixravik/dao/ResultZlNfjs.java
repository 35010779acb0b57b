package cn.org.ixravik.dao;

/**
 * 年费计算的返回结果
 */
public class ResultZlNfjs {
	private String Success;
	private Result4ZlNfjs Result;
	public String getSuccess() {
		return Success;
	}
	public Result4ZlNfjs getResult() {
		return Result;
	}
}
