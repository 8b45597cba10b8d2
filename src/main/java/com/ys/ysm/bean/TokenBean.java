/*
 * Wraps a single token string; getToken returns an empty string when it is unset.
 */
package com.ys.ysm.bean;

public class TokenBean {
    private String token;

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
