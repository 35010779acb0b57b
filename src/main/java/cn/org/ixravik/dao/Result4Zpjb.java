/*
 * Holds JbNr, JbZlh and JbRq strings with accessors.
 */
package cn.org.ixravik.dao;

public class Result4Zpjb {
	/**
	 * These fields have package access, so other classes in this package can read or write them
	 * without the accessors.
	 */
	String JbNr;
	String JbZlh;
	String JbRq;
	public String getJbZlh() {
		return JbZlh;
	}
	public void setJbZlh(String jbZlh) {
		JbZlh = jbZlh;
	}
	public String getJbNr() {
		return JbNr;
	}
	public void setJbNr(String jbNr) {
		JbNr = jbNr;
	}
	public String getJbRq() {
		return JbRq;
	}
	public void setJbRq(String jbRq) {
		JbRq = jbRq;
	}
	
}
