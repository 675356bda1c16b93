/*
 * Collects fault codes and their descriptions into a fixed set of named category slots. Each slot
 * is a String that starts as "0" to mean nothing is recorded. key_value is the entry point: it
 * tests a code against substring lists in a fixed order and writes the code and its description
 * into the first matching slot pair, overwriting any earlier code there. Codes matching no list
 * are accumulated in oTher instead. Readers fetch slots through the getters or by number through
 * getResult for codes and getDes for descriptions, which use different numberings, and nothing is
 * ever reset between calls.
 */
package com.czt.obd.data;

import android.content.Context;

public class GzData {
	
	/**
	 * Maps 1 to 24 onto the code slots: 1 sw, 2 dy, 3 abs, 4 esp, and so on through 23 dKdl, with
	 * 24 returning the oTher list. Any other number, including 0 or a negative, leaves result at
	 * "0", the same value an empty slot holds, so a caller cannot tell an unknown index from an
	 * empty category.
	 */
	public String getResult(int i ){
		String result = "0" ;
		switch (i) {
		case 1:
			result = getSw();
			break;
		case 2:
			result = getDy();
			break;
		case 3:
			result = getAbs();
			break;
		case 4:
			result = getEsp();
			break;
		case 5:
			result = getZd();
			break;
		case 6:
			result = getFxCgq();
			break;
		case 7:
			result = getCgQjc();
			break;
		case 8:
			result = getQnZk();
			break;
		case 9:
			result = getSafeLight();
			break;
		case 10:
			result = getYyTs();
			break;
		case 11:
			result = getUnZsd();
			break;
		case 12:
			result = getlQ();
			break;
		case 13:
			result = getaDjy();
			break;
		case 14:
			result = getBoomSys();
			break;
		case 15:
			result = getdHxQ();
			break;
		case 16:
			result = getqJd();
			break;
		case 17:
			result = getdD();
			break;
		case 18:
			result = getbSq();
			break;
		case 19:
			result = getpJq();
			break;
		case 20:
			result = gethD();
			break;
		case 21:
			result = gethWjd();
			break;
		case 22:
			result = getlHq();
			break;
		case 23:
			result = getdKdl();
			break;
		case 24:
			result = getoTher();
			break;
		default:
			break;
		}
		return result ;
	}
	
	/**
	 * Numbering starts at abs and includes sYsDyDes at 10, so getDes(n) pairs with getResult(n +
	 * 2) for 1 to 9 and with getResult(n + 1) for 11 to 22; for example getDes(11) is lQDes and
	 * getResult(12) is lQ. sw and dy have no description entry, and numbers outside 1 to 23 return
	 * "0".
	 */
	public String getDes(int i){
		String result = "0" ;
		switch (i) {
		case 1:
			result = getAbsDes();
			break;
		case 2:
			result = getEspDes();
			break;
		case 3:
			result = getZdDes();
			break;
		case 4:
			result = getFxCgqDes();
			break;
		case 5:
			result = getCgQjcDes();
			break;
		case 6:
			result = getQnZkDes();
			break;
		case 7:
			result = getSafeLightDes();
			break;
		case 8:
			result = getYyTsDes();
			break;
		case 9:
			result = getUnZsdDes();
			break;
		case 10:
			result = getsYsDyDes();
			break;
		case 11:
			result = getlQDes();
			break;
		case 12:
			result = getaDjyDes();
			break;
		case 13:
			result = getBoomSysDes();
			break;
		case 14:
			result = getdHxQDes();
			break;
		case 15:
			result = getqJdDes();
			break;
		case 16:
			result = getdDDes();
			break;
		case 17:
			result = getbSqDes();
			break;
		case 18:
			result = getpJqDes();
			break;
		case 19:
			result = gethDDes();
			break;
		case 20:
			result = gethWjdDes();
			break;
		case 21:
			result = getlHqDes();
			break;
		case 22:
			result = getdKdlDes();
			break;
		// Returns the unmatched code list rather than a description, because unmatched codes are
		// stored without one; this is the same value as getResult(24).
		case 23:
			result = getoTher();
			break;
		default:
			break;
		}
		
		return result ;
	}
	
	/**
	 * Package-visible and only stored and returned through its accessors; no method of this class
	 * reads it.
	 */
	Context context ;	
	
	
	// Sorts a fault code into its category by code prefix; unmatched codes are appended to oTher.
	public void key_value(String key, String value) {
		// Branches are tested top to bottom and the first hit wins, and contains() matches a
		// pattern anywhere in the key, not only at its start, so a key fitting several lists lands
		// in the earliest one. A null key throws NullPointerException at the first contains call.
		if(key.contains("C0020") || key.contains("C0081") || key.contains("U0121") || key.contains("U0315") || key.contains("U0415")){
			abs = key ;
			absDes = value ;
		}else if(key.contains("C000") || key.contains("C0089") || key.contains("C008A")){
			esp = key ;
			espDes = value ;
		}else if(key.contains("C004")){
			zd = key ;
			zdDes = value ;
		}else if(key.contains("C005") || key.contains("U0229") || key.contains("U052A")){
			fxCgq = key ;
			fxCgqDes = value ;
		}else if(key.contains("B009")){
			cgQjc = key ;
			cgQjcDes = value ;
		}else if(key.contains("B000") || key.contains("B001") || key.contains("B002") || key.contains("B003") || key.contains("B004")){
			qnZk = key ;
			qnZkDes = value ;
		}else if(key.contains("B00D2") || key.contains("B00D3")){
			safeLight = key ;
			safeLightDes = value ;
		}else if(key.contains("B00D4")){
			yyTs = key ;
			yyTsDes = value ;
		}else if(key.contains("B00D5")){
			unZsd = key ;
			unZsdDes = value ;
		}else if(key.contains("P0115") || key.contains("P0125") || key.contains("P0480") || key.contains("P0485")){
			lQ = key ;
			lQDes = value ;
		}else if(key.contains("P250") || key.contains("P252") || key.contains("P253")){
			aDjy = key;
			aDjyDes = value ;
		}else if(key.contains("P0300") || key.contains("P0313") || key.contains("P0324") || key.contains("P0335") || key.contains("P0350") || key.contains("P0363")){
			boomSys = key;
			boomSysDes = value ;
		}else if(key.contains("P035") || key.contains("P036")){
			if (!key.equals("P0350")) {
				dHxQ = key ;
				dHxQDes = value ;
			}
		}else if(key.contains("P092") || key.contains("P085")){
			qJd = key ;
			qJdDes = value ;
		}else if(key.contains("P0736") || key.contains("P0812")){
			dD = key ;
			dDDes = value ;
		}else if(key.contains("P0218") || key.contains("P0613") || key.contains("P0614") || key.contains("P0700") || key.contains("P0701") || key.contains("P0702") || key.contains("P0705")){
			bSq = key ;
			bSqDes = value ;
		}else if(key.contains("P0740") || key.contains("P0741") || key.contains("P0742") || key.contains("P0743") || key.contains("P0744")){
			pJq = key ;
			pJqDes = value ;
		}else if(key.contains("P0750") || key.contains("P0755") || key.contains("P075A") || key.contains("P0760") || key.contains("P0765") || key.contains("P076A") || key.contains("P0770")){
			hD = key ;
			hDDes = value ;
		}else if(key.contains("P0801")){
			hWjd = key ;
			hWjdDes = value ;
		}else if(key.contains("P0811") || key.contains("P081E")){
			lHq = key ;
			lHqDes = value ;
		}else if(key.contains("P0818")){
			dKdl = key ;
			dKdlDes = value ;
		}else{
			// Unmatched codes are appended with a trailing comma and no description; the first
			// replaces the starting "0".
			oTher = ("0".equals(oTher) ? "" : oTher) + key +"," ;
		}
	}
	
	/**
	 * Holds "0" until the first unmatched code, then a list such as "X1," and then "X1,X2," that
	 * grows by one entry per unmatched call; setting it back to "0" through setoTher makes the
	 * next append start a fresh list.
	 */
	private String oTher = "0" ;
	
	/**
	 * Only read and written through its accessors; neither getResult nor getDes returns it.
	 */
	private String xdczt = "0" ;
	
	public String getoTher() {
		return oTher;
	}
	public void setoTher(String oTher) {
		this.oTher = oTher;
	}
	
	
	public String getXdczt() {
		return xdczt;
	}
	public void setXdczt(String xdczt) {
		this.xdczt = xdczt;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public String getAbs() {
		return abs;
	}
	public void setAbs(String abs) {
		this.abs = abs;
	}
	public String getEsp() {
		return esp;
	}
	public void setEsp(String esp) {
		this.esp = esp;
	}
	public String getZd() {
		return zd;
	}
	public void setZd(String zd) {
		this.zd = zd;
	}
	public String getFxCgq() {
		return fxCgq;
	}
	public void setFxCgq(String fxCgq) {
		this.fxCgq = fxCgq;
	}
	public String getCgQjc() {
		return cgQjc;
	}
	public void setCgQjc(String cgQjc) {
		this.cgQjc = cgQjc;
	}
	public String getQnZk() {
		return qnZk;
	}
	public void setQnZk(String qnZk) {
		this.qnZk = qnZk;
	}
	public String getSafeLight() {
		return safeLight;
	}
	public void setSafeLight(String safeLight) {
		this.safeLight = safeLight;
	}
	public String getYyTs() {
		return yyTs;
	}
	public void setYyTs(String yyTs) {
		this.yyTs = yyTs;
	}
	public String getUnZsd() {
		return unZsd;
	}
	public void setUnZsd(String unZsd) {
		this.unZsd = unZsd;
	}
	public String getlQ() {
		return lQ;
	}
	public void setlQ(String lQ) {
		this.lQ = lQ;
	}
	public String getaDjy() {
		return aDjy;
	}
	public void setaDjy(String aDjy) {
		this.aDjy = aDjy;
	}
	public String getBoomSys() {
		return boomSys;
	}
	public void setBoomSys(String boomSys) {
		this.boomSys = boomSys;
	}
	public String getdHxQ() {
		return dHxQ;
	}
	public void setdHxQ(String dHxQ) {
		this.dHxQ = dHxQ;
	}
	public String getqJd() {
		return qJd;
	}
	public void setqJd(String qJd) {
		this.qJd = qJd;
	}
	public String getdD() {
		return dD;
	}
	public void setdD(String dD) {
		this.dD = dD;
	}
	public String getbSq() {
		return bSq;
	}
	public void setbSq(String bSq) {
		this.bSq = bSq;
	}
	public String getpJq() {
		return pJq;
	}
	public void setpJq(String pJq) {
		this.pJq = pJq;
	}
	public String gethD() {
		return hD;
	}
	public void sethD(String hD) {
		this.hD = hD;
	}
	public String gethWjd() {
		return hWjd;
	}
	public void sethWjd(String hWjd) {
		this.hWjd = hWjd;
	}
	public String getlHq() {
		return lHq;
	}
	public void setlHq(String lHq) {
		this.lHq = lHq;
	}
	public String getdKdl() {
		return dKdl;
	}
	public void setdKdl(String dKdl) {
		this.dKdl = dKdl;
	}
	public String getAbsDes() {
		return absDes;
	}
	public void setAbsDes(String absDes) {
		this.absDes = absDes;
	}
	public String getEspDes() {
		return espDes;
	}
	public void setEspDes(String espDes) {
		this.espDes = espDes;
	}
	public String getZdDes() {
		return zdDes;
	}
	public void setZdDes(String zdDes) {
		this.zdDes = zdDes;
	}
	public String getFxCgqDes() {
		return fxCgqDes;
	}
	public void setFxCgqDes(String fxCgqDes) {
		this.fxCgqDes = fxCgqDes;
	}
	public String getCgQjcDes() {
		return cgQjcDes;
	}
	public void setCgQjcDes(String cgQjcDes) {
		this.cgQjcDes = cgQjcDes;
	}
	public String getQnZkDes() {
		return qnZkDes;
	}
	public void setQnZkDes(String qnZkDes) {
		this.qnZkDes = qnZkDes;
	}
	public String getSafeLightDes() {
		return safeLightDes;
	}
	public void setSafeLightDes(String safeLightDes) {
		this.safeLightDes = safeLightDes;
	}
	public String getYyTsDes() {
		return yyTsDes;
	}
	public void setYyTsDes(String yyTsDes) {
		this.yyTsDes = yyTsDes;
	}
	public String getUnZsdDes() {
		return unZsdDes;
	}
	public void setUnZsdDes(String unZsdDes) {
		this.unZsdDes = unZsdDes;
	}
	public String getsYsDyDes() {
		return sYsDyDes;
	}
	public void setsYsDyDes(String sYsDyDes) {
		this.sYsDyDes = sYsDyDes;
	}
	public String getlQDes() {
		return lQDes;
	}
	public void setlQDes(String lQDes) {
		this.lQDes = lQDes;
	}
	public String getaDjyDes() {
		return aDjyDes;
	}
	public void setaDjyDes(String aDjyDes) {
		this.aDjyDes = aDjyDes;
	}
	public String getBoomSysDes() {
		return boomSysDes;
	}
	public void setBoomSysDes(String boomSysDes) {
		this.boomSysDes = boomSysDes;
	}
	public String getdHxQDes() {
		return dHxQDes;
	}
	public void setdHxQDes(String dHxQDes) {
		this.dHxQDes = dHxQDes;
	}
	public String getqJdDes() {
		return qJdDes;
	}
	public void setqJdDes(String qJdDes) {
		this.qJdDes = qJdDes;
	}
	public String getdDDes() {
		return dDDes;
	}
	public void setdDDes(String dDDes) {
		this.dDDes = dDDes;
	}
	public String getbSqDes() {
		return bSqDes;
	}
	public void setbSqDes(String bSqDes) {
		this.bSqDes = bSqDes;
	}
	public String getpJqDes() {
		return pJqDes;
	}
	public void setpJqDes(String pJqDes) {
		this.pJqDes = pJqDes;
	}
	public String gethDDes() {
		return hDDes;
	}
	public void sethDDes(String hDDes) {
		this.hDDes = hDDes;
	}
	public String gethWjdDes() {
		return hWjdDes;
	}
	public void sethWjdDes(String hWjdDes) {
		this.hWjdDes = hWjdDes;
	}
	public String getlHqDes() {
		return lHqDes;
	}
	public void setlHqDes(String lHqDes) {
		this.lHqDes = lHqDes;
	}
	public String getdKdlDes() {
		return dKdlDes;
	}
	public void setdKdlDes(String dKdlDes) {
		this.dKdlDes = dKdlDes;
	}
	/**
	 * key_value never assigns dy or sw, so they change only through these setters; getResult(2)
	 * and getResult(1) return them.
	 */
	public String getDy() {
		return dy;
	}
	public void setDy(String dy) {
		this.dy = dy;
	}
	
	public String getSw() {
		return  sw ;
	}
	public void setSw(String  sw) {
		this.sw = sw;
	}
	/**
	 * Every code slot starts as "0", which getResult and the getters return for a category with no
	 * code yet; a later key in the same category simply replaces the earlier one.
	 */
	private String dy = "0";
	private String sw = "0";
	private String abs = "0";
	private String esp = "0";
	private String zd= "0";
	private String fxCgq= "0";
	private String cgQjc= "0";
	private String qnZk= "0";
	private String safeLight= "0";
	private String yyTs= "0";
	private String unZsd= "0";
	private String lQ= "0";
	private String aDjy= "0";
	private String boomSys= "0";
	private String dHxQ= "0";
	private String qJd= "0";
	private String dD= "0";
	private String bSq= "0";
	private String pJq= "0";
	private String hD= "0";
	private String hWjd= "0";
	private String lHq= "0";
	private String dKdl= "0";

	/**
	 * key_value writes each Des slot in the same branch as its code, keeping the pair in step,
	 * while the setters can change either side alone; sYsDyDes has no code slot and is changed
	 * only by its setter.
	 */
	private String absDes= "0";
	private String espDes= "0";
	private String zdDes= "0";
	private String fxCgqDes= "0";
	private String cgQjcDes= "0";
	private String qnZkDes= "0";
	private String safeLightDes= "0";
	private String yyTsDes= "0";
	private String unZsdDes= "0";
	private String sYsDyDes= "0";
	private String lQDes= "0";
	private String aDjyDes= "0";
	private String boomSysDes= "0";
	private String dHxQDes= "0";
	private String qJdDes= "0";
	private String dDDes= "0";
	private String bSqDes= "0";
	private String pJqDes= "0";
	private String hDDes= "0";
	private String hWjdDes= "0";
	private String lHqDes= "0";
	private String dKdlDes= "0";
}
