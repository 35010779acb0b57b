/*
 * Holds the fields of a login response as strings plus a nested LoginResult. It has plain
 * accessors and a toString that prints every field in declaration order.
 */
package cn.org.ixravik.dao;

public class Login {
    private String Success;
    private String GUID;
    private String Message;
    private String ErrorPhoneNumber;
    private String InterFaceUrl;
    /**
     * The nested record may be null, in which case toString prints the text null for it.
     */
    private LoginResult Result;
	/**
	 * Result is printed through its own toString. LoginResult declares none, so that part shows
	 * only the default class-name-and-hash form inherited from Object.
	 */
	@Override
	public String toString() {
		return "Login [Success=" + Success + ", GUID=" + GUID + ", Message=" + Message + ", ErrorPhoneNumber="
				+ ErrorPhoneNumber + ", InterFaceUrl=" + InterFaceUrl + ", Result=" + Result + "]";
	}
	public String getSuccess() {
        return Success;
    }
    public void setSuccess(String success) {
        this.Success = success;
    }
    public String getGUID() {
        return GUID;
    }
    public void setGUID(String gUID) {
        this.GUID = gUID;
    }
    public String getMessage() {
        return Message;
    }
    public void setMessage(String message) {
        this.Message = message;
    }
    public String getErrorPhoneNumber() {
        return ErrorPhoneNumber;
    }
    public void setErrorPhoneNumber(String errorPhoneNumber) {
        this.ErrorPhoneNumber = errorPhoneNumber;
    }
    public String getInterFaceUrl() {
        return InterFaceUrl;
    }
    public void setInterFaceUrl(String interFaceUrl) {
        this.InterFaceUrl = interFaceUrl;
    }
    public LoginResult getResult() {
        return Result;
    }
    public void setResult(LoginResult result) {
        this.Result = result;
    }
    
}
