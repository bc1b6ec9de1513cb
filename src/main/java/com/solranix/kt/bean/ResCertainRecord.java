package com.solranix.kt.bean;

/**
 * 确认笔录Response
 */
public class ResCertainRecord extends ResBase {
}
