/*
 * Shows a pull-to-refresh list of planned traffic events, loaded page by page in the background.
 * Every load goes through actionStartup2, which starts a new GetTrafficPlan with road id "0" and
 * event type "1006002". Its onPostExecute fills the list shown through planeventadapter and then
 * notifies the adapter.
 */
package com.belrero.czt.express;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.belrero.czt.webservice.express.TrafficService;
import com.belrero.fragments.BaseFragment;
import com.belrero.czt.util.DialogHelper;
import com.belrero.widget.pulltorefresh.PullToRefreshBase;
import com.belrero.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *计划事件列表
 */
public class TrafficPlanEventFragment extends BaseFragment {
    private PullToRefreshListView prlvbase;
    List<AtWorkMDL> list =new ArrayList<AtWorkMDL>();
    PlanEventAdapter planeventadapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name at runtime, so renaming the layout or the
        // prlvbase id fails only when this runs.
        View view = setBaseContentLayout(Utils.getIdByName(getActivity(), "layout", "base_pulltolistview"));
        prlvbase= (PullToRefreshListView) view.findViewById(Utils.getIdByName(getActivity(),"id","prlvbase"));
        // BOTH enables pulling in each direction, so both callbacks below can fire.
        prlvbase.setMode(PullToRefreshBase.Mode.BOTH);

        planeventadapter=new PlanEventAdapter(list);
        prlvbase.setAdapter(planeventadapter);
        prlvbase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always fetches page 1; the page counter is reset once it arrives.
                actionStartup2("1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView, int pageIndex) {
                // Pull-up asks for the page after pageIndex; the counter moves once that page arrives.
                actionStartup2(String.valueOf(pageIndex + 1));
            }
        });
        actionStartup2("1");
    }


    private void actionStartup2(String pageindex){
        // The argument order, road id, event type, page, matches the params indices read in
        // doInBackground.
        new GetTrafficPlan().execute("0","1006002",pageindex);
    }

    class GetTrafficPlan extends AsyncTask<String, Void, JSONObject>{
        /**
         * Kept on the task so onPostExecute knows which page its result belongs to; each load uses
         * a new task, so loads never share it.
         */
        String pageid;

        @Override
        protected JSONObject doInBackground(String... params) {
            String oldroadid=params[0];
            String eventtype=params[1];
            pageid=params[2];
            TrafficService TrafficService=new TrafficService(getActivity());
            return TrafficService.fetchTShapeEvent(oldroadid, eventtype, pageid);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prlvbase.setRefreshing();
        }
        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The spinner is stopped before the result is checked, so a null result leaves the
            // list unchanged with no message.
            prlvbase.onRefreshComplete();
            if(result!=null){
                if(JUtil.GetJsonStatu(result)){
                    // Page 1 replaces the rows, a later page is added below them.
                    List<AtWorkMDL> data=(List<AtWorkMDL>) JUtil.fromJson(result, new TypeToken<List<AtWorkMDL>>() {}.getType());
                    // An empty page neither clears rows nor moves the page index: on page 3 with
                    // an empty page 4, the next pull-up asks for 4 again.
                    if(data!=null&&data.size()>0)
                    {
                        if(pageid.equals("1")) list.clear();
                        list.addAll(data);
                        // pageid always comes from actionStartup2 as a decimal page number, so it
                        // parses.
                        prlvbase.setPageIndex(Integer.parseInt(pageid));
                    }
                    planeventadapter.notifyDataSetChanged();
                }else{DialogHelper.showTost(getActivity(),"获取数据错误");}
            }
        }
    }

}
