/*
 * Shows the logged-in user's stored violation records for one car in a list and opens a detail
 * screen when a row is tapped. init inflates the layout, binds an adapter to the lists field and
 * loads the records for the user's mobile number into listslocal. setData later filters that cache
 * by car number into lists and refreshes the adapter. The click handler reads from the same lists,
 * so the record it opens matches the row the adapter shows.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gx.chezthb.IllegalDetailActivity;
import com.gx.chezthb.R;
import com.belrero.czt.adapter.CarIllegal2Adapter;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.VehicleIllegalMDL;
import com.belrero.czt.sqlserver.VehicleIllegalDAL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeeMyIllegalView extends LinearLayout {
	
	private Context mContext;
    private LayoutInflater inflater;
    private ListView lvwei;
	//lvwei条目数据源
    private List<VehicleIllegalMDL> lists = new ArrayList<VehicleIllegalMDL>();
    /**
     * Cache of the user's records, filled once in init; it stays empty when there is no user or no
     * mobile number.
     */
    private List<VehicleIllegalMDL> listslocal = new ArrayList<VehicleIllegalMDL>();
    /**
     * Built over lists itself, so setData only edits lists and calls notifyDataSetChanged instead
     * of creating a new adapter.
     */
    private CarIllegal2Adapter lvweiAdapter;
    UserMDL userMDL;
    String carno = "";
 
	 
	/** 
     * 由代码调用的构造函数 / 
     * @param context 
     */  
    public SeeMyIllegalView(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.init();  
    }  
      
    /** 
     * 由配置文件调用的构造函数 / 
     *  
     * @param context 
     * @param attrs 
     */  
    public SeeMyIllegalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.init();  
    }
    
    private void init() {
        inflater.inflate(R.layout.seeillegallayout, this, true);
        
        lvwei =  (ListView) this.findViewById(R.id.lv13821_list);
        
        userMDL = CurrApplication.getInstance().User;
        //绑定lvwei
        lvweiAdapter = new CarIllegal2Adapter(lists, mContext);
        lvwei.setAdapter(lvweiAdapter);
        
        if (userMDL != null && userMDL.getMobile()!=null) {
        	VehicleIllegalDAL dal=new VehicleIllegalDAL(mContext);
			listslocal = dal.SelectNoticeByUsername(userMDL.getMobile());
		}

        lvwei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						IllegalDetailActivity.class);
				// The whole record goes to IllegalDetailActivity under the key singleillegal; the
				// cast throws unless the VehicleIllegalMDL object is Serializable.
				intent.putExtra("singleillegal", (Serializable) lists.get(position));
				mContext.startActivity(intent);
			}
		});
    }
    
    public void setData(String carno){
    	// With no cached records nothing changes and lists keeps its previous rows. Otherwise
    	// carno must be non-null, and for carno X only records whose getCarCard equals X are kept,
    	// so an unknown number leaves the list empty.
    	if (listslocal!=null && listslocal.size()>0) {
			lists.clear();
			for (VehicleIllegalMDL vmdl :listslocal) {
				if (carno.equals(vmdl.getCarCard())) {
					lists.add(vmdl);
				}
			}

    		lvweiAdapter.notifyDataSetChanged();
		}
    }
    
}
