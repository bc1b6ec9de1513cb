/*
 * Adds no fields; only the type and the MsgEvent fields set it apart.
 */
package com.solranix.kt.bean;

public class MsgStartTrialPlan extends MsgEvent {

    public MsgStartTrialPlan(String command) {
        super(command);
    }
}
