package com.solranix.common.dialog.listener;

public interface OnSureOrCancelListener {
    void sure();

    void cancel();
}
