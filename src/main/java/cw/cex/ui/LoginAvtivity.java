/*
 * Login screen that drives a connection director from typed credentials and reacts to its state
 * changes. A login click shows a progress dialog with a 25-second timeout and registers this
 * activity as listener on the typed user's director. It then calls StartNewDirector with the
 * password passed through MD5Tool.md5. On state 2, OnConnectionStateChanged saves the credentials
 * and session ID and opens MainActivity. On states 3, 4, 5, 8 or 9 it shows an error and stops and
 * deletes that director.
 */
package cw.cex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cwits.testczt.R;

import cw.cex.integrate.CEXContext;
import cw.cex.integrate.IConnectionDirector;
import cw.cex.integrate.IConnectionDirectorListener;
import cw.cex.integrate.IDataStorageLocation;
import cw.cex.integrate.IPreference;
import cw.cex.integrate.KeyValuePair;
import cw.cex.logical.CreateConnectiondirector;
import cw.cex.ui.util.MD5Tool;

public class LoginAvtivity extends Activity implements IConnectionDirectorListener,TextWatcher{
	/**
	 * This is the same key that CreateConnectiondirector and NetworkChangedReceiver read to
	 * restore the session ID.
	 */
	private static String LOGIN_SESSIONID = "main_sessionID";
	private EditText mLoginUser = null;
	private EditText mLoginPassword = null;
	private Button mLoginOK = null;
	private ProgressDialog mpWaitDialog=null;
	private  Handler mHandler = new Handler();
	/**
	 * Set on each login click, then used by the state callback, the timeout and onDestroy to look
	 * up the director.
	 */
	private String m_username = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// Activity去除标题。
		setContentView(R.layout.login);
		TextView title=(TextView) findViewById(R.id.TextTitle);
		title.setText(getString(R.string.denglu));
		ImageButton button=(ImageButton) findViewById(R.id.btnHome);
		button.setVisibility(View.INVISIBLE);
		mpWaitDialog = new ProgressDialog(this);
		mpWaitDialog.setTitle("提示");
		mpWaitDialog.setMessage("登录中...");
		init();
	}

	
	@Override
	protected void onPause() {		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//重新连接服务器
		CEXContext.getConnectionDirector().stop();
		CreateConnectiondirector cc = new CreateConnectiondirector();
		cc.startAllDirector(CEXContext.getGlobalConfig());
	}
	/**
	 * 程序初始化，
	 * 获取保存在手机上的用户名。
	 */
	public void init(){
		// Prefills the user name saved for the current number. The text watcher is attached only
		// after setText, so this prefill does not clear the password.
		String username = CEXContext.getPreference(CEXContext.getCurrentCexNumber()).getPreference( IPreference.KEY_USER_NAME ).getValue();
		mLoginUser=(EditText) findViewById(R.id.LOGINID);
		mLoginPassword=(EditText) findViewById(R.id.LOGINPASSWORD);
		mLoginOK=(Button) findViewById(R.id.loginOK);
		mLoginUser.setText(username);
		mLoginOK.setOnClickListener(loginListener);
		mLoginUser.addTextChangedListener(this);  //如果用户名改变了就清空密码
	}
	
	private View.OnClickListener loginListener  = new View.OnClickListener(){//登录事件
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.loginOK:
				//隐藏输入法
				 if (LoginAvtivity.this.getCurrentFocus() != null) {
					 InputMethodManager inputManager =  (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					 inputManager.hideSoftInputFromWindow(LoginAvtivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				 }

				 String projectCode = "*(0607)#";
				 // The trimmed password is compared with the fixed code before the empty-field
				 // check. Entering that code opens ServerChoiceActivity and skips login entirely.
				 if( mLoginPassword.getText().toString().trim().equals(projectCode) ){
					 Intent i = new Intent();
					 i.setClass(LoginAvtivity.this,
					 ServerChoiceActivity.class);
					 startActivity(i);
				 }else{
					 // Both fields must be non-empty after trimming; otherwise the click only
					 // hides the keyboard.
					 if((!mLoginUser.getText().toString().trim().equals(""))&&  
							 (!mLoginPassword.getText().toString().trim().equals("")))
						{
							 loginDialog();
							 m_username = mLoginUser.getText().toString().trim(); 
							 String password = mLoginPassword.getText().toString().trim();
							 // Registering before StartNewDirector calls start lets this activity
							 // receive the director's first state changes.
							 CEXContext.getConnectionDirector(m_username).addConnectionDirectorListener(LoginAvtivity.this);
							 CreateConnectiondirector cd = new CreateConnectiondirector();
							 cd.StartNewDirector(m_username, MD5Tool.md5(password));
						}
				 }
				 
				 break;
				
			}
		}		
	};
	String PREFERENCE_DATA = new String("Preference_data_");
	
	 private void loginDialog(){//显示登录进度窗口
	 	mpWaitDialog.show();
	 	// Removing any pending timeout first keeps only one pending when the button is pressed
	 	// repeatedly. 1000*25 ms is 25 seconds.
	 	mHandler.removeCallbacks(mTimeoutWaiter);
	 	mHandler.postDelayed(mTimeoutWaiter,1000*25);
	}
	//保存用户名密码信息。
	private void saveUserInformation(){
		String userName = mLoginUser.getText().toString().trim();
		String pwd = mLoginPassword.getText().toString().trim();
		String en_pwd =  MD5Tool.md5(mLoginPassword.getText().toString().trim());;//前台加密
		// The storage location is set on the preference for m_username, e.g. "Preference_data_" +
		// "abc". The values below are written to the preference for the name currently in the
		// field.
		IPreference pref = CEXContext.getPreference( m_username );
       ((IDataStorageLocation)pref).SetDataStorageLocation(PREFERENCE_DATA + m_username);
       CEXContext.getGlobalConfig().setExitState(true);
       pref=CEXContext.getPreference( userName );
		pref.setPreference( new KeyValuePair(IPreference.KEY_USER_NAME, mLoginUser.getText().toString().trim()) );
		pref.setPreference( new KeyValuePair(IPreference.KEY_PASSWORD, en_pwd.toString()) );	
		// The user becomes the default device only when addDeviceUserName returns true.
		if( CEXContext.getGlobalConfig().addDeviceUserName(userName, 1) ){
			CEXContext.getGlobalConfig().setDefaultDevice( userName );
		}
		
	}
	//保存SESSIONID
	private void saveSessionID(){
		KeyValuePair kvp = new KeyValuePair();
		kvp.setKey( LOGIN_SESSIONID );
		// The session ID is read from the director after a state-2 change and stored as a decimal
		// string, which Integer.parseInt later reads back.
		String sID = Integer.valueOf(CEXContext.getConnectionDirector(m_username).getSessionID()).toString();
		kvp.setValue( sID );		
		CEXContext.getPreference( m_username ).setPreference(kvp);
	}

	public void OnConnectionStateChanged (IConnectionDirector director, int newState, int oldState) {
		// State 2 is handled by a separate if, outside the else-if chain below. The listener is
		// removed first, so later changes of this director no longer reach the activity.
		if( newState == 2 ){
			CEXContext.getConnectionDirector(m_username).removeConnectionDirectorListener(this);
			saveUserInformation();
			saveSessionID();
			if( mpWaitDialog != null && mpWaitDialog.isShowing() ) mpWaitDialog.cancel();
			if( mTimeoutWaiter != null ) mHandler.removeCallbacks(mTimeoutWaiter);
			intentToMain();
		}
		if(4==newState){
			netCongestion(getString(R.string.connect_error));
			if( mpWaitDialog != null && mpWaitDialog.isShowing() ){
				mpWaitDialog.cancel();
				mHandler.removeCallbacks(mTimeoutWaiter);
	        }
		    CEXContext.getConnectionDirector(m_username).stop();
			CEXContext.deleteConnectionDirector(m_username);
		}else if(3 == newState || 5 == newState){
			netCongestion(getString(R.string.login_fails));
			if( mpWaitDialog != null && mpWaitDialog.isShowing() ){
				mpWaitDialog.cancel();
				mHandler.removeCallbacks(mTimeoutWaiter);
	        }
		    CEXContext.getConnectionDirector(m_username).stop();
			CEXContext.deleteConnectionDirector(m_username);
		}else if( 8 == newState ){
			if( mpWaitDialog != null && mpWaitDialog.isShowing() ){
				mpWaitDialog.cancel();
				mHandler.removeCallbacks(mTimeoutWaiter);
	        }
			netCongestion(getString(R.string.main_already_login));
			CEXContext.getConnectionDirector(m_username).stop();
			CEXContext.deleteConnectionDirector(m_username);
		}else if( 9  == newState){
			// The message appends the failure code as two uppercase hex digits, so code 10 becomes
			// 0x0A.
			netCongestion(String.format("%s0x%02X",getString(R.string.start_longin_failed),CEXContext.getConnectionDirector(m_username).getLoginFailedCode()));
			if( mpWaitDialog != null && mpWaitDialog.isShowing() ){
				mpWaitDialog.cancel();
				mHandler.removeCallbacks(mTimeoutWaiter);
	        }
		    CEXContext.getConnectionDirector(m_username).stop();
			CEXContext.deleteConnectionDirector(m_username);
		}
	}
	
	@Override
	public void OnReceivedServerMessage (IConnectionDirector director, String message, int level) {
		
	}
	@Override
	protected void onDestroy() {
		
		CEXContext.getConnectionDirector(m_username).removeConnectionDirectorListener(this);
		if( mpWaitDialog != null ) mpWaitDialog.cancel();
		if( mHandler != null ) {
			  mHandler.removeCallbacks(mTimeoutWaiter);
 				  mHandler = null;
 			 }
		super.onDestroy();
	}
	
	private Runnable mTimeoutWaiter = new Runnable(){//登录超时处理
	    @Override
	    public void run()
	    {
	        // On timeout the director is stopped but, unlike in the error states, it is not
	        // deleted, and this activity stays registered as its listener.
	        if( mpWaitDialog != null && mpWaitDialog.isShowing() ) mpWaitDialog.cancel();
	        netCongestion(getString(R.string.login_fails));
	        CEXContext.getConnectionDirector(m_username).stop();
	    }
	};
	
	private void intentToMain(){
		Intent intent = new Intent();
		intent.setClass(LoginAvtivity.this, MainActivity.class);
		startActivity(intent);
		LoginAvtivity.this.finish();
	}
	
	private void netCongestion(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();	
	}


	@Override
	public void afterTextChanged(Editable arg0) {
		// Any edit to the user name, even one character, clears the password field.
		mLoginPassword.setText("");  //清空密码
		
		
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
