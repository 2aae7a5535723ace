/*
 * Request body for binding a phone number: the phone, its code and the WeChat code carried in tag,
 * with an empty constructor and a three-value one.
 */
package com.midavex.client.module.netBody;

/**
 * Body of api/auth/bindPhone; tag is the WeChat auth code to bind.
 */
public class BangByPhoneBody {
    private String code;
    private String phone;
    private String tag;

    public BangByPhoneBody() {
    }

    /**
     * Takes code, phone, tag in that order. All three are Strings, so a swapped argument still
     * compiles.
     */
    public BangByPhoneBody(String code, String phone, String tag) {
        this.code = code;
        this.phone = phone;
        this.tag = tag;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
