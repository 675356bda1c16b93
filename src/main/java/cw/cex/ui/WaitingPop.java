/*
 * Wraps a PopupWindow the size of the display that shows a waiting panel with a title, a cancel
 * button, and a circular or a horizontal progress bar. The constructor inflates the layout and
 * looks up every view once. Callers then show the popup under an anchor view, switch the bar type,
 * update progress and close it with cancel. Each bar's show method also hides the other bar.
 */
package cw.cex.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cwits.testczt.R;

public class WaitingPop
{
	PopupWindow pop;
	Button btnCancel;
	ProgressBar progressBar;
	ProgressBar progressBarHorizontal;
	TextView tv;
	
	Context context;
	public WaitingPop(Context context)
	{
		this.context = context;

		View popView = LayoutInflater.from(context).inflate(R.layout.waiting_pop, null);
		int w = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int h = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		// Width and height are the full display size, and the false argument makes the popup not
		// focusable.
		pop = new PopupWindow(popView,w,h,false);
		
		btnCancel = (Button)popView.findViewById(R.id.btnCancel);
		progressBar = (ProgressBar)popView.findViewById(R.id.progressBar);
		progressBarHorizontal = (ProgressBar)popView.findViewById(R.id.progressBarHorizontal);
		tv = (TextView) popView.findViewById(R.id.tvlove);
	}
	
	public void showAsDropDown(View parentView) 
	{
		// A null anchor or a popup that is already showing only logs, so repeated calls do not
		// show it again.
		if ((parentView==null)||(pop == null)||(pop.isShowing()) )
		{
			Log.i("PopDialog", "Method:showAsDropDown(View parentView) parentView is null");
		}else
		{
			pop.showAsDropDown(parentView);
		}
	}
	
	
	//dimiss pop dialog
	public void cancel()
	{
		if ((pop!=null) && (pop.isShowing()))
			pop.dismiss();
	}
	
	//hidden cancle button
	public void hiddenBtnCancel()
	{
		btnCancel.setVisibility(View.GONE);
	}
	
	//show cancle button 
	public void showBtnCancel()
	{
		btnCancel.setVisibility(View.VISIBLE);
	}
	
	//hidden circle progress bar
	public void hiddenProgressBar()
	{
		progressBar.setVisibility(View.GONE);
	}
	
	//alert circle progress bar
	public void showProgressBar()
	{
		progressBar.setVisibility(View.VISIBLE);
		progressBarHorizontal.setVisibility(View.GONE);
	}
	
	//hidden horizontal progress bar
	public void hiddenProgressBarHorizontal()
	{
		progressBarHorizontal.setVisibility(View.GONE);
	}
	
	//alert horizontal progress bar 
	public void showProgressBarHorizontal()
	{
		progressBarHorizontal.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	//set title
	public void setTitle(String title)
	{
		if(tv != null)
			tv.setText(title);
	}
	
	//if you want set butten 
	public void setButton(String btnname,View.OnClickListener btnlis)
	{
		// The button is made visible before its label and handler are replaced, so calling this
		// after hiddenBtnCancel shows it again.
		showBtnCancel();
		btnCancel.setText(btnname);
		btnCancel.setOnClickListener(btnlis);
	}
	
	//pop dialog alert check
	public boolean isShowing()
	{
		return pop.isShowing();
	}
	
	public void setProgress(int progress)
	{
		// Only the horizontal bar changes, and its value is read against the maximum given to
		// setMax.
		progressBarHorizontal.setProgress(progress);
	}
	
	public void setMax(int maxProgress)
	{
		progressBarHorizontal.setMax(maxProgress);
	}
	
	
	
}
