/*
 * Form view for editing one car's record. It inflates a layout of text fields and select boxes.
 * Each date box opens a DatePickerDialog that writes the picked date back into that box, the type
 * box opens a single-choice dialog, the brand box starts a brand-list activity, and the delete
 * button asks for confirmation first. setCarInfo fills the widgets from stored values and the
 * completeness text. updateCarInfo later reads them back, checks the plate, frame and engine
 * lengths, and returns them as a positional list. loadCarBrandPic shows the picture URL passed to
 * setCarInfo, so it has nothing to show before that call.
 */
package com.belrero.czt.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gx.chezthb.CarBrandListActivity;
import com.gx.chezthb.CarManagementActivity;
import com.gx.chezthb.R;
import com.belrero.czt.common.BaseEvent;
import com.belrero.czt.common.CarTypeEnum;
import com.belrero.czt.model.CarBrand;
import com.belrero.czt.util.ObjectHelper;
import com.belrero.czt.util.SingleToast;
import com.belrero.widget.image.BelreroImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditCarInfoView extends LinearLayout {
	/**
	 * Used to build every dialog and the brand intent, and the brand box casts it to Activity, so
	 * it must be an Activity context.
	 */
	private Context mContext;
	SelectBoxView svLicencedate,svBaoyangdate,svSafetydate,svStampsdate;
	ProgressBar pbInfoPre;
	TextView pbTextView;
	Button btnDelete;
	TextView etCarNo;
	EditText etRackno,etEngine;
	SelectBoxView svCarType;
	SelectBoxView svCardate;
	SelectBoxView svBrandid;
	BelreroImageView imageView;
	LinearLayout llImage;
	/**
	 * Scratch calendar that each date box reassigns only to preset its picker to today's date;
	 * nothing else reads it.
	 */
	private Calendar c = null;
	private String carno = "";
	private String carbrandid = "";
	private String carbrandname = "";
	private String cartype = "";
	private String rackno = "";
	private String engine = "";
	private String cardate = "";
	private String indexStr = "";
	private String stampsdate = "";
	private String safetydate = "";
	private String licencedate = "";
	private String baoyangdate = "";
	/**
	 * Index of the last type picked in the type dialog, starting at 0; it sets which item the
	 * dialog shows as checked, and setCarInfo does not change it.
	 */
	private int carTypeIndex=0;
	private String carBrandPic = "";
	/**
	 * Called only after the user confirms the delete dialog; if it is null, confirming does
	 * nothing.
	 */
	OnDeleteListener onDeleteListener;
	private CarBrand carBrand;
	public EditCarInfoView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public EditCarInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init(){
		// Attaches the layout's children to this view itself, so the findViewById lookups below
		// search this view's own tree.
		LayoutInflater.from(mContext).inflate(R.layout.view_editcarinfo, this,true);
		svLicencedate = (SelectBoxView)findViewById(R.id.svLicencedate);
		svBaoyangdate = (SelectBoxView)findViewById(R.id.svBaoyangdate);
		svSafetydate = (SelectBoxView)findViewById(R.id.svSafetydate);
		svStampsdate = (SelectBoxView)findViewById(R.id.svStampsdate);
		pbInfoPre = (ProgressBar) findViewById(R.id.pbInfoPre);
		pbTextView= (TextView) findViewById(R.id.pbTextView);
		btnDelete = (Button)findViewById(R.id.btnDelete1);
		btnDelete.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
				mBuilder.setMessage("确定删除?");
				mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(onDeleteListener!=null) onDeleteListener.delete();
					}
				});
				// A null listener on the negative button just closes the dialog.
				mBuilder.setNegativeButton("取消", null);
				mBuilder.show();
			}
		});
		
		etCarNo = (TextView)findViewById(R.id.etCarNo);
		etRackno = (EditText)findViewById(R.id.etRackno);
		etEngine = (EditText)findViewById(R.id.etEngine);
		svCarType = (SelectBoxView)findViewById(R.id.svCarType);
		svCardate = (SelectBoxView)findViewById(R.id.svCardate);
		svBrandid = (SelectBoxView)findViewById(R.id.svBrandid);
		imageView = (BelreroImageView)findViewById(R.id.vCNotTouchImageView1);
		// Each date box opens a picker preset to today, and the chosen date, formatted by
		// ObjectHelper.FormatDateString, becomes that box's text; updateCarInfo later reads this
		// text back unchanged.
		svLicencedate.setOnBaseEvent(new BaseEvent() {			
			@Override
			public void excute() {
				c = Calendar.getInstance();
				AlertDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
						// DatePicker gives a zero-based month, the same form Calendar.MONTH
						// supplied to it, and FormatDateString receives it as is.
						svLicencedate.setText(ObjectHelper.FormatDateString(year, month, dayOfMonth));
					}
				}, c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dialog.show();
			}
		});
		
		svBaoyangdate.setOnBaseEvent(new BaseEvent() {
			
			@Override
			public void excute() {
				c = Calendar.getInstance();
				AlertDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
						svBaoyangdate.setText(ObjectHelper.FormatDateString(year, month, dayOfMonth));
					}
				}, c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dialog.show();
			}
		});
		
		svSafetydate.setOnBaseEvent(new BaseEvent() {
			
			@Override
			public void excute() {
				c = Calendar.getInstance();
				AlertDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
						svSafetydate.setText(ObjectHelper.FormatDateString(year, month, dayOfMonth));
					}
				}, c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dialog.show();
			}
		});

		svStampsdate.setOnBaseEvent(new BaseEvent() {
			
			@Override
			public void excute() {
				c = Calendar.getInstance();
				AlertDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
						svStampsdate.setText(ObjectHelper.FormatDateString(year, month, dayOfMonth));
					}
				}, c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dialog.show();
			}
		});
		
		// The car date box follows the same picker pattern as the four date boxes above.
		svCardate.setOnBaseEvent(new BaseEvent() {
			
			@Override
			public void excute() {
				c = Calendar.getInstance();
				AlertDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
						svCardate.setText(ObjectHelper.FormatDateString(year, month, dayOfMonth));
					}
				}, c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dialog.show();
			}
		});
		
		svBrandid.setOnBaseEvent(new BaseEvent(){
			public void excute(){
				Intent intent = new Intent(mContext,CarBrandListActivity.class);
				// The cast runs before the instanceof test, so any non-Activity context fails
				// here; the brand list starts, with request code SELECTCARBRAND_ACTION, only when
				// the host is a CarManagementActivity, and any other host gets no response to the
				// tap.
				Activity activity = (Activity)mContext;
				if (activity instanceof CarManagementActivity) {
					activity.startActivityForResult(intent,CarManagementActivity.SELECTCARBRAND_ACTION);
				}
			}
		});
		
		svCarType.setOnBaseEvent(new BaseEvent(){
			@Override
			public void excute() {
				// The dialog checks the item at carTypeIndex; picking an item stores its index,
				// copies its name into the type box and closes the dialog at once, with no confirm
				// step.
				new AlertDialog.Builder(mContext)
				.setTitle("选择类型")
				.setIcon(android.R.drawable.ic_dialog_info)                
				.setSingleChoiceItems(CarTypeEnum.getCodeNames(), carTypeIndex, 
				  new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which) {
				         carTypeIndex = which;
				         svCarType.setText(CarTypeEnum.getCodeNames()[carTypeIndex]);
				         dialog.dismiss();						
				     }					
				})
				.setNegativeButton("取消", null)
				.show();
			}
		});
		
		llImage = (LinearLayout)findViewById(R.id.llImage);
	}
	
	/**
	 * Copies every widget's text into the matching string fields, then checks the lengths in
	 * order: plate 7, frame 6, engine 6. The first failure shows a toast and returns null instead
	 * of a list, so callers must treat null as input already reported as invalid. For example, a
	 * 6-character plate stops at the first check even if the engine number is also wrong.
	 */
	public List<String> updateCarInfo(){
		List<String> list = new ArrayList<String>();
		carno = etCarNo.getText().toString();
		cartype = svCarType.getText().toString();
		
		rackno = etRackno.getText().toString();
		engine = etEngine.getText().toString();
		cardate = svCardate.getText().toString();
		stampsdate = svStampsdate.getText().toString();
		safetydate = svSafetydate.getText().toString();
		licencedate = svLicencedate.getText().toString();
		baoyangdate = svBaoyangdate.getText().toString();
		
		// Length counts Java chars, so a leading Chinese character in the plate counts as one of
		// the seven.
		if (carno.length()!= 7) {
			SingleToast.show(mContext, "请输入正确的7位车牌号码",
					Toast.LENGTH_SHORT);
			return null;
		}
		if (rackno.length()!= 6) {
			SingleToast.show(mContext, "请输入正确的6位车架号码",
					Toast.LENGTH_SHORT);
			return null;
		}
		if (engine.length()!= 6) {
			SingleToast.show(mContext, "请输入正确的六位发动机号码",
					Toast.LENGTH_SHORT);
			return null;
		}
		// The lookup uses the displayed type name, so the type box text must match one of
		// CarTypeEnum's names, as a name picked from the type dialog does.
		String index = CarTypeEnum.getTypeEnumByName(cartype).getCode();
			// The list order is positional: type code ("0" for 未知), plate, frame, engine, car date,
			// stamps, safety, licence, upkeep, brand text, brand id, then a null colour slot. Callers
			// read the list by index, so the order must stay fixed.
			list.add(index.length() == 0 ? "0" : index);
			list.add(carno);
			list.add(rackno);
			list.add(engine);
			list.add(cardate);
			list.add(stampsdate);
			list.add(safetydate);
			list.add(licencedate);
			list.add(baoyangdate);
			// The brand name comes from the box text and the id from carbrandid; setCarInfo and
			// setCarBrand set both together.
			list.add(svBrandid.getText());
			list.add(carbrandid);
			list.add(null);
		return list;
	}
	
	/**
	 * Keeps the brand object, stores its id for updateCarInfo and shows its name in the brand box;
	 * the argument must not be null, since its getters are called directly.
	 */
	public void setCarBrand(CarBrand c){
		carBrand = c;
		carbrandid = c.getId();
		svBrandid.setText(c.getName());
	}
	
	/**
	 * Clears llImage and adds a fresh image view that fills it and loads carBrandPic, so repeated
	 * calls never stack images; afterwards the imageView field points at this new view, not the
	 * inflated one.
	 */
	public void loadCarBrandPic(){
		llImage.removeAllViews();
		imageView = new BelreroImageView(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(params);
		imageView.setImageUrl(carBrandPic);
		llImage.addView(imageView);
	}
	
	/**
	 * Fills every widget from stored values; carpic is only kept for loadCarBrandPic, and pre is
	 * the completeness text such as 80%.
	 */
	public void setCarInfo(String carno, String carbrandid,
			String carbrandname, String cartype, String rackno, String engine,
			String cardate,String pre,String carpic,String baoyangdate,String stampsdate,String safetydate,String licencedate) {
		carBrandPic = carpic;
		etCarNo.setText(carno);
		this.carbrandid = carbrandid;
		svBrandid.setText(carbrandname);
		svCarType.setText(cartype);
		etRackno.setText(rackno);
		etEngine.setText(engine);
		svCardate.setText(cardate);
		
		svBaoyangdate.setText(baoyangdate);
		svLicencedate.setText(licencedate);
		svSafetydate.setText(safetydate);
		svStampsdate.setText(stampsdate);
		
		// A null or empty pre shows 0%.
		if(pre==null || "".equals(pre)){
			pbInfoPre.setProgress(0);
			pbTextView.setText("资料完整度"+"0%");
		}
		else{
			// Only the number before the first % sets the bar: 80% splits to 80, giving progress
			// 80 and a label ending in 80%. pre must start with an integer, or Integer.valueOf
			// throws NumberFormatException.
			pbInfoPre.setProgress(Integer.valueOf(pre.split("%")[0]));
			pbTextView.setText("资料完整度"+pre);
		}
	}

	public void setOnDeleteListener(OnDeleteListener l){
		this.onDeleteListener = l;
	}
	
	/**
	 * Callback run by the delete dialog's positive button; it takes no arguments, so the listener
	 * must already know which car this view shows.
	 */
	public static interface OnDeleteListener{
		void delete();
	}
}
