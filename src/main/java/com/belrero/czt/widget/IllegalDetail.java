/*
 * Shows one traffic-violation record and lets the user pick it for processing. setData stores the
 * record and writes its fields into eight labels. The button wraps the stored record in a one-item
 * list and broadcasts it with step "3", so setData has to run before the button is tapped.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.VehicleIllegalMDL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 违法处理--选择欲办理的违法信息--详情
 *
 */
public class IllegalDetail extends LinearLayout {
    private Context ct;
    Button btnyuyue;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;

    /**
     * Record from the most recent setData call; the button sends this one.
     */
    VehicleIllegalMDL vehicleIllegalMDL;

    /**
     * Reused on every tap rather than created anew.
     */
    List<VehicleIllegalMDL> listselect = new ArrayList<>();

    public IllegalDetail(Context context) {
        super(context);
        this.ct = context;
        init();
    }

    public IllegalDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ct = context;
        init();
    }

    private void init() {
        LayoutInflater.from(ct).inflate(R.layout.searchagency, this, true);
        tv1 = (TextView) findViewById(R.id.tv1620_1);
        tv2 = (TextView) findViewById(R.id.tv1620_2);
        tv3 = (TextView) findViewById(R.id.tv1620_3);
        tv4 = (TextView) findViewById(R.id.tv1620_4);
        tv5 = (TextView) findViewById(R.id.tv1620_5);
        tv6 = (TextView) findViewById(R.id.tv1620_6);
        tv7 = (TextView) findViewById(R.id.tv1620_7);
        tv8 = (TextView) findViewById(R.id.tv1620_8);

        btnyuyue = (Button) findViewById(R.id.btn1623);
        btnyuyue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//欲办理本违法
                // listselect is cleared first, so each tap sends only the record currently shown.
                listselect.clear();
                listselect.add(vehicleIllegalMDL);

                Intent intent = new Intent("com.czt.sendstep");
                intent.putExtra("step", "3");
                // The list goes out as a Serializable extra, so each record must be serializable
                // for the intent to be written.
                intent.putExtra("listselect", (Serializable) listselect);
                intent.putExtra("remark", "remark");
                ct.sendBroadcast(intent);// 发送广播
            }
        });
    }

    public void setData(VehicleIllegalMDL vmdl) {
        vehicleIllegalMDL = vmdl;
        tv1.setText(vmdl.getCarCard());
        tv2.setText(vmdl.getWfsj());
        tv3.setText(vmdl.getWfdd());
        tv4.setText(vmdl.getWfmc());
        // Concatenating with "" turns the numeric amount into text.
        tv5.setText(vmdl.getBenjin() + "");
        // intValue drops any fraction, for example 3.0 becomes "3". getKou_fen must not return
        // null here.
        tv6.setText("" + vmdl.getKou_fen().intValue());
        tv7.setText(vmdl.getLateFee() + "");
        tv8.setText(vmdl.getStatus());
    }
}
