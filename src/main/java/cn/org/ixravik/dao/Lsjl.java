/*
 * Pairs a zlno value with an stime value, both kept as strings.
 */
package cn.org.ixravik.dao;

public class Lsjl {
    private String zlno;
    private String stime;
    /**
     * The only constructor takes both fields, so each instance starts populated; the setters can
     * replace either later.
     */
    public Lsjl(String zlno,String stime){
        this.zlno=zlno;
        this.stime=stime;
    }
    public String getZlno() {
        return zlno;
    }
    public void setZlno(String zlno) {
        this.zlno = zlno;
    }
    public String getStime() {
        return stime;
    }
    public void setStime(String stime) {
        this.stime = stime;
    }
    
}
