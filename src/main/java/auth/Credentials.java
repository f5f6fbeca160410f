/*
 * Holds an authentication type with an optional user identity and password as a Serializable value
 * exposed only through getters.
 */
package auth;

import java.io.Serializable;

public class Credentials implements Serializable {

	private String authType;

	private String userIdentity;

	private String userPassword;

	public Credentials(String authType, String userIdentity, String userPassword) {
		this.authType      = authType;
		this.userIdentity  = userIdentity;
		this.userPassword  = userPassword;
	}

	/**
	 * Leaves identity and password null, so their getters return null.
	 */
	public Credentials(String authType) {
		this.authType = authType;
	}

	public String getAuthType() {
		return authType;
	}

	public String getUserIdentity() {
		return userIdentity;
	}

	public String getUserPassword() {
		return userPassword;
	}
}
