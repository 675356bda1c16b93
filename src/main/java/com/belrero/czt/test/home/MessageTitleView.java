/*
 * Wraps one list-item view inflated once from a layout and fills its two text fields with a title
 * and a content string; callers fill it, optionally recolour the title, then take the view from
 * getView.
 */
package com.belrero.czt.test.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gx.chezthb.R;

public class MessageTitleView {

	private View contentView;

	private Context mContext;

	public MessageTitleView(Context mContext) {
		super();
		this.mContext = mContext;
		// No parent is passed, so the view stays detached until a caller adds it.
		contentView = LayoutInflater.from(mContext).inflate(R.layout.view_item_homethisweekinfo, null);
	}

	public View getView() {
		contentView.setBackgroundResource(R.drawable.list_view_item);
		return contentView;
	}

	public void initializeView(String mTitle, String mContent) {
		TextView mTitleTextView = (TextView) contentView.findViewById(R.id.tvContent);
		TextView mContentTextView = (TextView) contentView.findViewById(R.id.tvTime);

		mTitleTextView.setText(mTitle);
		mContentTextView.setText(mContent);
	}

	/**
	 * 设置标题文本颜色
	 * 
	 * @param resId
	 */
	public void setTextColor(int resId) {
		TextView mTitleTextView = (TextView) contentView.findViewById(R.id.tvContent);
		mTitleTextView.setTextColor(mContext.getResources().getColor(resId));
	}
}
