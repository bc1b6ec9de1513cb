package com.solranix.jz.ui.down.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solranix.jz.R;
import com.solranix.jz.ui.down.bean.ImageLoadBean;

import java.util.List;

/** The downloaded pictures of a catalog, from their local files. */
public class DownImageGridAdapter extends BaseAdapter {
    private final Context context;
    private List<ImageLoadBean> list;

    public DownImageGridAdapter(Context context, List<ImageLoadBean> list) {
        this.context = context;
        this.list = list;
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
        Glide.with(context).load(list.get(position).getLocalUrl()).into(image);
        return view;
    }
}
