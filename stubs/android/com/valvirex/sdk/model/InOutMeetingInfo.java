/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): someone joined or left.
 */
package com.valvirex.sdk.model;

public class InOutMeetingInfo {
}
