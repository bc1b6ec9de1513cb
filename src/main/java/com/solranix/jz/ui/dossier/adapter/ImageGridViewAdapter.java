package com.solranix.jz.ui.dossier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solranix.jz.R;
import com.solranix.jz.ui.dossier.bean.PaperCaseFileBean;
import com.solranix.jz.utils.ImagePreviewUtil;

import java.util.List;

/** The scanned pages of a dossier catalog, as thumbnails. */
public class ImageGridViewAdapter extends BaseAdapter {
    private final Context context;
    private List<PaperCaseFileBean> list;

    public ImageGridViewAdapter(Context context, List<PaperCaseFileBean> list) {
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
        Glide.with(context).load(ImagePreviewUtil.getInstance().getThumbImgUrl(context, list.get(position).getNewName())).into(image);
        return view;
    }
}
