/*
 * Profile of the logged-in user as Gson reads it. memberExpireAt stays an unparsed String, and
 * remainCoin is 0 when the field is absent.
 */
package com.galsavel.hsk.model;

/**
 * 登录用户信息
 */
public class MyInfoBean {
    private String nickname;
    private String phone;
    private String type;//USER MEMBER TEAM_LEADER TEAM_STAFF SUPER_ADMIN
    private String memberExpireAt;
    private String profilePicture;
    private int remainCoin;

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public String getMemberExpireAt() {
        return memberExpireAt;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public int getRemainCoin() {
        return remainCoin;
    }
}
