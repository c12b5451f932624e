package com.belmedor.library.xutil.model;

/**
 * The server's error body {status, error, message}, handed to HttpUtils.HttpCallback.onCommonError.
 * Status 70001 stands for a network or unknown error (see HttpUtils).
 */
public class ErrorResultModel {

    private int status;
    private String error;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
