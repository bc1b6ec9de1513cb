/*
 * Carries no data, so only its type tells it apart from other objects.
 */
package com.solranix.kt.model.bean;

public class HeartBeatEvent {
    public HeartBeatEvent() {
    }
}
