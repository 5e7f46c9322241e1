package com.obtenix.yangche.domain.entity;

/**
 * 登录返回的用户信息
 */
public class UserInfoEntity {
    private String UserId;

    public String getUserId() {
        return UserId;
    }
}
