/*
 * Mirrors the object under jpc in the court query response, so it fits as JpcResponse's type
 * argument; resultcount is a plain int, kept apart from the size of result.
 */
package com.solranix.kt.bean;

import java.util.List;

/**
 * @description 描述: 查询法院返回信息  {"jpc":{"resultcount":1,"result":[{}]}}
 */
public class BodySelectCourt {

    private int resultcount;

    private List<EtmsConfig> result;


    public int getResultcount() {
        return resultcount;
    }

    public void setResultcount(int resultcount) {
        this.resultcount = resultcount;
    }

    public List<EtmsConfig> getResult() {
        return result;
    }

    public void setResult(List<EtmsConfig> result) {
        this.result = result;
    }
}
