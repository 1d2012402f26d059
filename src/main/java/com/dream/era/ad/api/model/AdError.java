/*
 * Holds an ad error as a code and message, plus a separate code and message reported by a
 * third-party SDK. Only the first pair can be changed after construction, and toString prints all
 * four.
 */
package com.dream.era.ad.api.model;

/**
 * {@link AdError}
 * 错误对象
 *
 */
public final class AdError {

    private int code;
    private String message;

    private int thirdSdkErrorCode;
    private String thirdSdkErrorMessage;

    /**
     * The no-argument form gives code 0 and a null message for both pairs.
     */
    public AdError() {
        this(0, null, 0, null);
    }

    public AdError(int code, String message, int thirdSdkErrorCode, String thirdSdkErrorMessage) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = thirdSdkErrorCode;
        this.thirdSdkErrorMessage = thirdSdkErrorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError(code=" + this.code + ", message=" + this.message + ", thirdSdkErrorCode=" + this.thirdSdkErrorCode + ", thirdSdkErrorMessage=" + this.thirdSdkErrorMessage + ')';
    }
}
