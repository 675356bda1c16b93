/*
 * Holds one car's details in two stacked views, a read-only CarInfoView and an EditCarInfoView,
 * and switches between them with edit() and read(). init copies the car's fields, shows the read
 * view, fills both views and hooks the edit view's delete action to a background delete. update()
 * gathers the edited values into a new UserCarMDL and sends them with updateTask. On success, both
 * tasks patch the application's cached car list and then report to the OnUpdateListener. The
 * context must be a BaseActivity, because init casts it.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.czt.obd.tools.NewJsonUtil;
import com.czt.obd.tools.OtherNewInterfaceTools;
import com.gx.chezthb.R;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CarTypeEnum;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.CarBrand;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.inject.InjectView;
import com.belrero.inject.Injectable;
import com.belrero.inject.Injector;
import com.belrero.widget.image.BelreroImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑车辆集信息视图
 *
 */
public class CarInfoManagementView extends LinearLayout implements Injectable{
	private Context mContext;
	private BaseActivity activity;
	/**
	 * The car as passed in. Its car number is the key used to find the cached entry to delete or
	 * replace, even after the number has been edited.
	 */
	private  UserCarMDL car;
	private String carid="", cartype = "", carno = "", carbrandid="", carbrandname="", rackno = "", engine = "", cardate = "",
			licencedate = "", color = "",issendan="",iscompany="",username="",password="",indexStr="";

	private String carBrandPic="";
	private CarBrand carBrand;
	@InjectView(id = R.id.carInfoView1)
	CarInfoView carInfoView1;
	@InjectView(id = R.id.editCarInfoView1)
	EditCarInfoView editCarInfoView1;
	@InjectView(id = R.id.llImage)
	LinearLayout llImage;
	BelreroImageView imageView;
	private UserCarMDL userCarMDL;
	private List<String> listCarInfo;

	public CarInfoManagementView(Context context, AttributeSet attrs,UserCarMDL car) {
		super(context, attrs);
		this.mContext = context;
		this.car = car;
		init();
	}

	public CarInfoManagementView(Context context, UserCarMDL car) {
		super(context);
		this.mContext = context;
		this.car = car;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.carinfo, this, true);
		// Injection must run right after inflation so that the @InjectView fields are set before
		// they are used below.
		Injector.get().inject(this, this);
		activity = (BaseActivity) mContext;
		carInfoView1.setVisibility(View.VISIBLE);
		editCarInfoView1.setVisibility(View.GONE);

		carid = car.getCarid();
		carno = car.getCarno();
		carbrandid = car.getBrand_id();
		carbrandname = car.getBrand_name();
		int i=car.getCartype();
		// The numeric car type is turned into a string to look up CarTypeEnum, and both views show
		// the name of that enum constant.
		CarTypeEnum en= CarTypeEnum.getTypeEnum(i+"");
		cartype = en.name();
		rackno = car.getRackno();
		engine = car.getEngine();
		cardate = car.getCardate();
		licencedate = car.getLicensedate();
		color = car.getColor();
		issendan = car.getIs_sedan()+"";
		iscompany = car.getIs_company()+"";
		carBrandPic = car.getBrand_pic();
		username = CurrApplication.getInstance().User.getUserName();
		password = CurrApplication.getInstance().User.getPassword();
		
		carInfoView1.setCarInfo(carno, carbrandname, 
				cartype, rackno, engine, cardate, 
				car.getInfo_percent(), car.getBrand_pic(),car.getBaoyang_date(),car.getTax_pay_date(),car.getInsurance_date(),car.getLicensedate());
		editCarInfoView1.setCarInfo(carno,carbrandid, carbrandname,
				cartype, rackno, engine, cardate,
				car.getInfo_percent(), car.getBrand_pic(),car.getBaoyang_date(),car.getTax_pay_date(),car.getInsurance_date(),car.getLicensedate());
		// The delete action sends the user name and the car number loaded in init, not any number
		// the user has since edited.
		editCarInfoView1.setOnDeleteListener(new EditCarInfoView.OnDeleteListener() {
			
			@Override
			public void delete() {
				new deleteTask().execute(username,carno);
			}
		});

	}

	public void loadCarBrandPic(){
		// Clears the container first, so repeated calls replace the brand image instead of
		// stacking them.
		llImage.removeAllViews();
		imageView=new BelreroImageView(mContext);
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(param);
		imageView.setImageUrl(carBrandPic);
        llImage.addView(imageView);
	}
	@Override
	public void onPreInject() {
	}
	
	public void setCarBrand(CarBrand carBrand){
		this.carBrand = carBrand;
		editCarInfoView1.setCarBrand(carBrand);
		
	}
	public void edit() {
		carInfoView1.setVisibility(View.GONE);
		editCarInfoView1.setVisibility(View.VISIBLE);
	}
	
	public void read() {
		
		editCarInfoView1.setVisibility(View.GONE);
		carInfoView1.setVisibility(View.VISIBLE);
	}
	public void update() {
		// When updateCarInfo returns null, nothing is sent. Otherwise the list is read by index: 0
		// type, 1 number, 2 rack no, 3 engine, 4 car date, 5 tax date, 6 insurance date, 7 license
		// date, 8 baoyang date, 9 brand name, 10 brand id, 11 color.
		listCarInfo=editCarInfoView1.updateCarInfo();
		if(listCarInfo!=null){
			// Slot 11 is overwritten with the color loaded in init, so whatever the edit view put
			// there is never sent.
			listCarInfo.set(11, color);
			updateTask uptask=new updateTask();
			// The new model is kept in a field because updateTask reads it in doInBackground to
			// replace the cached car. It keeps the original id, brand picture and sedan and
			// company flags.
			userCarMDL=new UserCarMDL();
			userCarMDL.setCarid(car.getCarid());
			userCarMDL.setBrand_pic(car.getBrand_pic());
			userCarMDL.setIs_sedan(car.getIs_sedan());
			userCarMDL.setIs_company(car.getIs_company());
			userCarMDL.setCartype(Integer.valueOf(listCarInfo.get(0)));
			userCarMDL.setCarno(listCarInfo.get(1));
			userCarMDL.setRackno(listCarInfo.get(2));
	        userCarMDL.setEngine(listCarInfo.get(3));
	        // Each optional field maps an empty string to null, so blanks reach addOrUpdateCar as
	        // null. For example, an empty car date leads to setCardate(null).
	        if(!"".equals(listCarInfo.get(4))&&listCarInfo.get(4)!=null){
	        	userCarMDL.setCardate(listCarInfo.get(4));
	        }else{
	        	userCarMDL.setCardate(null);
	        }
	        if(!"".equals(listCarInfo.get(5))&&listCarInfo.get(5)!=null){
	        	userCarMDL.setTax_pay_date(listCarInfo.get(5));
	        }else{
	        	userCarMDL.setTax_pay_date(null);
	        }
	        if(!"".equals(listCarInfo.get(6))&&listCarInfo.get(6)!=null){
	        	userCarMDL.setInsurance_date(listCarInfo.get(6));
	        }else{
	        	userCarMDL.setInsurance_date(null);
	        }
	        if(!"".equals(listCarInfo.get(7))&&listCarInfo.get(7)!=null){
	        	userCarMDL.setLicensedate(listCarInfo.get(7));
	        }else{
	        	userCarMDL.setLicensedate(null);
	        }
	        if(!"".equals(listCarInfo.get(8))&&listCarInfo.get(8)!=null){
	        	userCarMDL.setBaoyang_date(listCarInfo.get(8));
	        }else{
	        	userCarMDL.setBaoyang_date(null);
	        }
	        if(!"".equals(listCarInfo.get(9))&&listCarInfo.get(9)!=null){
	        	userCarMDL.setBrand_name(listCarInfo.get(9));
	        }else{
	        	userCarMDL.setBrand_name(null);
	        }
	        if(!"".equals(listCarInfo.get(10))&&listCarInfo.get(10)!=null){
	        	userCarMDL.setBrand_id(listCarInfo.get(10));
	        }else{
	        	userCarMDL.setBrand_id(null);
	        }
	        if(!"".equals(listCarInfo.get(11))&&listCarInfo.get(11)!=null){
	        	userCarMDL.setColor(listCarInfo.get(11));
	        }else{
	        	userCarMDL.setColor(null);
	        }
	        
			// The argument order must match the positions updateTask passes to addOrUpdateCar,
			// from params[0] (type) to params[11] (color). Dates, brand and color are taken from
			// the model, so blanks arrive as null.
			uptask.execute(listCarInfo.get(0), listCarInfo.get(1), listCarInfo.get(2), listCarInfo.get(3),
					userCarMDL.getCardate(),userCarMDL.getTax_pay_date(),userCarMDL.getInsurance_date(),userCarMDL.getLicensedate(),userCarMDL.getBaoyang_date()
					,userCarMDL.getBrand_name(),userCarMDL.getBrand_id(),userCarMDL.getColor());
		}
	}
	/**
	 * Deletes the car on the server in the background while a progress dialog is shown. Its params
	 * are the user name, then the car number.
	 */
	private class deleteTask extends AsyncTask<String, Integer, Boolean>{

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(mContext, "正在删除");
			super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			String result=OtherNewInterfaceTools.deleteCar(params[0], params[1], "client/autocar/delete", getContext());
			return NewJsonUtil.GetJsonStatu(result);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			DialogHelper.closeProgressDialog();
			if (result) {
				DialogHelper.showTost(mContext, "删除成功");
				List<UserCarMDL> ucms=activity.getCurrApplication().User.getCars();
				// Finds the first cached car with the same number. If none matches, the list and
				// the map are left alone, but success is still reported.
				int deleteIndex=-1;
				for(int i=0;i<ucms.size();i++){
					if(ucms.get(i).getCarno().equals(car.getCarno())){
						deleteIndex=i;
						break;
					}
				}
				if(deleteIndex!=-1){
					activity.getCurrApplication().User.getCars().remove(deleteIndex);
					// The application map is keyed by car number, so its entry is removed together
					// with the list item.
					CurrApplication.getInstance().map.remove(car.getCarno());
				}	
				if(onUpdateListener!=null){
					onUpdateListener.success();
				}
			} else {
				DialogHelper.showTost(mContext, "删除失败");
				if(onUpdateListener!=null){
					onUpdateListener.failure();
				}
			}
			super.onPostExecute(result);
		}
		
	}
	/**
	 * Sends the edited fields in the background. On success it also swaps the cached car for the
	 * new model before returning.
	 */
	private class updateTask extends AsyncTask<String, Integer, Boolean>{
		
		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(mContext, "正在更新");
			super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			boolean bl=false;
			// params[0] is parsed as a Short, so a type value outside the short range throws here.
			String result=OtherNewInterfaceTools.addOrUpdateCar(CurrApplication.getInstance().User.getMobile(), Short.valueOf(params[0]), 
					params[1], params[2], params[3], params[4],params[5],params[6],params[7],params[8],params[9],params[10],params[11], "client/autocar/update", getContext());
			bl=NewJsonUtil.GetJsonStatu(result);
			if(bl){
				List<UserCarMDL> list=new ArrayList<UserCarMDL>();
				if(userCarMDL!=null&&!"".equals(userCarMDL)){
					list.add(userCarMDL);
				}
				// replace the edited car in the user's car list
				if(list!=null&&list.size()>0){
					List<UserCarMDL> userlist=activity.getCurrApplication().User.getCars();
					int deleteIndex=-1;
					for(int i=0;i<userlist.size();i++){
						// Matches on the number the view was created with. If the plate was edited
						// from A to B, the old A entry is still found and replaced by the B model.
						if(userlist.get(i).getCarno().equals(car.getCarno())){
							deleteIndex=i;
							break;
						}
					}
					if(deleteIndex!=-1){
						userlist.set(deleteIndex, list.get(0));
					}
				}
			}
			return bl;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			DialogHelper.closeProgressDialog();
			if (!result) {
				DialogHelper.showTost(mContext, "更新失败");
				if(onUpdateListener!=null){
					onUpdateListener.failure();
				}
			} else {
				DialogHelper.showTost(mContext, "更新成功");
				if(onUpdateListener!=null){
					onUpdateListener.success();
				}
				
			}
			super.onPostExecute(result);
		}
		
	}
	private OnUpdateListener onUpdateListener;
	
	public void setOnUpdateListener(OnUpdateListener onUpdateListener){
		this.onUpdateListener=onUpdateListener;
	}
	/**
	 * Called on the UI thread once a delete or update finishes, choosing success or failure from
	 * the server's status.
	 */
	public interface OnUpdateListener{
		public void success();
		public void failure();
	}
}
