/*
 * Upload reply holder with getters only; responseStatus is a string, so it is compared to "1" as
 * text.
 */
package com.belmedor.boardingcode.model;

/**
 * 上传照片/人脸比对的返回：responseStatus "1" 为成功，data 为图片地址
 */
public class ImageModel {
    private String responseStatus;
    private String message;
    private String data;

    public String getResponseStatus() {
        return responseStatus;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
