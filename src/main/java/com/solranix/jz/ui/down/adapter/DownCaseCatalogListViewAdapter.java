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
import com.solranix.jz.ui.down.bean.DownCaseBean;

import java.util.List;

/** The downloaded cases, each with its number of catalogs. */
public class DownCaseCatalogListViewAdapter extends BaseAdapter {
    private final Context context;
    private List<DownCaseBean> list;

    public DownCaseCatalogListViewAdapter(Context context, List<DownCaseBean> list) {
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
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_jz_list, parent, false);
        DownCaseBean item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getDirectoryName());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(String.valueOf(item.getCatalogList() == null ? 0 : item.getCatalogList().size()));
        return view;
    }
}
