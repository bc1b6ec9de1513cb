package com.solranix.jz.ui.down.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solranix.jz.R;
import com.solranix.jz.ui.down.bean.DownCatalogBean;
import com.solranix.jz.ui.down.bean.ImageLoadBean;
import com.solranix.jz.weights.MyGridView;

import java.util.ArrayList;
import java.util.List;

/** The catalogs of a downloaded dossier, each with up to eight of its pictures; a picture opens. */
public class DownCaseRecyclerAdapter extends RecyclerView.Adapter<DownCaseRecyclerAdapter.Holder> {
    private static final int SHOWN = 8;
    private final Context context;
    private final List<DownCatalogBean> list;
    private final GridItemClick gridItemClick;

    public interface GridItemClick {
        void itemClick(int position, int index);
    }

    public DownCaseRecyclerAdapter(Context context, List<DownCatalogBean> list, GridItemClick gridItemClick) {
        this.context = context;
        this.list = list;
        this.gridItemClick = gridItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_jz_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DownCatalogBean catalog = list.get(position);
        holder.name.setText(catalog.getDirectoryName());
        List<String> pictures = new ArrayList<>();
        List<ImageLoadBean> images = catalog.getImageList() == null ? new ArrayList<>() : catalog.getImageList();
        for (ImageLoadBean image : images.subList(0, Math.min(SHOWN, images.size()))) {
            pictures.add(image.getLocalUrl());
        }
        holder.grid.setAdapter(new ArrayAdapter<String>(context, R.layout.item_jz_image, R.id.iv_img, pictures) {
            @NonNull
            @Override
            public View getView(int index, View convertView, @NonNull ViewGroup parent) {
                View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_jz_image, parent, false);
                Glide.with(context).load(pictures.get(index)).into((ImageView) view.findViewById(R.id.iv_img));
                return view;
            }
        });
        holder.grid.setOnItemClickListener((parent, view, index, id) -> gridItemClick.itemClick(holder.getAdapterPosition(), index));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final MyGridView grid;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            grid = view.findViewById(R.id.grid_view);
        }
    }
}
