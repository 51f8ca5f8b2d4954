/*
 * Common server response wrapper; succeed() compares with the constant first, so a null or non-"0"
 * code gives false.
 */
package com.bradavia.dianyungou.base;

/**
 * 接口返回的统一格式：code 为 "0" 表示成功
 */
public class BaseBean {
    private String code;
    private String msg;
    private Object data;

    public boolean succeed() {
        return "0".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
