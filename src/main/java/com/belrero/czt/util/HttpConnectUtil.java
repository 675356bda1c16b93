/*
 * Gives HTTP and local-storage helpers built on Android preferences and files. One static
 * SyncHttpClient is shared by all callers, and a fresh cookie store is attached each time it is
 * fetched. A token timestamp and an order-history flag live in the "cztconfig" preferences, and
 * order history text is cached in a private app file. The plain GET and POST calls use
 * HttpURLConnection and pass the body through read to get a UTF-8 string.
 */
package com.belrero.czt.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrero.net.second.PersistentCookieStore;
import com.belrero.net.second.SyncHttpClient;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectUtil {
	private static SyncHttpClient asyncHttpClient = new SyncHttpClient();
	public static final String TOKEN_GET_TIME = "token_get_time";
	public static final String TOKENID = "tokenid";
	public static final String ORDER_HISTORY="order_history_valid";
	/**
	 * Same text as ORDER_HISTORY, but one is a preference key and the other a file name, so they
	 * live in different storage.
	 */
	public static final String ORDER_HITSTORY_FILE = "order_history_valid";
	
	public static SyncHttpClient getHttpClient(Context context) {
		// Every call swaps in a new PersistentCookieStore built from the given context, replacing
		// the store used by earlier callers.
		PersistentCookieStore cookiestore = new PersistentCookieStore(context);
		asyncHttpClient.setCookieStore(cookiestore);
		return asyncHttpClient;
	}
	
	public static boolean isTokenValid(Context mContext){
		SharedPreferences cztconfig = mContext.getSharedPreferences("cztconfig",
				Context.MODE_PRIVATE);
		// If no time has been saved, the default 0 makes diff huge, so the token counts as
		// invalid.
		long tokenGetTime = cztconfig.getLong(HttpConnectUtil.TOKEN_GET_TIME, 0);
		long diff = System.currentTimeMillis()-tokenGetTime;
		// The limit is 30 minutes (1,800,000 ms); a diff of exactly that still counts as valid.
		if(diff>1000*60*30){
			return false;
		}else{
			return true;
		}
	}
	
	public static boolean isQueryOrderValid(Context mContext){
		SharedPreferences cztconfig = mContext.getSharedPreferences("cztconfig",
				Context.MODE_PRIVATE);
		return cztconfig.getBoolean(ORDER_HISTORY, false);
	}
	
	public static void setQueryOrderValid(Context mContext,boolean value){
		SharedPreferences cztconfig = mContext.getSharedPreferences("cztconfig",
				Context.MODE_PRIVATE);
		// commit writes synchronously; its boolean success result is ignored.
		cztconfig.edit().putBoolean(ORDER_HISTORY, value).commit();
	}
	
	//订单缓存相关方法
	public static void writeOrderHistory(Context mContext, String content) throws FileNotFoundException, UnsupportedEncodingException{
		// MODE_PRIVATE without append, so each write replaces the whole cached history.
		String2File(mContext,ORDER_HITSTORY_FILE,content);
	}
	public static String readOrderHistory(Context mContext) throws IOException{
		return file2String(mContext,ORDER_HITSTORY_FILE);
	}
	/**
	 * Both streams are closed after copying; any failure is only printed, so the caller cannot
	 * tell that a copy was partial.
	 */
	public static void CopyStream(InputStream input, OutputStream output) {
		final int bufferSize = 1024; // 字节为单位
		try {
			byte[] bytes = new byte[bufferSize];
			for (;;) {
				int count = input.read(bytes);
				if (count <= 0)
					break;
				output.write(bytes, 0, count);
			}
			input.close();
			output.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public static void String2File(Context context,String fileName,String content) throws FileNotFoundException, UnsupportedEncodingException{
		FileOutputStream fileOutput = context.openFileOutput(fileName, Context.MODE_PRIVATE); 
		PrintWriter  writer = new PrintWriter(new OutputStreamWriter(fileOutput,"UTF-8"));
		writer.write(content);
		writer.close();
	}
	public static String file2String(Context context,String filePath) throws IOException{
		FileInputStream fis = context.openFileInput(filePath);
	    BufferedReader reader = new BufferedReader(new InputStreamReader(fis,"UTF-8"));  
	    StringBuilder sb = new StringBuilder("");  
	    String line  = null;
	     // readLine drops line terminators and lines are joined with no separator, so multi-line
	     // content comes back on one line.
	     while ((line = reader.readLine()) != null) {  
	    	 sb.append(line);
	     }
	     reader.close();
	    return sb.toString();
	}
	
	/**
	 * httpget方法
	 * @param urlStr
	 * @param params
	 * @return
	 */
	@SuppressWarnings("unused")
	public static String sentGet(String urlStr,String params) throws IOException{
		// params are appended raw after "?", so the caller must URL-encode them.
		URL url=new URL(urlStr+"?"+params);
		HttpURLConnection urlConn=(HttpURLConnection) url.openConnection();
		// The status is only logged; for error codes getInputStream throws IOException to the
		// caller.
		if(urlConn.getResponseCode()==200){
			System.out.println("请求成功！");
		}
		
		InputStream inputStream=urlConn.getInputStream();
		byte[] result=read(inputStream);
		inputStream.close();
		urlConn.disconnect();
		return new String(result,"UTF-8");
	}
	
	
	/**
	 * httppost方法
	 * @param urlStr
	 * @param params
	 * @return
	 */
	@SuppressWarnings({ "unused" })
	public static String sentPost(String urlStr,String params)throws Exception{
		BufferedReader reader=null;
		byte[] result = null;
		URL url=new URL(urlStr);
		System.out.println("请求连接和参数："+urlStr+"--分割线--"+params);
		HttpURLConnection urlConn;
		try {
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setConnectTimeout(30000);
	         urlConn.setRequestMethod("POST");  // 设置请求方式 POST
	         urlConn.setUseCaches(false);  //设置缓存
	        urlConn.setInstanceFollowRedirects(true); // 重定向
	        urlConn.setRequestProperty("accept", "*/*");  // 设置请求头中的属性，
	        urlConn.setRequestProperty("Accept-Charset", "UTF-8");
	        //统一json请求
	        urlConn.setRequestProperty("Content-Type", "application/json");
	         urlConn.connect();
	         // 利用输出流输出类容
	         DataOutputStream out = new DataOutputStream(
	                   urlConn.getOutputStream());
	         // getBytes uses the platform default charset, not the UTF-8 named in Accept-Charset.
	         out.write(params.getBytes());
	         out.flush();
	         out.close();
	         
	         if(urlConn.getResponseCode()==200){
	         }
	         
	       InputStream inputStream=urlConn.getInputStream();
	       result=read(inputStream);
	       inputStream.close(); 
	       urlConn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				reader.close();
			} catch (Exception e2) {
			}
		}
		return new String(result,"UTF-8");
		
	}
	
	/**
	 * Copies the stream in 1 KB chunks until read returns -1 or 0, then closes it and returns all
	 * bytes, so callers' later close calls repeat the close.
	 */
	public static byte[] read(InputStream inputStream) throws IOException{
		byte[] data = new byte[1024];
		int len = 0;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		while((len=inputStream.read(data))>0){
			outputStream.write(data,0,len);
		}
		inputStream.close();
		return outputStream.toByteArray();
	}
	
}
