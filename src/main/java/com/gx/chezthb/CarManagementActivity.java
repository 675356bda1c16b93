/*
 * Shows each car of the logged-in user as one page of a ViewPager, with a matching row of radio
 * buttons that stays in step with the pager in both directions. loadDataTask rebuilds the radio
 * buttons and page views from the application's user and attaches them, and it runs again after a
 * car is added or a page saves successfully. The title bar's right button switches the current
 * page between read and edit mode, tracked in mode. The add button opens BindCarActivity while
 * fewer than 3 cars are bound. finish compares the plate numbers recorded on the first load with
 * those now shown and reports RESULT_OK if they differ.
 */
package com.gx.chezthb;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.ViewPageAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.CarBrand;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.util.DeviceUtility;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.ObjectHelper;
import com.belrero.czt.widget.CarInfoManagementView;
import com.belrero.inject.InjectView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CarManagementActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    public static int SELECTCARBRAND_ACTION = 20;
    public static int ADDCAR_ACTION = 30;
    ViewPageAdapter adapter;
    List<View> views;
    @InjectView(id = R.id.main_radio)
    RadioGroup rgbMain;
    ProgressBar pbLoad;
    TextView tvProcess;
    List<RadioButton> radioButtons;
    UserMDL user;
    List<Map<String, Object>> list;
    /**
     * Plate numbers as shown after the first successful load; finish compares carNosBak against
     * them.
     */
    private ArrayList<String> carNos = new ArrayList();
    private ArrayList<String> carNosBak = new ArrayList();
    private boolean firstLoad = false;

    @InjectView(id = R.id.pager)
    ViewPager pager;
    HorizontalScrollView hs;
    /**
     * Width of one radio tab, set in init to a third of the screen width less 30.
     */
    int itemWidth = 0;
    /**
     * Base id for the radio buttons: button i gets id + i, so page 2 maps to id 100002 in
     * onPageSelected.
     */
    int id = 100000;

    final int READ_MODE = 0;
    final int EDIT_MODE = 1;

    @InjectView(id = R.id.btnAdd)
    ImageButton btnAdd;
    int mode = READ_MODE;
    /**
     * 10 means no position was requested; onPostExecute only uses it to override the intent's
     * position when it differs.
     */
    private int tempPosition = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBaseContentLayout(R.layout.carmanagement);
        super.onCreate(savedInstanceState);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult", requestCode + "   " + resultCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECTCARBRAND_ACTION) {
                try {
                    // The chosen brand goes to the page currently shown; a bad JSON or an empty
                    // pager only prints the exception.
                    CarInfoManagementView view = (CarInfoManagementView) views.get(pager.getCurrentItem());
                    String carBrandJson = ObjectHelper.GetBundleString(data, "Extra_CARBRAND_JSON");
                    CarBrand carBrand = JsonUtil.simpleFromJson(carBrandJson, CarBrand.class);
                    view.setCarBrand(carBrand);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == ADDCAR_ACTION) {
                // The bind screen may return which tab to select; the reload applies it in
                // onPostExecute.
                tempPosition = data.getIntExtra("position", 10);
                new loadDataTask().execute("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        setTitle("车辆资料管理");
        firstLoad = true;
        pbLoad = (ProgressBar) findViewById(R.id.pbCarLoad);
        tvProcess = (TextView) findViewById(R.id.tvCarProcess);
        hs = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        // Example: a 1080-pixel-wide screen gives (1080 - 30) / 3 = 350, so three tabs fit across.
        itemWidth = (DeviceUtility.getScreenSize(this)[0] - 30) / 3;
        inflater = LayoutInflater.from(this);
        radioButtons = new LinkedList();
        views = new LinkedList<View>();

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Finding the button by id + page checks it, and its listener calls setCurrentItem
                // on the same page, so the two stay in sync without looping.
                RadioButton radioButton = (RadioButton) rgbMain.findViewById(id + arg0);
                if (radioButton != null)
                    radioButton.setChecked(true);

                // Changing pages drops any edit in progress: every page returns to read mode and
                // the button goes back to its edit label.
                for (View item : views) {
                    CarInfoManagementView view = (CarInfoManagementView) item;
                    view.read();
                }
                getRightButton().setTextColor(Color.parseColor("#4EB8E5"));
                getRightButton().setPadding(15, 0, 15, 0);
                getRightButton().setText("编  辑");
                mode = READ_MODE;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        rgbMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                GetCheckedChanged();
            }
        });


        new loadDataTask().execute("");
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setOnClickListener(clickListener);
        getRightButton().setTextColor(Color.parseColor("#4EB8E5"));
        getRightButton().setPadding(15, 0, 15, 0);
        getRightButton().setText("编  辑");
        btnAdd.setOnClickListener(clickListener);
    }

    /**
     * The pager follows the radio group by position in radioButtons, which is the same order as
     * views.
     */
    private void GetCheckedChanged() {
        for (int i = 0; i < radioButtons.size(); i++) {
            if (radioButtons.get(i).isChecked()) {
                pager.setCurrentItem(i);
                break;
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnBaseRight) {
                try {
                    // The first tap puts the current page into edit mode, and the label changes to
                    // save. The second tap asks the page to update, and onUpdateListener.success
                    // then returns to read mode. On failure, mode stays EDIT so the user can save
                    // again.
                    if (mode == READ_MODE) {
                        CarInfoManagementView view = (CarInfoManagementView) views.get(pager.getCurrentItem());
                        view.edit();
                        mode = EDIT_MODE;
                        getRightButton().setTextColor(Color.parseColor("#4EB8E5"));
                        getRightButton().setPadding(15, 0, 15, 0);
                        getRightButton().setText("保  存");
                    } else if (mode == EDIT_MODE) {
                        CarInfoManagementView view = (CarInfoManagementView) views.get(pager.getCurrentItem());
                        view.update();
                    }
                } catch (Exception e) {
                }
            } else if (v.getId() == R.id.btnAdd) {
                // At most 3 cars: with 3 bound, only a toast is shown.
                if (getCurrApplication().User.getCars().size() < 3) {
                    Intent intent = new Intent(CarManagementActivity.this, BindCarActivity.class);
                    intent.putExtra("user", getCurrApplication().User.getMobile());
                    intent.putExtra("password", getCurrApplication().User.getPassword());
                    intent.putExtra("flag", "carmanagement");
                    startActivityForResult(intent, ADDCAR_ACTION);
                    // Leaves every page in read mode before the bind screen opens, so no
                    // half-finished edit survives the reload that follows ADDCAR_ACTION.
                    for (View item : views) {
                        CarInfoManagementView view = (CarInfoManagementView) item;
                        view.read();
                    }
                    getRightButton().setTextColor(Color.parseColor("#4EB8E5"));
                    getRightButton().setPadding(15, 0, 15, 0);
                    getRightButton().setText("编  辑");
                    mode = READ_MODE;

                } else {
                    Toast.makeText(CarManagementActivity.this, "最多只能绑定3辆车", 1000).show();
                }

            }
        }
    };


    //*读取车辆资料的任务****************************//
    class loadDataTask extends AsyncTask<Object, Object, Boolean> {
        private Boolean loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // buildItems inflates views, so it runs here on the UI thread; doInBackground only
            // hands its stored result on to onPostExecute.
            loaded = buildItems();
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return loaded;
        }

        private Boolean buildItems() {
            if (getCurrApplication().Login) {
                user = CurrApplication.getInstance().User;

                // views is replaced by a new list while radioButtons is cleared in place; the
                // adapter built in onPostExecute gets the new views list.
                views = new LinkedList<View>();
                radioButtons.clear();
                // A null car list returns false, which leads to the bind-a-car dialog. An empty
                // list returns true with no pages, and onPostExecute shows the hint text instead.
                if (user.getCars() == null) {
                    return false;
                }
                for (int i = 0; i < user.getCars().size(); i++) {
                    RadioButton rbButton = (RadioButton) inflater.inflate(R.layout.view_item_top_radiobutton, null);
                    rbButton.setText(user.getCars().get(i).getCarno());
                    rbButton.setTag(i);
                    // The id follows the id + index scheme that onPageSelected relies on.
                    rbButton.setId(id + i);
                    rbButton.setWidth(itemWidth);
                    if (i == 0) {
                        rbButton.setChecked(true);
                    }
                    radioButtons.add(rbButton);

                    if (user.getCars() != null) {

                        DialogHelper.showTost(CarManagementActivity.this, "has car");
                        CarInfoManagementView carInfoManagementView = new CarInfoManagementView(CarManagementActivity.this, user.getCars().get(i));
                        carInfoManagementView.setOnUpdateListener(onUpdateListener);
                        views.add(carInfoManagementView);
                    } else {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }


        @Override
        protected void onPostExecute(Boolean result) {
            adapter = new ViewPageAdapter(CarManagementActivity.this, views);
            int currentPage = pager.getCurrentItem();
            for (View item : views) {
                CarInfoManagementView view = (CarInfoManagementView) item;
                view.loadCarBrandPic();
            }
            // Keeps up to 3 pages on each side alive, which with at most 3 cars keeps every page
            // built.
            pager.setOffscreenPageLimit(3);
            pager.setAdapter(adapter);
            // Example: a logged-in user with zero cars gets result true and views of size 0. The
            // progress bar hides, the hint to tap + is shown, and the radio group is emptied
            // below.
            if (views.size() == 0) {
                pbLoad.setVisibility(View.GONE);
                tvProcess.setText("请点击右上角+号绑定车辆");
            } else {
                pbLoad.setVisibility(View.VISIBLE);
                tvProcess.setText("正在加载数据...");
            }

            // Button 0 was already checked in buildItems, so several buttons can arrive checked
            // here; a RadioGroup keeps the last checked button added as the checked one.
            if (result) {
                rgbMain.removeAllViews();

                // carNos is filled only on the first load, so later reloads keep the list of cars
                // as it was when the screen opened.
                if (firstLoad)
                    carNos.clear();

                int position = getIntent().getIntExtra("position", 10);

                if (tempPosition != 10) {
                    position = tempPosition;
                }
                for (int i = 0; i < radioButtons.size(); i++) {
                    RadioButton item = radioButtons.get(i);
                    if (i == position)
                        item.setChecked(true);
                    else if (currentPage == i)
                        item.setChecked(true);
                    rgbMain.addView(item);

                    if (firstLoad) carNos.add(item.getText().toString());
                }
                if (firstLoad) carNos.trimToSize();

                firstLoad = false;
            } else {
                // Only when not logged in or when the car list is null. Confirming opens the bind
                // screen, and declining leaves this screen.
                DialogHelper.showComfrimDialog(CarManagementActivity.this, "", "您还没有绑定任何车辆，是否现在绑定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(CarManagementActivity.this, BindCarActivity.class);
                                startActivity(intent);
                            }
                        }
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        }
                );
            }
        }
    }

    private LayoutInflater inflater;

    /**
     * On a successful save, every page returns to read mode and the car list is reloaded from the
     * application's user. On failure nothing changes, so the page stays in edit mode.
     */
    private CarInfoManagementView.OnUpdateListener onUpdateListener = new CarInfoManagementView.OnUpdateListener() {

        @Override
        public void success() {
            for (View item : views) {
                CarInfoManagementView view = (CarInfoManagementView) item;
                view.read();
            }
            getRightButton().setTextColor(Color.parseColor("#4EB8E5"));
            getRightButton().setPadding(15, 0, 15, 0);
            getRightButton().setText("编  辑");
            mode = READ_MODE;
            new loadDataTask().execute("");
        }

        @Override
        public void failure() {

        }

    };


    @Override
    protected void onPause() {

        super.onPause();
    }


    @Override
    public void finish() {
        carNosBak.clear();
        // Reads the plate numbers now on the radio buttons.
        for (int i = 0; i < rgbMain.getChildCount(); i++) {
            RadioButton view = (RadioButton) rgbMain.getChildAt(i);
            carNosBak.add(view.getText().toString());
        }
        carNosBak.trimToSize();
        int changed = 1;
        // Example: [A, B] at entry and [A, B, C] now differ in size, so changed stays 1 and
        // RESULT_OK is set. The same plates in any order count as unchanged.
        if (carNos.size() == carNosBak.size() && carNos.containsAll(carNosBak)) {
            changed = 0;
            System.out.print(changed);
        }

        if (changed == 1) {
            setResult(RESULT_OK);
        }

        super.finish();
        overridePendingTransition(0, R.anim.push_left_out);
    }
}
