/*
 * Reads and updates rows of the City table, keyed by city name. Select and Select(String) map six
 * columns to CityMDL through convert2. The two update methods and SelectViolation work on separate
 * column pairs, Descid/Desc and Violationpoint/Violationpointtime. Every method serializes on
 * CurrApplication.threadDBLock and turns exceptions into null or false.
 */
package com.belrero.czt.sqlserver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.CityMDL;
import com.belrero.czt.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CityDAL {

    Context context;
    DatabaseHelper mDbHelper = null;
    SQLiteDatabase mDb = null;

    public CityDAL(Context context) {
        this.context = context;
        mDbHelper = DatabaseHelper.getInstance(context);
        mDb = mDbHelper.getReadableDatabase();
    }

    /**
     * Returns all cities, an empty list when the table has no rows, or null if the query throws.
     */
    public List<CityMDL> Select() {
        Cursor cursor;
        CityMDL info = null;
        List<CityMDL> cityLists = null;
        try {
            synchronized (CurrApplication.threadDBLock) {
                String sql = "select [Name] ,[CompleteID],[Latitude] ,[Longitude] ,[Descid],[Desc] from City";
                cursor = mDb.rawQuery(sql, null);
                cityLists = new ArrayList<CityMDL>();
                while (cursor.moveToNext()) {
                    info = convert2(cursor);
                    cityLists.add(info);
                }
                //最后切记将Cursor关闭
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cityLists = null;
        }
        return cityLists;
    }

    /**
     * Returns true whenever execSQL does not throw, even when no row has this name, because
     * execSQL reports no row count.
     */
    public boolean update(String name, String descid, String desc) {
        try {
            synchronized (CurrApplication.threadDBLock) {
                String sql = "update City " +
                        "set Descid=?," +
                        "Desc=? " +
                        "where Name=?";
                mDb.execSQL(sql, new Object[]{descid, desc, name});
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean updateViolation(String name, String voilationtime, String violation) {
        try {
            synchronized (CurrApplication.threadDBLock) {
                String sql = "update City " +
                        "set Violationpoint=?, " +
                        "Violationpointtime=? " +
                        "where Name=?";
                // Arguments are bound in SQL order, so violation goes to Violationpoint and
                // voilationtime to Violationpointtime, the reverse of the parameter order.
                mDb.execSQL(sql, new Object[]{violation, voilationtime, name});
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a two-element array holding the point and then the time. Both entries stay null when
     * no city matches, and the whole result is null if the query throws.
     */
    public String[] SelectViolation(String name) {
        Cursor cursor;
        String[] violationSpots = null;
        try {
            synchronized (CurrApplication.threadDBLock) {
                String sql = "select [Violationpoint],[Violationpointtime] from City where [Name]=?";
                cursor = mDb.rawQuery(sql, new String[]{name});
                violationSpots = new String[2];
                if (cursor != null && cursor.moveToFirst()) {
                    violationSpots[0] = cursor.getString(0);
                    violationSpots[1] = cursor.getString(1);
                }
                //最后切记将Cursor关闭
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            violationSpots = null;
        }
        return violationSpots;
    }

    /**
     * If several rows share the name, only the first one the cursor returns is used.
     */
    public CityMDL Select(String name) {
        Cursor cursor;
        CityMDL info = null;
        try {
            synchronized (CurrApplication.threadDBLock) {
                String sql = "select [Name] ,[CompleteID],[Latitude] ,[Longitude] ,[Descid],[Desc] from City where [Name]=?";
                cursor = mDb.rawQuery(sql, new String[]{name});
                if (cursor.moveToNext()) {
                    info = convert2(cursor);
                }
                //最后切记将Cursor关闭
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * Indexes follow the select list: Name 0, CompleteID 1, Latitude 2, Longitude 3, Descid 4,
     * Desc 5. Latitude and longitude are read as strings. A failed read stops the filling and
     * returns what was already set.
     */
    private CityMDL convert2(Cursor cursor) {
        CityMDL info = new CityMDL();
        try {
            info.setName(cursor.getString(0));
            info.setCompleteID(cursor.getString(1));
            info.setLatitude(cursor.getString(2));
            info.setLongitude(cursor.getString(3));
            info.setDescid(cursor.getString(4));
            info.setDesc(cursor.getString(5));
        } catch (Exception e) {
        }
        return info;
    }

}
