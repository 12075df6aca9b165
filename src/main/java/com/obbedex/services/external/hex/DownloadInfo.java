package com.obbedex.services.external.hex;

/**
 * A file to download: where, how big, and its MD5.
 */
public class DownloadInfo extends ApiResponse {
    private String url;
    private long size;
    private String md5;

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }
}
