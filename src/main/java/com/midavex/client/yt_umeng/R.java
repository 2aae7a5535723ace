package com.midavex.client.yt_umeng;

public final class R {
    private R() {}
}
