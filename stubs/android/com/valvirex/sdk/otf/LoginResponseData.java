/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): the account a login answers with.
 */
package com.valvirex.sdk.otf;

public class LoginResponseData {
}
