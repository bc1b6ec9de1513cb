package com.solranix.kt.model.bean;

/**
 * 心跳
 */
public class ResHeart extends ResBase {
}
