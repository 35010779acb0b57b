package cn.org.ixravik.dao;

/**
 * 获取短信验证码的返回结果，Message为Base64编码
 */
public class CheckedCode {
	private String Success;
	private String Message;
	public String getSuccess() {
		return Success;
	}
	public String getMessage() {
		return Message;
	}
}
