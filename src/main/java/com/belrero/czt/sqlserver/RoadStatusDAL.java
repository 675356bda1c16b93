/*
 * Reads and writes one road-status record, a creation time and a value, in the SQLite RoadStatus
 * table through the shared DatabaseHelper connection. Both select and update hold
 * CurrApplication.threadDBLock while they touch the database, and both report failure by return
 * value rather than by throwing.
 */
package com.belrero.czt.sqlserver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.RoadStatusMDL;
import com.belrero.czt.util.DatabaseHelper;

public class RoadStatusDAL {
	DatabaseHelper mDbHelper  = null;
	SQLiteDatabase mDb  = null;
	Context context;
	public RoadStatusDAL(Context context){
		this.context=context;
		mDbHelper=DatabaseHelper.getInstance(context);
		mDb=mDbHelper.getReadableDatabase();
	}
	
	
	
	/**
	 * Returns the last row read, or null when the table is empty or the query throws; the cursor
	 * is closed before returning.
	 */
	public RoadStatusMDL select(){
		RoadStatusMDL mdl=null;
		try{
		synchronized(CurrApplication.threadDBLock){
			// The result object is allocated before the query and set back to null when the cursor
			// has no first row.
			mdl=new RoadStatusMDL();
			 String sqlString = "select [Creattime],[Value] from RoadStatus";
			 Cursor cursor=mDb.rawQuery(sqlString, null);
			 	 if (cursor!=null&&cursor.moveToFirst()) {
					do {
		                      mdl.setCreattime(cursor.getString(0));
		                      mdl.setValue(cursor.getString(1));
		                  } while (cursor.moveToNext());
					}
			 	 else
			 		 mdl=null;
			 	 if (cursor!=null)
			 		 cursor.close();
		}}
		 catch (Exception e) {
			 mdl=null;

		}

		return mdl;
		
	}
	public boolean update(String creattime,String value){
		boolean flag=true;
		try{
			synchronized(CurrApplication.threadDBLock){
				// Only the row whose ID is 'RoadStatus' is changed; if that row does not exist,
				// nothing is written and the method still returns true.
				String sql="update RoadStatus set Creattime=?,Value=? where ID = 'RoadStatus'";
				mDb.execSQL(sql, new Object[]{creattime,value});
                  }
		}catch(Exception e){
			flag=false;
		}
		
		return flag;
	}
	
}
