/*
 * Reads rows from local SQLite tables in pages, highest _id first. page maps ixravik_history rows
 * to Lsjl, page2 maps ixravik_zpjb rows to Zpjb, and getCount counts only ixravik_history. Each
 * call gets a readable database from the dbHelper built in the constructor and closes its cursor
 * before it returns.
 */
package cn.org.ixravik.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.org.ixravik.dao.Lsjl;
import cn.org.ixravik.dao.Zpjb;

import java.util.ArrayList;
import java.util.List;

public class DbHelperEx {

	private dbHelper dbhelper;

	public DbHelperEx(Context context) {
		dbhelper = new dbHelper(context);

	}

	/**
	 * "limit ?,?" takes start as the number of rows to skip and pageSize as the most rows to
	 * return. So start 40 with pageSize 20 yields the 41st to 60th rows by descending _id, and a
	 * start past the end gives an empty list.
	 */
	public List<Lsjl> page(int start, int pageSize) {
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		List<Lsjl> page = new ArrayList<Lsjl>();
		Cursor cursr = db.rawQuery(
				"select * from ixravik_history order by _id desc limit ?,?",
				new String[] { String.valueOf(start),
						String.valueOf(pageSize) });
		while (cursr.moveToNext()) {
			String zlno = cursr.getString(cursr.getColumnIndex("zlno"));
			String stime = cursr.getString(cursr.getColumnIndex("stime"));
			page.add(new Lsjl(zlno, stime));
		}
		cursr.close();
		return page;

	}

	public List<Zpjb> page2(int start, int pageSize) {
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		List<Zpjb> page = new ArrayList<Zpjb>();
		Cursor cursr = db.rawQuery(
				"select * from ixravik_zpjb order by _id desc limit ?,?",
				new String[] { String.valueOf(start),
						String.valueOf(pageSize) });
		while (cursr.moveToNext()) {
			String jbnr = cursr.getString(cursr.getColumnIndex("jbnr"));
			String stime = cursr.getString(cursr.getColumnIndex("stime"));
			String jbzp = cursr.getString(cursr.getColumnIndex("jbzp"));
			page.add(new Zpjb(jbnr, stime, jbzp));
		}
		cursr.close();
		return page;

	}

	public long getCount() {
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		// count(*) always returns exactly one row, so moveToFirst succeeds and an empty table
		// gives 0.
		Cursor cursr = db.rawQuery("select count(*) from ixravik_history", null);
		cursr.moveToFirst();
		long count = cursr.getLong(0);

		cursr.close();
		return count;
	}

}
