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
import com.solranix.jz.ui.down.bean.DownListBean;

import java.util.List;

/** The cases being downloaded or done: case, court, progress, and a button that pauses or goes on. */
public class DownLoadListAdapter extends BaseAdapter {
    private final Context context;
    private List<DownListBean> list;
    private final ClickInterface clickInterface;

    public interface ClickInterface {
        void clickStatus(int position);
    }

    public DownLoadListAdapter(Context context, List<DownListBean> list, ClickInterface clickInterface) {
        this.context = context;
        this.list = list;
        this.clickInterface = clickInterface;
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
    public void update(List<DownListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_jz_list, parent, false);
        DownListBean item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getCaseName());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(item.getCourtName() + "  " + item.getPercent() + "%");
        TextView action = view.findViewById(R.id.tv_action);
        action.setVisibility(item.isLoadFlag() ? View.GONE : View.VISIBLE);
        action.setText(item.isStatus() ? R.string.jz_pause : R.string.jz_download);
        action.setOnClickListener(v -> clickInterface.clickStatus(position));
        return view;
    }
}
