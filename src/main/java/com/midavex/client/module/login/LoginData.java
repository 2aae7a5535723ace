package com.midavex.client.module.login;

import com.midavex.client.module.BaseData;

/**
 * Login reply; data.token is the session token sent back in the "token" header.
 */
public class LoginData extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }
}
