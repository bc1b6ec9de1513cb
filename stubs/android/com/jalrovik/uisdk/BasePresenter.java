/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): a presenter of the kit.
 */
package com.jalrovik.uisdk;

public interface BasePresenter {
    void start();
}
