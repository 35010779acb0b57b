/*
 * Collects eight request fields as strings and renders them, in a fixed order, as a query-string
 * fragment through toParamsString.
 */
package cn.org.ixravik.dao;

public class ParamsNFJS {
	private String Zllx; 
	private String Sqr; 
	private String Jfr; 
	private String Fjlb; 
	private String Snnd; 
	private String SignCS; 
	private String SystemType; 
	private String MobileNumber;	
	

	public String getZllx() {
		return Zllx;
	}

    public void setZllx(String zllx) {
        this.Zllx = zllx;
    }

    public String getSqr() {
        return Sqr;
    }

    public void setSqr(String sqr) {
        this.Sqr = sqr;
    }

    public String getJfr() {
        return Jfr;
    }

    public void setJfr(String jfr) {
        this.Jfr = jfr;
    }

    public String getFjlb() {
        return Fjlb;
    }

    public void setFjlb(String fjlb) {
        this.Fjlb = fjlb;
    }

    public String getSnnd() {
        return Snnd;
    }

    public void setSnnd(String snnd) {
        this.Snnd = snnd;
    }

    public String getSignCS() {
        return SignCS;
    }

    public void setSignCS(String signCS) {
        this.SignCS = signCS;
    }

    public String getSystemType() {
        return SystemType;
    }

    public void setSystemType(String systemType) {
        this.SystemType = systemType;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.MobileNumber = mobileNumber;
    }

    /**
     * Starts the fragment with an ampersand so it can be appended after an existing parameter.
     * Values go in unchanged, and string concatenation turns a null field into the text null.
     * Example: with Zllx set to 1, Sqr to A and the rest unset, the result begins
     * &Zllx=1&Sqr=A&Jfr=null and continues the same way through MobileNumber.
     */
    public String toParamsString(){
		return "&Zllx="+Zllx+"&Sqr="+Sqr+"&Jfr="+Jfr+"&Fjlb="+Fjlb+"&Snnd="+Snnd+"&SignCS="+SignCS+"&SystemType="+SystemType+"&MobileNumber="+MobileNumber;
	}
}
