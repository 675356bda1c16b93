/*
 * Defines the SQLite schema for the app's cache database: a daily fuel table and a monthly fuel
 * table, each tagged with a user column, and a malfunction-code table with one text column per
 * vehicle system plus user and date. Every column except the autoincrement _Id is VARCHAR. One
 * shared helper is handed out by getInstance, and DBManager opens readable or writable connections
 * through it.
 */
package com.czt.obd.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper
{
	private final static String NAME = "obdcache.db";
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade for databases
	 * created at a lower version.
	 */
	private final static int version = 1;// 数据库版本
	/**
	 * Set lazily by getInstance and kept for the life of the process, holding the Context from the
	 * first call.
	 */
	private static DBHelper instance = null;// 实例引用

	public DBHelper(Context context)
	{
		super(context, NAME, null, version);

	}

	// DBHelper实例的生成方法
	public synchronized static DBHelper getInstance(Context c)
	{
		// Synchronized so concurrent first calls build only one helper; later calls ignore their
		// Context argument.
		if (instance == null)
		{
			instance = new DBHelper(c);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db)// 程序只会执行一次,若某一天表需要添加字段,可再建一个新表
	{

		db.execSQL("CREATE TABLE  FUEL_INFOLISTOFDAY " +
				"(_Id INTEGER PRIMARY KEY AUTOINCREMENT,F_Data VARCHAR,F_Fuel VARCHAR,F_Mileage VARCHAR," +
				"F_AVGFuel VARCHAR,F_DriverData VARCHAR,F_thisExp VARCHAR,F_User_mbieNum VARCHAR)");

		db.execSQL("CREATE TABLE FUEL_INFOOFMONTH " +
				"(_Id INTEGER PRIMARY KEY AUTOINCREMENT,F_DateOfMonth VARCHAR,F_MileageOfMonth VARCHAR," +
				"F_FuelOfMonth VARCHAR,F_AVGSpeedOfMonth VARCHAR,F_DriverTimeOfMonth VARCHAR," +
				"F_AVGFuelOfMonth VARCHAR,F_StarGrade VARCHAR,F_User_mbieNum VARCHAR)");

		// Column order here matches the insertMalCode placeholder list in DBManager, so bind index
		// 0 is SW and index 25 is DATE.
		db.execSQL("CREATE TABLE MALFUNCTION_CODE (_Id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"SW VARCHAR," +//变速箱
				"DY VARCHAR," +//电源
				"ABS VARCHAR," +
				"ESP VARCHAR," +//车辆失稳控制器
				"ZD VARCHAR," +//转向系统
				"FXCGQ VARCHAR," +//附件传感器
				"CGQJC VARCHAR," +//传感器检测系统
				"QNKZ VARCHAR," +//巡航控制
				"GZZSD VARCHAR," +//诊断系统
				"GZYYTS VARCHAR," +//下次日夜换算
				"JCZSD VARCHAR," +//助力控制系统
				"LQ VARCHAR," +//冷却
				"FDJ VARCHAR," +//发动机
				"BRKZ VARCHAR," +//变速控制系统
				"DHXQ VARCHAR," +
				"QJD VARCHAR," +//启动电机
				"DD VARCHAR," +//电池
				"BSQ VARCHAR," +//变速器NDT
				"PJQ VARCHAR," +//排气
				"HD VARCHAR," +//灯光系统
				"FWJ VARCHAR," +//防屏蔽器
				"LHQ VARCHAR," +//离合器
				"SRDL VARCHAR," +
				"OTHER VARCHAR," +
				"USER_NAME VARCHAR," +//使用人员
				"DATE VARCHAR)");
	}

	/**
	 * Runs the same three CREATE TABLE statements as onCreate on the existing database; nothing is
	 * dropped first.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		onCreate(db);
	}

}
