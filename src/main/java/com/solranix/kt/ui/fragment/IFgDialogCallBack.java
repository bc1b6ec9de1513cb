/*
 * Lets CaseInfoFragment ask its host to close it when its close button is tapped.
 */
package com.solranix.kt.ui.fragment;

public interface IFgDialogCallBack {
    void close();
}
