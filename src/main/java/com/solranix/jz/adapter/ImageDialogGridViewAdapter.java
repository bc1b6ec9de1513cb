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

/** The pictures of an application in the picture dialog, the last the "add" placeholder; deletable when flag allows. */
public class ImageDialogGridViewAdapter extends BaseAdapter {
    private final Context context;
    private List<String> list;
    private final OnItemClickListener listener;
    private final int maxCount;
    private final boolean flag;

    public interface OnItemClickListener {
        void imgDelete(int position);
    }

    public ImageDialogGridViewAdapter(Context context, List<String> list, OnItemClickListener listener, int maxCount, boolean flag) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.maxCount = maxCount;
        this.flag = flag;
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

    /** Shows this list instead. */
    public void update(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_jz_image, parent, false);
        ImageView image = view.findViewById(R.id.iv_img);
        Glide.with(context).load(list.get(position)).into(image);
        ImageView delete = view.findViewById(R.id.iv_delete);
        delete.setVisibility(flag && !list.get(position).startsWith("android.resource://") ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> listener.imgDelete(position));
        return view;
    }
}
