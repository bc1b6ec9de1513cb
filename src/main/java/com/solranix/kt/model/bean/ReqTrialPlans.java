/*
 * Trial-plan list request over a date range with paging. toString fills fixed status-filter and
 * ordering lists and then defers to the parent's toString.
 */
package com.solranix.kt.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取一段时间的开庭安排和宣判安排列表
 */
public class ReqTrialPlans extends ReqBase {
    public int scheduleType = 1; //案件查询类型 0 开庭公告 1开庭安排 默认为1
    /**
     * The boxed Long and Integer fields can stay null, whereas int scheduleType defaults to 1.
     */
    public Long timestamp; //请求时间戳节点
    public String startDate;//查询start时间 格式：yyyy-MM-dd
    public String endDate;//查询end时间格式： yyyy-MM-dd
    public Integer nowPageNumber; //当前页码
    public Integer nowRowNumber;//当前页行数
    private List<Orders> trialOrders; //案件排序状态及优先级： 1：待开庭 2：审理中  4：待宣判 3：已结束
    private List<Integer> trialStatuss; //案件状态：1：待开庭 2：审理中  4：待宣判 3：已结束

    @Override
    public String toString() {
        commandType = "getTrialPlans";
        // Both lists are rebuilt on every call, so repeated toString calls never add duplicate
        // entries. Statuses go in the order 2, 1, 4, 3.
        trialStatuss = new ArrayList<>();
        trialStatuss.add(2);
        trialStatuss.add(1);
        trialStatuss.add(4);
        trialStatuss.add(3);
        trialOrders = new ArrayList<>();
        trialOrders.add(new Orders("1", 1));
        trialOrders.add(new Orders("2", 1));
        trialOrders.add(new Orders("4", 1));
        trialOrders.add(new Orders("3", 1));
        return super.toString();
    }

    /**
     * Pairs a status string with its trialOrder. The private constructor limits creation to code
     * inside ReqTrialPlans.
     */
    public static class Orders {
        private Orders(String status, Integer trialOrder) {
            this.status = status;
            this.trialOrder = trialOrder;
        }

        Integer trialOrder;
        String status;
    }
}
