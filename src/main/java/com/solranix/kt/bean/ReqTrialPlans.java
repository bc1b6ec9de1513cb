/*
 * Paged trial plan query whose status filter and sort orders are fixed inside toString, while
 * dates, page number, page size and timestamp come from the caller.
 */
package com.solranix.kt.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqTrialPlans extends ReqBase {

    private List<Integer> trialStatuss;
    private List<Orders> trialOrders;

    public Long timestamp;
    // 筛选的开始日期
    public String startDate;
    // 筛选的结束日期
    public String endDate;
    // 查询的是几页数据
    public Integer nowPageNumber;
    // 每页显示的数量
    public Integer nowRowNumber;

    public int scheduleType = 1;

    public static class Orders {
        String status;
        Integer trialOrder;

        private Orders(String status, Integer trialOrder) {
            this.status = status;
            this.trialOrder = trialOrder;
        }
    }

    /**
     * Each call replaces both lists, so serializing twice yields four statuses and four orders,
     * not eight; statuses go out as 2,1,4,3 and orders as 1,2,4,3, each with trialOrder 1.
     */
    @Override
    public String toString() {
        commandType = "getTrialPlans";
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
}
