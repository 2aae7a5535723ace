package com.midavex.client.event;

/**
 * Result of a WeChat login request: success and the auth code WeChat handed back.
 */
public class WxLoginEvent {
    public boolean success;
    public String code;

    public WxLoginEvent(boolean success, String code) {
        this.success = success;
        this.code = code;
    }
}
