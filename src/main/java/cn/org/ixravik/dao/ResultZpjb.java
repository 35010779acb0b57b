package cn.org.ixravik.dao;

/**
 * 照片举报的返回结果
 */
public class ResultZpjb {
	private String Success;
	public String getSuccess() {
		return Success;
	}
}
