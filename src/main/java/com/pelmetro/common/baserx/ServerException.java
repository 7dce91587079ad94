/*
 * Carries a failed reply's code next to its message, so the message can be shown while the code
 * stays available through getCode.
 */
package com.pelmetro.common.baserx;

/**
 * 服务器返回的失败（code 不为 200），getMessage 即服务器的提示原文
 */
public class ServerException extends RuntimeException {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
