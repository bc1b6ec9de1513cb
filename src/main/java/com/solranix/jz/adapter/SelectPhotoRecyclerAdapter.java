package com.solranix.jz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solranix.jz.R;

import java.util.List;

/**
 * The photos picked for an upload, the last tile the "add" placeholder: a tap opens a photo or
 * adds one, the corner icon deletes it.
 */
public class SelectPhotoRecyclerAdapter extends RecyclerView.Adapter<SelectPhotoRecyclerAdapter.Holder> {
    private final Context context;
    private final List<String> list;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);

        void imgDelete(int position);
    }

    public SelectPhotoRecyclerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_jz_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = list.get(position);
        // The "add" tile is the placeholder picture's resource address.
        Glide.with(context).load(path).into(holder.image);
        holder.delete.setVisibility(path.startsWith("android.resource://") ? View.GONE : View.VISIBLE);
        holder.image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.imgDelete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_img);
            delete = view.findViewById(R.id.iv_delete);
        }
    }
}
