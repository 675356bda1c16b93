/*
 * Keeps a local message box in the MESSAGEBOX table, looked up by MSG_ID. addMessageBoxItem caps
 * the table size and skips messages already stored, and the getters map rows to MessageBoxMDL by
 * fixed column positions. Unlike the other DAL classes here, it opens a writable database and
 * never takes CurrApplication.threadDBLock. No method catches exceptions, so SQL or parsing errors
 * reach the caller.
 */
package com.belrero.czt.sqlserver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrero.czt.model.MessageBoxMDL;
import com.belrero.czt.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageBoxDAL {
	
	private static final String MESSAGEBOX = "MESSAGEBOX";
	
	Context context;
	DatabaseHelper mDbHelper = null;
	SQLiteDatabase mDb = null;
	public MessageBoxDAL(Context context) {
		this.context=context;
		mDbHelper=DatabaseHelper.getInstance(context);
		mDb=mDbHelper.getWritableDatabase();
	  }
	

	
	/**
	 * Returns the new row id, or -1 when a row with the same MSG_ID already exists.
	 */
	public long addMessageBoxItem(MessageBoxMDL item){
	
		Cursor msgidCursor = mDb.rawQuery("select MSG_ID from MESSAGEBOX", null);
		// Once the table holds 100000 rows, the 10 rows with the oldest CREATE_TIME are removed
		// first. A full table of 100000 rows drops to 99990 and reaches 99991 after this insert.
		if(msgidCursor.getCount() >= 100000){
			mDb.execSQL("DELETE FROM MESSAGEBOX WHERE ID IN(SELECT ID FROM MESSAGEBOX ORDER BY CREATE_TIME LIMIT 10)");
		}
		msgidCursor.close();
		// The duplicate check runs after trimming, so a message whose earlier copy was just
		// trimmed gets stored again.
		Cursor cursor = mDb.rawQuery("select ID from MESSAGEBOX where MSG_ID=?", new String[]{item.getMsg_id()});
		if(cursor.moveToFirst()){
			cursor.close();
			return -1;
		}else{
			cursor.close();
			ContentValues values = new ContentValues();
			values.put("MSG_ID", item.getMsg_id());
			values.put("BIG_ID", item.getBig_id());
			values.put("SMALL_ID", item.getSmall_id());
			values.put("CITY", item.getCity());
			values.put("USERID", item.getUserid());
			values.put("PIC", item.getPic());
			values.put("TITLE", item.getTitle());
			values.put("SUB_TITLE", item.getSub_title());
			values.put("CONTENT", item.getContent());
			values.put("EXPIRING_DATE", item.getExpiring_date());
			values.put("IS_LOCK", item.getIs_lock());
			values.put("IS_TOP", item.getIs_top());
			values.put("IS_SENT", item.getIs_sent());
			values.put("CREATE_TIME", item.getCreate_time());
			long id = mDb.insert("MESSAGEBOX", null, values);
			return id; 
		}
		
	}
	
	/**
	 * Returns the MSG_ID that sorts first in descending MSG_ID order among rows with BIG_ID '2'
	 * and this SMALL_ID, or null if there is none.
	 */
	public String getLastZixunIDBySmallId(String small_id){
		String msg_id;
		Cursor cursor = mDb.rawQuery("select MSG_ID from MESSAGEBOX where BIG_ID='2' and SMALL_ID=? ORDER BY MSG_ID DESC", new String[]{small_id});
		if(cursor.moveToFirst()){
			msg_id = cursor.getString(0);
			cursor.close();
		}else{
			cursor.close();
			msg_id = null;
		}
		return msg_id;
	}
	
	/**
	 * Returns the number of rows removed, which is 0 when the id is absent.
	 */
	public int deleteZixun(String msg_id){
		return mDb.delete("MESSAGEBOX", "MSG_ID=?", new String[]{msg_id});
	}
	
	public MessageBoxMDL getMessageBoxByMSGID(String MSG_ID){
		MessageBoxMDL item;
		// Rows from select * are read by position. Index 0 is skipped, and indexes 1 to 14 must
		// follow the table's column order. Columns 11 to 13 must hold integer text, or
		// Integer.valueOf throws.
		Cursor cursor = mDb.rawQuery("select * from MESSAGEBOX where MSG_ID=?", new String[]{MSG_ID});
		if(cursor.moveToFirst()){
			item = new MessageBoxMDL();
			item.setMsg_id(cursor.getString(1));
			item.setBig_id(cursor.getString(2));
			item.setSmall_id(cursor.getString(3));
			item.setCity(cursor.getString(4));
			item.setUserid(cursor.getString(5));
			item.setPic(cursor.getString(6));
			item.setTitle(cursor.getString(7));
			item.setSub_title(cursor.getString(8));
			item.setContent(cursor.getString(9));
			item.setExpiring_date(cursor.getString(10));
			item.setIs_lock(Integer.valueOf(cursor.getString(11)));
			item.setIs_top(Integer.valueOf(cursor.getString(12)));
			item.setIs_sent(Integer.valueOf(cursor.getString(13)));
			item.setCreate_time(cursor.getString(14));
			cursor.close();
		}else{
			item = null;
			cursor.close();
		}
		return item;
	}
	/**
	 * sqlString must return the same column layout as select * on MESSAGEBOX, because rows are
	 * read by the same positions. A query with no rows gives an empty list.
	 */
	public List<MessageBoxMDL> getAllMessageBox(String sqlString){
		MessageBoxMDL item;
		List<MessageBoxMDL> dataLists = new ArrayList<MessageBoxMDL>();
		Cursor cursor = mDb.rawQuery(sqlString, null);
		if(cursor.moveToFirst()){
			do{
				item = new MessageBoxMDL();
				item.setMsg_id(cursor.getString(1));
				item.setBig_id(cursor.getString(2));
				item.setSmall_id(cursor.getString(3));
				item.setCity(cursor.getString(4));
				item.setUserid(cursor.getString(5));
				item.setPic(cursor.getString(6));
				item.setTitle(cursor.getString(7));
				item.setSub_title(cursor.getString(8));
				item.setContent(cursor.getString(9));
				item.setExpiring_date(cursor.getString(10));
				item.setIs_lock(Integer.valueOf(cursor.getString(11)));
				item.setIs_top(Integer.valueOf(cursor.getString(12)));
				item.setIs_sent(Integer.valueOf(cursor.getString(13)));
				item.setCreate_time(cursor.getString(14));
				dataLists.add(item);
			}while(cursor.moveToNext());
			
		}
		cursor.close();
		return dataLists;
	}
	

	/**
	 * Returns null when the table is empty.
	 */
	public String getLastMessageID(){
		String msgid;
		Cursor cursor = mDb.rawQuery("SELECT MSG_ID FROM MESSAGEBOX ORDER BY MSG_ID DESC", null);
		if(cursor.moveToFirst()){
			msgid = cursor.getString(0);
		}else{
			msgid = null;
		}
		cursor.close();
		return msgid;
	}
	
}
