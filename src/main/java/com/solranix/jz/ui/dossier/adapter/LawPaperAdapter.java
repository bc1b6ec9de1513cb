package com.solranix.jz.ui.dossier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solranix.jz.R;
import com.solranix.jz.ui.dossier.bean.PaperCaseListBean;

import java.util.List;

/** The party's borrowing applications: case, court and state; a tap opens one. */
public class LawPaperAdapter extends RecyclerView.Adapter<LawPaperAdapter.Holder> {
    private final Context context;
    private final List<PaperCaseListBean> list;
    private final OnClickListener onClickListener;

    public interface OnClickListener {
        void itemClickListener(int position);
    }

    public LawPaperAdapter(Context context, List<PaperCaseListBean> list, OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_jz_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PaperCaseListBean item = list.get(position);
        holder.name.setText(item.getCaseName());
        holder.desc.setText(item.getApplyCourt() + "  " + item.getApplyStatus());
        holder.itemView.setOnClickListener(v -> onClickListener.itemClickListener(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView desc;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            desc = view.findViewById(R.id.tv_desc);
        }
    }
}
