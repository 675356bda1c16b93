/*
 * Decodes records of a TransferableData into app objects. putHashMapGz feeds grouped code/value
 * records and a one-byte value into a GzData. putHashMap fills per-date YhData entries of a
 * caller-supplied map, plus a grade under "pjfs". Both skip records whose byte value is empty. For
 * dated records, sub-record 0 selects the map entry and sub-record 1 holds raw bytes that the
 * private big-endian helpers turn into speed/time pairs or an MFdboDataVo.
 */
package com.czt.obd.data;

import com.gx.chezthb.R;

import cw.cex.integrate.KeyValuePair;
import cw.cex.logical.TransferableData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MileageFuelByDay {

    private static final String TAG = "MileageAndFuel";
    public int path = R.raw.mileage_fuel;

    public void putHashMapGz(TransferableData datatest,GzData gzdata) {

        int i;
        String test = "";
        for (i = 0; i < datatest.mVariableKVPs.length; i++) {
            if (datatest.mVariableKVPs[i].getValue(new byte[0]).length != 0) {
                KeyValuePair tmpkvp = datatest.mVariableKVPs[i];
                // Sub-records are read by index until getSubKVP returns null; sub-key 1 gives the
                // code and sub-key 4 its value, the last one seen wins, and with neither the
                // defaults "P000" and "0" are passed on.
                if (tmpkvp.getKey(0) == 0) {
                    int index = 0;
                    String gzkey = "P000";
                    String value = "0";
                    while (true) {
                        KeyValuePair tmpskv = tmpkvp.getSubKVP(index);
                        if (tmpskv == null) {
                            test += gzkey + ",";
                            System.out.print(gzkey+"");
                            gzdata.key_value(gzkey, value);
                            break;
                        }
                        int subkey = tmpskv.getKey(0);
                        if (subkey == 1)
                            gzkey = tmpskv.getValue();
                        else if(subkey == 4)
                            value = tmpskv.getValue();
                        index++;
                    }
                    continue;
                }
                // The single byte is handed on as signed decimal text, so 0xFF becomes "-1".
                if (tmpkvp.getKey(0) == 1) {
                    byte b=0;
                    byte me = datatest.mVariableKVPs[i].getValue(b);
                    gzdata.setXdczt(me+"");
                }
            }
        }
    }

	public void putHashMap(TransferableData datatest, HashMap<String, YhData> hm) {
        int i;
        for (i = 0; i < datatest.mVariableKVPs.length; i++) {
            if (datatest.mVariableKVPs[i].getValue(new byte[0]).length != 0) {
                KeyValuePair tmpkvp = datatest.mVariableKVPs[i];
                if (tmpkvp.getKey(0) == 3) {// pjfs评分直接加入集合
                    byte[] test = tmpkvp.getValue(new byte[0]);
                    // A key-3 record must be exactly 34 bytes: byte 0 is the grade, -1 meaning
                    // none, and bytes 32 and 33 are year and month. Any other length returns at
                    // once, leaving later records unread. The map must already hold "pjfs", as it
                    // is used before the null check below.
                    if(test.length!=34){
                        return;
                    }
                    short year = (short) test[32]; //统计数据的年
                    short month = (short) test[33]; //统计数据的月
                    String time = String.format(Locale.getDefault(), "20%02d-%02d", year, month);
                    short grade = (short) test[0]; //评分
                    if(grade != -1){
                        hm.get("pjfs").setGrade(grade);
                    }
                    continue;
                }
                String data = datatest.mVariableKVPs[i].getSubKVP(0).getValue("");
                // A date with no matching entry skips that record.
                if (hm== null || hm.get(data) == null) {
                    continue;
                }
                hm.get(data).setmDate(data);
                // Tag 1 carries speed/time pairs and tag 2 a block for parseDBHPair; other tags
                // only set the date.
                int tag = datatest.mVariableKVPs[i].getKey(0);
                switch (tag) {
                    case 1:
                        // 速度时间对
                        byte[] stData = datatest.mVariableKVPs[i].getSubKVP(1).getValue(new byte[0]);
                        ArrayList<MFSpeedData> MFstDataList = parseSpeedTimePairReceive(stData);
                        hm.get(data).setmSTlist(MFstDataList);
                        break;
                    case 2:
                        // dbo对
                        byte[] dbo = datatest.mVariableKVPs[i].getSubKVP(1).getValue(new byte[0]);
                        MFdboDataVo dboData = parseDBHPair(dbo);
                        hm.get(data).setmDbo(dboData);
                        break;

                    default:
                        break;

                }
            }
        }

		return;
	}

    private ArrayList<MFSpeedData> parseSpeedTimePairReceive(byte[] data){
        ArrayList<MFSpeedData> stDataList = new ArrayList<MFSpeedData>();
        // Null, empty or a length that is not a multiple of 5 gives an empty list.
        if(null==data||data.length<=0||data.length%5!=0)
            return stDataList;

        for(int i=0;i<data.length;i+=5){
            // Each group is one unsigned speed byte and four big-endian bytes of seconds, stored
            // as whole minutes: 50 00 00 0E 10 gives speed 80 and 3600 s, stored as 60.
            short speed = byteArrayToShort(new byte[] { 0, data[i] });

            int time = byteArrayToInt(new byte[]{data[i+1], data[i+2], data[i+3], data[i+4]});

            MFSpeedData stData = new MFSpeedData();
            stData.setSpeed(speed);
            stData.setTime(time / 60); // 修改成分钟数
            stDataList.add(stData);
        }
        return stDataList;
    }

    /**
     * byte数组转化为short（大端，取前两个字节）
     *
     */
    private short byteArrayToShort(byte[] b) {
        // Reads at most the first two bytes big-endian into a signed short; 01 2C gives 300, FF FF
        // gives -1, empty input gives 0.
        if ((b.length) == 1) {
            return (short) (b[0] & 0x00ff);
        } else if ((b.length) >= 2) {
            return (short) (((b[0] << 8) & 0xff00) | (b[1] & 0x00ff));
        } else {
            return 0;
        }
    }
    /**
     * short转为byte数组,Android实现(array length is 2)
     *
     */
    private byte[] shortToByteArray(short s) {
        // High byte first, so 300 gives 01 2C.
        byte[] shortBuf = new byte[2];
        for (int i = 0; i < 2; i++) {
            int offset = (shortBuf.length - 1 - i) * 8;
            shortBuf[i] = (byte) ((s >>> offset) & 0xff);
        }
        return shortBuf;
    }

    private int byteArrayToInt(byte[] b){
        // In the four- and two-byte cases the first byte is not masked, so its sign carries into
        // the result; the one- and three-byte cases are unsigned.
        if(b.length >= 4){//大端模式
            return (b[0] << 24) + ((b[1] & 0xff) << 16) + ((b[2] & 0xff) << 8) + ((b[3] & 0xff)) ;
        }else if(b.length == 2){
            //处理两个字节内容
            return (b[0] << 8) + (b[1] & 0xff);
        }else if(b.length == 1){
            return b[0] & 0xff;
        }else if(b.length == 3){
            return ((b[0] & 0xff) << 16) + ((b[1] & 0xff) << 8) + (b[2] & 0xff);
        }
        return 0;
    }

    private byte[] intToByteArray(int i){
        byte[] buf = new byte[4];
        for (int j = 0; j < 4; j++) {
            int offset = (buf.length - 1 - j) * 8;
            buf[j] = (byte)((i>>>offset) & 0xff);
        }
        return buf;
    }


    private MFdboDataVo parseDBHPair(byte[] data){
        // Accepts 13 to 16 bytes, else null. Bytes 0-1 are whole mileage, 2-3 fuel, 4 to 9 one
        // unsigned byte per counter, 10-11 thousandths of mileage, 12 ds; bytes past 12 are not
        // read.
        if(null==data||data.length<13||16<data.length)
            return null;

        short fuel = byteArrayToShort(new byte[]{data[2], data[3]});
        short acc = byteArrayToShort(new byte[] {0, data[4]});
        short dec = byteArrayToShort(new byte[] {0, data[5]});
        short change = byteArrayToShort(new byte[] {0, data[6]});
        short hight = byteArrayToShort(new byte[] {0, data[7]});
        short match = byteArrayToShort(new byte[] {0, data[8]});
        short overspeed = byteArrayToShort(new byte[] {0, data[9]});
        short ds = byteArrayToShort(new byte[] {0, data[12]});

        float mileage = (float) byteArrayToShort(new byte[]{data[0], data[1]});
        short mileageRadix = 0;
        if(data.length >= 12){
            mileageRadix= byteArrayToShort(new byte[]{data[10], data[11]});
        }
        try {
            //mileageRadix除以1000，保留3位小数，如果数据不足三位，转换后要注意位数，如123->123,12->012,1->001
            String strRadix = String.format("%1$03d", mileageRadix);
            mileage += Float.valueOf(strRadix) / 1000;
        }catch (Exception e){
            e.printStackTrace();
        }

        MFdboDataVo dboData = new MFdboDataVo();//dsmc
        dboData.setMileage(mileage);//lc
        dboData.setFuel(fuel);//xdfs
        dboData.setAcc(acc);//jss
        dboData.setDec(dec);//jss
        dboData.setChange(change);//bss
        dboData.setHight(hight);//gj
        dboData.setMatch(match);//cc
        dboData.setOverspeed(overspeed);// 超速
        dboData.setDs(ds);
        return dboData;
    }

}
