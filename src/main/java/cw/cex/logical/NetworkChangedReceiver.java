/*
 * Reacts to connectivity broadcasts by checking whether any network is connected, and if so acts
 * on the current connection director. State 2 triggers a heartbeat. States 8 or 5 re-login with
 * the session ID stored under main_sessionID for the current number. Any other broadcast,
 * including the close-system-dialogs action the service also registers, does nothing.
 */
package cw.cex.logical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cw.cex.integrate.CEXContext;

public class NetworkChangedReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {		
		if( intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			Log.i("NetworkChangedReceiver", "CONNECTIVITY_ACTION");
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] networkInfoArr = connMgr.getAllNetworkInfo();
			//是否有网络连接
			boolean isNetworkConnected = false;
			// One connected entry is enough. The loop continues only so that every connected
			// network type gets logged.
			for( int i=0; i<networkInfoArr.length; i++ ){
				if( networkInfoArr[i].isConnected() ){
					isNetworkConnected = true;
					Log.i("NetworkChangedReceiver", "The network connection: " + networkInfoArr[i].getTypeName() + " is connected.");
				}
			}	

			if( isNetworkConnected ){
				Log.i("NetworkChangedReceiver", "There is at least one networ connected.");
				checkConnect((ConnectionDirector) CEXContext.getConnectionDirector());
			}
			else{
				//可在这里设置网络无法使用时要做的事情
				if( intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) ){
					
				}
			}
		}
	}
	
	private void checkConnect( ConnectionDirector connDirector  ){
		 if (2 == connDirector.getConnectionState()) {
 			connDirector.triggerHeartbeat();
		 } 
 		else if (8 == connDirector.getConnectionState() 
 				|| 5 == connDirector
 						.getConnectionState()) {
 			
 			// 取上一次的SESSION
 			int sessionID = 0;
			// A missing or unparsable stored session ID leaves sessionID at 0 for reLogin.
			try{
				sessionID = Integer.parseInt(CEXContext.getPreference(CEXContext.getCurrentCexNumber()).getPreference("main_sessionID").getValue());
			}catch( Exception e){}

 			connDirector.reLogin(sessionID);
 		}
	}
}
