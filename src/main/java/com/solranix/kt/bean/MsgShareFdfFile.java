/*
 * Annotation sync message for a shared file: operateType picks add/update or delete, along with
 * the comment content, the page index and the list of deleted annotations.
 */
package com.solranix.kt.bean;

import java.util.List;

/**
 * @description 描述: 法官共享fdf文件
 */
public class MsgShareFdfFile extends MsgEvent {

    /**
     * 1、添加-修改批注
     * 2、删除批注
     */

    public static final int ADD_UPDATE_ANNOT = 1;
    public static final int DELETE_ANNOT = 2;

    /**
     * operateType
     * = 1（新增-修改批注）
     * = 2（删除批注）
     */
    public int operateType = 0;

    /**
     * fdf文件对应的身份证号(用于创建Comment对象的设置)
     */
    public String idCardNumber;

    /**
     * 批注内容
     */
    public String commentContent;

    /**
     * 批注所在页码
     */
    public int annotPageIndex = 0;

    /**
     * 删除的批注集合
     */
    List<ReqShareFdfNotify.AnnotInfo> delAnnotArr;


    /**
     * operateType and annotPageIndex start at 0, so operateType matches neither constant until it
     * is assigned; delAnnotArr stays null until it is set.
     */
    public MsgShareFdfFile(String command) {
        super(command);
    }

    public List<ReqShareFdfNotify.AnnotInfo> getDelAnnotArr() {
        return delAnnotArr;
    }

    public void setDelAnnotArr(List<ReqShareFdfNotify.AnnotInfo> delAnnotArr) {
        this.delAnnotArr = delAnnotArr;
    }
}
