package com.fenriria.client.entity;

/**
 * Fields every server response carries. status "1" means success (see
 * InterfaceStatus.STATUS_SUCCESS and RequestHandler); msg is the text shown otherwise.
 * The *InterfaceBean classes extend it.
 */
public class CommonBean {


    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
