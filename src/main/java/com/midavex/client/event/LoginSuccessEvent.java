package com.midavex.client.event;

import com.midavex.client.module.user.UserDetailBean;

/**
 * Posted once a login ended with the user's details loaded.
 */
public class LoginSuccessEvent {
    private final UserDetailBean userDetail;

    public LoginSuccessEvent(UserDetailBean userDetail) {
        this.userDetail = userDetail;
    }

    public UserDetailBean getUserDetail() {
        return userDetail;
    }
}
