package com.midavex.client.yt_alert;

public final class R {
    private R() {}
}
