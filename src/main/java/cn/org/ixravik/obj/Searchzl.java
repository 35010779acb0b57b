/*
 * Holds a parsed search response: a success flag and a message kept as strings, plus one Searesult
 * record with an ID, web content, and numbered MF and SF text fields. Every field is public and
 * also has a getter and setter, so code can use either form.
 */
package cn.org.ixravik.obj;

public class Searchzl {
	
	/**
	 * Kept as a string rather than a boolean, so callers must test its text.
	 */
	public String Success;
	public String Message;
	/**
	 * Null until it is set; getResult returns this same reference, so changes made through it show
	 * in this object.
	 */
	public Searesult Result;
	
	public String getSuccess() {
		return Success;
	}

	public void setSuccess(String success) {
		Success = success;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public Searesult getResult() {
		return Result;
	}

	public void setResults(Searesult result) {
		Result = result;
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing Searchzl, for example outer.new
	 * Searesult().
	 */
	public class Searesult {
		/**
		 * Stored exactly as given; nothing here parses or escapes it.
		 */
		public String WebContent;
		/**
		 * ID is the only int field and defaults to 0 when never set, while every string field
		 * defaults to null.
		 */
		public int ID;
	    /**
	     * MF01 to MF26 run in unbroken two-digit order, as do SF01 to SF08; each field has a
	     * matching get and set pair below.
	     */
	    public String MF01;
	    public String MF02;
	    public String MF03;
	    public String MF04;
	    public String MF05;
	    public String MF06;
	    public String MF07;
	    public String MF08;
	    public String MF09;
	    public String MF10;
	    public String MF11;
	    public String MF12;
	    public String MF13;
	    public String MF14;
	    public String MF15;
	    public String MF16;
	    public String MF17;
	    public String MF18;
	    public String MF19;
	    public String MF20;
	    public String MF21;
	    public String MF22;
	    public String MF23;
	    public String MF24;
	    public String MF25;
	    public String MF26;
	    public String SF01;
	    public String SF02;
	    public String SF03;
	    public String SF04;
	    public String SF05;
	    public String SF06;
	    public String SF07;
	    public String SF08;
	    
	    
	    /**
	     * Plain accessors with no checks, so null and empty values pass through unchanged.
	     */
	    public String getWebContent() {
			return WebContent;
		}
		public void setWebContent(String webContent) {
			WebContent = webContent;
		}
		public int getID() {
			return ID;
		}
		public void setID(int iD) {
			ID = iD;
		}
		public String getMF01() {
			return MF01;
		}
		public void setMF01(String mF01) {
			MF01 = mF01;
		}
		public String getMF02() {
			return MF02;
		}
		public void setMF02(String mF02) {
			MF02 = mF02;
		}
		public String getMF03() {
			return MF03;
		}
		public void setMF03(String mF03) {
			MF03 = mF03;
		}
		public String getMF04() {
			return MF04;
		}
		public void setMF04(String mF04) {
			MF04 = mF04;
		}
		public String getMF05() {
			return MF05;
		}
		public void setMF05(String mF05) {
			MF05 = mF05;
		}
		public String getMF06() {
			return MF06;
		}
		public void setMF06(String mF06) {
			MF06 = mF06;
		}
		public String getMF07() {
			return MF07;
		}
		public void setMF07(String mF07) {
			MF07 = mF07;
		}
		public String getMF08() {
			return MF08;
		}
		public void setMF08(String mF08) {
			MF08 = mF08;
		}
		public String getMF09() {
			return MF09;
		}
		public void setMF09(String mF09) {
			MF09 = mF09;
		}
		public String getMF10() {
			return MF10;
		}
		public void setMF10(String mF10) {
			MF10 = mF10;
		}
		public String getMF11() {
			return MF11;
		}
		public void setMF11(String mF11) {
			MF11 = mF11;
		}
		public String getMF12() {
			return MF12;
		}
		public void setMF12(String mF12) {
			MF12 = mF12;
		}
		public String getMF13() {
			return MF13;
		}
		public void setMF13(String mF13) {
			MF13 = mF13;
		}
		public String getMF14() {
			return MF14;
		}
		public void setMF14(String mF14) {
			MF14 = mF14;
		}
		public String getMF15() {
			return MF15;
		}
		public void setMF15(String mF15) {
			MF15 = mF15;
		}
		public String getMF16() {
			return MF16;
		}
		public void setMF16(String mF16) {
			MF16 = mF16;
		}
		public String getMF17() {
			return MF17;
		}
		public void setMF17(String mF17) {
			MF17 = mF17;
		}
		public String getMF18() {
			return MF18;
		}
		public void setMF18(String mF18) {
			MF18 = mF18;
		}
		public String getMF19() {
			return MF19;
		}
		public void setMF19(String mF19) {
			MF19 = mF19;
		}
		public String getMF20() {
			return MF20;
		}
		public void setMF20(String mF20) {
			MF20 = mF20;
		}
		public String getMF21() {
			return MF21;
		}
		public void setMF21(String mF21) {
			MF21 = mF21;
		}
		public String getMF22() {
			return MF22;
		}
		public void setMF22(String mF22) {
			MF22 = mF22;
		}
		public String getMF23() {
			return MF23;
		}
		public void setMF23(String mF23) {
			MF23 = mF23;
		}
		public String getMF24() {
			return MF24;
		}
		public void setMF24(String mF24) {
			MF24 = mF24;
		}
		public String getMF25() {
			return MF25;
		}
		public void setMF25(String mF25) {
			MF25 = mF25;
		}
		public String getMF26() {
			return MF26;
		}
		public void setMF26(String mF26) {
			MF26 = mF26;
		}
		public String getSF01() {
			return SF01;
		}
		public void setSF01(String sF01) {
			SF01 = sF01;
		}
		public String getSF02() {
			return SF02;
		}
		public void setSF02(String sF02) {
			SF02 = sF02;
		}
		public String getSF03() {
			return SF03;
		}
		public void setSF03(String sF03) {
			SF03 = sF03;
		}
		public String getSF04() {
			return SF04;
		}
		public void setSF04(String sF04) {
			SF04 = sF04;
		}
		public String getSF05() {
			return SF05;
		}
		public void setSF05(String sF05) {
			SF05 = sF05;
		}
		public String getSF06() {
			return SF06;
		}
		public void setSF06(String sF06) {
			SF06 = sF06;
		}
		public String getSF07() {
			return SF07;
		}
		public void setSF07(String sF07) {
			SF07 = sF07;
		}
		public String getSF08() {
			return SF08;
		}
		public void setSF08(String sF08) {
			SF08 = sF08;
		}  
	}
}
