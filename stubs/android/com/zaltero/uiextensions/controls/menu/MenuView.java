/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the reader's menu, groups of
 * items known by their ids; each group and item is there once asked for.
 */
package com.zaltero.uiextensions.controls.menu;

import java.util.HashMap;
import java.util.Map;

public class MenuView {
    private final Map<Integer, MenuGroup> groups = new HashMap<>();

    public MenuGroup getGroup(int id) {
        MenuGroup group = groups.get(id);
        if (group == null) {
            group = new MenuGroup();
            groups.put(id, group);
        }
        return group;
    }

    public static class MenuGroup {
        private final Map<Integer, MenuItem> items = new HashMap<>();
        private boolean visible = true;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }

        public MenuItem getItem(int index) {
            MenuItem item = items.get(index);
            if (item == null) {
                item = new MenuItem();
                items.put(index, item);
            }
            return item;
        }
    }

    public static class MenuItem {
        private boolean visible = true;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }
    }
}
