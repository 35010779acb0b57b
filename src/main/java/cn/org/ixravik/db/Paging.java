/*
 * Carries query values for the news requests. page, records and columnid must be at least 1,
 * because their setters throw IllegalArgumentException below that and the chained constructors
 * call those setters; newsid and zytype take any value. Every field starts at -1, so a getter
 * returns -1 when its field was never set; new Paging(3, 20) leaves columnid at -1.
 */
package cn.org.ixravik.db;

import java.io.Serializable;

public class Paging implements Serializable{
	/**
	 * Kept fixed so that serialized instances stay readable across builds of this class.
	 */
	private static final long serialVersionUID = -3285857427993796670L;

private int page = -1 ;
   
   private int records = -1;

   //通过栏目id获取新闻类别
   private int columnid = -1;
   
   //通过新闻id获取新闻详细内容ID
   private int newsid = -1;
   
   private int zytype = -1;
   
   
   public int getZytype() {
	return zytype;
}
public void setZytype(int zytype) {
	this.zytype = zytype;
}
public Paging(){}
   
   public Paging(int page){
       setPage(page);
   }

   public Paging(int page, int records){
       // Chaining validates page before records, so Paging(0, 0) fails on page.
       this(page);
       setRecords(records);
   }
   public Paging(int page, int records,int columnid){
       this(page, records);
       setColumnid(columnid);
   }

   public int getRecords(){
       return records;
   }

   public void setRecords(int records){
       if(records < 1){
           throw new IllegalArgumentException("records should be positive integer. passed:"+records);
       }
       this.records = records;
   }

   public int getPage(){
       return page;
   }

   public void setPage(int page){
       if(page < 1){
           throw new IllegalArgumentException("page should be positive integer. passed:"+page);
       }
       this.page = page;
   }

   public int getColumnid() {
  	return columnid;
  }
  
  public void setColumnid(int columnid)
  {
      if(columnid < 1){
          throw new IllegalArgumentException("columnid should be positive integer. passed:"+columnid);
      }
  	this.columnid = columnid;
  }
  
  public int getNewsid() {
	return newsid;
}

public void setNewsid(int newsid) {
	this.newsid = newsid;
}
  }
