/*
 * Binds the activity_select_court_gridview_item layout, whose root is itself the only bound view,
 * a TextView. bind needs no id lookups: it checks the root for null and casts it. inflate simply
 * feeds the inflated root to bind.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class ActivitySelectCourtGridviewItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Refers to the same TextView object as rootView, since the layout's root is the text view.
     */
    @NonNull
    public final TextView tvText;

    private ActivitySelectCourtGridviewItemBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectCourtGridviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectCourtGridviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_select_court_gridview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectCourtGridviewItemBinding bind(@NonNull View rootView) {
        // There are no children to search, so a null root is the only case rejected with
        // NullPointerException. A root that is not a TextView fails at the cast below with
        // ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView tvText = (TextView) rootView;

        return new ActivitySelectCourtGridviewItemBinding((TextView) rootView, tvText);
    }
}
