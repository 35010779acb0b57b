/*
 * Holds a parsed search response with many results: a success flag and a message as strings, plus
 * a list of searchresult records, each a set of string fields with matching getters and setters.
 */
package cn.org.ixravik.obj;

import java.util.List;

public class ZlSearch {
	
	public String Success;
	public String Message;
	/**
	 * Stays null until set; getResults hands back this same list, so adding or removing items
	 * through it changes this object.
	 */
	public List<searchresult> Results;
	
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
	public List<searchresult> getResults() {
		return Results;
	}
	public void setResults(List<searchresult> results) {
		Results = results;
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing ZlSearch, for example z.new
	 * searchresult().
	 */
	public class searchresult {
		
		/**
		 * All thirteen fields are strings that default to null; nothing here parses them.
		 */
		public String WebContent;
		public String Zllx;
		public String Flzt;
		public String Zlh;
		public String IDClass;
		public String ZlhName;
		public String Gjzflh;
		public String Sqr;
		public String Gkggh;
		public String Gkggr;
		public String Sqzlqr;
		public String Fmsjr;
		public String Zy;
		/**
		 * Accessors pass values through unchanged with no null or format checks; their order
		 * differs from the field order, but each field has exactly one get and set pair.
		 */
		public String getWebContent() {
			return WebContent;
		}
		public void setWebContent(String webContent) {
			WebContent = webContent;
		}
		public String getZlhName() {
			return ZlhName;
		}
		public void setZlhName(String zlhName) {
			ZlhName = zlhName;
		}
		public String getZllx() {
			return Zllx;
		}
		public void setZllx(String zllx) {
			Zllx = zllx;
		}
		public String getFlzt() {
			return Flzt;
		}
		public void setFlzt(String flzt) {
			Flzt = flzt;
		}
		public String getIDClass() {
			return IDClass;
		}
		public void setIDClass(String iDClass) {
			IDClass = iDClass;
		}
		public String getZlh() {
			return Zlh;
		}
		public void setZlh(String zlh) {
			Zlh = zlh;
		}	
		public String getGjzflh() {
			return Gjzflh;
		}
		public void setGjzflh(String gjzflh) {
			Gjzflh = gjzflh;
		}
		public String getSqr() {
			return Sqr;
		}
		public void setSqr(String sqr) {
			Sqr = sqr;
		}
		public String getGkggh() {
			return Gkggh;
		}
		public void setGkggh(String gkggh) {
			Gkggh = gkggh;
		}
		public String getGkggr() {
			return Gkggr;
		}
		public void setGkggr(String gkggr) {
			Gkggr = gkggr;
		}
		public String getSqzlqr() {
			return Sqzlqr;
		}
		public void setSqzlqr(String sqzlqr) {
			Sqzlqr = sqzlqr;
		}
		public String getFmsjr() {
			return Fmsjr;
		}
		public void setFmsjr(String fmsjr) {
			Fmsjr = fmsjr;
		}
		public String getZy() {
			return Zy;
		}
		public void setZy(String zy) {
			Zy = zy;
		}
	}
}
