package com.caldebex.face.api.entity;

import java.io.File;

/** A file to fetch from a URL into a local file (SplitUploadExecutor.download). */
public class DownloadVideoInfo {
    private String downloadUrl;
    private File file;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
