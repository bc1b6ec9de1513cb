/*
 * Trial note response whose text arrives in the note field.
 */
package com.solranix.kt.bean;

/**
 * 获取笔录回调
 */
public class ResRecord extends ResBase {

    public String note;
}
