/*
 * Holds three face recognition settings, a server URL, a group name and a model name, all as
 * strings in a nested Data object.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * 人脸识别配置
 */
public class FaceConfigResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Delegates to Data.toString, so a null data prints as "data=null" and a present one lists
        // all three settings.
        return "FaceConfigResult{" +
                "data=" + data +
                '}';
    }

    /**
     * This is a non-static inner class, so building one by hand needs an enclosing result, as in
     * result.new Data().
     */
    public class Data {
        /**
         * The field and accessor names keep the snake_case form, so code reading these values
         * calls getFace_server_url, getFace_group_name and getFace_model.
         */
        private String face_server_url;

        private String face_group_name;
        private String face_model;

        @Override
        public String toString() {
            return "Data{" +
                    "face_server_url='" + face_server_url + '\'' +
                    ", face_group_name='" + face_group_name + '\'' +
                    ", face_model='" + face_model + '\'' +
                    '}';
        }

        public String getFace_server_url() {
            return face_server_url;
        }

        public void setFace_server_url(String face_server_url) {
            this.face_server_url = face_server_url;
        }

        public String getFace_group_name() {
            return face_group_name;
        }

        public void setFace_group_name(String face_group_name) {
            this.face_group_name = face_group_name;
        }

        public String getFace_model() {
            return face_model;
        }

        public void setFace_model(String face_model) {
            this.face_model = face_model;
        }
    }
}
