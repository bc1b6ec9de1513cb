package com.solranix.kt.model.bean;

/**
 * 获取笔录响应
 */
public class ResRecord extends ResBase {
    /**
     * Fields within an entry are split by '#', as in A#B#C; parsing relies on that separator.
     */
    public String note; //笔录内容  A#B#C:  提问|所要质证的证据      （A：提问或|回答   B：证据的uuid   C：提问/回答的内容）
}
