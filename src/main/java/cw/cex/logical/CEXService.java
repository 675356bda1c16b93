/*
 * Runs as a sticky, unbound Android service that owns the lifetime of the connection directors.
 * onCreate loads the global configuration, starts directors through CreateConnectiondirector and
 * registers a receiver for connectivity and close-system-dialog broadcasts; onDestroy unregisters
 * it and tears every director down. A static listener list, shared by all instances, is notified
 * on each start command.
 */
package cw.cex.logical;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import cw.cex.integrate.CEXContext;
import cw.cex.integrate.IConnectionDirector;
import cw.cex.integrate.IConnectionDirectorListener;
import cw.cex.integrate.IGlobalConfig;
import cw.cex.integrate.IGlobalConfigListener;
import cw.cex.integrate.IServiceEndListener;

import java.util.LinkedList;
import java.util.List;

public class CEXService extends Service{
	
	private NetworkChangedReceiver mNetworkChangedReceiver = null;
	/**
	 * Static so listeners can register before the service exists; addListener creates it lazily,
	 * and onCreate creates it only if it is still null.
	 */
	private static LinkedList<IServiceEndListener> mListener = null;
	
	public CEXService(){
		super();
	}
	
	public int onStartCommand( Intent intent, int flags, int startId ){
		
		Log.i("CWCEX", "CEXService.onStartCommand");
		
		if( mListener != null ){
			// Each start request, including a sticky restart, calls serviceEnd on every registered
			// listener in registration order.
			for( int i = 0; i < mListener.size(); i++) mListener.get(i).serviceEnd();			
		}	
		
		return START_STICKY;
	}
	
	@Override
    public IBinder onBind(Intent intent){
    	return null;
    }
	
	@Override
	public void onCreate(){
		super.onCreate();
		
		Log.i("CWCEX", "CEXService.onCreate");
		Log.i("CWCEX", "Service thread: " + Thread.currentThread().toString());
		
		if( mListener == null ){
			mListener = new LinkedList<IServiceEndListener>();
		}
		
		//创建全局配置
		IGlobalConfig gConfig = CEXContext.getGlobalConfig();
		// The configuration must be initialized before startAllDirector, which reads the
		// auto-login users and server addresses from it.
		gConfig.Initialize(getApplicationContext());
		//启动所有连接器
		CreateConnectiondirector cc = new CreateConnectiondirector(); 
		cc.startAllDirector(CEXContext.getGlobalConfig());
		
		//注册网络状态监听器
		mNetworkChangedReceiver = new NetworkChangedReceiver();
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetworkChangedReceiver, intentFilter);
		// The same receiver is registered under two filters; the single unregisterReceiver call in
		// onDestroy removes it for both.
		registerReceiver(mNetworkChangedReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	
	@Override
	public void onDestroy(){
		Log.i("CWCEX", "CEXService.onDestroy");
		
		IGlobalConfig globalConfig = CEXContext.getGlobalConfig();
		List<IConnectionDirector> directors = CEXContext.getAllIConnectionDiretor();
		// Adds the current user's director if the list lacks it, so that director is torn down
		// too.
		if( !directors.contains(CEXContext.getConnectionDirector()) ) directors.add(CEXContext.getConnectionDirector());
		
		//注销网络监听器
		if( mNetworkChangedReceiver != null ){
			unregisterReceiver(mNetworkChangedReceiver);
			mNetworkChangedReceiver = null;
		}
		//onCreate 为每个自动登录的用户启动的连接器
		for( IConnectionDirector connDirector : directors ){
			//关闭服务器连接
			connDirector.stop();
		
			//清除监听器
			globalConfig.removeIGlobalConfigListener( (IGlobalConfigListener) connDirector );
			// Each director is assumed to be a ConnectionDirector that also implements
			// IGlobalConfigListener; any other type makes these casts throw ClassCastException.
			// The steps run in order: stop, detach listeners, stop the thread, delete the
			// connection, then release the native library.
			connDirector.removeConnectionDirectorListener( (IConnectionDirectorListener) CEXContext.getPreference( connDirector.getCexNumber() ) );
			//关闭服务器连接线程
			 ((ConnectionDirector)connDirector).stopBackgroundThread();
			//释放连接
			 connDirector.deleteConnectionDirector();
			//释放底层库
			 ((ConnectionDirector)connDirector).exitLib();
		}
		
		//释放
		super.onDestroy();
		Log.i("CWCEX", "CEXService destroy complete");
	}
	
	public static void addListener(IServiceEndListener lis){
		if( mListener == null ) mListener = new LinkedList<IServiceEndListener>();
		mListener.add(lis);
	}

	public static void removeListener(IServiceEndListener lis){
		if( mListener != null ) mListener.remove(lis);
	}
}
