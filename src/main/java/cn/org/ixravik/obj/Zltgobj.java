package cn.org.ixravik.obj;

/**
 * 专利托管提交的返回结果，Message为Base64编码
 */
public class Zltgobj {

	public String Success;
	public String Message;

	public String getSuccess() {
		return Success;
	}

	public String getMessage() {
		return Message;
	}
}
