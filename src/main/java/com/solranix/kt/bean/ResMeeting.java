package com.solranix.kt.bean;

/**
 * 会议请求回调
 */
public class ResMeeting extends ResBase {
}
