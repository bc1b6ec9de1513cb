/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): the chair's control of the conference.
 */
package com.valvirex.sdk.model;

public class ConfMgmtState {
    public String operation;
    public boolean muteIsDisabled;
}
