/*
 * Three-level region tree for the pickerview library: a province holds NodesBeanX entries, and
 * each of those holds NodesBean leaves. Every level returns its name from getPickerViewText, the
 * text the picker shows for an entry. A nodes list is null unless filled, so callers walking the
 * tree need to check it.
 */
package com.belmedor.custom.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省市区三级数据（/city/list 的一项）：省 name + nodes(市)，市 name + nodes(区)。
 */
public class CityModel implements IPickerViewData {
    private String name;
    private List<NodesBeanX> nodes;

    public String getName() {
        return name;
    }

    public List<NodesBeanX> getNodes() {
        return nodes;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Second level; its nodes list holds the third level.
     */
    public static class NodesBeanX implements IPickerViewData {
        private String name;
        private List<NodesBean> nodes;

        public String getName() {
            return name;
        }

        public List<NodesBean> getNodes() {
            return nodes;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * Leaf level: a name and no children.
         */
        public static class NodesBean implements IPickerViewData {
            private String name;

            public String getName() {
                return name;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
