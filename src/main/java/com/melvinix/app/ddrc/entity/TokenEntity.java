/*
 * Serializable holder for a single token string, with one plain getter and setter.
 */
package com.melvinix.app.ddrc.entity;

import java.io.Serializable;

public class TokenEntity implements Serializable{

    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
