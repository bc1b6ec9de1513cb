/*
 * Overlay shown while the screen is being shared. Its only action forwards a stop-share tap to a
 * ScreenShareCallBack that the host registers.
 */
package com.solranix.kt.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.databinding.FragmentKtScreenShareBinding;

/**
 * 屏幕共享中显示的界面，可停止共享
 */
public class KtScreenShareFragment extends KtBaseFragment {
    private static final String TAG = "KtScreenShareFragment";

    private FragmentKtScreenShareBinding viewBind;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBind = FragmentKtScreenShareBinding.inflate(inflater, container, false);
        // Setting a click listener makes the root clickable, so taps on empty parts of the overlay
        // are consumed and only logged instead of reaching views behind it.
        viewBind.getRoot().setOnClickListener(view -> {
            Log.d(TAG, "viewBind root onClick: ");
        });
        // The callback is read at tap time, so it may be set before or after the view is created;
        // without one, the tap does nothing.
        viewBind.btnStopShare.setOnClickListener(view -> {
            if (callBack != null) {
                callBack.onClickStopShare();
            }
        });

        return viewBind.getRoot();
    }

    private ScreenShareCallBack callBack;
    public void setCallBack(ScreenShareCallBack callBack) {
        this.callBack = callBack;
    }
    /**
     * Implemented by the host to actually stop sharing when the button is tapped.
     */
    public interface ScreenShareCallBack {
        void onClickStopShare();
    }


}
