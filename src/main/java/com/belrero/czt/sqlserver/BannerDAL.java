/*
 * Caches banner rows in the local SQLite Banner table. Insert replaces the whole table in one
 * transaction, and the two Select methods map rows back to BannerModel through convert. Every
 * public method holds CurrApplication.threadDBLock, so database calls made under that same lock
 * run one at a time. Failures come back as null or false rather than as exceptions.
 */
package com.belrero.czt.sqlserver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.BannerModel;
import com.belrero.czt.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerDAL {
	
	Context context;
	DatabaseHelper mDbHelper = null;
	SQLiteDatabase mDb = null;
	public BannerDAL(Context context) {
		this.context=context;
		mDbHelper=DatabaseHelper.getInstance(context);
		mDb=mDbHelper.getReadableDatabase();
	  }
	
	/**
	 * Returns the first row whose ID matches, or null when none matches or the query throws.
	 */
	public BannerModel Select(String id) {
    	Cursor cursor;
    	BannerModel info=null;
    	try{
    		synchronized( CurrApplication.threadDBLock){
    		// The column order must match the indexes read in convert, for example IMAGEURL at 5
    		// and ORDER at 9.
    		String sql="select [ID] ,[CITY] ,[NAME] ,[IMAGELARGE] ,[IMAGESMALL] ,[IMAGEURL],[LOCAL] ,[DESC] ,[LINK] ,[ORDER] ";
    		sql=sql+" from Banner where ID=? ";
	        cursor=mDb.rawQuery(sql, new String[]{id});	
	        if (cursor.moveToNext()) {		
	        	info = convert(cursor);
				}
	        //最后切记将Cursor关闭
			cursor.close();	
    		}
    	}catch(Exception e){  		
    		info=null;
    	}
        return info;
    }

	/**
	 * Returns an empty list for an empty table and null if the query throws.
	 */
	public ArrayList<BannerModel> Select() {
		Cursor cursor;
		BannerModel info=null;
		ArrayList<BannerModel> cityLists=null;
		try{
			synchronized( CurrApplication.threadDBLock){
				String sql="select [ID] ,[CITY] ,[NAME] ,[IMAGELARGE] ,[IMAGESMALL] ,[IMAGEURL],[LOCAL] ,[DESC] ,[LINK] ,[ORDER] ";
				sql=sql+" from Banner";
				cursor=mDb.rawQuery(sql, null);
				cityLists=new ArrayList<BannerModel>();
				while(cursor.moveToNext()){
					info = convert(cursor);
					cityLists.add(info);
				}
				//最后切记将Cursor关闭
				cursor.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			cityLists=null;
		}
		return cityLists;
	}


    
    public boolean delete() {
    	try{
    		synchronized( CurrApplication.threadDBLock){
    			String sql="delete from  Banner " ;
    			mDb.execSQL(sql);
    		}
    		return true;
    	}catch(Exception e){
    		return false;
    	}
    }
	
    
    /**
     * If a column read throws, the catch swallows it and returns the partly filled model with the
     * remaining fields unset.
     */
    private BannerModel convert(Cursor cursor){
    	BannerModel info=new BannerModel();
		try{
			info.setId(cursor.getString(0));
			info.setCity(cursor.getString(1));
			info.setName(cursor.getString(2));
			info.setImage_large(cursor.getString(3));
			info.setImage_small(cursor.getString(4));
			info.setImage_addr(cursor.getString(5));
			info.setLocal(cursor.getInt(6));
			info.setDesc(cursor.getString(7));
			info.setLink(cursor.getString(8));
			info.setOrder(cursor.getInt(9));
	}catch(Exception e){ 	
	}
		return info;
    }
    
    /**
     * The delete and all inserts share one transaction. If any insert throws, endTransaction rolls
     * back the delete too and the old rows stay. An empty list clears the table and returns true.
     */
    public boolean Insert(List<BannerModel> datas) {
    	boolean done=false;
    	try{
    		synchronized( CurrApplication.threadDBLock){
    			String sql="insert into Banner ([ID] ,[CITY] ,[NAME] ,[IMAGELARGE] ,[IMAGESMALL] ,[IMAGEURL],[LOCAL]," +
    					" [DESC] ,[LINK] ,[ORDER]) values (?,?,?,?,?,?,?,?,?,?)";
    			try{
    				mDb.beginTransaction();
    				mDb.execSQL("delete from  Banner");
    				for(BannerModel data:datas){
    				mDb.execSQL(sql, new Object[]{ data.getId(),data.getCity(),data.getName(),data.getImage_large(),data.getImage_small(),
    						data.getImage_addr(),data.getLocal(),data.getDesc(),data.getLink(),data.getOrder()});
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
