package com.ellero.client.module.user;

import com.midavex.client.module.BaseData;
import com.midavex.client.module.user.UserDetailBean;

/**
 * User reply of the other version; same shape as UserDetailBean.
 */
public class UserInfo extends BaseData {
    private UserDetailBean.DataBean data;

    public UserDetailBean.DataBean getData() {
        return data;
    }

    public void setData(UserDetailBean.DataBean data) {
        this.data = data;
    }

}
