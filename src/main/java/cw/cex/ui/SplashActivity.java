/*
 * Shows a splash image, starts the background CEXService, and after a short delay opens either the
 * main screen or the login screen. The choice depends on three things from the global context: the
 * stored default device user name, the connection state of every connection director, and the list
 * of auto-login users.
 */
package cw.cex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.cwits.testczt.R;

import cw.cex.integrate.CEXContext;
import cw.cex.integrate.IConnectionDirector;
import cw.cex.logical.CEXService;

import java.util.List;

public class SplashActivity extends Activity {
	private ImageView splashID;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cex_waiting);
		splashID = (ImageView) findViewById(R.id.splashID);
		splashID.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash));
		/** 启动 cex service */
		Intent intents = new Intent(this,CEXService.class);
		startService(intents);
		startHandler();
	}

	private void startHandler() {
		// This Handler is created on the UI thread in onCreate, so the delayed task runs on that
		// thread about 500 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String username=CEXContext.getGlobalConfig().getDefaultDeviceUserName();
				List<IConnectionDirector> list=CEXContext.getAllIConnectionDiretor();
				boolean exitflag=checkExitState(list);
				goHome(exitflag, username);
			}
		}, 500);
	}
	/** 检查所有的连接状态，只要有连接,return true  **/
	public boolean checkExitState(List<IConnectionDirector> list)
	{
		// An empty list yields false. The first director whose state is neither 7 nor 1 makes the
		// result true and ends the scan.
		boolean result=false;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getConnectionState() != 7 && list.get(i).getConnectionState() != 1)
			{
				result=true;
				break;
			}
		}
		return result;
	}
	private void goHome(boolean exitflag, String username)
	{
		// A name of "_default_" or an empty name leads to login regardless of connection state.
		if(username.equals("_default_") || username.equals(""))
		{
			Intent i = new Intent(this, LoginAvtivity.class);
			startActivity(i);
			finish();
			
		}else
		{
			//exitflag为true 且存在自动登录用户，就跳主界面
			if(exitflag && CEXContext.getGlobalConfig().getAutoLoginUsers().size()>=1)
			{
				Intent it = new Intent(this,MainActivity.class);
				startActivity(it);
				finish();
			}else
			{
				Intent it= new Intent(this,LoginAvtivity.class);
				startActivity(it);
				finish();
			} 
		}
	}
}
