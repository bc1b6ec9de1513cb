/*
 * Adds no fields beyond MsgEvent; the type alone marks a stop.
 */
package com.solranix.kt.bean;

public class MsgStopTrialPlan extends MsgEvent {

    public MsgStopTrialPlan(String command) {
        super(command);
    }
}
