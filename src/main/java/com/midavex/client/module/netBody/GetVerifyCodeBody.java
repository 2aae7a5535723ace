/*
 * Request body that asks for a verification code to be sent to phone, with the area code kept
 * separately.
 */
package com.midavex.client.module.netBody;

/**
 * Body of api/auth/sendCode; areaCode without '+'.
 */
public class GetVerifyCodeBody {
    private String phone;
    private String areaCode;

    public GetVerifyCodeBody() {
    }

    /**
     * phone comes first, then areaCode, both Strings. Pass areaCode as digits only, for example
     * "86" rather than "+86".
     */
    public GetVerifyCodeBody(String phone, String areaCode) {
        this.phone = phone;
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

}
