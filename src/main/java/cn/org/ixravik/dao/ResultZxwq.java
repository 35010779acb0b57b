package cn.org.ixravik.dao;

/**
 * 在线维权提交的返回结果，Message为Base64编码
 */
public class ResultZxwq {
	private String Success;
	private String Message;
	public String getSuccess() {
		return Success;
	}
	public String getMessage() {
		return Message;
	}
}
