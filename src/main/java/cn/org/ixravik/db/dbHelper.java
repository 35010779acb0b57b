/*
 * Manages the SQLite database ixravik_db through SQLiteOpenHelper. onCreate and onUpgrade make
 * sure the ixravik_history and ixravik_zpjb tables exist. Other methods create, fill, query,
 * update or delete rows, some in tables the caller names. Columns are addressed through the FIELD_
 * constants. The static DATABASE_VERSION is shared by every instance and can be changed by the
 * two-argument constructor, which changes the version the one-argument constructor asks for
 * afterwards.
 */
package cn.org.ixravik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;

import java.text.SimpleDateFormat;

/**
 * Opens ixravik_db. Most methods take a table name from the caller and concatenate it into SQL, so
 * the name must be a plain valid identifier.
 */
public class dbHelper extends SQLiteOpenHelper

{
	public static final String FIELD_ID = "_id"; // 定义主键
	public static final String FIELD_NAME = "zlno";//定义名称
	public static final String FIELD_CODE = "scode";
	public static final String FIELD_TIME = "stime";
	/**
	 * It names the same column as FIELD_TIME, so a value passed as "sort" is stored in stime.
	 */
	public static final String FIELD_SORT = "stime";
	// 名称
	public static final String FIELD_TITLE = "news_Title";
	private static final String DATABASE_NAME = "ixravik_db"; // 数据库名称
	private static final String TABLE_NAME = "hbst_news2"; // 表名称
	/**
	 * Not final: the two-argument constructor overwrites it, and every later one-argument
	 * construction uses the new value.
	 */
	public static int DATABASE_VERSION = 1; // 默认创建数据库的版本号
	
	public dbHelper(Context context)
	
	{
		
		// 构造方法中列出了数据库名称和版本号
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
	public dbHelper(Context context,int vers)
	
	{
		
		// 构造方法中列出了数据库名称和指定的版本号
		super(context, DATABASE_NAME, null, vers);
		
		// getWritableDatabase opens the database at version vers and runs onCreate or onUpgrade
		// first if needed, so the stored version usually equals vers here. For example, stored 1
		// with vers 2 upgrades to 2, and DATABASE_VERSION becomes 2. If vers is below the stored
		// version, the default onDowngrade throws instead.
		if(vers>=this.getWritableDatabase().getVersion())
		{
			DATABASE_VERSION=this.getWritableDatabase().getVersion();
		}
		System.out.println("DATABASE_VERSION===>"+DATABASE_VERSION);
		
		
	}
	//打印当前数据库版本
	public void setint(int a)
	{
		
		// Prints the database's stored version. The int argument is not read.
		System.out.println(this.getWritableDatabase().getVersion()+"");
		
		
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db)
	
	{
		
		// 创建masipo_history和masipo_zpjb表
		// autoincrement标明字段值自动增加
			
		String sql = "Create table if not exists "
				+ "ixravik_history"
				+ " ("
				+ "_id"
				+ " integer primary key autoincrement,"
				+ "zlno"
				+ " text,"
				+"stime"
				+" datetime"
				+ " );";
		// The tables created are ixravik_history and ixravik_zpjb. TABLE_NAME (hbst_news2) is not
		// among them.
		db.execSQL(sql);
		sql = "Create table if not exists "
				+ "ixravik_zpjb"
				+ " ("
				+ "_id"
				+ " integer primary key autoincrement, "
				+ "jbzp"
				+ " text,"
				+ "jbnr"
				+ " text,"
				+ "jbzlh"
				+ " text,"
				+"stime"
				+" datetime"
				+ " );";
		db.execSQL(sql);
		
		
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	
	{
		// The upgrade reruns onCreate. Its "if not exists" statements leave existing tables and
		// rows untouched and only add tables that are missing.
		System.out.println("sqlccccc");
		// 此处的升级语句要依据不同的情况而相应改变
		
		
		onCreate(db);
		System.out.println("banbebssssss"+oldVersion+"==="+newVersion);
	}
	
	
	public void createtab(String TabName)
	
	{
		// 获得DATABASE的处理权
		SQLiteDatabase db = this.getWritableDatabase();
		try{
		
		// 创建表格的语句
		String sql = "Create table "
				+ TabName
				+ "(_id integer primary key autoincrement,"
				+ "zlno"
				+ " text,"
				+ "stime"
				+ " datetime"
				+ " );";
		System.out.println(TabName);
		// Any existing table with this name is dropped first, so all of its rows are lost before
		// the new empty table is created.
		db.execSQL("DROP TABLE IF EXISTS "+TabName);
		
		
		db.execSQL(sql);
		
		
		}catch(SQLException e)
		{
			
			
		}
		
	}
	
	/**
	 * Works on the database the caller passes instead of opening one. Its stime column is text
	 * here, and it adds an scode column.
	 */
	public void createtab2(SQLiteDatabase db,String TabName)
	
	{
			try{
		// 创建表格的语句
		String sql = "Create table "
				+ TabName
				+ "(_id integer primary key autoincrement,"
				+ "scode"
				+ " text,"
				+ "zlno"
				+ " text,"
				+ "stime"
				+ " text );";
		System.out.println(TabName);
		db.execSQL("DROP TABLE IF EXISTS "+TabName);
		db.execSQL(sql);
		
		
			}catch(SQLException e)
		{
			
			
		}
		
	}
	
	/*
	 * 全选
	 */
	public Cursor select(String tablen)
	
	{
		
		// 获得DATABASE的处理权
		SQLiteDatabase db = this.getReadableDatabase();
		
		// 查询全部列，按_id排序
		
		Cursor cursor = db.query(tablen, null, null, null, null, null, " _id");
		
		// The cursor is returned open, so the caller must close it. An unknown table name makes
		// query throw.
		return cursor;
		
	}
	
	/**
	 * 新增一条数据
	 */
	public long insert(String Title)
	
	{
		
		// 获得DATABASE的处理权
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		
		cv.put(FIELD_TITLE, Title);
		
		// Writes only news_Title into hbst_news2. db.insert returns the new row id, or -1 if the
		// insert fails.
		long row = db.insert(TABLE_NAME, null, cv);
		
		return row;
		
	}
	
	
	public long insert(String Title,String TabName)
	
	{
		System.out.println(TabName);
		// 获得DATABASE的处理权
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		
		cv.put(FIELD_TITLE, Title);
		
		// The row goes into the caller's table, which needs a news_Title column.
		long row = db.insert(TabName, null, cv);
		return row;
		
	}
	/**
	 * 新增一条记录，时间取当前时间
	 */
	public long insert(String tablen,String name,Time timed)
	
	{
		
		// 获得DATABASE的处理权
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		
		// Stores name in zlno and the current time in stime. The timed argument is not used.
		cv.put(FIELD_NAME, name);
		 // HH is the 24-hour hour (00-23), using the default time zone. Rows store this exact text,
		 // with three spaces between date and time.
		 SimpleDateFormat  sDateFormat   =   new  SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");  
		      String date = sDateFormat.format(new java.util.Date());
		      cv.put(FIELD_TIME, date);
		
		
		long row = db.insert(tablen, null, cv);
		
		return row;
		
	}
	/**
	 * 新增一条图片及内容记录，时间取当前时间
	 */
	public long insertZpjb(String tablen,String jbzp,String jbnr)
	
	{
		
		// 获得DATABASE的处理权
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		
		// Stores jbnr, jbzp and the current time, matching the column layout of ixravik_zpjb.
		cv.put("jbnr", jbnr);
		cv.put("jbzp", jbzp);
		 // The pattern puts three spaces between date and time, the same text format as the other
		 // insert.
		 SimpleDateFormat  sDateFormat   =   new  SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");  
		 String date = sDateFormat.format(new java.util.Date());
		 cv.put(FIELD_TIME, date);
		
		long row = db.insert(tablen, null, cv);
		
		return row;
		
	}
	/**
	 * 在指定数据库中新增一条记录
	 */
	public long insert(SQLiteDatabase db,String tablen,String code,String name,String sort)
	
	{
		
		
		
		// Runs on the caller's database. Code goes into scode, name into zlno and sort into stime,
		// matching the table built by createtab2.
		ContentValues cv = new ContentValues();
		cv.put(FIELD_CODE, code);
		cv.put(FIELD_NAME, name);
		cv.put(FIELD_TIME, sort);
		
		long row = db.insert(tablen, null, cv);
		
		return row;
		
	}

	/*
	 * 根据主键删除特定记录
	 * 
	 * @param id
	 */

	public void delete(int id)

	{
		
		
	
		// 获得DATABASE的处理权
		SQLiteDatabase db = this.getWritableDatabase();
		// The id is bound through a "?" placeholder rather than concatenated. An id with no
		// matching row deletes nothing.
		String where = FIELD_ID + "=?";
		String[] whereValue =
		{Integer.toString(id)};
		db.delete(TABLE_NAME, where, whereValue);
		
	}
	
	/**
	 * 更新数据
	 */
	public void update(int id, String Title)
	
	{
		// 获得DATABASE的处理权
		SQLiteDatabase db = this.getWritableDatabase();
		
		String where = FIELD_ID + "=?";
		String[] whereValue =
		{Integer.toString(id)};
		ContentValues cv = new ContentValues();
		
		cv.put(FIELD_TITLE, Title);
		
		// Updates only news_Title in hbst_news2 for the row whose _id matches. Other tables are
		// never touched by this method.
		db.update(TABLE_NAME, cv, where, whereValue);
		
	}
	
	
	
}
