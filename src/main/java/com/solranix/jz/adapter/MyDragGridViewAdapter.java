package com.solranix.jz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solranix.jz.R;

import java.util.List;

/** The photos picked for an upload in a grid, the last the "add" placeholder; the corner icon deletes one. */
public class MyDragGridViewAdapter extends BaseAdapter {
    private final Context context;
    private List<String> list;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void imgDelete(int position);

        void onItemClick(int position);
    }

    public MyDragGridViewAdapter(Context context, OnItemClickListener listener, List<String> list) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_jz_image, parent, false);
        ImageView image = view.findViewById(R.id.iv_img);
        Glide.with(context).load(list.get(position)).into(image);
        ImageView delete = view.findViewById(R.id.iv_delete);
        delete.setVisibility(list.get(position).startsWith("android.resource://") ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(v -> listener.imgDelete(position));
        return view;
    }
}
