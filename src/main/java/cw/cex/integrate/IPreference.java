/*
 * Gets and sets saved values by key, with fixed keys for the main user name and password.
 */
package cw.cex.integrate;

public interface IPreference {
	String KEY_USER_NAME = "main_userName";
	String KEY_PASSWORD = "main_password";

	KeyValuePair getPreference(String key);
	void setPreference(KeyValuePair kvp);
}
