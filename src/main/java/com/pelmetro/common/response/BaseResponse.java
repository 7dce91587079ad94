/*
 * Has only getters; RxUtil.handleResult reads code, message and data to decide between emitting
 * the data and failing.
 */
package com.pelmetro.common.response;

/**
 * 服务器统一返回：code 200 为成功，其它为失败，message 为提示，data 为数据
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
