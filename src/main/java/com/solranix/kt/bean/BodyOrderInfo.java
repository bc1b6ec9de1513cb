package com.solranix.kt.bean;

import java.io.Serializable;

public class BodyOrderInfo  implements Serializable {
    public String appid; //sdk 与后台交互的appid，与计算签名的 appid 一致。
    public String version;  //后台与sdk的 版本号，后台与 sdk 交互的版本号，从初始的 1.0.0 起步，每次升级版本的时候累加1，一开始的版本号从 1.0.0 起步，第一次修改升级到 1.0.1，第二次修改后升到1.0.2，依此类推。
    public String nonce; //字符，一个随机数 只能用一次，与计算签名的 nonce 一致。
    public String userId; //用户 id，与计算签名的 userId 一致。
    public String sign; //根据签名生成规则生成的签名。
    public String faceId; //如果 compareType = 1，则相当于每次要做人脸比对时，需要都向我方获取一个singID给到 SDK，多级比对时需要相同的faceid给到 sdk，因此在启动我方 sdk 之前，先要向我方接口获取 faceid，获取到后传给到 sdk 使用，否则无法比对。我方只做端到端（点到点）比对，第一个作为图片基准，第二个作为我方比对后收到的图片，我方不把比对的第一个人像作为基础比对其他人像比对成功，每次比对都重新获取 faceid，
    public String orderNo; //订单号 orderNo，与计算签名的 orderNo 一致，建议小写或大写。
    public String bizSeqNo; //业务流水号
    public String compareType; //检测模式。
    public String license; //Lic 授权文件 授权文件

    /**
     * The argument order differs from the field order: license comes first and version last.
     * compareType is not set here and stays null until assigned.
     */
    public BodyOrderInfo(String license, String orderNo, String appid, String sign, String faceId, String bizSeqNo, String userId, String nonce, String version) {
        this.license = license;
        this.version = version;
        this.nonce = nonce;
        this.userId = userId;
        this.sign = sign;
        this.faceId = faceId;
        this.orderNo = orderNo;
        this.bizSeqNo = bizSeqNo;
        this.appid = appid;
    }

    @Override
    public String toString() {
        // Prints sign and license along with the other set fields. compareType is left out.
        return "BodyOrderInfo{" +
                "appid='" + appid + '\'' +
                ", version='" + version + '\'' +
                ", nonce='" + nonce + '\'' +
                ", userId='" + userId + '\'' +
                ", sign='" + sign + '\'' +
                ", faceId='" + faceId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", bizSeqNo='" + bizSeqNo + '\'' +
                ", license='" + license + '\'' +
                '}';
    }
}
