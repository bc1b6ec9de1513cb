/*
 * Recycler adapter over a supplied list of EtmsConfig entries, showing each entry's court name in
 * the tv_text view of the given row layout.
 */
package com.solranix.kt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solranix.kt.R;
import com.solranix.kt.bean.EtmsConfig;

import java.util.List;

public class CourtHistoryAdapter extends BaseQuickAdapter<EtmsConfig, BaseViewHolder> {

    public CourtHistoryAdapter(int layoutResId, List<EtmsConfig> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EtmsConfig item) {
        helper.setText(R.id.tv_text, item.getCourtName());
    }
}
