/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): what is shared in the call.
 */
package com.jalrovik.uisdk.share;

public enum ShareState {
    NONE, SCREEN, WHITEBOARD
}
