package com.solranix.jz.ui.dossier.adapter;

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
import com.solranix.jz.ui.dossier.bean.PaperCaseCatalogBean;
import com.solranix.jz.ui.dossier.bean.PaperCaseFileBean;
import com.solranix.jz.utils.ImagePreviewUtil;
import com.solranix.jz.weights.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogs of a dossier, each with up to eight of its pages as thumbnails: a page opens in the
 * preview, the title opens the whole catalog.
 */
public class PaperCaseRecyclerAdapter extends RecyclerView.Adapter<PaperCaseRecyclerAdapter.Holder> {
    private static final int SHOWN = 8;
    private final Context context;
    private final List<PaperCaseCatalogBean> list;
    private final GridItemInterface gridItemInterface;
    private final boolean isShow;

    public interface GridItemInterface {
        void itemClick(int pos, ArrayList<String> list, int imgPos);

        void jumpTo(int pos);
    }

    public PaperCaseRecyclerAdapter(Context context, List<PaperCaseCatalogBean> list, GridItemInterface gridItemInterface, boolean isShow) {
        this.context = context;
        this.list = list;
        this.gridItemInterface = gridItemInterface;
        this.isShow = isShow;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_jz_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PaperCaseCatalogBean catalog = list.get(position);
        holder.name.setText(catalog.getDirectoryName());
        holder.name.setOnClickListener(v -> gridItemInterface.jumpTo(holder.getAdapterPosition()));
        ArrayList<String> thumbs = new ArrayList<>();
        List<PaperCaseFileBean> files = catalog.getListFile() == null ? new ArrayList<>() : catalog.getListFile();
        for (PaperCaseFileBean file : files.subList(0, Math.min(SHOWN, files.size()))) {
            thumbs.add(ImagePreviewUtil.getInstance().getThumbImgUrl(context, file.getNewName()));
        }
        holder.grid.setVisibility(isShow ? View.VISIBLE : View.GONE);
        holder.grid.setAdapter(new ArrayAdapter<String>(context, R.layout.item_jz_image, R.id.iv_img, thumbs) {
            @NonNull
            @Override
            public View getView(int index, View convertView, @NonNull ViewGroup parent) {
                View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_jz_image, parent, false);
                Glide.with(context).load(thumbs.get(index)).into((ImageView) view.findViewById(R.id.iv_img));
                return view;
            }
        });
        holder.grid.setOnItemClickListener((parent, view, index, id) -> gridItemInterface.itemClick(holder.getAdapterPosition(), thumbs, index));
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
