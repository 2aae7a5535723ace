/*
 * Request body for logging in with a phone number and the code that was sent to it.
 */
package com.midavex.client.module.netBody;

/**
 * Body of api/auth/loginByPhone.
 */
public class LoginByPhoneBody {
    private String code;
    private String phone;

    public LoginByPhoneBody() {
    }

    /**
     * code comes first, then phone, the same order as in BangByPhoneBody minus tag.
     */
    public LoginByPhoneBody(String code, String phone) {
        this.code = code;
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
