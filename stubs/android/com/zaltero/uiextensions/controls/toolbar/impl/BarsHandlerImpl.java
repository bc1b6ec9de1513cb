/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the reader's bars as rows
 * of items. The top bar starts with the reader's own items: back at the start, the title in the
 * centre, search and more at the end.
 */
package com.zaltero.uiextensions.controls.toolbar.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltero.uiextensions.controls.toolbar.BaseBar;
import com.zaltero.uiextensions.controls.toolbar.IBarsHandler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarsHandlerImpl implements IBarsHandler {
    private final Context context;
    private final Map<BarName, LinearLayout> bars = new EnumMap<>(BarName.class);
    private final Map<BarName, Map<BaseBar.TB_Position, List<BaseItemImpl>>> items = new EnumMap<>(BarName.class);

    public BarsHandlerImpl(Context context) {
        this.context = context;
        for (BarName bar : BarName.values()) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            bars.put(bar, row);
            Map<BaseBar.TB_Position, List<BaseItemImpl>> positions = new EnumMap<>(BaseBar.TB_Position.class);
            for (BaseBar.TB_Position position : BaseBar.TB_Position.values()) {
                positions.put(position, new ArrayList<>());
            }
            items.put(bar, positions);
        }
        addItem(BarName.TOP_BAR, BaseBar.TB_Position.Position_LT, iconItem(Color.DKGRAY), 0);
        addItem(BarName.TOP_BAR, BaseBar.TB_Position.Position_CENTER, new BaseItemImpl(context, ""), 0);
        addItem(BarName.TOP_BAR, BaseBar.TB_Position.Position_RB, iconItem(Color.GRAY), 0);
        addItem(BarName.TOP_BAR, BaseBar.TB_Position.Position_RB, iconItem(Color.LTGRAY), 1);
    }

    private BaseItemImpl iconItem(int color) {
        BaseItemImpl item = new BaseItemImpl(context);
        ColorDrawable icon = new ColorDrawable(color);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        item.setImageDrawable(icon);
        return item;
    }

    /** The row that shows a bar's items. */
    public View getBarView(BarName bar) {
        return bars.get(bar);
    }

    @Override
    public void setBackgroundColor(BarName bar, int color) {
        bars.get(bar).setBackgroundColor(color);
    }

    @Override
    public boolean addItem(BarName bar, BaseBar.TB_Position position, BaseItemImpl item, int index) {
        List<BaseItemImpl> list = items.get(bar).get(position);
        list.add(Math.min(Math.max(index, 0), list.size()), item);
        layout(bar);
        return true;
    }

    @Override
    public boolean removeItem(BarName bar, BaseBar.TB_Position position, int index) {
        List<BaseItemImpl> list = items.get(bar).get(position);
        if (index < 0 || index >= list.size()) {
            return false;
        }
        list.remove(index);
        layout(bar);
        return true;
    }

    @Override
    public BaseItemImpl getItemByIndex(BarName bar, BaseBar.TB_Position position, int index) {
        List<BaseItemImpl> list = items.get(bar).get(position);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    public void removeToolBar(BarName bar) {
        bars.get(bar).setVisibility(View.GONE);
    }

    private void layout(BarName bar) {
        LinearLayout row = bars.get(bar);
        row.removeAllViews();
        for (BaseBar.TB_Position position : BaseBar.TB_Position.values()) {
            for (BaseItemImpl item : items.get(bar).get(position)) {
                View view = item.getContentView();
                LinearLayout.LayoutParams params = position == BaseBar.TB_Position.Position_CENTER
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                row.addView(view, params);
            }
        }
    }
}
