/*
 * RecyclerView adapter for a list of collected cases, where each row shows the case number and a
 * nested grid of that case's files through CollectGridImgAdapter. Row actions go out through
 * ImageClickInterface. The load text calls itemClick and the delete text calls imgDelete. A grid
 * cell calls imgPreview with the row and cell index, except for the overflow cell, which opens the
 * /jz/collection/item route with the case number and every file.
 */
package com.solranix.jz.ui.collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.solranix.jz.R;
import com.solranix.jz.ui.collection.bean.CollectionCaseBean;
import com.solranix.jz.weights.MyGridView;

import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.Holder> {
    private Context context;
    private List<CollectionCaseBean> list;
    private ImageClickInterface inter;

    public MyCollectionAdapter(Context context, List<CollectionCaseBean> list,ImageClickInterface inter) {
        this.context = context;
        this.list = list;
        this.inter = inter;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets RecyclerView layout
        // parameters without being added to the parent twice.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_my_collection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final CollectionCaseBean bean = list.get(position);
        holder.tvName.setText(bean.getCaseNumber());
        // A fresh grid adapter is made on every bind, so a recycled row always shows its current
        // case's files and not the previous ones.
        CollectGridImgAdapter myGridViewAdapter = new CollectGridImgAdapter(context, bean.getFileList());
        holder.myGridView.setAdapter(myGridViewAdapter);
        holder.tvLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the row position from this bind and passes that index to
                // the callback.
                inter.itemClick(position);
            }
        });
        holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Cell 7 is the "+N" cell in CollectGridImgAdapter. Tapping it opens the full
                // list, with every file sent as JSON text in "data". With exactly eight files it
                // is previewed like the others.
                if(i==7 && bean.getFileList().size() > 8){
                    //更多
                    ARouter.getInstance()
                            .build("/jz/collection/item")
                            .withString("caseNum",bean.getCaseNumber())
                            .withString("data",JSON.toJSONString(bean.getFileList()))
                            .navigation();
                }else{
                    // The cell index is also the file index, because the grid lays out files 0 to
                    // 7 in list order.
                    inter.imgPreview(position,i);
                }
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inter.imgDelete(position);
            }
        });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    class Holder extends RecyclerView.ViewHolder {
        private TextView tvName, tvLoad, tvDelete;
        private MyGridView myGridView;

        public Holder(View itemView) {
            super(itemView);
            // The four row views are looked up once per holder; every bind after that reuses them.
            tvName = itemView.findViewById(R.id.tv_name);
            tvLoad = itemView.findViewById(R.id.tv_load);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            myGridView = itemView.findViewById(R.id.my_grid_view);
        }
    }

    /**
     * Row-action callbacks whose indexes are positions in the adapter's list, plus the grid cell
     * index for previews.
     */
    public  interface ImageClickInterface{
        void itemClick(int position);
        void imgPreview(int position,int childrenPosition);
        void imgDelete(int position);
    }

}
