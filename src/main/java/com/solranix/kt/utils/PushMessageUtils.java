/*
 * Parses a push payload that arrives on either of two channels, takes its nested "jpc" object and
 * switches on its commandType. Each case builds a message bean from the fields that command
 * carries and sends it as an in-app broadcast, with the command type as the Intent action and the
 * bean in the "bean" extra. Handling runs under a class-level lock, so pushes are processed one at
 * a time. Annotation pushes differ: they are first queued in SingleBean's list, and a broadcast
 * without a bean goes out only while the static isDocOpened flag is true. Two private helpers
 * build the call-in bean and the signature-placement data.
 */
package com.solranix.kt.utils;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.bosphere.filelogger.FL;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.bean.BjCaSignData;
import com.solranix.kt.bean.CourtInfo;
import com.solranix.kt.bean.MeetingPerson;
import com.solranix.kt.bean.MsgControlAndio;
import com.solranix.kt.bean.MsgControlCamera;
import com.solranix.kt.bean.MsgControlMosaic;
import com.solranix.kt.bean.MsgForceOut;
import com.solranix.kt.bean.MsgNoteConfirm;
import com.solranix.kt.bean.MsgNotifyPartyCerti;
import com.solranix.kt.bean.MsgPartyCallIn;
import com.solranix.kt.bean.MsgPartyCallOut;
import com.solranix.kt.bean.MsgPushShield;
import com.solranix.kt.bean.MsgRecCheckResult;
import com.solranix.kt.bean.MsgReqMeetResult;
import com.solranix.kt.bean.MsgScreenStatus;
import com.solranix.kt.bean.MsgShareFdfFile;
import com.solranix.kt.bean.MsgShareFile;
import com.solranix.kt.bean.MsgSignNotify;
import com.solranix.kt.bean.MsgSignStop;
import com.solranix.kt.bean.MsgStartTrialPlan;
import com.solranix.kt.bean.MsgStopTrialPlan;
import com.solranix.kt.bean.MsgTrialPlanChangeNotify;
import com.solranix.kt.bean.ReqShareFdfNotify;
import com.solranix.kt.bean.WritFileBean;
import com.solranix.kt.constant.SingleBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送到达后，统一处理该类的所有推送消息
 */
public class PushMessageUtils {
    /**
     * Log tag for both XxCrashHandler and FL output in this class.
     */
    private static final String TAG = "PushMessageUtils";
    /**
     * 是否已打开案卷
     */
    public static boolean isDocOpened = false;

    /**
     * 极光通道
     */
    public static final int J_PUSH_CHANNEL = 37;
    /**
     * The handler compares its type argument only with J_PUSH_CHANNEL, so this value and any other
     * non-37 value are logged under the webSocket label.
     */
    public static final int WS_PUSH_CHANNEL = 38;


    /**
     * 统一处理所有的推送消息
     */
    public static void handlePushMessage2Broadcast(int type, String pushContent) throws JSONException {
        // Locking on the class object serialises every call, whichever channel thread delivers it,
        // so parsing, queueing and broadcasting for one push finish before the next starts.
        synchronized (PushMessageUtils.class) {
            // The raw payload is logged before any parsing, so a payload that later throws is
            // still recorded.
            XxCrashHandler.log(TAG, (type == J_PUSH_CHANNEL ? "极光通道" : "webSocket通道") + "-->收到推送协议：" + pushContent);
            // The payload must be a JSON object with a nested "jpc" object. Otherwise a
            // JSONException propagates to the caller and nothing is broadcast.
            JSONObject jsonObject = new JSONObject(pushContent).getJSONObject("jpc");
            // org.json's getString throws JSONException when the key is absent, so a payload
            // without commandType aborts through the declared exception.
            String commandType = jsonObject.getString("commandType");
            if (commandType == null) return;
            // The id is resolved from three keys, and later checks override earlier ones, so
            // "triald" beats "trialId", which beats "trialPlanId". For example, {trialPlanId:"A",
            // trialId:"B"} yields "B". With none present the id stays null.
            String trialPlanId = null;
            if (jsonObject.has("trialPlanId")) {
                trialPlanId = jsonObject.getString("trialPlanId");
            }
            if (jsonObject.has("trialId")) {
                trialPlanId = jsonObject.getString("trialId");
            }
            if (jsonObject.has("triald")) {
                trialPlanId = jsonObject.getString("triald");
            }
            // The broadcast action equals commandType, so receivers must register for these exact
            // strings. A commandType matching no case falls out of the switch with no broadcast.
            switch (commandType) {
                case "partyCalledIn": {
                    // Call-in parsing is delegated because it reads many optional fields and a
                    // nested court object.
                    MsgPartyCallIn msg = getMsgPartyCallIn(jsonObject, commandType, trialPlanId);
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "partyCalledOut": {
                    MsgPartyCallOut msg = new MsgPartyCallOut(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    // roomID is required and throws when missing; videoGateway is copied only when
                    // present, leaving the bean's own value otherwise.
                    msg.setRoomID(jsonObject.getString("roomID"));
                    msg.setTrialPlanId(trialPlanId);
                    if (jsonObject.has("videoGateway")) {
                        msg.setVideoGateway(jsonObject.getString("videoGateway"));
                    }
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "controlAudio": {
                    MsgControlAndio msg = new MsgControlAndio(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    // controlAudioFlag must be present and convertible to int, otherwise
                    // JSONException ends handling.
                    msg.setControlAudioFlag(jsonObject.getInt("controlAudioFlag"));
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "startTrialplan": {
                    MsgStartTrialPlan msg = new MsgStartTrialPlan(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "stopTrialplan": {
                    MsgStopTrialPlan msg = new MsgStopTrialPlan(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "controlCamera": {
                    MsgControlCamera msg = new MsgControlCamera(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    msg.setControlCameraFlag(jsonObject.getInt("controlCameraFlag"));
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "noteConfirmNotify": {
                    MsgNoteConfirm msg = new MsgNoteConfirm(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "noteSignStartNotify": {
                    MsgSignNotify msg = new MsgSignNotify(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    // When signWay is absent the bean keeps whatever value it already holds. Only
                    // a value of 2 attaches the signature-placement data, which is read from the
                    // same "jpc" object.
                    if (jsonObject.has("signWay")) {
                        msg.setSignWay(jsonObject.getInt("signWay"));
                    }
                    if (msg.getSignWay() == 2) {
                        msg.setBjCaSignData(getBJCa(jsonObject));
                    }
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "noteSignStopNotify": {
                    MsgSignStop msg = new MsgSignStop(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "setScreenShareStatus": {
                    MsgScreenStatus msg = new MsgScreenStatus(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    msg.setParticipantID(jsonObject.getString("participantID"));
                    msg.setScreenShareFlag(jsonObject.getInt("screenShareFlag"));
                    msg.setShareId(jsonObject.getString("shareId"));
                    // This direct read replaces the id resolved above with the "trialPlanId"
                    // value, and it throws if that key is missing, even when "trialId" was sent.
                    msg.setTrialPlanId(jsonObject.getString("trialPlanId"));
                    msg.setVideoSourceType(jsonObject.getInt("videoSourceType"));
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "receiveShareFileNotify": {
                    MsgShareFile msg = new MsgShareFile(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    msg.setTrialPlanId(jsonObject.getString("trialPlanId"));
                    msg.setShareSwitch(jsonObject.getInt("shareSwitch"));
                    // Only shareSwitch 1 parses the file list and marks the bean as shared.
                    // "fileInfoLists" is read as a string and parsed by fastjson into ShareFile
                    // items. Any other value broadcasts the bean without a list.
                    if (msg.getShareSwitch() == 1) {
                        msg.setFileInfoLists(JSON.parseArray(jsonObject.getString("fileInfoLists"), MsgShareFile.ShareFile.class));
                        msg.setShare(true);
                    }
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "receiveShareComment": {
                    MsgShareFdfFile msg = new MsgShareFdfFile(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    msg.setTrialPlanId(jsonObject.getString("trialPlanId"));
                    msg.idCardNumber = jsonObject.getString("idCardNumber");
                    msg.operateType = jsonObject.getInt("operateType");
                    // operateType 1 carries a new comment with its page index. Any other value is
                    // treated as a deletion and reads the "delAnnotArr" array of AnnotInfo items
                    // instead.
                    if (msg.operateType == 1) {
                        msg.commentContent = jsonObject.getString("commentContent");
                        msg.annotPageIndex = jsonObject.getInt("annotPageIndex");
                    } else {
                        msg.setDelAnnotArr(JSON.parseArray(jsonObject.getString("delAnnotArr"), ReqShareFdfNotify.AnnotInfo.class));
                    }
                    //先保存至队列
                    boolean resultOffer = SingleBean.getInstance().getOnReceivedFdfList().offer(msg);
                    FL.e(TAG, "保存批注到队列结果：" + resultOffer);
                    // While isDocOpened is false no broadcast is sent, and the message simply
                    // stays queued.
                    if (isDocOpened) {
                        FL.e(TAG, "文档已打开，可以发送批注广播");
                        sendAppBroadcast(new Intent().setAction(commandType));
                    }
                    break;
                }
                case "controlMosaic": {
                    MsgControlMosaic msg = new MsgControlMosaic(commandType);
                    // The mosaic flag is kept as a string, and no trial id is set on this bean.
                    msg.controlMosaicFlag = jsonObject.getString("controlMosaicFlag");
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "screenOperateNofity": {
                    System.out.println(jsonObject);
                    MsgPushShield msg = new MsgPushShield(commandType);
                    msg.setIdCardNumber(jsonObject.getString("idCardNumber"));
                    msg.setTrialPlanId(jsonObject.getString("trialPlanId"));
                    msg.setCellNumber(jsonObject.getString("cellNumber"));
                    // screenSwitch is read as a string and parsed. A non-numeric value throws
                    // NumberFormatException, which is unchecked and escapes the declared
                    // JSONException.
                    msg.setScreenSwitch(Integer.parseInt(jsonObject.getString("screenSwitch")));
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "receiveCheckResult": {
                    MsgRecCheckResult msg = new MsgRecCheckResult(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    msg.setIsSupport(jsonObject.getString("isSupport"));
                    msg.setIsFixedResolution(jsonObject.getString("isFixedResolution"));
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "forceLogout": {
                    MsgForceOut msg = new MsgForceOut(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    // The payload key "tip" fills forceLogoutTip.
                    msg.setForceLogoutTip(jsonObject.getString("tip"));
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "notifyPartyCertification": {
                    MsgNotifyPartyCerti msg = new MsgNotifyPartyCerti(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    // "type" is required and becomes the certification type; realName is set only
                    // when present.
                    msg.setCertificationType(jsonObject.getString("type"));
                    if (jsonObject.has("realName")) {
                        msg.setRealName(jsonObject.getString("realName"));
                    }
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "signNotify": {
                    MsgSignNotify msg = new MsgSignNotify(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    msg.setOperateType(jsonObject.getString("operateType"));
                    msg.setSignBusinessType(jsonObject.getInt("signBusinessType"));
                    // "file" is read as a string and parsed by fastjson into a list of
                    // WritFileBean. signWay and the signature data follow the same rule as
                    // noteSignStartNotify.
                    msg.setFile(JSON.parseArray(jsonObject.getString("file"), WritFileBean.class));
                    if (jsonObject.has("signWay")) {
                        msg.setSignWay(jsonObject.getInt("signWay"));
                    }
                    if (msg.getSignWay() == 2) {
                        msg.setBjCaSignData(getBJCa(jsonObject));
                    }
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "returnRequestMeetingResult": {
                    MsgReqMeetResult msg = new MsgReqMeetResult(commandType);
                    msg.setTrialPlanId(trialPlanId);
                    msg.setReqMeetingMsg(jsonObject.getString("message"));
                    // "message" and the integer "result" become the request-meeting text and code.
                    msg.setReqMeetingCode(jsonObject.getInt("result"));
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
                case "notifyTrialPlanChangeMessage": {
                    MsgTrialPlanChangeNotify msg = new MsgTrialPlanChangeNotify(commandType);
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    // The JSON array is copied element by element into an ArrayList of strings; an
                    // empty array gives an empty list. This message carries a court code and
                    // change type but no single trial id.
                    JSONArray trialPlanIdsArray = jsonObject.getJSONArray("trialPlanIds");
                    for (int i1 = 0; i1 < trialPlanIdsArray.length(); i1++) {
                        stringArrayList.add(trialPlanIdsArray.getString(i1));
                    }
                    msg.setCourtCode(jsonObject.getInt("courtCode"));
                    msg.setTrialPlanIds(stringArrayList);
                    msg.setChangeType(jsonObject.getInt("changeType"));
                    sendAppBroadcast(new Intent().setAction(commandType).putExtra("bean", msg));
                    break;
                }
            }

        }
    }

    /**
     * Setting the package to this app's own name limits delivery to receivers inside the app. The
     * application context from Utils.getApp() sends it, so no Activity is needed.
     */
    private static void sendAppBroadcast(Intent intent) {
        intent.setPackage(Utils.getApp().getPackageName());
        Utils.getApp().sendBroadcast(intent);
    }

    /**
     * roomID, trialPlanId and participants are required and throw when missing; every other field
     * is optional with a default. The trialPlanId argument is set first, then overwritten by the
     * payload's "trialPlanId" key.
     */
    private static MsgPartyCallIn getMsgPartyCallIn(JSONObject jsonObject, String commandType, String trialPlanId) throws JSONException {
        MsgPartyCallIn msg = new MsgPartyCallIn(commandType);
        msg.setTrialPlanId(trialPlanId);
        msg.setRoomID(jsonObject.getString("roomID"));
        msg.setVideoGateway(jsonObject.optString("videoGateway", ""));
        msg.setTrialPlanId(jsonObject.getString("trialPlanId"));
        // optInt returns 0 when a key is missing or not numeric, so absent video dimensions become
        // 0.
        msg.setUpVideoHeight(jsonObject.optInt("upVideoHeight"));
        msg.setUpVideoWidth(jsonObject.optInt("upVideoWidth"));
        // "participants" is read as a JSON string and parsed by fastjson into MeetingPerson items.
        msg.setParticipants(JSON.parseArray(jsonObject.getString("participants"), MeetingPerson.class));
        msg.setParticipantTypeName(jsonObject.optString("participantTypeName", ""));
        msg.setParticipantTypeCode(jsonObject.optString("participantTypeCode", ""));
        msg.setParticipantName(jsonObject.optString("participantName", ""));
        // courtInfo is optional, but once it is present its courtName, courtCode and tip keys are
        // all required. caseNumber is read only in that branch, and optString gives "" when it is
        // missing. Without courtInfo the court is null and caseNumber is not set.
        JSONObject courtInfoJsonObject = jsonObject.optJSONObject("courtInfo");
        if (courtInfoJsonObject != null) {
            CourtInfo courtInfo = new CourtInfo();
            courtInfo.courtName = courtInfoJsonObject.getString("courtName");
            courtInfo.courtCode = courtInfoJsonObject.getString("courtCode");
            courtInfo.tip = courtInfoJsonObject.getString("tip");
            msg.setCourtInfo(courtInfo);
            msg.setCaseNumber(jsonObject.optString("caseNumber"));
        } else {
            msg.setCourtInfo(null);
        }
        // rtcType defaults to 1 when absent.
        msg.setRtcType(jsonObject.optInt("rtcType", 1));
        msg.setParticipantKindName(jsonObject.optString("participantKindName", ""));
        // cloudAccountType defaults explicitly to 0. useIntranetConfig is set only when sent, so
        // otherwise the bean keeps its own value.
        if (jsonObject.has("cloudAccountType")) {
            msg.setCloudAccountType(jsonObject.getInt("cloudAccountType"));
        } else {
            msg.setCloudAccountType(0);
        }
        if (jsonObject.has("useIntranetConfig")) {
            msg.setUseIntranetConfig(jsonObject.getBoolean("useIntranetConfig"));
        }
        return msg;
    }

    /**
     * Each "bjca_" key is copied only when present; an absent key leaves that field at the bean's
     * default. pageNo is read as an int and the rest as strings. For example, a payload with only
     * bjca_pageNo 3 yields pageNo 3 and every other field untouched.
     */
    private static BjCaSignData getBJCa(JSONObject json) throws JSONException {
        BjCaSignData data = new BjCaSignData();
        if (json.has("bjca_channel")) {
            data.chanel = json.getString("bjca_channel");
        }
        if (json.has("bjca_location_left")) {
            data.left = json.getString("bjca_location_left");
        }
        if (json.has("bjca_location_top")) {
            data.top = json.getString("bjca_location_top");
        }
        if (json.has("bjca_location_right")) {
            data.right = json.getString("bjca_location_right");
        }
        if (json.has("bjca_location_bottom")) {
            data.bottom = json.getString("bjca_location_bottom");
        }
        if (json.has("bjca_location_unit")) {
            data.unit = json.getString("bjca_location_unit");
        }
        if (json.has("bjca_pageNo")) {
            data.pageNo = json.getInt("bjca_pageNo");
        }
        if (json.has("bjca_businessId")) {
            data.businessId = json.getString("bjca_businessId");
        }
        return data;
    }

}
