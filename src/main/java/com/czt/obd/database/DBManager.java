/*
 * Wraps the cache database from DBHelper with query, insert, update and delete calls for the
 * malfunction-code and fuel tables. Each write method gets a writable database, runs one
 * parameterised statement, closes the database in finally and returns a boolean, turning any
 * exception into a printed trace and false. Callers must pass bind arguments in the exact column
 * order of each SQL string. queryById reads one malfunction row back as a flat list of strings,
 * while queryHistory splits each row's DATE into two parts.
 */
package com.czt.obd.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBManager
{
	Context context;
	/**
	 * Comes from DBHelper.getInstance, so every DBManager shares the same helper.
	 */
	DBHelper dbHelper;

	public DBManager(Context context)
	{
		this.context = context;
		dbHelper = DBHelper.getInstance(context);
	}

	//按条件查询故障码历史记录
	@SuppressWarnings({"unchecked", "rawtypes"})
	public List<List> queryHistory(String table, String[] columns, String selection, String[] selectionArgs,
	                               String groupBy, String having, String orderBy, String limit)
	{
		SQLiteDatabase querybase = dbHelper.getReadableDatabase();
		// Stays null only when query returns a null cursor; with no matching rows the result is an
		// empty list.
		List<List> listResult = null;
		// The cursor is closed once read; the database stays open, unlike the other methods
		// which close it.
		Cursor cursor = querybase.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
		if (cursor != null)
		{
			listResult = new ArrayList();
			while (cursor.moveToNext())
			{
				List<String> result = new ArrayList<String>();
				// The columns argument must be null or include _Id and DATE, because both are
				// looked up by name.
				String _id = cursor.getString(cursor.getColumnIndex("_Id"));
				String date = cursor.getString(cursor.getColumnIndex("DATE"));
				// For DATE "2015-06-12" the row becomes [id, "2015-06", "12"]: the split is at the
				// last hyphen.
				result.add(_id);
				result.add(date.substring(0, date.lastIndexOf("-")));//2015-06
				result.add(date.substring(date.lastIndexOf("-") + 1, date.length()));//最后一个"-"之后的部分
				listResult.add(result);
			}
			cursor.close();
		}
		return listResult;
	}

	//使用原生SQL语句查询
	public List<String> queryById(String[] selectionArgs)
	{
		// Selects the 24 system columns in table order, leaving out _Id, USER_NAME and DATE.
		String sql = "select SW,DY," +
				"ABS,ESP," +
				"ZD,FXCGQ," +
				"CGQJC,QNKZ," +
				"GZZSD,GZYYTS," +
				"JCZSD,LQ," +
				"FDJ,BRKZ," +
				"DHXQ,QJD," +
				"DD,BSQ," +
				"PJQ,HD," +
				"FWJ,LHQ," +
				"SRDL,OTHER from " +
				"MALFUNCTION_CODE where _Id=?";
		// Returned even when the query throws, so an error and an unknown id both give an empty
		// list; since _Id is the primary key a match adds 24 entries.
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db = null;
		try
		{
			db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext())
			{
				for (int i = 0; i < cols_len; i++)
				{
					String cols_name = cursor.getColumnName(i);
					String cols_value = cursor.getString(cursor.getColumnIndex(cols_name));
					// NULL columns become "" so list positions stay aligned with the column order
					// above.
					if (cols_value == null)
					{
						cols_value = "";
					}
					list.add(cols_value);
				}
			}
			cursor.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (db != null)
			{
				db.close();
			}
		}

		return list;
	}


	//插入故障码
	public boolean insertMalCode(Object[] bindargs)
	{
		// Twenty-six columns and twenty-six placeholders: bindargs must hold 26 values in this
		// order, the last two being USER_NAME and DATE.
		String sql = "insert into MALFUNCTION_CODE" +
				"(SW,DY," +
				"ABS,ESP," +
				"ZD,FXCGQ," +
				"CGQJC,QNKZ," +
				"GZZSD,GZYYTS," +
				"JCZSD,LQ," +
				"FDJ,BRKZ," +
				"DHXQ,QJD," +
				"DD,BSQ," +
				"PJQ,HD," +
				"FWJ,LHQ," +
				"SRDL,OTHER," +
				"USER_NAME,DATE) values(?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?)";
		SQLiteDatabase db = null;
		boolean flag = false;
		try
		{
			db = dbHelper.getWritableDatabase();
			db.execSQL(sql, bindargs);
			// Reached only if getWritableDatabase and execSQL both return without throwing.
			flag = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (db != null)
			{
				db.close();
			}
		}

		return flag;
	}


	//插入一天的油耗数据
	public boolean saveOilDetection_Days(Object[] bindargs)
	{
		// Seven columns, so bindargs needs seven values in this order, ending with the user
		// number.
		String sql = "insert into FUEL_INFOLISTOFDAY" +
				"(F_Data,F_Fuel ,F_Mileage," +
				"F_AVGFuel ,F_DriverData ,F_thisExp," +
				"F_User_mbieNum) values(?,?,?,?,?,?,?)";
		SQLiteDatabase db = null;
		boolean flag = false;
		try
		{
			db = dbHelper.getWritableDatabase();
			db.execSQL(sql, bindargs);
			flag = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (db != null)
			{
				db.close();
			}
		}

		return flag;

	}


	//保存计算出来的月度的油耗数据
	public boolean saveOilDetection_Month(Object[] bindargs)
	{
		// Eight columns, so bindargs needs eight values in this order, ending with the user
		// number.
		String sql = "insert into FUEL_INFOOFMONTH" +
				"(F_DateOfMonth,F_MileageOfMonth ,F_FuelOfMonth" +
				" ,F_AVGSpeedOfMonth ,F_DriverTimeOfMonth,F_AVGFuelOfMonth," +
				"F_StarGrade,F_User_mbieNum) values(?,?,?,?,?,?,?,?)";
		SQLiteDatabase db = null;
		boolean flag = false;
		try
		{
			db = dbHelper.getWritableDatabase();
			db.execSQL(sql, bindargs);
			flag = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (db != null)
			{
				db.close();
			}
		}

		return flag;
	}

	//修改历史油耗存储的数据，由于历史数据不连续致使再次计算之后油耗和月份无法对应上，因此修改数据库
	public boolean updateBySQL(Object[] bindargs, String month, String userNum)
	{
		// The row is found by its current month and user, while the first SET value can give it a
		// new month. execSQL reports no row count, so true is returned even when nothing matched.
		String sql = "UPDATE FUEL_INFOOFMONTH SET F_DateOfMonth = ?,F_MileageOfMonth=?,F_FuelOfMonth" +
				"=?,F_AVGSpeedOfMonth=?,F_DriverTimeOfMonth=?," +
				"F_AVGFuelOfMonth=?,F_StarGrade=? WHERE F_DateOfMonth =? AND F_User_mbieNum=?";
		// Appends the two WHERE values after the seven SET values; with bindargs of length 7, args
		// has length 9, args[7] is month and args[8] is userNum.
		Object[] args = new Object[bindargs.length + 2];
		System.arraycopy(bindargs, 0, args, 0, bindargs.length);
		args[bindargs.length] = month;
		args[bindargs.length + 1] = userNum;
		SQLiteDatabase db = null;
		boolean flag = false;
		try
		{
			db = dbHelper.getWritableDatabase();
			db.execSQL(sql, args);
			flag = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (db != null)
			{
				db.close();
			}
		}

		return flag;
	}


	//删除
	public boolean deleteInfo(String[] bindargs)
	{
		// SQLite column names are case-insensitive, so _id matches the _Id column; bindargs holds
		// the one id to delete.
		String sql = "DELETE from  FUEL_INFOLISTOFDAY WHERE _id=?";
		SQLiteDatabase db = null;
		boolean flag = false;
		try
		{
			db = dbHelper.getWritableDatabase();
			db.execSQL(sql, bindargs);
			flag = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (db != null)
			{
				db.close();
			}
		}

		return flag;
	}

}
