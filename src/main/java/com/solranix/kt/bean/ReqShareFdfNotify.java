/*
 * Annotation sharing request: callers fill trial, case, phone, comment content and the lists of
 * deleted annotations and recipient ID cards, while login type 3 and comment file type 2 stay
 * fixed; toString names the command sendShareComment and serializes through ReqBase.
 */
package com.solranix.kt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分享批注请求
 */
public class ReqShareFdfNotify extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    private final int loginType = 3;
    // 操作类型
    public int operateType = 0;
    // 批注内容
    public String commentContent;
    // 批注文件类型
    private final int commentFileType = 2;
    // 案号
    public String caseNumber;// String 是
    //参与人电话
    public String phone;// String 是
    /**
     * Defaults to page 0 until the caller sets the annotated page.
     */
    public int annotPageIndex = 0;
    // 删除的批注信息
    public List<AnnotInfo> delAnnotArr;
    // 参与人身份证列表
    public List<IdCard> idCardNumberList;

    @Override
    public String toString() {
        commandType = "sendShareComment";
        return super.toString();
    }

    /**
     * Each entry identifies one deleted annotation by unique id and page; Gson emits these field
     * names as JSON keys.
     */
    public static class AnnotInfo implements Serializable {
        //批注唯一标识id
        private String uniqueID;
        //批注所在页码
        private int pageIndex;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getUniqueID() {
            return uniqueID;
        }

        public void setUniqueID(String uniqueID) {
            this.uniqueID = uniqueID;
        }
    }

    /**
     * Separate from ReqShareNotify.IdCard although shaped alike.
     */
    public static class IdCard {
        //身份证号
        private String idCardNumber;

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }
    }
}
