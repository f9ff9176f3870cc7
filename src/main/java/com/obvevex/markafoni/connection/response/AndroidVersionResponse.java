/*
 * Groups one VersionResponse for android and one for ios with a StaticUrlResponse under urls; each
 * part is null until set or parsed from a response.
 */
package com.obvevex.markafoni.connection.response;

public class AndroidVersionResponse {
    private VersionResponse android;
    private VersionResponse ios;
    private StaticUrlResponse urls;

    public VersionResponse getAndroid() {
        return android;
    }

    public void setAndroid(VersionResponse android) {
        this.android = android;
    }

    public VersionResponse getIos() {
        return ios;
    }

    public void setIos(VersionResponse ios) {
        this.ios = ios;
    }

    public StaticUrlResponse getUrls() {
        return urls;
    }

    public void setUrls(StaticUrlResponse urls) {
        this.urls = urls;
    }
}
