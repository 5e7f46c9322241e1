/*
 * Extends ResponseInfoEnity with a UserInfoEntity payload, which ORMLite stores as one serialized
 * column.
 */
package com.obtenix.yangche.domain.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * 用户信息实体类
 */
public class UserEnity extends ResponseInfoEnity {
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    UserInfoEntity UserResponse;

    public UserInfoEntity getUserResponse() {
        return UserResponse;
    }

    public void setUserResponse(UserInfoEntity userResponse) {
        UserResponse = userResponse;
    }

    /**
     * Null-safe shortcut: returns null when no UserResponse is set, and otherwise that object's
     * user id.
     */
    public String getUserId() {
        return UserResponse == null ? null : UserResponse.getUserId();
    }
}
