/*
 * Response adding an open flag and an integer allow value to the common return code.
 */
package com.solranix.kt.bean;

public class ReShareFileResult extends ResBase {
    //是否开启
    public boolean isOpen;
    public int IsAllow;
}
