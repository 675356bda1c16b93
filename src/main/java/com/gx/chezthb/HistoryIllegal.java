/*
 * Gathers the WeiZhangMDL records of the current user's cars into one list and shows them in a
 * ListView. With no "carno" extra it takes the records of every car; otherwise it takes only the
 * records of the car whose number matches. Tapping a row copies that record's fields into a
 * VehicleIllegalMDL and opens IllegalDetailActivity with it, marked by a "history" extra.
 */
package com.gx.chezthb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.HistoryIllegalAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.VehicleIllegalMDL;
import com.belrero.czt.model.WeiZhangMDL;

import java.util.ArrayList;
import java.util.List;

public class HistoryIllegal extends BaseActivity {

    private List<WeiZhangMDL> lists = new ArrayList<WeiZhangMDL>();
    private List<UserCarMDL> listcar = new ArrayList<UserCarMDL>();
    ListView lv;
    String carno = "";
    HistoryIllegalAdapter historyIllegalAdapter = null;
    UserMDL userMDL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setBaseContentLayout(R.layout.historyillegal);
        super.onCreate(savedInstanceState);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        lv = (ListView) findViewById(R.id.lv1378_historyillegal);
        setTitle("我的违章");
        carno = getIntent().getStringExtra("carno");
        // The user held by CurrApplication must be non-null here, or the getCars call throws.
        userMDL = CurrApplication.getInstance().User;
        listcar = userMDL.getCars();
        // Each record is stamped with its car's number before it is added, because the click
        // handler reads the number from the record alone. Example: two cars with 2 and 3 records
        // give 5 rows in car order when carno is null, or only the second car's 3 rows when carno
        // matches it.
        for(UserCarMDL car:listcar){
        	if(carno != null){
        		if(carno.equals(car.getCarno())){
        			for(WeiZhangMDL wz:car.getWzList()){
        				wz.setCarno(car.getCarno());
        				lists.add(wz);
        			}
        		}
        		
        	}else{
				for(WeiZhangMDL wz:car.getWzList()){
	    			wz.setCarno(car.getCarno());
					lists.add(wz);
	    		}
        	}
        }
		historyIllegalAdapter = new HistoryIllegalAdapter(lists, this);
		lv.setAdapter(historyIllegalAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                VehicleIllegalMDL vmdl = new VehicleIllegalMDL();
                // The position indexes lists directly, because the adapter was built on this same
                // list object.
                WeiZhangMDL wzm = lists.get(position);
                vmdl.setCarCard(wzm.getCarno());
                vmdl.setWfsj(wzm.getShijian());
                vmdl.setWfdd(wzm.getDidian());
                vmdl.setWfmc(wzm.getXingwei());
                // intValue drops any fractional part of the fee; the fee getters must return
                // non-null values.
                vmdl.setBenjin(wzm.getFee_benjin().intValue());
                vmdl.setKou_fen(wzm.getKou_fen());
                vmdl.setLateFee(wzm.getFee_zhinajin().intValue());
                Intent intent = new Intent(HistoryIllegal.this,
                        IllegalDetailActivity.class);
                intent.putExtra("singleillegal", vmdl);
                intent.putExtra("history", "yes");
                startActivity(intent);
            }
        });
    }
}
