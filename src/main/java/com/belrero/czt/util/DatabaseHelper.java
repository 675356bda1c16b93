/*
 * Creates and migrates the app's local SQLite database "czt" through Android's SQLiteOpenHelper,
 * which calls onCreate when no database file exists yet and onUpgrade when the stored schema
 * version is below DATABASE_VERSION. Both paths use the same CREATE TABLE strings, so they lead to
 * the same nine tables and the same seed rows. Seeding writes default AppConfig keys, one
 * RoadStatus row and a fixed list of cities via initCity. getInstance hands out one shared helper
 * for the process.
 */
package com.belrero.czt.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/*
 * 数据库管理
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes the framework call onUpgrade with the version stored on the
	 * device, so every schema change needs a matching oldVersion block there as well as the same
	 * change in onCreate.
	 */
	public static final int DATABASE_VERSION = 4;
	public static final String DATABASE_NAME = "czt";
	/**
	 * Square brackets are SQLite identifier quotes, which let keywords such as ORDER and DESC
	 * serve as column names in Banner and City. SQLite picks column affinity from substrings of
	 * the declared type, so NVARCHAR2 and NTEXT columns store TEXT, FLOAT stores REAL and any type
	 * containing INT stores INTEGER.
	 */
	private static final String AppConfig_CREATE = "CREATE TABLE [AppConfig] ([KeyName] NVARCHAR2, "
			+ "[Value] NVARCHAR2);";
	private static final String IllegalHis_CREATE = "CREATE TABLE [IllegalHis] ([ID] NVARCHAR2, "
			+ "[Content] NVARCHAR2, [SearchTime] NVARCHAR2);";

	private static final String CarBrand_CREATE = "CREATE TABLE [CarBrand] ([ID] NVARCHAR2, "
			+ "[Cap] NVARCHAR2, [Name] NVARCHAR2, [Pic] NVARCHAR2);";

	private static final String VehicleIllegal_CREATE = "CREATE TABLE [VehicleIllegal] ([PunishID] NVARCHAR2,"
			+ "[CarType] INTERGER,[CarCard] NVARCHAR2,[WFSJ] NVARCHAR2," + "[WFDD] NVARCHAR2,[WFCODE] NVARCHAR2,"
			+ "[WFMC] NVARCHAR2,[kou_fen] INTERGER,[BenJin] FLOAT," + "[LateFee] FLOAT,[FuWu_Fee] FLOAT,"
			+ "[Status] NVARCHAR2,[SearchTime] NVARCHAR2," + "[UserName] NVARCHAR2);";

	private static final String City_CREATE = "CREATE TABLE [City] ([Name] NVARCHAR2," + "[CompleteID] NVARCHAR2,"
			+ "[Seq] INTERGER," + "[Latitude] NVARCHAR2," + "[Longitude] NVARCHAR2," + "[Descid] NVARCHAR2,"
			+ "[Desc] NVARCHAR2," + "[Violationpoint] NVARCHAR2," + "[Violationpointtime] NVARCHAR2" + ");";

	private static final String BANNER_CREATE = "CREATE TABLE [Banner] (" + "[ID] NVARCHAR2,"
			+ "[CITY] NVARCHAR2," + "[NAME] NVARCHAR2," + "[IMAGELARGE] NTEXT," + "[IMAGESMALL] NTEXT,"
			+ "[IMAGEURL] NVARCHAR2," + "[LOCAL] INTEGER," + "[DESC] NVARCHAR2," + "[LINK] NVARCHAR2,"
			+ "[ORDER] INTEGER" + ");";

	private static final String NEWS_CREATE = "CREATE TABLE [NEWS] (" + "[SMALLID] NVARCHAR2,"
			+ "[USERID] NVARCHAR2," + "[BIGID] NVARCHAR2," + "[PIC] NVARCHAR2," + "[SUBTITLE] NVARCHAR2,"
			+ "[CITY] NVARCHAR2," + "[CONTENT] NVARCHAR2," + "[ISSENT] INTEGER," + "[TITLE] NVARCHAR2,"
			+ "[ISTOP] INTEGER," + "[CREATETIME] NVARCHAR2," + "[MSGID] NVARCHAR2,"
			+ "[EXPIRINGDATE] NVARCHAR2," + "[ISLOCK] INTEGER" + ");";

	private static final String ROAD_STATUS = "CREATE TABLE [RoadStatus] (" + "[ID] NVARCHAR2,[Creattime] NVARCHAR2, "
			+ "[Value] NVARCHAR2);";

	/**
	 * MESSAGEBOX is the only table with a key: ID INTEGER PRIMARY KEY aliases the SQLite rowid, so
	 * an insert that leaves ID out gets a rowid assigned automatically. Its flag columns are TEXT,
	 * unlike the INTEGER flags of NEWS.
	 */
	private static final String MESSAGE_BOX = "CREATE TABLE [MESSAGEBOX] ("
			+ "[ID] INTEGER PRIMARY KEY,"
			+ "[MSG_ID] TEXT," 
			+ "[BIG_ID] TEXT," 
			+ "[SMALL_ID] TEXT," 
			+ "[CITY] TEXT,"
			+ "[USERID] TEXT,"
			+ "[PIC] TEXT,"
			+ "[TITLE] TEXT,"
			+ "[SUB_TITLE] TEXT,"
			+ "[CONTENT] TEXT,"
			+ "[EXPIRING_DATE] TEXT,"
			+ "[IS_LOCK] TEXT,"
			+ "[IS_TOP] TEXT,"
			+ "[IS_SENT] TEXT,"
			+ "[CREATE_TIME] TEXT)";
	
	/**
	 * Set by the first getInstance call and kept for the life of the process, so contexts passed
	 * to later calls are ignored.
	 */
	private static DatabaseHelper instance;

	/**
	 * Synchronized so two threads calling at the same moment cannot each construct a helper and
	 * overwrite instance.
	 */
	public static synchronized DatabaseHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new DatabaseHelper(ctx);
		}
		return instance;
	}

	/**
	 * Lets a caller choose another file name, cursor factory or version, and gives a helper
	 * separate from the shared instance.
	 */
	public DatabaseHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(ctx, name, factory, version);
	}

	public DatabaseHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database exists; the framework runs it inside a transaction, so a
		// failing statement leaves no partial schema behind.
		Log.i("DatabaseHelper", "onCreate");
		db.execSQL(AppConfig_CREATE);
		// AppConfig has no unique key, so each insert adds a row even if that KeyName is already
		// present. The time keys start as the text '1', and the default city name matches the Seq
		// 1 city that initCity writes.
		db.execSQL("insert into [AppConfig] ([KeyName],[Value]) values ('LATEST_NEWS_TIME','1');");
		db.execSQL("insert into [AppConfig] ([KeyName],[Value]) values ('UPDATE_VERSION_TIME','1');");
		db.execSQL("insert into [AppConfig] ([KeyName],[Value]) values ('UPDATE_BANNER_TIME','1');");
		db.execSQL("insert into [AppConfig] ([KeyName],[Value]) values ('SQL_KEYNAME_CITYNAME','广州');");
		db.execSQL(IllegalHis_CREATE);
		db.execSQL(CarBrand_CREATE);
		db.execSQL(VehicleIllegal_CREATE);
		db.execSQL(City_CREATE);
		db.execSQL(BANNER_CREATE);
		db.execSQL(NEWS_CREATE);
		db.execSQL(ROAD_STATUS);
		// MESSAGEBOX is created here directly but reaches older databases only through the
		// oldVersion <= 3 step of onUpgrade.
		db.execSQL(MESSAGE_BOX);
		db.execSQL("insert into [RoadStatus] ([ID],[Creattime],[Value]) values ('RoadStatus','1','');");
		initCity(db);
	}

	/**
	 * Seeds City with 21 rows whose Seq runs from 1 to 21; coordinates are stored as text, Descid,
	 * Desc and Violationpoint start empty and Violationpointtime starts as '1'. Both callers run
	 * it right after City has been created, so it writes into an empty table.
	 */
	private void initCity(SQLiteDatabase db) {
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('广州','101280101',1,'23.139413','113.31534','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('深圳','101280601',2,'22.547282','114.057458','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('珠海','101280701',3,'22.271147','113.576978','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('韶关','101280201',4,'24.812914','113.59647','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('惠州','101280301',5,'23.134046','114.422401','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('梅州','101280401',6,'24.298918','116.125385','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('汕头','101280501',7,'23.375035','116.681465','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('佛山','101280801',8,'23.035506','113.124744','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('肇庆','101280901',9,'23.060148','112.469685','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('湛江','101281001',10,'21.294493','110.358833','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('江门','101281101',11,'22.593092','113.085606','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('河源','101281201',12,'23.75581','114.706089','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('清远','101281301',13,'23.694835','113.057453','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('云浮','101281401',14,'22.928674','112.046024','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('潮州','101281501',15,'23.670311','116.62595','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('东莞','101281601',16,'23.045616','113.753609','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('中山','101281701',17,'22.549343','113.38694','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('阳江','101281801',18,'21.880615','111.98481','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('揭阳','101281901',19,'23.564617','116.370518','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('茂名','101282001',20,'21.67721','110.926106','','','','1')");
		db.execSQL("insert into [City] ([Name] ,[CompleteID] ,[Seq],[Latitude], [Longitude],[Descid],[Desc],"
				+ "[Violationpoint],[Violationpointtime] ) " + "values ('汕尾','101282101',21,'22.790426','115.37562','','','','1')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("DatabaseHelper", "onUpgrade");
		// The checks are separate ifs, not else-ifs, so a version 1 database runs all three steps
		// in order and a version 3 database runs only the last. Example: oldVersion 1 rebuilds
		// eight tables, then the second step adds the two remaining AppConfig keys and rebuilds
		// Banner, then the third creates MESSAGEBOX, ending with the same tables and AppConfig
		// rows as onCreate.
		if (oldVersion <= 1) {
			Log.i("数据库更新", "数据库更新");
			// Version 1 data is discarded; IF EXISTS keeps a table that is not there from aborting
			// the upgrade.
			db.execSQL("DROP TABLE IF EXISTS AppConfig");
			db.execSQL("DROP TABLE IF EXISTS IllegalHis");
			db.execSQL("DROP TABLE IF EXISTS CarBrand");
			db.execSQL("DROP TABLE IF EXISTS VehicleIllegal");
			db.execSQL("DROP TABLE IF EXISTS City");
			db.execSQL("DROP TABLE IF EXISTS Banner");
			db.execSQL("DROP TABLE IF EXISTS NEWS");
			db.execSQL("DROP TABLE IF EXISTS RoadStatus");
			// Only the two keys known to version 1 are inserted here; UPDATE_BANNER_TIME and
			// SQL_KEYNAME_CITYNAME come from the next step, which this path also runs.
			db.execSQL(AppConfig_CREATE);
			db.execSQL("insert into [AppConfig] ([KeyName],[Value]) values ('LATEST_NEWS_TIME','1');");
			db.execSQL("insert into [AppConfig] ([KeyName],[Value]) values ('UPDATE_VERSION_TIME','1');");
			db.execSQL(IllegalHis_CREATE);
			db.execSQL(CarBrand_CREATE);
			db.execSQL(VehicleIllegal_CREATE);
			db.execSQL(City_CREATE);
			db.execSQL(BANNER_CREATE);
			db.execSQL(NEWS_CREATE);
			db.execSQL(ROAD_STATUS);
			db.execSQL("insert into [RoadStatus] ([ID],[Creattime],[Value]) values ('RoadStatus','1','');");
			initCity(db);
		}
		if (oldVersion <= 2) {
			// A version 2 database keeps its other tables and rows; only Banner is dropped and
			// rebuilt, so its stored rows are lost. These inserts do not check for existing keys.
			db.execSQL("insert into [AppConfig] ([KeyName],[Value]) values ('UPDATE_BANNER_TIME','1');");
			db.execSQL("insert into [AppConfig] ([KeyName],[Value]) values ('SQL_KEYNAME_CITYNAME','广州');");
			db.execSQL("DROP TABLE IF EXISTS Banner");
			db.execSQL(BANNER_CREATE);
		}
		if(oldVersion <= 3){
			// The only change from version 3 to the current version is the new MESSAGEBOX table.
			db.execSQL(MESSAGE_BOX);
		}
	}

}
