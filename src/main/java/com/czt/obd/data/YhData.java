/*
 * Groups one record's date string, a list of speed samples and an MFdboDataVo, together with a
 * grade and a total time that is derived from the samples.
 */
package com.czt.obd.data;

import java.util.ArrayList;

public class YhData {
	String mDate = null;
	private ArrayList<MFSpeedData> mSTlist = null;
	private MFdboDataVo mDbo = null;
	/**
	 * Stays -2 until setGrade is called.
	 */
	private int grade = -2 ; // 行车评分
	public YhData(String mDate)
	{
		this.mDate = mDate;
		this.mSTlist = new ArrayList<MFSpeedData>();
		this.mDbo = new MFdboDataVo();
	}
	public YhData()
	{
		this.mDate = "";
		this.mSTlist = new ArrayList<MFSpeedData>();
		this.mDbo = new MFdboDataVo();
	}
	
	/**
	 * Stores the given list and MFdboDataVo references as passed and leaves xstime at 0 even if
	 * the list has samples, because only setmSTlist computes it.
	 */
	public YhData(String mDate, ArrayList<MFSpeedData> mSTlist,
			ArrayList<MFSpeedData> mSFlist, MFdboDataVo mDbo)
	{
		this.mDate = mDate;
		this.mSTlist = mSTlist;
		this.mDbo = mDbo;
	}
	
	private int xstime = 0 ;
	
	public int getXstime() {
		return xstime;
	}
	public void setXstime(int xstime) {
		this.xstime = xstime;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	public ArrayList<MFSpeedData> getmSTlist() {
		return mSTlist;
	}
	/**
	 * Replaces the list and recomputes xstime as the sum of each sample's time, e.g. times 30 and
	 * 45 give 75; an empty list gives 0, and a null list throws after the field has already been
	 * assigned.
	 */
	public void setmSTlist(ArrayList<MFSpeedData> mSTlist){
		this.mSTlist = mSTlist ;
		int timesum = 0 ;
		for (MFSpeedData sd : mSTlist) {
			timesum += sd.time ;
		}
		setXstime(timesum);
	}
	public MFdboDataVo getmDbo() {
		return mDbo;
	}

	public void setmDbo(MFdboDataVo mDbo) {
		this.mDbo = mDbo;
	}
}
