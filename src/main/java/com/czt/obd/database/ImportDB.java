/*
 * Gives read access to a prebuilt fault-code lookup database shipped as a raw resource.
 * openDatabase copies that resource into the app's database directory when the file is absent,
 * then opens the file. malKeyInfo opens it, reads the CZT rows whose CODE equals a key into a
 * column-name-to-value map, and closes it again, so each lookup reopens the file.
 */
package com.czt.obd.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.gx.chezthb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImportDB
{
    /**
     * Holds the handle from the latest successful open; stays null if no open has succeeded yet,
     * and that null is what openDatabase then returns.
     */
    private SQLiteDatabase db;
    /**
     * 数据库名称
     */
    public static final String DB_NAME = "czt_new.db";
    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.gx.chezthb";
    /**
     * 数据库地址
     */
    public static final String DATABASE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath()
            + "/" + PACKAGE_NAME + "/databases";
    Context context;

    public ImportDB(Context context)
    {
        this.context = context;
    }

    // 打开数据库的方法
    public SQLiteDatabase openDatabase(Context context)
    {
        try
        {
            /**
             * 判断有没有数据库，若有打开该数据库，若没有则从资源中复制后再打开
             */
            String databaseFilename = context.getDatabasePath(DB_NAME).getPath();
            // mkdir creates only the last missing directory level.
            File dir = new File(databaseFilename).getParentFile();
            if (!dir.exists())
            {
                dir.mkdir();
            }
            // An existing file is opened as it is, without being compared with the resource.
            if (!(new File(databaseFilename)).exists())
            {
                // 获得封装czt_new.db文件的InputStream对象
                InputStream is = context.getResources().openRawResource(R.raw.czt_new);
                FileOutputStream fos = null;
                try
                {
                    fos = new FileOutputStream(databaseFilename);
                    // Copies in 8 KB chunks until read returns zero or -1.
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    // 开始复制czt_new.db文件
                    while ((count = is.read(buffer)) > 0)
                    {
                        fos.write(buffer, 0, count);
                    }
                    // If read or write throws, the streams are closed and the partial file is removed.
                    fos.close();
                    fos = null;
                } catch (Exception e)
                {
                    if (fos != null)
                    {
                        try
                        {
                            fos.close();
                        } catch (Exception ignored)
                        {
                        }
                    }
                    new File(databaseFilename).delete();
                    // Passed on to the outer catch, which prints it and skips opening, so the
                    // method returns the previous handle or null.
                    throw e;
                } finally
                {
                    // Closes the resource stream whether the copy succeeded or threw.
                    is.close();
                }
            }
            db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null); // 除此之外，还有更多的方法可以用来创建，或者打开一个数据库等
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // 返回数据库对象
        return db;
    }


	/*
     * 根据故障码提取数据库中的故障信息和故障英文名称
	 */
    public Map malKeyInfo(String key)
    {
        // Opens a new connection for each call; the finally block closes it.
        SQLiteDatabase dbget = this.openDatabase(context);
        try
        {
            Map<String, String> map = new HashMap<String, String>();
            Cursor c = dbget.query(
                    "CZT",
                    null, // 返回字段列表，如果是返回所有字段的话，就给null
                    "CODE = ?", // 条件子语句(CODE = ?, NAME = ?, ...)
                    new String[]
                            {
                                    key, // ?参数值
                            },
                    null, // groupby子语句
                    null, // having子句
                    null); // orderby子语句


            // Each column of each matching row is stored under its name, so if several rows match,
            // later rows overwrite earlier values and the map holds the last row.
            int cols_len = c.getColumnCount();

            while (c.moveToNext())
            {
                //循环显示每一条数据
                for (int i = 0; i < cols_len; i++)
                {
                    String cols_name = c.getColumnName(i);
                    String cols_value = c.getString(c
                            .getColumnIndex(cols_name));
                    if (cols_value == null)
                    {
                        cols_value = "";
                    }
                    map.put(cols_name, cols_value);
                }
            }
            c.close();
            // Empty when no row has that CODE; null is returned only after an exception.
            return map;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            dbget.close();
        }
        return null;
    }
}
