/*
 * Reply fields that JsonUtil.fromJson fills by name: ret as an int and msg as a string.
 */
package com.baidu.android.pay.model;

import java.io.Serializable;

/**
 * 服务器应答：ret为0表示成功
 */
public class BaseResponse implements Serializable {

    public int ret;

    public String msg;
}
