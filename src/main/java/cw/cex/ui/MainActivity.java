/*
 * Main screen with three buttons. One requests the car coordinate, one turns off auto-login and
 * closes the connection, and one requests daily mileage and fuel data for a fixed range. Each
 * request shows a progress dialog and posts a 30-second timeout. The matching receiver callback
 * dismisses the dialog and removes the timeout. Coordinate replies fill longitude, latitude and
 * time from fixed key-value positions and show them in the text view.
 */
package cw.cex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.cwits.testczt.R;

import cw.cex.data.IProtocolHelper;
import cw.cex.data.receiver.IAppCarCoordinateReceiver;
import cw.cex.data.receiver.IMileageAndFuelDaysReceiver;
import cw.cex.integrate.CEXContext;
import cw.cex.integrate.KeyValuePair;
import cw.cex.logical.TransferableData;
import cw.cex.ui.util.TimeTool;

public class MainActivity extends Activity implements View.OnClickListener,IAppCarCoordinateReceiver,IMileageAndFuelDaysReceiver {

	/**
	 * OnReceivedAppCarCoordinate fills these from the fixed pairs at positions 1 and 2.
	 */
	double latitude,longitude;
	private TextView tv_carInfo;
	Handler mHandler;
	
	String car_time;
	ProgressDialog mDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.odb_main);
		
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
		
		mHandler = new Handler();
		
		tv_carInfo = (TextView)findViewById(R.id.textView1);
		
		mDialog = new ProgressDialog(this);
		mDialog.setTitle("提示");
		mDialog.setMessage("正在查询...");
		
	}
	
	Runnable timeOutRun = new Runnable() {
		
		@Override
		public void run() {
			if (mDialog != null && mDialog.isShowing()) 
				mDialog.dismiss();
			Toast.makeText(MainActivity.this, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	};
	
	@Override
	public void onClick(View v) {

		// The current connection director is cast to IProtocolHelper, so the director
		// implementation must also provide these request methods.
		IProtocolHelper p = (IProtocolHelper)CEXContext.getConnectionDirector();
		switch(v.getId()){
		case R.id.button1:
			
			p.requestServerCarCoordinate( this );
			mHandler.postDelayed(timeOutRun, 1000*30);
			mDialog.show();
			break;
			
		case R.id.button2:
			
			
			//自动登录>0 自动登录；自动登录=0 不自动登录。
			CEXContext.getGlobalConfig().setAuto_Login(CEXContext.getCurrentCexNumber(), 0);
			
			//停止连接
			CEXContext.getConnectionDirector().stop();
			//清除当前连接对象
			CEXContext.deleteConnectionDirector(CEXContext.getCurrentCexNumber());
			finish();
			
			break;
		case R.id.button3:
			
			// The request uses the fixed start and end strings and a last argument of 0. The reply
			// arrives in OnReceivedMileageAndFuelDays.
			p.requestServerMileageFuelDataDay(this, "2014-07-01", "2014-07-31", 0);
			mHandler.postDelayed(timeOutRun, 1000*30);
			mDialog.show();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		//返回键
		super.onBackPressed();
		
	}

	@Override
	public void OnReceivedAppCarCoordinate(TransferableData data) {
		
		try{
			
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
			// The timeout is removed before parsing, so a reply that fails to parse still prevents
			// the timeout toast.
			mHandler.removeCallbacks(timeOutRun);
			
			KeyValuePair[] inff = data.getVariableKVPs();
			for (KeyValuePair keyValuePair : inff) {
				if (keyValuePair.getKey(0) == 1) {
					byte b = keyValuePair.getValue((byte)0);
					
					break;
				}
			}
			
			for( int i=0; i<data.getFixedKVPs().length; i++){
				KeyValuePair kPair = data.getFixedKVPs()[i];
				// Fixed pairs are read by position: index 1 is longitude, 2 is latitude and 6 is
				// the time string. All other indexes are skipped.
				switch (i) {
				case 0:
					
					break;
				case 1:
					
					longitude = kPair.getValue(0.0);
					break;
				case 2:
					
					latitude = kPair.getValue(0.0);
					break;
				case 3:
					
					break;
				case 4:
					
					break;
				case 5:
					
					break;
				case 6:
					
					car_time = kPair.getValue();
					break;
				case 7:
					
					float speed = kPair.getValue(0f);
					break;
				case 8:
					
					break;
				case 9:
					
					break;
				default:
					break;
				}
			}
			
			// Any exception during parsing or TimeTool.UTCToLocalTime is swallowed by the empty
			// catch, so the text view keeps its previous text.
			tv_carInfo.setText("lat:"+latitude+"   lon:"+longitude+"  time："+TimeTool.UTCToLocalTime(car_time));
		}catch(Exception ex){
			
			
		}
		
		
	}
	
	@Override
	public void OnReceivedMileageAndFuelDays(TransferableData data) {
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
		mHandler.removeCallbacks(timeOutRun);
		
		// 1.固定参数
		KeyValuePair[] fix = data.getFixedKVPs();
		//2.可变参数
		KeyValuePair[] vari = data.getVariableKVPs();
		
		
		// Only the lengths of the fixed and variable pair arrays are printed. The pairs themselves
		// are not shown.
		System.out.println("--------------接收到按天查询里程油耗数据:固定数据长度："+fix.length+"可变数据长度："+vari.length);
	}
	
}
