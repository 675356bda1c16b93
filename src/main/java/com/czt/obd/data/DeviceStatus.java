/*
 * Keeps the latest device status pushed to OnReceivedDeviceStatus, which walks key/value records
 * and updates only the fields whose key appears, so values from earlier pushes stay. The
 * constructor takes the connection director from CEXContext as the protocol helper. isOnline asks
 * that helper for fresh status with this object as receiver, then reads the shared fields;
 * dataReceiverfinish links the two.
 */
package com.czt.obd.data;

import cw.cex.data.IProtocolHelper;
import cw.cex.data.receiver.IDeviceStatusReceiver;
import cw.cex.integrate.CEXContext;
import cw.cex.integrate.KeyValuePair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 用来获取设备的各项状态信息的
*/
public class DeviceStatus implements IDeviceStatusReceiver{

	int satelliteNum = 0;    //卫星数量
	int signalStrength = 0;  //手机信号强度
	boolean fixStatus = false;
	boolean fortifyStatus = false;    //0：撤防；1：设防。
	boolean acceSensorOK = false;
	boolean busConnStatus = false;
	/**
	 * Starts true, so the device counts as connected until a status byte clears bit 0x08.
	 */
	boolean devConnStatus = true;
	boolean sleepStatus = false;
	String devSoftVer = new String("");
	String updateTime = new String("");
	String moduleVersion = new String("");
	int startSec = 0;                  //启动的秒数
	String startupTime = new String("");
	byte status = 0x00;  //状态字节
	boolean haveSatNum = false;  //是否收到卫星数量的信息
	boolean haveSigStr = false;  //是否收到信号强度的信息
	boolean cachedStatus = false ; //是否有缓存的状态。
	int dataReceiverfinish = 0 ;  //数据接收完毕标记
	
	IProtocolHelper protocolHelper=null; //协议助手
	
	
	public DeviceStatus(){
		protocolHelper = (IProtocolHelper) CEXContext.getConnectionDirector();
	}

	public void OnReceivedDeviceStatus(KeyValuePair[] devstatus){
		for (int i=0;i<devstatus.length;i++){
			// Keys outside 1 to 8 fall through the switch and are ignored.
			short tmpkey = devstatus[i].getKey((short)0);
/*包含以下几部分：
	卫星数量，
	无线网络信号强度，
	状态字，
	设备软件版本，
	连续工作时间，
	模块版本，
	更新时间，
	缓存状态*/
			switch(tmpkey){
				case 1://卫星数量
					satelliteNum = devstatus[i].getValue((byte)0);
					haveSatNum = true;
					break;
				case 2://手机信号强度
					signalStrength = devstatus[i].getValue((byte)0);
					haveSigStr = true;
					break;
				case 3://状态字节
					status = devstatus[i].getValue((byte)0);
					// Bits 0x80 down to 0x04 map to one flag each; for example 0x88 sets fixStatus
					// and devConnStatus and clears the rest.
					fixStatus = (status & 0x80)==0x80;
					fortifyStatus = (status & 0x40)==0x40;
					acceSensorOK = (status & 0x20)==0x20;
					busConnStatus = (status & 0x10)==0x10;
					devConnStatus = (status & 0x08)==0x08;
					sleepStatus = (status & 0x04)==0x04;
					dataReceiverfinish = 1;
					break;
				case 4://设备软件版本
					devSoftVer = devstatus[i].getValue();
					break;
				case 5://启动时间，单位为秒
					startSec = devstatus[i].getValue(0);
					// For example 3725 seconds gives 01:02:05; hours do not wrap at 24, so 90000
					// seconds gives 25:00:00.
					int second = startSec % 60;
					int minute = (startSec/60)%60;
					int hour = startSec/60/60;
					startupTime = String.format(Locale.getDefault(),
							"%02d:%02d:%02d",hour,minute,second);
					break;
				case 6://模块版本
					moduleVersion = devstatus[i].getValue();
					break;

                // 更新时间，由UTC转换为本地时间
                case 7:
                    java.text.SimpleDateFormat sdfUTC = new java.text.SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    java.text.SimpleDateFormat sdfLocal = new java.text.SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",Locale.getDefault());
                    String tStr = devstatus[i].getValue();
                    // Only a 19-character string, the pattern's length, is converted; other
                    // strings and parse failures leave updateTime unchanged. sdfLocal keeps the
                    // default time zone, so the UTC instant is shown in local time.
                    if (tStr != null && 19 == tStr.length()) {
                        sdfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
                        java.util.Date startdate;
                        try {
                            startdate = sdfUTC.parse(tStr);
                            tStr = sdfLocal.format(startdate);
                            updateTime = tStr;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
				case 8://是否有缓存的状态。
					// Only a value of 1 sets the flag; nothing in this class clears it.
					if(1 == devstatus[i].getValue((byte)0))
						cachedStatus = true;
					break;

			}
		}
	}

	/**
	 * 判断设备在线/离线 ：1  在线  0 不在线 2未知
	 */
	public int isOnline(){
		int retvalue = 1;

		protocolHelper.requestServerDeviceStatus(this);
		// Returns 2 until a status byte has been received; since the flag is never reset, later
		// calls go by the last stored devConnStatus.
		if(dataReceiverfinish==1){
			if(!devConnStatus)
				retvalue = 0;
		}else{
			retvalue = 2;
		}

		return retvalue;
	}
}
