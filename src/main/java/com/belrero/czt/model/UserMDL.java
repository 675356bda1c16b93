/*
 * Account bean; only userName and password can be changed after parsing, the other fields are
 * read-only.
 */
package com.belrero.czt.model;

import java.util.List;

/**
 * Account from the login reply; cars holds the bound cars.
 */
public class UserMDL {
	private String id;
	private String userName;
	private String mobile;
	private String password;
	private String email;
	private String client;
	private String postno;
	private String utype;
	/**
	 * Null, not empty, when the reply has no cars, since nothing here initialises it.
	 */
	private List<UserCarMDL> cars;

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public String getClient() {
		return client;
	}

	public String getPostno() {
		return postno;
	}

	public String getUtype() {
		return utype;
	}

	public List<UserCarMDL> getCars() {
		return cars;
	}
}
