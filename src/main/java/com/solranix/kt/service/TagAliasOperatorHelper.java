/*
 * Sets, deletes, queries and checks push-service aliases, tags and mobile numbers through
 * JPushInterface, and retries failed requests after a delay. Every new request and every retry
 * takes a fresh value of the static sequence counter and is cached in setActionCache under it. The
 * on...Result methods take the JPushMessage results, read the sequence back and use it to find
 * what was sent. On success the cache entry is removed. On a retryable error the request is posted
 * to delaySendHandler, which issues it again later under a new sequence.
 */
package com.solranix.kt.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.solranix.common.base.app.LibApplication;
import com.solranix.common.utils.Logger;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.bean.TagAliasBean;
import com.solranix.kt.utils.JPushUtil;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 管理极光推送 tag/alias/手机号 的设置，失败时延时重试。
 */
public class TagAliasOperatorHelper {

    private final static String TAG = "JIGUANG-TagAliasHelper";
    private static TagAliasOperatorHelper mInstance;
    /**
     * Application context recorded by init; delaySendHandler needs it to re-issue requests, and it
     * stays null until a handleAction or result callback runs with a non-null context.
     */
    private Context context;

    //使用handler来延时重试
    private long delayMillis = 1000 * 6;
    /**
     * Action codes stored in TagAliasBean.action. ADD, SET, DELETE and CLEAN are public, while GET
     * and CHECK (5 and 6) are private, yet handleAction still dispatches them.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    private static final int ACTION_GET = 5;
    private static final int ACTION_CHECK = 6;

    /**
     * Message.what values: the first marks a tag/alias retry whose obj is a TagAliasBean, the
     * second a mobile-number retry whose obj is a String.
     */
    private static final int DELAY_SEND_ACTION = 1;
    private static final int DELAY_SET_MOBILE_NUMBER_ACTION = 2;
    /**
     * Shared counter incremented before each use, so consecutive JPush calls carry distinct
     * sequence keys into setActionCache.
     */
    private static int sequence = 1;
    /**
     * Compared with JPushMessage.getErrorCode(). RetryActionIfNeeded and
     * RetrySetMobileNumberActionIfNeeded each retry a different subset of these codes.
     */
    private static final int J_PUSH_SERVER_TIMEOUT = 6002;
    private static final int J_PUSH_SERVER_BUSY = 6014;
    private static final int J_PUSH_SERVER_TAGS_MORE = 6018;
    private static final int J_PUSH_TAG_WAIT = 6021;
    private static final int J_PUSH_SERVER_INTERNAL_ERROR = 6024;
    /**
     * Maps a sequence to the pending request: a TagAliasBean for tag/alias work, or a String for a
     * mobile number.
     */
    private SparseArray<Object> setActionCache = new SparseArray<Object>();

    private TagAliasOperatorHelper() {
    }

    /**
     * Creates the instance lazily. The lock is taken only while mInstance is null, and the second
     * check inside it stops two threads that both passed the first check from each creating one.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (null == mInstance) {
            synchronized (TagAliasOperatorHelper.class) {
                if (null == mInstance) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stores the application context rather than the given one, so the singleton holds no
     * activity; a null argument keeps the earlier value.
     */
    private void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Returns null when nothing was cached for the sequence or the entry was already removed after
     * a success.
     */
    public Object get(int sequence) {
        return setActionCache.get(sequence);
    }

    private void put(int sequence, Object tagAliasBean) {
        setActionCache.put(sequence, tagAliasBean);
    }

    /**
     * Built with the no-argument Handler constructor, so its messages run on the Looper of the
     * thread that constructs the singleton.
     */
    private Handler delaySendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_SEND_ACTION:
                    if (msg.obj instanceof TagAliasBean) {
                        // The retry gets a new sequence, so its callback is matched to this
                        // attempt and not to the failed one.
                        sequence++;
                        TagAliasBean tagAliasBean = (TagAliasBean) msg.obj;
                        setActionCache.put(sequence, tagAliasBean);
                        // If no context has been recorded yet, the retry is silently dropped.
                        if (context != null) {
                            Logger.e(TAG, "on delay time: " + tagAliasBean.toString());
                            handleAction(context, sequence, tagAliasBean);
                        }
                    }
                    break;
                case DELAY_SET_MOBILE_NUMBER_ACTION:
                    if (msg.obj instanceof String) {
                        // Same re-issue path for a mobile number, which is cached as a String
                        // under the new sequence.
                        sequence++;
                        String mobile = (String) msg.obj;
                        setActionCache.put(sequence, mobile);
                        if (context != null) {
                            Logger.e(TAG, "on delay time: " + mobile);
                            handleAction(context, sequence, mobile);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The bean is cached before the JPushInterface call so the asynchronous result callback can
     * find it. Alias requests handle only GET, DELETE and SET. Tag requests handle GET, CLEAN,
     * SET, ADD, DELETE and CHECK. Any other action sends nothing, but the bean stays cached.
     */
    private void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        init(context);
        // A null bean still records the context through init, but nothing is cached or sent.
        if (tagAliasBean == null) {
            return;
        }
        put(sequence, tagAliasBean);
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;

                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;

                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
            }
        } else {
            switch (tagAliasBean.action) {
                case ACTION_GET:
                    JPushInterface.getAllTags(context, sequence);
                    break;

                case ACTION_CLEAN:
                    JPushInterface.cleanTags(context, sequence);
                    break;

                case ACTION_SET:
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                    break;

                case ACTION_ADD:
                    JPushInterface.addTags(context, sequence, tagAliasBean.tags);
                    break;

                case ACTION_DELETE:
                    JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                    break;

                // Only the first element of the tag set is checked. For a set from disposeTag that
                // is the first tag in the input string; an empty set makes the array index throw.
                case ACTION_CHECK:
                    //一次只能check一个tag
                    JPushInterface.checkTagBindState(context, sequence, (String) (tagAliasBean.tags.toArray())[0]);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Returns true after posting the bean for another attempt when the code is
     * J_PUSH_SERVER_TIMEOUT, J_PUSH_SERVER_BUSY or J_PUSH_TAG_WAIT. A null bean or any other code,
     * J_PUSH_SERVER_TAGS_MORE included, returns false and posts nothing.
     */
    private boolean RetryActionIfNeeded(int errorCode, TagAliasBean tagAliasBean) {
        // While JPushUtil.isConnected() reports no connection the delay goes from 6 s to 60 s, and
        // the field keeps that value for later retries.
        if (!JPushUtil.isConnected()) {
            delayMillis = 1000 * 60;
        }

        //返回这些情况，重试
        if (errorCode == J_PUSH_SERVER_TIMEOUT ||
                errorCode == J_PUSH_SERVER_BUSY ||
                errorCode == J_PUSH_TAG_WAIT) {
            if (tagAliasBean != null) {
                Message message = new Message();
                message.what = DELAY_SEND_ACTION;
                message.obj = tagAliasBean;
                delaySendHandler.sendMessageDelayed(message, delayMillis);
                return true;
            }
        }
        return false;
    }

    /**
     * Retries only for J_PUSH_SERVER_TIMEOUT and J_PUSH_SERVER_INTERNAL_ERROR; the message is
     * posted with a fixed 6 s delay, not delayMillis.
     */
    private boolean RetrySetMobileNumberActionIfNeeded(int errorCode, String mobileNumber) {
        if (!JPushUtil.isConnected()) {
            delayMillis = 1000 * 60;
        }
        //返回这些情况，重试
        if (errorCode == J_PUSH_SERVER_TIMEOUT ||
                errorCode == J_PUSH_SERVER_INTERNAL_ERROR) {
            Message message = new Message();
            message.what = DELAY_SET_MOBILE_NUMBER_ACTION;
            message.obj = mobileNumber;
            delaySendHandler.sendMessageDelayed(message, 1000 * 6);
            return true;
        }
        return false;
    }

    /**
     * Joins the action verb, the target word and a cause. Only J_PUSH_SERVER_TIMEOUT reads
     * "timeout", and any other code reads "server too busy". For example, true, ACTION_SET, 6002
     * gives "Failed to set alias due to timeout. Try again after 60s."
     */
    private String getRetryStr(boolean isAlias, int actionType, int errorCode) {
        String str = "Failed to %s %s due to %s. Try again after 60s.";
        str = String.format(Locale.ENGLISH, str, getActionStr(actionType),
                (isAlias ? "alias" : " tags"),
                (errorCode == J_PUSH_SERVER_TIMEOUT ? "timeout" : "server too busy"));
        return str;
    }


    /**
     * Looks up the request by the message's sequence and ignores unknown sequences. Success drops
     * the entry; failure logs the error code and passes the bean to RetryActionIfNeeded.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);
        TagAliasBean tagAliasBean = (TagAliasBean) setActionCache.get(sequence);
        if (tagAliasBean == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {

            Logger.e(TAG, "Tag setting success: " + tagAliasBean.toString());
            setActionCache.remove(sequence);

        } else {
            String logs = "Failed to " + getActionStr(tagAliasBean.action) + " tags";
            Logger.e(TAG, logs + ", errorCode:" + jPushMessage.getErrorCode());
            RetryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);
        }
    }

    /**
     * Result of a checkTagBindState call, handled like onTagOperatorResult except that a success
     * is not logged.
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);

        TagAliasBean tagAliasBean = (TagAliasBean) setActionCache.get(sequence);
        if (tagAliasBean == null) {
            return;
        }

        if (jPushMessage.getErrorCode() == 0) {
            setActionCache.remove(sequence);
        } else {
            String logs = "Failed to " + getActionStr(tagAliasBean.action) + " tags";
            Logger.e(TAG, logs + ", errorCode:" + jPushMessage.getErrorCode());
            RetryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);
        }
    }

    /**
     * Alias results follow the same lookup, remove and retry steps, but log through
     * XxCrashHandler.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);
        TagAliasBean tagAliasBean = (TagAliasBean) setActionCache.get(sequence);
        if (tagAliasBean == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            XxCrashHandler.log("JIGUANG-TagAliasHelper", "极光推送设置别名成功：" + tagAliasBean.toString());
            setActionCache.remove(sequence);
        } else {
            String logs = "Failed to " + getActionStr(tagAliasBean.action) + " alias";
            XxCrashHandler.log(TAG, logs + ", errorCode:" + jPushMessage.getErrorCode());
            RetryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);
        }

    }

    /**
     * Unlike the other callbacks, this one does not read the cache. A retry takes the number from
     * the JPushMessage itself, and a success only removes the sequence's entry.
     */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);
        if (jPushMessage.getErrorCode() == 0) {

            Logger.e(TAG, "Mobile setting success: ");
            setActionCache.remove(sequence);

        } else {
            String logs = "Failed to set mobile number";
            Logger.e(TAG, logs + ", errorCode:" + jPushMessage.getErrorCode());
            RetrySetMobileNumberActionIfNeeded(jPushMessage.getErrorCode(), jPushMessage.getMobileNumber());
        }
    }

    //设置别名
    public void HandlerJPushAlias(String userPhone, int action) {
        // Builds an alias request from the phone string. action must be ACTION_GET, ACTION_DELETE
        // or ACTION_SET for anything to be sent, and the application from LibApplication is used
        // as context.
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = action;
        tagAliasBean.alias = userPhone;
        sequence++;
        tagAliasBean.isAliasAction = true;
        handleAction(LibApplication.getApplication(), sequence, tagAliasBean);
    }

    //设置标签
    public void HandlerJPushTag(String tag, int action) {
        // The comma-separated string becomes the tag set, and action picks which JPushInterface
        // tag call handleAction makes.
        Set<String> tags = disposeTag(tag);
        TagAliasBean tagBean = new TagAliasBean();
        tagBean.action = action;
        tagBean.tags = tags;
        sequence++;
        tagBean.isAliasAction = false;
        handleAction(LibApplication.getApplication(), sequence, tagBean);
    }

    /**
     * Each call takes a new sequence, so the mobile request has its own cache key.
     */
    public void setJPushMobileNumber(String mobile) {
        sequence++;
        handleAction(LibApplication.getApplication(), sequence, mobile);
    }

    /**
     * Cached as a plain String so onMobileNumberOperatorResult can remove it by sequence.
     */
    private void handleAction(Context context, int sequence, String mobile) {
        put(sequence, mobile);
        JPushInterface.setMobileNumber(context, sequence, mobile);
    }

    /**
     * 按","拆分标签
     */
    private Set<String> disposeTag(String tag) {
        // "a,b,a" gives [a, b]: the LinkedHashSet drops duplicates and keeps first-seen order.
        // Empty pieces between commas stay as "" tags, trailing empty pieces are dropped by split,
        // and a null argument throws NullPointerException.
        String[] tags = tag.split(",");
        Set<String> list = new LinkedHashSet<String>();
        Collections.addAll(list, tags);
        return list;
    }

    /**
     * 获取操作名称
     */
    private String getActionStr(int actionType) {
        // Turns an action code into its verb for log text; an unmatched code gets the fallback
        // string.
        switch (actionType) {
            case ACTION_ADD:
                return "add";
            case ACTION_SET:
                return "set";
            case ACTION_DELETE:
                return "delete";
            case ACTION_GET:
                return "get";
            case ACTION_CLEAN:
                return "clean";
            case ACTION_CHECK:
                return "check";
        }
        return "unkonw operation";
    }
}
