package cn.org.ixravik.dao;

public class Zpjb {
    private String jbnr;
    private String stime;
    private String jbzp;
    /**
     * No no-argument constructor is declared, so every instance is created with all three values;
     * the setters can change each one afterwards.
     */
    public Zpjb(String jbnr,String stime,String jbzp){
        this.jbnr=jbnr;
        this.stime=stime;
        this.jbzp=jbzp;
    }
    public String getJbzp() {
        return jbzp;
    }
    public void setJbzp(String jbzp) {
        this.jbzp = jbzp;
    }
    public String getJbnr() {
        return jbnr;
    }
    public void setJbnr(String jbnr) {
        this.jbnr = jbnr;
    }
    public String getStime() {
        return stime;
    }
    public void setStime(String stime) {
        this.stime = stime;
    }
    
}
