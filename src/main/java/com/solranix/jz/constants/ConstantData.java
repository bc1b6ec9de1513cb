/*
 * Holds shared lookup tables of display labels for paper status, evidence party types and
 * encryption type codes, all filled once by the static initializer when the class is first used.
 */
package com.solranix.jz.constants;

import java.util.HashMap;
import java.util.Map;

public class ConstantData {

    public static final Map<Integer, String> paperStatusMap;
    public static String[] paperStatus = new String[] {"全部", "审批中", "审批通过", "不予审批", "在审（直接公开）", "已结案（直接公开）"};
    public static String[] evidenceType1;
    public static String[] evidenceType2;
    public static String[] encryptType;

    static {
        // Keys are the array indexes, so key 0 maps to the first status label and key 5 to the
        // last of the six.
        paperStatusMap = new HashMap<>();
        for (int i = 0; i < paperStatus.length; i++) {
            paperStatusMap.put(i, paperStatus[i]);
        }

        //类型
        evidenceType1 = new String[] {"自然人", "法人", "非法人组织"};
        evidenceType2 = new String[] {"律师", "监护人", "近亲属", "单位或社区推荐人", "社会团体推荐人", "公司员工"};
        //加密
        encryptType = new String[] {"0x00", "0x01", "0x02"};
    }

}
