package com.zallevan.monitor.service.http.bean.result;

/**
 * Answer of the file upload: data.fileUrl is where the uploaded file can be fetched.
 */
public class FileUploadResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return super.toString() + "->FileUploadResult{data=" + data + '}';
    }

    public static class Data {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        @Override
        public String toString() {
            return "{fileUrl='" + fileUrl + "'}";
        }
    }
}
