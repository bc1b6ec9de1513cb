/*
 * Grid adapter that shows every file of a CollectionCaseFileBean list, with no cell limit and no
 * count overlay, in the same cell layout CollectGridImgAdapter uses. Each thumbnail loads through
 * Glide. The selection icon is shown or hidden by isShow and picks its image from isSelect. A tap
 * on the icon flips that bean's flag in place.
 */
package com.solranix.jz.ui.collection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solranix.jz.R;
import com.solranix.jz.ui.collection.bean.CollectionCaseFileBean;

import java.util.List;

public class CollectionGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<CollectionCaseFileBean> list;

    public CollectionGridViewAdapter(Context context, List<CollectionCaseFileBean> list) {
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
        ViewHolder holder;
        // Reuses convertView and its tagged holder when the grid hands one back; only new cells
        // are inflated and looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_paper_grid_photo_item, null);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final CollectionCaseFileBean bean = list.get(position);
        Glide.with(context).load(bean.getThumbUrl()).into(holder.ivImg);
        // Both visibility and icon are set on every bind, because a recycled cell keeps whatever
        // state its previous bean left.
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
        // Set anew on each getView, so a recycled cell toggles the bean it currently shows.
        finalHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is switched from the old flag first, then the flag is inverted; no
                // redraw is requested, so only this cell changes on screen.
                if(bean.isSelect()){
                    finalHolder.ivSelect.setBackgroundResource(R.mipmap.icon_default_selected);
                }else{
                    finalHolder.ivSelect.setBackgroundResource(R.mipmap.icon_selected);
                }
                bean.setSelect(!bean.isSelect());

            }
        });
        return convertView;
    }

    class ViewHolder{
        private ImageView ivImg,ivSelect;

    }
}
