/*
 * Stores traffic-violation records in the VehicleIllegal table and maps rows to and from
 * VehicleIllegalMDL objects. Rows are scoped by user name, and can be narrowed by punishment ID or
 * plate for updates and deletes. Reads go through convert, which picks columns by position, so the
 * table's column order must match the insert's column list. Every public method catches exceptions
 * and returns false or an empty list instead of throwing.
 */
package com.belrero.czt.sqlserver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.VehicleIllegalMDL;
import com.belrero.czt.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class VehicleIllegalDAL {
	DatabaseHelper mDbHelper=null;
	SQLiteDatabase mDb=null;
	Context context;
	
	public VehicleIllegalDAL(Context context){
		this.context=context;
		mDbHelper=DatabaseHelper.getInstance(context);
		mDb=mDbHelper.getReadableDatabase();
		
	}
	public boolean Insert(VehicleIllegalMDL data,String username,String searchTime){
		boolean flag=true;
		try{
			String sql="insert into VehicleIllegal ("
					+"[PunishID] , "
					+"[CarType] , "
					+"[CarCard],"
					+"[WFSJ],"
					+"[WFDD],"
					+"[WFCODE],"
					+"[WFMC],"
					+"[kou_fen],"
					+"[BenJin],"
					+"[LateFee],"
					+"[FuWu_Fee],"
					+"[Status],"
					+"[SearchTime],"
					+"[UserName]) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Bound values must follow the column list above; searchTime and username come from
			// the parameters, not from the model, and fill the last two placeholders.
			mDb.execSQL(sql,new Object[]{data.getPunishId(),data.getCarType(),data.getCarCard(),data.getWfsj(),
					data.getWfdd(),data.getWfcode(),data.getWfmc(),data.getKou_fen(),
					data.getBenjin(),data.getLateFee(),data.getFuwu_fee(),data.getStatus(),
					searchTime,username});
		}catch(Exception e){
			flag=false;
		}
		
		return flag;
	}
	
	public List<VehicleIllegalMDL> SelectNoticeByUsername(String username){
		List<VehicleIllegalMDL> data=null;
		try{
			synchronized(CurrApplication.threadDBLock){
				String sql="select * from VehicleIllegal where UserName=?";
				Cursor cursor=mDb.rawQuery(sql, new String[]{username});
				// The list is created only after the query succeeds; on any exception a fresh
				// empty list is returned, so callers never receive null.
				data=new ArrayList<VehicleIllegalMDL>();
				while(cursor.moveToNext()){
					VehicleIllegalMDL i=convert(cursor);
					data.add(i);
				}
				cursor.close();
			}
		}catch(Exception e){
			data=new ArrayList<VehicleIllegalMDL>();
		}
		
		return data;
	}
	
	/**
	 * Matching uses both punishId and userName, so the same punishment stored for two users is
	 * updated separately; zero matched rows still returns true.
	 */
	public boolean Update(String status,String searchTime,String punishId,String userName){
		boolean flag=true;
		try{
			synchronized(CurrApplication.threadDBLock){
				String sql="update VehicleIllegal set status=?,searchTime=? where punishId=? and userName=?";
				mDb.execSQL(sql,new Object[]{status,searchTime,punishId,userName});
			}
		}catch(Exception e){
			flag=false;
		}
		return flag;
	}
	/**
	 * Removes every record of one user for one plate; the overload below removes all of that
	 * user's records.
	 */
	public boolean delete(String username,String carno){
		boolean flag=true;
		try{
			synchronized(CurrApplication.threadDBLock){
				String sql="delete from VehicleIllegal where userName=? and CarCard=?";
				mDb.execSQL(sql,new Object[]{username,carno});
			}
		}catch(Exception e){
			flag=false;
		}
		return flag;
	}
	public boolean delete(String userName){
		boolean flag=true;
		try{
			synchronized(CurrApplication.threadDBLock){
				String sql="delete from VehicleIllegal where userName=?";
				mDb.execSQL(sql,new Object[]{userName});
			}
		}catch(Exception e){
			flag=false;
		}
		return flag;
	}
	/**
	 * Column indexes 0 to 13 follow the insert order, with PunishID first and UserName last. If a
	 * read fails partway, the exception is printed and the partly filled object is returned, its
	 * later fields left at their defaults.
	 */
	private VehicleIllegalMDL convert(Cursor cursor){
		VehicleIllegalMDL data=new VehicleIllegalMDL();
		try{
			data.setPunishId(cursor.getString(0));
			data.setCarType(cursor.getInt(1));
			data.setCarCard(cursor.getString(2));
			data.setWfsj(cursor.getString(3));
			data.setWfdd(cursor.getString(4));
			data.setWfcode(cursor.getString(5));
			data.setWfmc(cursor.getString(6));
			data.setKou_fen(cursor.getInt(7));
			data.setBenjin(cursor.getFloat(8));
			data.setLateFee(cursor.getFloat(9));
			data.setFuwu_fee(cursor.getFloat(10));
			data.setStatus(cursor.getString(11));
			data.setSearchTime(cursor.getString(12));
			data.setUserName(cursor.getString(13));
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}
}
