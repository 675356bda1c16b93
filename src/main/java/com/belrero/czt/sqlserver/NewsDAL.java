/*
 * Keeps news headlines in the NEWS table and always reads them newest first by CREATETIME. Insert
 * adds only messages whose MSGID is not stored yet, and compareNews tells whether a fetched batch
 * is already fully stored. Select and hasMoreNews page through the rows ten at a time, based on
 * how many rows the caller has already shown. Every method holds CurrApplication.threadDBLock and
 * turns exceptions into false or null.
 */
package com.belrero.czt.sqlserver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.NewsMDL;
import com.belrero.czt.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsDAL {
	
	Context context;
	DatabaseHelper mDbHelper = null;
	SQLiteDatabase mDb = null;
	public NewsDAL(Context context) {
		this.context=context;
		mDbHelper=DatabaseHelper.getInstance(context);
		mDb=mDbHelper.getReadableDatabase();
	  }
	/**
	 * Returns true when every MSGID in datas is already stored. An empty datas list gives true,
	 * since containsAll of nothing holds. For example, stored ids a, b, c with incoming b, d give
	 * false.
	 */
	public boolean compareNews(List<NewsMDL> datas) {
		boolean compare=false;
		try{
			synchronized( CurrApplication.threadDBLock){
				String sql = "SELECT [TITLE] ,[SUBTITLE] ,[MSGID] FROM NEWS ORDER BY [CREATETIME] DESC";
				Cursor cursor=mDb.rawQuery(sql, null);
				ArrayList<String> msgids = new ArrayList<String>();
				ArrayList<String> localids = new ArrayList<String>();
				for(NewsMDL item : datas){
					msgids.add(item.getMsg_id());
				}
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						NewsMDL i = convert(cursor);
						localids.add(i.getMsg_id());
					}
				}
				if(localids.containsAll(msgids)){
					compare = true;
					cursor.close();
				}else{
					compare = false;
					cursor.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			compare = false;
		}
		return compare;
	}
	
	/**
	 * True when a row follows the currentSize rows already shown; for example, with currentSize
	 * 10 and 15 rows the cursor moves to the 11th row.
	 */
	public boolean hasMoreNews(int currentSize) {
		Cursor mCursor = null;
		try {
			synchronized (CurrApplication.threadDBLock) {
				String sql = "SELECT [TITLE] ,[SUBTITLE] ,[MSGID] FROM NEWS ORDER BY [CREATETIME] DESC";
				mCursor = mDb.rawQuery(sql, null);
				int all_count = currentSize+1;
				// With 10 rows and currentSize 10, all_count is 11, so there is nothing more and
				// the method returns false.
				if (all_count <= mCursor.getCount()) {
					// the row at index currentSize is the first one not shown yet
					return mCursor.move(all_count);
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
	}
    /**
     * Returns at most 10 items, starting after the first currentSize rows. For example, 25 rows
     * with currentSize 20 yield rows 21 to 25, and a currentSize at or past the row count yields
     * an empty list.
     */
    public ArrayList<NewsMDL> Select(int currentSize) {
    	Cursor cursor;
    	ArrayList<NewsMDL> list = null;
    	try{
    		synchronized( CurrApplication.threadDBLock){

            	String sql="SELECT [TITLE] ,[SUBTITLE] ,[MSGID] FROM NEWS ORDER BY [CREATETIME] DESC";
    	        cursor=mDb.rawQuery(sql, null);
    	        list=new ArrayList<NewsMDL>();
    	        int all_count = currentSize+1;
    	        // With currentSize 9 the page starts at index 9 when at least 10 rows exist,
    	        // so the last row alone still forms a page.
    	        if(all_count <= cursor.getCount()){
    	        	if(cursor.move(all_count)){
    	        		for(int i=0;i<10;i++){
    	        			NewsMDL info = convert(cursor);
            				list.add(info);
    	    				// Moving after each convert ends the page early when the table runs
    	    				// out, instead of reading past the last row.
    	    				if(cursor.moveToNext())continue;
    	    				else break;
    	    			}
    	        	}
    	        }
    	        //最后切记将Cursor关闭
    			cursor.close();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		list = null;
    	}
        return list;
    }
    
    
    /**
     * Returns true unless execSQL throws, whether or not any rows existed.
     */
    public boolean delete() {
    	try{
    		synchronized( CurrApplication.threadDBLock){
    			String sql="delete from  NEWS " ;
    			mDb.execSQL(sql);
    		}
    		return true;
    	}catch(Exception e){
    		return false;
    	}
    }
	
    
    /**
     * Only title, subtitle and MSGID are read, matching the three-column select lists; the other
     * NewsMDL fields stay unset.
     */
    private NewsMDL convert(Cursor cursor){
    	NewsMDL info=new NewsMDL();
		try{
			info.setTitle(cursor.getString(0));
			info.setSub_title(cursor.getString(1));
			info.setMsg_id(cursor.getString(2));

	}catch(Exception e){ 	
	}
		return info;
    }
    
    public boolean Insert(List<NewsMDL> datas) {
    	boolean done=false;
    	try{
    		synchronized( CurrApplication.threadDBLock){
    			// Stored ids are loaded once, before the transaction starts, so two entries with
    			// the same MSGID within datas are both inserted.
    			String sql1="SELECT [TITLE] ,[SUBTITLE] ,[MSGID] FROM NEWS ORDER BY [CREATETIME] DESC";
    			Cursor c = mDb.rawQuery(sql1, null);
    			ArrayList<String> localids = new ArrayList<String>();
    			if(c != null)
    				while(c.moveToNext()){
    					NewsMDL i = convert(c);
    					localids.add(i.getMsg_id());
    				}
    			if(c != null)
    				c.close();
    			
    			String sql="insert into NEWS ([SMALLID] ,[USERID] ,[BIGID] ,[PIC] ,[SUBTITLE] ,[CITY] ,[CONTENT] ,[ISSENT] ,[TITLE] ,[ISTOP] ,[CREATETIME] ,[MSGID] ,[EXPIRINGDATE] ,[ISLOCK] )";
    			sql=sql+" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    			try{
    				mDb.beginTransaction();
    				for(NewsMDL data:datas){
    					// Values are bound by position, so this array must keep the order of the
    					// 14 column names in the insert statement; for example, MSGID is the
    					// twelfth.
    					if(!localids.contains(data.getMsg_id()))
    						mDb.execSQL(sql,new Object[]{data.getSmall_id(),data.getUserid(),data.getBig_id(),data.getPic(),data.getSub_title(),
    								data.getCity(),data.getContent(),data.getIs_sent(),data.getTitle(),data.getIs_top(),data.getCreate_time(),
    								data.getMsg_id(),data.getExpiring_date(),data.getIs_lock()});
    				}
					mDb.setTransactionSuccessful();
					done = true;
				}catch(Exception e){
					Log.e("",e.toString());
					done=false;
				}finally{
					mDb.endTransaction();
				}
    		}
		}catch(Exception e){
			done=false;
		}
		return done;		
	}
	
}
