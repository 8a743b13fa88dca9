/*
 * Wraps an upload reply. The stored file's address sits two levels down, in
 * getData().getFileUrl(), and data is a plain reference, so check it before reading the url.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Reply of a file upload.
 */
public class FileUploadResult extends BaseResult {
    private FileData data;

    public FileData getData() {
        return data;
    }

    public void setData(FileData data) {
        this.data = data;
    }

    public static class FileData {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
