/*
 * Lets the user view and edit two server addresses, a formal one and a test one, and choose which
 * of them is active. On creation, init copies the current IPs, ports and test flag from the global
 * config into the edit fields and radio buttons. The radio listener then tracks the choice in
 * serverTag, and Save writes the fields and that flag back to the same config before closing.
 * Reset refills the fields without writing anything.
 */
package cw.cex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cwits.testczt.R;

import cw.cex.integrate.CEXContext;
import cw.cex.integrate.IGlobalConfig;

public class ServerChoiceActivity extends Activity {
	private ImageButton btnBack;
	private TextView tvTitle;
	private Button btnSave,btnReset;
	private RadioGroup radioGroup;
	private RadioButton radioBtnFormal,radioBtnTest;
	private IGlobalConfig iGlobalConfig;
	private String mServerIP;
	private int mServerPort;
	/**
	 * True when the test server is selected; it is set from the config in init, updated by the
	 * radio listener, and written to the config on Save.
	 */
	private boolean serverTag=false;
	private EditText etFormalServersIp,etFormalServersPort,etTestServersIp,etTestServersPort;
	/**
	 * Test server address as read in init; Reset restores the test fields from these cached
	 * copies, whereas the formal fields are read again from the config.
	 */
	private String mTestServerIP;
	private int mTestServerPort;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_choice);
		init();
	}
	
	private void init()
	{
		tvTitle = (TextView)findViewById(R.id.TextTitle);
		iGlobalConfig = CEXContext.getGlobalConfig();
		radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
		radioBtnFormal = (RadioButton)findViewById(R.id.radioBtnFormal);
		radioBtnTest = (RadioButton)findViewById(R.id.radioBtnTest);
		btnSave = (Button)findViewById(R.id.btnSave);
		btnReset = (Button)findViewById(R.id.btnReset);
		btnBack = (ImageButton)findViewById(R.id.btnBack);
		etFormalServersIp = (EditText)findViewById(R.id.etFormalServersIp);
		etFormalServersPort = (EditText)findViewById(R.id.etFormalServersPort);
		etTestServersIp = (EditText)findViewById(R.id.etTestServersIp);
		etTestServersPort = (EditText)findViewById(R.id.etTestServersPort);
		tvTitle.setText(getString(R.string.server_choice));
		
		mServerIP = iGlobalConfig.getServerIP();
		mServerPort = iGlobalConfig.getServerPort();
		mTestServerIP = iGlobalConfig.getTestServerIP();
		mTestServerPort = iGlobalConfig.getTestServerPort();
		serverTag = iGlobalConfig.isTestServer();
		// The listener is attached only after this, so this initial check does not pass through
		// it; serverTag has already been set directly from the config.
		if (serverTag) {
			radioBtnTest.setChecked(true);
		} else {
			radioBtnFormal.setChecked(true);
		}
		etFormalServersIp.setText(mServerIP);
		// Ports are ints and become text by concatenation with an empty string, so 8080 is shown
		// as "8080".
		etFormalServersPort.setText(mServerPort+"");
		etTestServersIp.setText(mTestServerIP);
		etTestServersPort.setText(mTestServerPort+"");

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other id leaves serverTag unchanged.
				if ( checkedId == R.id.radioBtnFormal ) {
					serverTag = false;
				} else if ( checkedId == R.id.radioBtnTest ) {
					serverTag = true;
				}
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A pair is written only when both its IP and its port are non-empty; otherwise
				// the stored formal address stays as it was.
				if ( null != etFormalServersIp.getText() && null != etFormalServersPort.getText() 
						&& !"".equals(etFormalServersIp.getText().toString()) && !"".equals(etFormalServersPort.getText().toString())  )
				{
					iGlobalConfig.setServerIP(etFormalServersIp.getText().toString());
					try {
						// The IP has already been stored, so a non-numeric port such as "80a"
						// leaves the new IP paired with the old port; the exception is only
						// printed.
						iGlobalConfig.setServerPort(Integer.parseInt(etFormalServersPort.getText().toString()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				if ( null != etTestServersIp.getText() && null != etTestServersPort.getText() 
						&& !"".equals(etTestServersIp.getText().toString()) && !"".equals(etTestServersPort.getText().toString())  )
				{
					iGlobalConfig.setTestServerIP(etTestServersIp.getText().toString());
					try {
						iGlobalConfig.setTestServerPort(Integer.parseInt(etTestServersPort.getText().toString()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// The selection flag is saved whether or not either address pair was written.
				iGlobalConfig.setTestServer(serverTag);
				finish();
				resetServerAddress();
			}
		});
		btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Formal fields are read back from the config, while the test fields come from the
				// values cached in init.
				etFormalServersIp.setText(iGlobalConfig.getServerIP());
				etFormalServersPort.setText(iGlobalConfig.getServerPort()+"");
				etTestServersIp.setText(mTestServerIP);
				etTestServersPort.setText(mTestServerPort+"");
				if (serverTag) {
					radioBtnTest.setChecked(true);
				} else {
					radioBtnFormal.setChecked(true);
				}
				
			}
		});
	}

	private void resetServerAddress() {
		CEXContext.getGlobalConfig().isTestServer();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
