/*
 * Login or registration result, whose token and type LoginActivity saves.
 */
package com.galsavel.hsk.model;

/**
 * 登录 / 注册结果
 */
public class RegisterBean {
    private String token;
    private String type;

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }
}
