/*
 * Result of a route search between two points: a walking suggestion flag and a list of plans. Each
 * plan gives totals for time, cost and distance, and lists its ride legs. Each leg offers one or
 * more lines, together with the stop indexes for boarding and leaving. Every type here is
 * Serializable and read-only, so the whole result can be handed on as one value.
 */
package com.belmedor.bus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 两点之间的换乘方案；suggestWalking 为 true 时距离过近，建议步行
 */
public class TransferModel implements Serializable {
    private boolean suggestWalking;
    private List<SolutionItemsBean> solutionItems;

    public boolean isSuggestWalking() {
        return suggestWalking;
    }

    public List<SolutionItemsBean> getSolutionItems() {
        return solutionItems;
    }

    /**
     * 一个方案：耗时、候车时间(分钟)、换乘次数、费用(元)、步行距离(米)、站数，及各段乘坐的线路
     */
    public static class SolutionItemsBean implements Serializable {
        private int needTime;
        private int waitTime;
        private int transferCount;
        /**
         * An int, so a fare such as 1.5 has no exact value in this field.
         */
        private int cost;
        private double walkDistance;
        private int stops;
        private List<String> lineNames;
        /**
         * One entry per ride leg. Each entry holds alternative lines, so the first LineItemsBean
         * of each entry gives the recommended route.
         */
        private List<LinesItemsBean> linesItems;

        public int getNeedTime() {
            return needTime;
        }

        public int getWaitTime() {
            return waitTime;
        }

        public int getTransferCount() {
            return transferCount;
        }

        public int getCost() {
            return cost;
        }

        public double getWalkDistance() {
            return walkDistance;
        }

        public int getStops() {
            return stops;
        }

        public List<String> getLineNames() {
            return lineNames;
        }

        public List<LinesItemsBean> getLinesItems() {
            return linesItems;
        }

        /**
         * 一段乘车：可选的线路(第一条为推荐)
         */
        public static class LinesItemsBean implements Serializable {
            private List<LineItemsBean> lineItems;

            public List<LineItemsBean> getLineItems() {
                return lineItems;
            }

            /**
             * 线路及上下车站在线路上的序号
             */
            public static class LineItemsBean implements Serializable {
                /**
                 * lineID and the two stop indexes are the same three values LinesItemsModel sends,
                 * so a chosen line can be copied into a detail request field by field.
                 */
                private String lineID;
                private int startStopIndex;
                private int endStopIndex;

                public String getLineID() {
                    return lineID;
                }

                public int getStartStopIndex() {
                    return startStopIndex;
                }

                public int getEndStopIndex() {
                    return endStopIndex;
                }
            }
        }
    }
}
