/*
 * A list view of violation records that lets the user open one record's details or pass the
 * checked records on to the next step. setData copies records into the list the adapter shows, and
 * the button collects the records whose adapter check flag is true. Both paths may write the
 * logged-in user's client name into the host activity's agent model, then send that model along
 * with the selected and full lists. The casts need the context to be a WFDB_MainStepActivity.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gx.chezthb.IllegalDetailActivity;
import com.gx.chezthb.IllegalFwxzActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.WFDB_MainStepActivity;
import com.belrero.czt.adapter.CarIllegalAdapter;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.PeccancyInfoModel;
import com.belrero.czt.model.UserMDL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 违法查询搜索结果
 */
public class IllegalSearchResult extends LinearLayout {

    private ListView lv;
    private Button btn;
    private CarIllegalAdapter lvweiAdapter;

    /**
     * Backing list shared with the adapter, so setData refills it in place rather than replacing
     * the reference.
     */
    private List<PeccancyInfoModel> lists = new ArrayList<>();

    /**
     * Rebuilt on each button click; an item click passes whatever the last button click left,
     * which is empty before any click.
     */
    private List<PeccancyInfoModel> listselect = new ArrayList<>();

    UserMDL usermdl = null;

    private Context ct;

    public IllegalSearchResult(Context context) {
        super(context);
        this.ct = context;
        init();
    }


    public IllegalSearchResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ct = context;
        init();
    }


    private void init() {
        LayoutInflater.from(ct).inflate(R.layout.trafficoffensensearchresult, this, true);

        lv = (ListView) findViewById(R.id.lv1740_list);
        btn = (Button) findViewById(R.id.btn1740_id);

        usermdl = CurrApplication.getInstance().User;

        lvweiAdapter = new CarIllegalAdapter(lists, ct, true);

        lv.setAdapter(lvweiAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {
                Intent intent = new Intent(ct, IllegalDetailActivity.class);
                // The client name is copied only when the user has a mobile number; otherwise the
                // agent model is sent as it is.
                intent.putExtra("singleillegal", (Serializable) lists.get(pos));
                if (usermdl != null && usermdl.getMobile() != null) {
                    ((WFDB_MainStepActivity) ct).agentMDL.setClient(usermdl.getClient());
                }
                intent.putExtra("agent", ((WFDB_MainStepActivity) ct).agentMDL);
                intent.putExtra("listselect", (Serializable) listselect);
                intent.putExtra("lists", (Serializable) lists);
                intent.putExtra("remark", "nologin");
                ct.startActivity(intent);
            }
        });

        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listselect.clear();

                // Flags are read by index against lists, so flag i selects record i. A null
                // adapter or flag list shows the same no-selection toast as an empty selection.
                if (lvweiAdapter != null && lvweiAdapter.mChecked != null) {
                    for (int i = 0; i < lvweiAdapter.mChecked.size(); i++) {
                        boolean idid = lvweiAdapter.mChecked.get(i);
                        if (idid)
                            listselect.add(lists.get(i));
                    }
                } else {
                    Toast.makeText(ct, "没有选中记录", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (listselect.size() == 0) {
                    Toast.makeText(ct, "没有选中记录", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent intent1 = new Intent(ct, IllegalFwxzActivity.class);
                    if (usermdl != null && usermdl.getMobile() != null) {
                        ((WFDB_MainStepActivity) ct).agentMDL.setClient(usermdl.getClient());

                    }
                    intent1.putExtra("agent", ((WFDB_MainStepActivity) ct).agentMDL);

                    intent1.putExtra("listselect", (Serializable) listselect);
                    intent1.putExtra("lists", (Serializable) lists);
                    intent1.putExtra("remark", "nologin");
                    // The step activity finishes after starting the next screen, whereas the item
                    // click path leaves it open.
                    ct.startActivity(intent1);
                    ((WFDB_MainStepActivity) ct).finish();
                }
            }
        });
    }

    public void setData(List<PeccancyInfoModel> result) {
        // A null result leaves the records already shown in place.
        if (result != null) {
            lists.clear();
            lists.addAll(result);
            lvweiAdapter.notifyDataSetChanged();
        }
    }


}
