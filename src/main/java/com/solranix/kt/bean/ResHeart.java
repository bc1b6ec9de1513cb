/*
 * Heartbeat response with no fields beyond ResBase's return fields.
 */
package com.solranix.kt.bean;

public class ResHeart extends ResBase {
}
