package com.midavex.client.yt_xml2json;

public final class R {
    private R() {}
}
