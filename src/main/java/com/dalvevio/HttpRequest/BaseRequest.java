/*
 * Holds a token and a user ID that request classes extending it inherit, through plain getters and
 * setters.
 */
package com.dalvevio.HttpRequest;

public class BaseRequest {
	private String Token;
	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
	
	private Integer UID;

	public Integer getUID() {
		return UID;
	}

	public void setUID(Integer uID) {
		UID = uID;
	}
    
}
