/*
 * A RecyclerView holder that caches child views by id in a SparseArray, so each id's findViewById
 * lookup runs once per holder.
 */
package com.solranix.kt.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SuperViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    SuperViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    /**
     * 获取view对象
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; asking for the wrong view type fails at the caller's assignment.
        return (T) view;
    }
}
