/*
 * Builds, configures and starts connection directors obtained from CEXContext, and stops those
 * that are online. startAllDirector runs at service creation and either prepares only the current
 * user's director or logs in each auto-login user; StartNewDirector logs in one user with a
 * supplied password; stopAllConnection stops every online director. Each start path attaches the
 * user's preference as a director listener, starts the background thread and calls
 * createConnectionDirector before setting the server address and credentials.
 */
package cw.cex.logical;

import android.util.Log;

import cw.cex.integrate.CEXContext;
import cw.cex.integrate.IConnectionDirector;
import cw.cex.integrate.IConnectionDirectorListener;
import cw.cex.integrate.IGlobalConfig;
import cw.cex.integrate.IPreference;

import java.util.ArrayList;
import java.util.List;

public class CreateConnectiondirector {
	
	/**
	 * Holds a user name and status flag, defaulting to an empty name and flag 0.
	 */
	public class User{
		public String mUserName;
		public int mStatusFlag;
		public User() {
			this.mUserName = "";
			this.mStatusFlag = 0;
		}
	}
	
	public void startAllDirector(IGlobalConfig gConfig){
		
		List<String> auto_list = gConfig.getAutoLoginUsers();   //获取自动登录的集合
		Log.i("tester", "Auto Login User size is :"+auto_list.size());
		// With no auto-login users, the current user's director is stopped, wired and given an
		// address and version, but it receives no credentials and start() is not called.
		if (auto_list.size() == 0) {  // 如果集合为零，创建并设置总连接器参数。
			String name = CEXContext.getCurrentCexNumber();
			IConnectionDirector director = CEXContext.getConnectionDirector(name);
			director.stop();
			IPreference pref = CEXContext.getPreference(name);
			director.addConnectionDirectorListener((IConnectionDirectorListener) pref);
			((ConnectionDirector) director).startBackgroundThread();
			director.createConnectionDirector();
			if( gConfig.isTestServer() ){
				director.setServerAddress( gConfig.getTestServerIP(), gConfig.getTestServerPort() );
			}else{
				director.setServerAddress( gConfig.getServerIP(), gConfig.getServerPort() );
			}
			((ConnectionDirector) director).setSoftVersion( gConfig.getAppVersionName() );
		}else {
				for (int i = 0; i < auto_list.size(); i++) { 
					String userName = auto_list.get(i);
					IConnectionDirector director = CEXContext.getConnectionDirector(userName);
					// Per-user files are created before the director is wired, and only on this
					// auto-login path.
					gConfig.createAllFilesForDirector(userName);
					director.stop();
					IPreference pref = CEXContext.getPreference(userName);
					director.addConnectionDirectorListener((IConnectionDirectorListener) pref);
					((ConnectionDirector) director).startBackgroundThread();
					director.createConnectionDirector();
					if( gConfig.isTestServer() ){
						director.setServerAddress( gConfig.getTestServerIP(), gConfig.getTestServerPort() );
					}else{
						director.setServerAddress( gConfig.getServerIP(), gConfig.getServerPort() );
					}
					director.setUserName(userName);   //读出密码
					director.setPassword(pref.getPreference(IPreference.KEY_PASSWORD).getValue());
					int sid = 0;
					try{
						// The stored session ID falls back to 0 on any failure: "42" gives 42,
						// while a non-numeric or missing value throws and leaves 0.
						sid = Integer.parseInt(pref.getPreference("main_sessionID").getValue());
					}catch( Exception e){}
					director.setSessionID(sid);
					((ConnectionDirector) director).setSoftVersion( gConfig.getAppVersionName() );
					director.start();
				}
		}				
	}
	
	public void StartNewDirector(String name,String password){
		IConnectionDirector director = CEXContext.getConnectionDirector(name);
		IPreference pref = CEXContext.getPreference(name);
		director.addConnectionDirectorListener((IConnectionDirectorListener) pref);
		((ConnectionDirector) director).startBackgroundThread();
		director.createConnectionDirector();
		if( CEXContext.getGlobalConfig().isTestServer() ){
			director.setServerAddress( CEXContext.getGlobalConfig().getTestServerIP(), CEXContext.getGlobalConfig().getTestServerPort() );
		}else{
			director.setServerAddress( CEXContext.getGlobalConfig().getServerIP(), CEXContext.getGlobalConfig().getServerPort() );
		}
		// Unlike startAllDirector, this path neither stops the director nor creates its files
		// first, and it sets start type 0.
		director.setStartType(0);
		director.setUserName(name);
		director.setPassword(password);
		int sid = 0;
		try{
			sid = Integer.parseInt(pref.getPreference("main_sessionID").getValue());
		}catch(Exception e){}
		director.setSessionID(sid);
		((ConnectionDirector)director).setSoftVersion( CEXContext.getGlobalConfig().getAppVersionName() );
		director.start();
	}
	
	public boolean stopAllConnection(IGlobalConfig globCongig){		
		boolean ret = false;
		String[] allUserName = globCongig.getAllDeviceUserName();
		List<String> onLineUser = new ArrayList<String>();
		
		if( allUserName != null && allUserName.length > 0 ) {
			for( int i=0; i<allUserName.length; i++ )
			{
				int state = CEXContext.getConnectionDirector( allUserName[i] ).getConnectionState();
				// Only these three states count as online; directors in any other state are left
				// untouched.
				if( state == IConnectionDirector.STATE_LOGIN_OK ||
					state == IConnectionDirector.STATE_STARTED ||
					state == IConnectionDirector.STATE_ALREADY_LOGIN){
					onLineUser.add(allUserName[i]);
				}
			}
		}
		
		//停止所有联机的连接器
		if( onLineUser != null && onLineUser.size() > 0 ){
			for( int i=0; i<onLineUser.size(); i++ )
			{
				CEXContext.getConnectionDirector( onLineUser.get(i) ).stop();
				ret = true;
			}
		}
		
		// True if at least one director was stopped; false when no user is online or the user
		// array is null or empty.
		return ret;
	}
}
