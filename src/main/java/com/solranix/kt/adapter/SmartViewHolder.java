/*
 * A RecyclerView holder that reports row taps to an AdapterView.OnItemClickListener, passing a
 * null parent, and offers chainable setters for text, colour and images looked up by view id. When
 * the row has no background it is given the theme's selectable background, so taps show feedback.
 * The click position comes from the adapter when bound; otherwise it comes from the value passed
 * to setPosition().
 */
package com.solranix.kt.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final AdapterView.OnItemClickListener mListener;
    /**
     * -1 means no fallback position has been set through setPosition().
     */
    private int mPosition = -1;

    SmartViewHolder(View itemView, AdapterView.OnItemClickListener onItemClickListener) {
        super(itemView);
        mListener = onItemClickListener;
        itemView.setOnClickListener(this);
        if (itemView.getBackground() == null) {
            TypedValue outValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Padding is read before the background is replaced, because setting a background
            // resource can change the view's padding; it is restored afterwards.
            int paddingTop = itemView.getPaddingTop();
            int paddingBottom = itemView.getPaddingBottom();
            int paddingLeft = itemView.getPaddingLeft();
            int paddingRight = itemView.getPaddingRight();
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
                itemView.setBackgroundResource(outValue.resourceId);
            }
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition() is negative while the holder has no adapter position; the
            // manually set position is used then, and if neither is valid the click is dropped.
            if (adapterPosition >= 0) {
                mListener.onItemClick(null, v, adapterPosition, getItemId());
            } else if (mPosition > -1) {
                mListener.onItemClick(null, v, mPosition, getItemId());
            }
        }
    }

    private View findViewById(int id) {
        // Id 0 addresses the row view itself rather than a child.
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        View view = findViewById(id);
        // Setters silently do nothing when the id resolves to a view of another type, and they
        // return this for chaining.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public SmartViewHolder text(int id, int resId) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(resId);
        }
        return this;
    }

    public SmartViewHolder textColorId(int id, int valuesId) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), valuesId));
        }
        return this;
    }

    public SmartViewHolder image(int id, int resId) {
        View view = findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public void viewVisible(int id, boolean bol) {
        View view = findViewById(id);
        if (bol) {
            // Hiding uses GONE, so the view also gives up its layout space.
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
