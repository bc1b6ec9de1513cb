/*
 * Grid adapter that shows at most eight thumbnails from a CollectionCaseFileBean list and turns
 * the eighth cell into a "+N" overlay when more files exist. Each cell loads its thumbnail with
 * Glide and has a selection toggle whose visibility follows isShow and whose icon follows
 * isSelect. Tapping the toggle flips the bean's select flag in the shared list and redraws the
 * whole grid.
 */
package com.solranix.jz.ui.collection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solranix.jz.R;
import com.solranix.jz.ui.collection.bean.CollectionCaseFileBean;

import java.util.List;

public class CollectGridImgAdapter extends BaseAdapter {
    private  List<CollectionCaseFileBean> list;
    private Context context;
    public CollectGridImgAdapter(Context context, List<CollectionCaseFileBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Caps the cell count at eight: 5 files give 5 cells and 12 files give 8.
        return list.size()<=8?list.size():8;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.adapter_paper_grid_photo_item, null);
            // Views are looked up once per inflated cell and kept in the tagged holder, so
            // recycled cells skip findViewById.
            holder.ivImg = (ImageView) view.findViewById(R.id.iv_img);
            holder.ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            holder.rlLayout = view.findViewById(R.id.rl_layout);
            holder.tvCount = view.findViewById(R.id.tv_count);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        final CollectionCaseFileBean bean = list.get(i);
        Glide.with(context).load(bean.getThumbUrl()).into(holder.ivImg);
        // Only the eighth cell carries the overlay, and only when files are hidden; every other
        // case sets it to GONE because a recycled view may still show it. For 12 files the text is
        // "+ 5": the eighth file plus the four never drawn.
        if(list.size()>8){
            if(i==7){
                holder.rlLayout.setVisibility(View.VISIBLE);
                holder.tvCount.setText("+ "+(list.size()-7));
            }else{
                holder.rlLayout.setVisibility(View.GONE);
            }

        }else{
            holder.rlLayout.setVisibility(View.GONE);
        }

        if (bean.isShow()) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        if(bean.isSelect()){
            holder.ivSelect.setBackgroundResource(R.mipmap.icon_selected);
        }else{
            holder.ivSelect.setBackgroundResource(R.mipmap.icon_default_selected);
        }
        final ViewHolder finalHolder = holder;
        // A new listener is set on every bind, so a recycled view's toggle acts on the bean it
        // currently shows rather than the one it was built for.
        finalHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bean.isSelect()){
                    finalHolder.ivSelect.setBackgroundResource(R.mipmap.icon_default_selected);
                    bean.setSelect(false);
                }else{
                    finalHolder.ivSelect.setBackgroundResource(R.mipmap.icon_selected);
                    bean.setSelect(true);
                }
                // Redraws every cell from the beans, so each icon is reset from its flag after the
                // direct change above.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    class ViewHolder{
        ImageView ivImg,ivSelect;
        RelativeLayout rlLayout;
        TextView tvCount;

    }
}
