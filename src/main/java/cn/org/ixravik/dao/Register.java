/*
 * Holds the fields of a registration response with plain accessors. It has the same field set as
 * Login but no toString override.
 */
package cn.org.ixravik.dao;

public class Register {
    private String Success;
    /**
     * Typed as LoginResult rather than RegisterResult. A TrueName read through it is therefore
     * passed through Base642Str.decode, whereas RegisterResult returns its TrueName unchanged.
     */
    private LoginResult Result;
    private String GUID;
    private String Message;
    private String ErrorPhoneNumber;
    private String InterFaceUrl;
 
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
