package com.bridetra.platform.bean;

/**
 * Reply holding only errorcode and errormsg.
 */
public class ResultResponse extends BaseInfo {
}
