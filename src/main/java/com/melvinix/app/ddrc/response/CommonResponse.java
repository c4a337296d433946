/*
 * Holds the result code and message of a server reply as strings; the setters assign the
 * capitalized fields Code and Msg.
 */
package com.melvinix.app.ddrc.response;

/**
 * 说明：服务器返回的公共字段：结果码与提示信息
 */
public class CommonResponse {

    private String Code;
    private String Msg;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
