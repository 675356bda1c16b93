/*
 * Keeps one device's connection to the server and spreads the work over three threads. start
 * queues login on a single-thread executor. On success, login hands the socket to a separate
 * reader thread, which keeps the executor free to write the records that send queues. Reader
 * results and every state change are posted to the main looper, where dispatch routes replies by
 * command name. mSocket marks the live connection. closeSocket clears it first, so a thread whose
 * socket was replaced or closed on purpose reports nothing.
 */
package cw.cex.logical;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cw.cex.data.AlarmData;
import cw.cex.data.IProtocolHelper;
import cw.cex.data.receiver.IAlarmReceiver;
import cw.cex.data.receiver.IAppCarCoordinateReceiver;
import cw.cex.data.receiver.IDeviceStatusReceiver;
import cw.cex.data.receiver.IMileageAndFuelDaysReceiver;
import cw.cex.integrate.IConnectionDirector;
import cw.cex.integrate.IConnectionDirectorListener;
import cw.cex.integrate.IGlobalConfigListener;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The connection of one device number to the telematics server: TCP to the server address, login,
 * heartbeat and requests as TransferableData records on a background thread; replies and state
 * changes reach the listeners and receivers on the main thread.
 */
public class ConnectionDirector implements IConnectionDirector, IProtocolHelper, IGlobalConfigListener {
	private String mCexNumber, mServerIP, mUserName = "", mPassword = "", mSoftVersion = "";
	private int mServerPort, mSessionID;
	/**
	 * Volatile because it is written on the executor and reader threads and read by send and
	 * getConnectionState from other threads.
	 */
	private volatile int mState = STATE_INITIAL;
	private short mLoginFailedCode;
	/**
	 * Copy-on-write lists let main-thread loops iterate while other threads add or remove entries.
	 */
	private final List<IConnectionDirectorListener> mListeners = new CopyOnWriteArrayList<IConnectionDirectorListener>();
	private final List<IAlarmReceiver> mAlarmReceivers = new CopyOnWriteArrayList<IAlarmReceiver>();
	private IAppCarCoordinateReceiver mCoordinateReceiver;
	private IMileageAndFuelDaysReceiver mMileageFuelReceiver;
	private IDeviceStatusReceiver mDeviceStatusReceiver;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService mBackground;
	private volatile Socket mSocket;
	private DataOutputStream mOut;

	public ConnectionDirector(String cexNumber) {
		mCexNumber = cexNumber;
	}

	public void startBackgroundThread() {
		if (mBackground == null) mBackground = Executors.newSingleThreadExecutor();
	}

	/**
	 * shutdown still runs tasks that are already queued; clearing the field makes later send calls
	 * return false.
	 */
	public void stopBackgroundThread() {
		if (mBackground != null) mBackground.shutdown();
		mBackground = null;
	}

	public void exitLib() {
		// Only state listeners and alarm receivers are dropped; the request receivers stay set.
		mListeners.clear();
		mAlarmReceivers.clear();
	}

	public void setSoftVersion(String softVersion) {
		mSoftVersion = softVersion;
	}

	public void triggerHeartbeat() {
		send(new TransferableData("heartbeat"));
	}

	/**
	 * Needs setServerAddress to have run first. STATE_STARTED is set before the login task runs,
	 * so listeners see it first. The true result only means the login was queued.
	 */
	@Override
	public boolean start() {
		startBackgroundThread();
		setState(STATE_STARTED);
		mBackground.execute(new Runnable() {
			public void run() {
				login();
			}
		});
		return true;
	}

	private void login() {
		// Drops any earlier connection, so reLogin or a second start replaces it.
		closeSocket();
		Socket socket = new Socket();
		// Published before connect so that stop can close a socket that is still connecting.
		mSocket = socket;
		try {
			// connect waits up to 10 s; the 20 s read timeout bounds only the wait for the login
			// reply.
			socket.connect(new InetSocketAddress(mServerIP, mServerPort), 10000);
			socket.setSoTimeout(20000);
			mOut = new DataOutputStream(socket.getOutputStream());
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			new TransferableData("login", mUserName, mPassword, String.valueOf(mSessionID), mSoftVersion).write(mOut);
			TransferableData reply = TransferableData.read(in);
			// Reply field 0 is the result code, and text that is not a number reads as -1. Code 1
			// means a wrong user or password; any other non-zero code is a general failure.
			// Example: "7" gives STATE_LOGIN_FAILED, with getLoginFailedCode returning 7.
			int code = reply.mFixedKVPs[0].getValue(-1);
			if (code != 0) {
				mLoginFailedCode = (short) code;
				closeSocket();
				setState(code == 1 ? STATE_LOGIN_ERR_USER_PASS : STATE_LOGIN_FAILED);
				return;
			}
			// Reply field 1 is the session id that the next login sends back; a non-number gives
			// 0.
			mSessionID = reply.mFixedKVPs[1].getValue(0);
			// A timeout of 0 makes reads wait indefinitely, so a quiet connection is not dropped
			// while it waits for pushes.
			socket.setSoTimeout(0);
			setState(STATE_LOGIN_OK);
			// readReplies starts its own thread and returns, which ends this executor task.
			readReplies(socket, in);
		} catch (IOException e) {
			// A timeout during connect or the login reply counts as no response; any other I/O
			// failure counts as a network error.
			if (socket == mSocket) {
				closeSocket();
				setState(e instanceof SocketTimeoutException ? STATE_LOGIN_ERR_NORESPONSE : STATE_NETWORK_ERR);
			}
		}
	}

	private void readReplies(final Socket socket, final DataInputStream in) {
		// This runs on a plain thread rather than the executor, because the loop lasts as long as
		// the connection and would block every queued send.
		new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						final TransferableData data = TransferableData.read(in);
						mMainHandler.post(new Runnable() {
							public void run() {
								dispatch(data);
							}
						});
					}
				} catch (IOException e) {
					// Reached when the stream ends or the socket closes. After stop, mSocket is
					// already null, so nothing is reported.
					if (socket == mSocket) {
						closeSocket();
						setState(STATE_NETWORK_ERR);
					}
				}
			}
		}).start();
	}

	private void dispatch(TransferableData data) {
		// A reply whose receiver was never set is dropped. Each request kind holds only its latest
		// receiver.
		if ("coordinate".equals(data.mCommand) && mCoordinateReceiver != null) {
			mCoordinateReceiver.OnReceivedAppCarCoordinate(data);
		} else if ("mileageFuelDay".equals(data.mCommand) && mMileageFuelReceiver != null) {
			mMileageFuelReceiver.OnReceivedMileageAndFuelDays(data);
		} else if ("deviceStatus".equals(data.mCommand) && mDeviceStatusReceiver != null) {
			mDeviceStatusReceiver.OnReceivedDeviceStatus(data.mFixedKVPs);
		} else if ("alarm".equals(data.mCommand)) {
			// Field 0 is the alarm type narrowed to a byte, with a default of 0. Field 1 is the
			// ACC flag, which is on only when it reads exactly 1.
			AlarmData alarm = new AlarmData(data.mFixedKVPs[0].getValue((byte) 0), data.mFixedKVPs[1].getValue(0) == 1);
			for (IAlarmReceiver receiver : mAlarmReceivers) receiver.onReceivedCarAlarm(alarm);
		}
	}

	private boolean send(final TransferableData data) {
		// true means the record was queued behind earlier writes on the same executor, not that it
		// was delivered.
		if (mState != STATE_LOGIN_OK || mBackground == null) return false;
		mBackground.execute(new Runnable() {
			public void run() {
				try {
					// Writes run only on the executor thread, so two records never interleave on
					// the stream.
					data.write(mOut);
				} catch (IOException e) {
					closeSocket();
					setState(STATE_NETWORK_ERR);
				}
			}
		});
		return true;
	}

	private void closeSocket() {
		Socket socket = mSocket;
		// Cleared before closing so the reader thread sees that its socket is no longer current.
		mSocket = null;
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
		}
	}

	private void setState(final int newState) {
		final int oldState = mState;
		// Repeated states are not reported. The old and new values are captured now, so listeners
		// see each transition as it happened.
		if (newState == oldState) return;
		mState = newState;
		mMainHandler.post(new Runnable() {
			public void run() {
				for (IConnectionDirectorListener l : mListeners) l.OnConnectionStateChanged(ConnectionDirector.this, newState, oldState);
			}
		});
	}

	@Override
	public boolean stop() {
		closeSocket();
		setState(STATE_STOPPED);
		return true;
	}

	@Override
	public boolean reLogin(int sessionID) {
		mSessionID = sessionID;
		return start();
	}

	@Override
	public boolean requestServerCarCoordinate(IAppCarCoordinateReceiver receiver) {
		// The receiver is kept even when send refuses, so it also receives a later coordinate
		// reply.
		mCoordinateReceiver = receiver;
		return send(new TransferableData("coordinate"));
	}

	@Override
	public boolean requestServerMileageFuelDataDay(IMileageAndFuelDaysReceiver receiver, String startTime, String endTime, int iDataType) {
		mMileageFuelReceiver = receiver;
		return send(new TransferableData("mileageFuelDay", startTime, endTime, String.valueOf(iDataType)));
	}

	@Override
	public boolean requestServerDeviceStatus(IDeviceStatusReceiver receiver) {
		mDeviceStatusReceiver = receiver;
		return send(new TransferableData("deviceStatus"));
	}

	public String getCexNumber() { return mCexNumber; }
	public String getSubCenterID() { return ""; }
	public String getDriverName() { return ""; }
	public String getAssociatedCEXNumber() { return ""; }
	public String getVehicleSerialNumber() { return ""; }
	public int getSessionID() { return mSessionID; }
	public int getConnectionState() { return mState; }
	public short getLoginFailedCode() { return mLoginFailedCode; }
	public void setMainActivity(Activity arg) { }
	public void setStartType(int iStartType) { }
	public void setUserName(String arg) { mUserName = arg; }
	public void setPassword(String arg) { mPassword = arg; }
	public void setSessionID(int iSessionID) { mSessionID = iSessionID; }
	public void setCexNumber(String arg) { mCexNumber = arg; }
	/**
	 * Duplicates are refused here; alarm receivers may be added twice and then get each alarm
	 * twice.
	 */
	public boolean addConnectionDirectorListener(IConnectionDirectorListener l) { return !mListeners.contains(l) && mListeners.add(l); }
	public boolean removeConnectionDirectorListener(IConnectionDirectorListener l) { return mListeners.remove(l); }
	public boolean addAlarmReceiver(IAlarmReceiver r) { return mAlarmReceivers.add(r); }
	public boolean removeAlarmReceiver(IAlarmReceiver r) { return mAlarmReceivers.remove(r); }
	public int createConnectionDirector() { return 0; }
	public boolean deleteConnectionDirector() { return stop(); }
	public int BusinessRecordREQ(short bussinessID) { return 0; }
	public double getTotalMileage() { return 0; }
	public double getTotalFuelComsumption() { return 0; }
	public float getMileageCorrectionFactor() { return 1; }
	public float getFuelCorrectionFactor() { return 1; }
	public String GetNextMaintenanceDate() { return ""; }
	public double GetNextMaintenanceMileage() { return 0; }
	public String GetInsuranceExpireDate() { return ""; }
	public String GetCarAnnualExamDate() { return ""; }
	public boolean requestServerRescueConfirm(int option) { return false; }

	@Override
	public void setServerAddress(String sIP, int iPort) {
		mServerIP = sIP;
		mServerPort = iPort;
	}
}
