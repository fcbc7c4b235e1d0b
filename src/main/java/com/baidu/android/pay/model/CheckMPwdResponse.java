package com.baidu.android.pay.model;

/**
 * 短信密码校验应答
 */
public class CheckMPwdResponse extends BaseResponse {
}
