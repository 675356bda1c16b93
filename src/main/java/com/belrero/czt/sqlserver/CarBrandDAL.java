/*
 * Stores car brands in the CarBrand table and reads them back one at a time by ID, using the same
 * pattern as the banner cache. Insert wipes and refills the table inside a transaction, convert
 * maps the four selected columns in order, and every method holds CurrApplication.threadDBLock.
 */
package com.belrero.czt.sqlserver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.CarBrand;
import com.belrero.czt.util.DatabaseHelper;

import java.util.List;

public class CarBrandDAL {
	
	Context context;
	DatabaseHelper mDbHelper = null;
	SQLiteDatabase mDb = null;
	public CarBrandDAL(Context context) {
		this.context=context;
		mDbHelper=DatabaseHelper.getInstance(context);
		mDb=mDbHelper.getReadableDatabase();
	  }
	
	/**
	 * Returns the first row with this ID, or null when no row matches or the query throws.
	 */
	public CarBrand Select(String id) {
    	Cursor cursor;
    	CarBrand info=null;
    	try{
    		synchronized( CurrApplication.threadDBLock){
    		String sql="select [ID] , [Cap] , [Name] , [Pic]";
    		sql=sql+" from CarBrand where ID=? ";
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
    
    public boolean delete() {
    	try{
    		synchronized( CurrApplication.threadDBLock){
    			String sql="delete from  CarBrand " ;
    			mDb.execSQL(sql);
    		}
    		return true;
    	}catch(Exception e){
    		return false;
    	}
    }
	
    
    /**
     * Indexes 0 to 3 follow the column list in Select. A read error leaves the later fields unset
     * and returns the partial model.
     */
    private CarBrand convert(Cursor cursor){
    	CarBrand info=new CarBrand();
		try{
			info.setId(cursor.getString(0));
			info.setCap(cursor.getString(1));
			info.setName(cursor.getString(2));
			info.setPic(cursor.getString(3));
	}catch(Exception e){ 	
	}
		return info;
    }
    
    public boolean Insert(List<CarBrand> datas) {
    	boolean done=false;
    	try{
    		synchronized( CurrApplication.threadDBLock){
    			String sql="insert into CarBrand ([ID] , [Cap] , [Name] , [Pic]) values (?,?,?,?)";
    			try{
    				mDb.beginTransaction();
    				// Clearing the table inside the transaction means a failed insert restores the
    				// previous brands rather than leaving the table empty.
    				mDb.execSQL("delete from  CarBrand");
    				for(CarBrand data:datas){
    				mDb.execSQL(sql, new Object[]{ data.getId(),data.getCap(),data.getName(),data.getPic()});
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
