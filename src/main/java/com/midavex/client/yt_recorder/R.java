package com.midavex.client.yt_recorder;

public final class R {
    private R() {}
}
