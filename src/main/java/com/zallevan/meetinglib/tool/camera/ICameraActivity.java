package com.zallevan.meetinglib.tool.camera;

/**
 * 人脸验证Activity接口
 */
public interface ICameraActivity {

    /** 找到图像的消息 */
    int HANDLE_WHAT_FOUND_FACE = 10234;

    /**
     * 找到人脸，可能不存在，需要自行判断其内部图片
     *
     * @param faceDTO faceDTO
     */
    void foundFace(FaceCutResultDTO faceDTO);
}
