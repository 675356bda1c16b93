/*
 * Plain holder for one device account. The user name starts as an empty string, the auto-login
 * flag as 0, and the phone number stays null until it is set; IGlobalConfig.getAllUsersList
 * returns these in a list.
 */
package cw.cex.integrate;

public class Users {
	
	String userName = "";
	int auto_LoginFlag = 0;
	String telphone_Number;
	
	public String getTelphone_Number() {
		return telphone_Number;
	}
	public void setTelphone_Number(String telphone_Number) {
		this.telphone_Number = telphone_Number;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getAuto_LoginFlag() {
		return auto_LoginFlag;
	}
	public void setAuto_LoginFlag(int auto_LoginFlag) {
		this.auto_LoginFlag = auto_LoginFlag;
	}
	
}
