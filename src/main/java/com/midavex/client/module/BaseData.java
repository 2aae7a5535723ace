package com.midavex.client.module;

/**
 * Common reply envelope of the app server: {"code":200,"msg":"success","data":...}.
 * Only a msg of exactly "success" counts as success; the other reply beans extend this one.
 */
public class BaseData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
