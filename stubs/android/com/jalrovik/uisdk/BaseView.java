/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): a view of the kit, given its presenter.
 */
package com.jalrovik.uisdk;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
