/*
 * Shows a set of images fetched from a web service in a swipeable pager with a radio-button tab
 * row, and lets the user refresh, save or share the visible image. onCreateView wires up the
 * pager, tabs and buttons, then starts a fetchAllSimple task. That task's onPostExecute refills
 * mList, the shared list that both the adapter and the click handlers read by index. Page changes
 * and tab checks drive each other, and selecting a page asks that page's view to load its image.
 * Save and share both go through SavaImageBitmap, which writes the current page's bitmap as a JPEG
 * on external storage.
 */
package com.belrero.czt.test.home.newroadstatus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.belrero.czt.adapter.BasePageAdapter;
import com.belrero.czt.common.ViewBase;
import com.belrero.czt.model.SimpleImage;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.ShareGoeasyWS;
import com.belrero.czt.widget.SimpleImageView;
import com.belrero.czt.widget.GalleryViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class SimpleFragment extends BaseFragment {
	private String title = "简图快览";
	
	private RadioGroup viewpagerTitle;
	private GalleryViewPager viewpager;
	
	/**
	 * Backs the pager adapter and is read by index from the page listener and the buttons; only
	 * onPostExecute changes it, on the main thread.
	 */
	private  LinkedList<ViewBase> mList = new LinkedList<ViewBase>();
	private  BasePageAdapter viewpagerAdatper;
	
	private Button btn_refresh;
	private Button btn_download;
	private Button btn_share;
	
	private fetchAllSimple fetchSimpleTask = null;
	/**
	 * Set true once the first fetch starts; only the task reads it, to label the tabs and load the
	 * first page.
	 */
	private boolean firstCreat = false;
	private boolean manualFresh;//判断是否手动刷新
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_viewpage,null);
		mNewRoadStatusRelativeLisener.onChangeTitleLisener(title, 2);

		viewpagerTitle=(RadioGroup) view.findViewById(R.id.viewpager_title);
		viewpager=(GalleryViewPager) view.findViewById(R.id.viewpager);
		
		// The adapter is kept across view recreation so it stays bound to the same mList; the
		// pager is new each time and is given the adapter again.
		if (viewpagerAdatper == null) {
			viewpagerAdatper = new BasePageAdapter(this.getActivity(), mList);
		}
		viewpager.setAdapter(viewpagerAdatper);

		viewpagerAdatper.notifyDataSetChanged();

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				((RadioButton)viewpagerTitle.getChildAt(arg0)).setChecked(true);
				// Pages load lazily: a view fetches its image only when its page is selected. The
				// tab at the same index is checked first, which fires the tab listener back to
				// this same page.
				mList.get(arg0).onLoad();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		
		viewpagerTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only four tab ids are mapped, to pages 0 to 3; any other id leaves the pager
				// where it is.
				switch (checkedId) {
				case R.id.rbtab1:
					viewpager.setCurrentItem(0);
					break;
				case R.id.rbtab2:
					viewpager.setCurrentItem(1);
					break;
				case R.id.rbtab3:
					viewpager.setCurrentItem(2);
					break;
				case R.id.rbtab4:
					viewpager.setCurrentItem(3);
					break;
				default:
					break;
				}
			}
		});
		btn_refresh=(Button) view.findViewById(R.id.btn_refresh);
		btn_download=(Button) view.findViewById(R.id.btn_download);
		btn_share=(Button) view.findViewById(R.id.btn_share);
		
		btn_refresh.setOnClickListener(myClickListener);
		btn_download.setOnClickListener(myClickListener);
		btn_share.setOnClickListener(myClickListener);
        
        // Cancels a still-running earlier fetch so that two tasks never both clear and refill
        // mList.
        if (fetchSimpleTask != null
				&& fetchSimpleTask.getStatus() != AsyncTask.Status.FINISHED) {
			fetchSimpleTask.cancel(true);
		}
        fetchSimpleTask = new fetchAllSimple();
        fetchSimpleTask.execute();
        firstCreat=true;
		return view;
	}
	
	private  View.OnClickListener myClickListener = new View.OnClickListener() {  
        @Override  
        public void onClick(View v) {  
            switch (v.getId()) {  
            case R.id.btn_refresh:
            	if (fetchSimpleTask != null
    					&& fetchSimpleTask.getStatus() != AsyncTask.Status.FINISHED) {
    				fetchSimpleTask.cancel(true);
    			}
                fetchSimpleTask = new fetchAllSimple();
                fetchSimpleTask.execute();
                // Tells later fetches to load whichever page is current once the list is rebuilt.
                manualFresh=true;
                break;  
            case R.id.btn_download:
            	if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
            		// Every entry the task adds is a SimpleImageView, so the cast on the current
            		// page holds whenever the list is non-empty.
            		if(mList!=null&&mList.size()>0){
            			// 将截屏保存至CZT/ScreenShot下
    					SavaImageBitmap(((SimpleImageView)mList.get(viewpager.getCurrentItem())).getBitmap(),"/CZT/ScreenShot",true);
            		}else{
            			Toast.makeText(getActivity(), "没有简图可下载", Toast.LENGTH_SHORT).show();
            		}
				} else {
					Toast.makeText(getActivity(), "没有外置SDcard", Toast.LENGTH_SHORT).show();
				}
            	break;
            case R.id.btn_share:
            	if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
            		if(mList!=null&&mList.size()>0){
    					Intent sendIntent = new Intent();  
    					sendIntent.setAction(Intent.ACTION_SEND);  
    					// The image is saved under a separate share folder without a toast, and
    					// the file's Uri is handed to the chooser as the attachment.
    					sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(SavaImageBitmap(((SimpleImageView)mList.get(viewpager.getCurrentItem())).getBitmap(),"/GZCZT/Share",false)));  
    					sendIntent.setType("image/jpeg");  
    					startActivity(Intent.createChooser(sendIntent, "分享到..."));
    					// Each branch breaks on its own, so every path leaves the switch after its
    					// toast or chooser.
    					break;
            		}else{
            			Toast.makeText(getActivity(), "没有简图可分享", Toast.LENGTH_SHORT).show();
                		break;
            		}
				} else {
					Toast.makeText(getActivity(), "没有外置SDcard", Toast.LENGTH_SHORT).show();
					break;
				}
				
            }  
        }  
    };
	
	private File SavaImageBitmap(Bitmap finalBitmap,String path,boolean toast) {    
        String root =  Environment.getExternalStorageDirectory().toString();    
        File myDir = new File(root+path);    
        myDir.mkdirs();    
        Random generator = new Random();    
        // The name uses a random number from 0 to 9999; for example 4821 gives Image-4821.jpg, and
        // any existing file with that name is deleted and replaced.
        int n = 10000;    
        n = generator.nextInt(n);    
        String fname = "Image-"+ n +".jpg";    
        File file = new File (myDir, fname);    
        if (file.exists ()) 
        	file.delete (); 
        try {    
            FileOutputStream out = new FileOutputStream(file);    
            // JPEG quality is 90. If writing fails, the exception is printed and the file is still
            // returned, so callers get a path whatever the outcome.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);    
            out.flush();    
            out.close();    
        } catch (Exception e) {    
            e.printStackTrace();    
        }    
        // The toast is outside the try, so it shows whenever toast is true.
        if(toast) Toast.makeText(getActivity(), "成功保存到"+root+path+"目录下", Toast.LENGTH_SHORT).show(); 
        return file;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	class fetchAllSimple extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			// Runs off the main thread; a null result is treated as a network failure in
			// onPostExecute.
			return new ShareGoeasyWS().fetchAllSimpleImage();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog opened here is closed first thing in onPostExecute.
			DialogHelper.showProgressDialog(getActivity(), "");
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			DialogHelper.closeProgressDialog();
			if (result != null) {
				boolean status = JsonUtil.GetJsonStatuOld(result);
				// A false status leaves the current list, pages and tabs unchanged.
				if (status) {
					mList.clear();
					List<SimpleImage> listSimple = (List<SimpleImage>) JsonUtil
							.fromJson(result, new TypeToken<List<SimpleImage>>() {
							}.getType());
					for (SimpleImage item : listSimple) {
						SimpleImageView simpleImageView = new SimpleImageView(getActivity());
						simpleImageView.setTheUrl(item.getImagepathfull());
						mList.add(simpleImageView);
					}

					
					// Notifying right after the list is rebuilt keeps the adapter's page count in
					// step with mList.
					viewpagerAdatper.notifyDataSetChanged();
					
					if(firstCreat && !mList.isEmpty()){
						mList.get(0).onLoad();
						// Tab i gets the name of image i; this expects at least as many radio
						// buttons as images, for example four tabs for four images.
						for(int i=0;i<listSimple.size();i++){
							RadioButton rb=(RadioButton) viewpagerTitle.getChildAt(i);
							rb.setText(listSimple.get(i).getImagename());
						}
					}
					// After a manual refresh the current page index is reused, so the new image at
					// that position is loaded.
					if(manualFresh && !mList.isEmpty()){
						mList.get(viewpager.getCurrentItem()).onLoad();
					}
					
				}
			}else{
				Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
}
