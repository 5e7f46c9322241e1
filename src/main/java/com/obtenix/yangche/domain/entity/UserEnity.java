package com.obtenix.yangche.domain.entity;

/**
 * 用户信息实体类
 */
public class UserEnity extends ResponseInfoEnity {
    /**
     * Wraps one UserInfoEntity under UserResponse, which stays null until set.
     */
    UserInfoEntity UserResponse;

    public UserInfoEntity getUserResponse() {
        return UserResponse;
    }

    public void setUserResponse(UserInfoEntity userResponse) {
        UserResponse = userResponse;
    }

    public String getUserId() {
        return UserResponse.getUserId();
    }
}
