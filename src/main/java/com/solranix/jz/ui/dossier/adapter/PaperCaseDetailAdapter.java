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
import com.solranix.jz.ui.dossier.bean.PaperCaseCatalogBean;

import java.util.List;

/** The catalogs of a case's dossier, each selectable for download. */
public class PaperCaseDetailAdapter extends BaseAdapter {
    private final Context context;
    private List<PaperCaseCatalogBean> list;
    private final SelectInterface selectInterface;

    public interface SelectInterface {
        void selectItem(int pos);
    }

    public PaperCaseDetailAdapter(Context context, List<PaperCaseCatalogBean> list, SelectInterface selectInterface) {
        this.context = context;
        this.list = list;
        this.selectInterface = selectInterface;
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
    public void update(List<PaperCaseCatalogBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_jz_list, parent, false);
        PaperCaseCatalogBean item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getDirectoryName());
        ImageView select = view.findViewById(R.id.iv_select);
        select.setVisibility(View.VISIBLE);
        select.setImageResource(item.getIsSelected() == 1 ? R.mipmap.icon_selected : R.mipmap.icon_default_selected);
        select.setOnClickListener(v -> selectInterface.selectItem(position));
        return view;
    }
}
