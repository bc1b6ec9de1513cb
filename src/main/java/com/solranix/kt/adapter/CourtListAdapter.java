/*
 * Recycler adapter for EtmsConfig items, created with only a row layout, showing each item's court
 * name in the curt_name view.
 */
package com.solranix.kt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solranix.kt.R;
import com.solranix.kt.bean.EtmsConfig;

public class CourtListAdapter extends BaseQuickAdapter<EtmsConfig, BaseViewHolder> {

    public CourtListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EtmsConfig item) {
        helper.setText(R.id.curt_name,item.getCourtName());
    }
}
