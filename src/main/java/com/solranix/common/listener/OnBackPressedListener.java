package com.solranix.common.listener;

public interface OnBackPressedListener {
    /**
     * 响应 Back 键事件，关联的 Fragment 中实现此接口用于拦截 Back 键事件的处理
     */
    void onBackPressed();
}
