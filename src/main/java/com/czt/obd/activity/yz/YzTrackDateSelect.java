/*
 * Lets the user pick a track date and a start and end time of day, then hands them back to the
 * calling Activity through setResult. onCreate fills the date with DateTools.currentDate() and the
 * times with 00:00 and 23:59. Tapping the date opens a SelectDatePop, and tapping a time calls
 * showDialog, which reaches onCreateDialog and a TimePickerDialog. Both time listeners write the
 * shared mHour and mMinute fields, then call updateTimeDisplay with their dialog id to pick which
 * TextView gets the text. On submit the texts are checked, seconds are appended, and the values
 * return under result code 20.
 */
package com.czt.obd.activity.yz;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.czt.obd.tools.DateTools;
import com.czt.obd.view.MyToast;
import com.czt.obd.view.SelectDatePop;
import com.gx.chezthb.R;

/**
 * 轨迹时间选择
 */

public class YzTrackDateSelect extends Activity implements View.OnClickListener {

    /**
     * The submit branch reads the times from these views as "HH:mm" text, not from mHour and
     * mMinute.
     */
    private TextView startDate, startTime, endTime;
    private Button mSubmit, mCancel;
    /**
     * These ids go to showDialog and also to updateTimeDisplay, where any value other than
     * STARTTIME_DIALOG_ID updates endTime.
     */
    private static final int ENDTIME_DIALOG_ID = 2;
    private static final int STARTTIME_DIALOG_ID = 3;

    /**
     * Both pickers share these fields. They start at 0 and hold whichever picker was set last, and
     * onCreateDialog reads them as the initial time.
     */
    private int mHour, mMinute;


    private TimePickerDialog.OnTimeSetListener startTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    mHour = hour;
                    mMinute = minute;
                    updateTimeDisplay(STARTTIME_DIALOG_ID);
                }
            };
    private TimePickerDialog.OnTimeSetListener endTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    mHour = hour;
                    mMinute = minute;
                    updateTimeDisplay(ENDTIME_DIALOG_ID);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectdatatrac);

        startDate = (TextView) findViewById(R.id.startDate1);
        startTime = (TextView) findViewById(R.id.startTime1);
        endTime = (TextView) findViewById(R.id.endTime1);
        mSubmit = (Button) findViewById(R.id.cubmit);
        mCancel = (Button) findViewById(R.id.cancle);

        startDate.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        startDate.setText(DateTools.currentDate());
        startTime.setText("00:00");
        // With these defaults, submitting without touching the pickers sends 00:00:00 and
        // 23:59:00.
        endTime.setText("23:59");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDate1:
                SelectDatePop mSelectDatePop = new SelectDatePop(YzTrackDateSelect.this, new SelectDatePop.GetDateListenter() {
                    @Override
                    public void getDate(String date) {
                        // An empty date from the popup keeps the date already shown.
                        if (!TextUtils.isEmpty(date)) {
                            startDate.setText(date);
                        }

                    }
                });
                // The popup is anchored to the submit button's window at the bottom, shifted up by
                // 100 pixels.
                mSelectDatePop.showAtLocation(findViewById(R.id.cubmit), Gravity.BOTTOM, 0, -100);
                break;

            case R.id.startTime1:

                // showDialog creates the dialog through onCreateDialog only the first time an id
                // is shown, then shows that same dialog again. Its starting time is therefore
                // mHour and mMinute as they were at that first creation.
                showDialog(STARTTIME_DIALOG_ID);
                break;

            case R.id.endTime1:
                showDialog(ENDTIME_DIALOG_ID);
                break;

            case R.id.cancle:
                finish();
                break;

            case R.id.cubmit:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String sDate = startDate.getText().toString();
                String sTime = startTime.getText().toString();
                String sEndTime = endTime.getText().toString();

                // With no date, a toast is shown and the Activity stays open.
                if (sDate.equals("") || sDate == null) {
                    MyToast.showToast(YzTrackDateSelect.this, "请选择日期", Toast.LENGTH_LONG);
                } else {
                    // If exactly one time is empty, a toast names the missing one. If both are
                    // filled or both are empty, the code falls through to building the result.
                    if (sTime.length() <= 0 && sEndTime.length() > 0) {
                        MyToast.showToast(YzTrackDateSelect.this, "请选择开始时间", Toast.LENGTH_LONG);
                    } else if (sEndTime.length() <= 0 && sTime.length() > 0) {
                        MyToast.showToast(YzTrackDateSelect.this, "请选择结束时间", Toast.LENGTH_LONG);
                    } else {
                        // Both empty gives the whole day. Otherwise seconds are appended, so
                        // "08:30" becomes "08:30:00".
                        if (sTime.length() <= 0 && sEndTime.length() <= 0) {
                            sTime = "00:00:00";
                            sEndTime = "23:59:59";
                        } else {
                            sTime = sTime + ":00";
                            sEndTime = sEndTime + ":00";
                        }
                        bundle.putString("begindate", startDate.getText() + "");
                        bundle.putString("begintime", sTime);
                        bundle.putString("endtime", sEndTime);
                        intent.putExtras(bundle);
                        // The result code is 20 rather than RESULT_OK, so the caller has to check
                        // for 20 to read begindate, begintime and endtime.
                        setResult(20, intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Zero-pads hour and minute to two digits each: hour 7 and minute 5 give "07:05", while 14 and
     * 30 give "14:30".
     */
    private void updateTimeDisplay(int nowDialog) {
        StringBuilder currentTime = new StringBuilder()
                .append(mHour < 10 ? "0" + mHour : mHour).append(":")
                .append(mMinute < 10 ? "0" + mMinute : mMinute);
        if (nowDialog == STARTTIME_DIALOG_ID) {
            startTime.setText(currentTime);
        } else {
            endTime.setText(currentTime);
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // An id other than the two time ids returns null.
        Dialog mDateDialog = null;
        switch (id) {
            case STARTTIME_DIALOG_ID:
                mDateDialog = new TimePickerDialog(YzTrackDateSelect.this,
                        startTimeSetListener, mHour, mMinute, true);
                break;
            case ENDTIME_DIALOG_ID:
                mDateDialog = new TimePickerDialog(YzTrackDateSelect.this,
                        endTimeSetListener, mHour, mMinute, true);
                break;
        }
        return mDateDialog;
    }
}
