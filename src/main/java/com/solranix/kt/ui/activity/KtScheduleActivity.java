/*
 * Shows the signed-in user's trial schedule for the current court as a paged list, and turns taps
 * on a row's buttons into a meeting request or navigation to chat, evidence, court, materials or
 * evidence-list screens. requestCaseList builds a request from the stored user info and
 * currentPage and hands it to mSchedulePresenter, whose results come back through onSucceed and
 * onFailed keyed by ReqType. onSucceed recomputes totalPage and either replaces or appends list
 * rows, so currentPage is shared state between the refresh and load-more listeners, the EventBus
 * refresh event and that callback. onCreate registers the meeting-result receiver and binds the
 * downloader before the first request, and onDestroy undoes these. Leaving the screen always goes
 * through a confirmation dialog that may send a logout request.
 */
package com.solranix.kt.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.solranix.common.constants.UrlConstant;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.KtApplication;
import com.solranix.kt.R;
import com.solranix.kt.adapter.CaseScheduleListAdapter;
import com.solranix.kt.base.BaseBeforeCourtActivity;
import com.solranix.kt.bean.EventRefreshMsg;
import com.solranix.kt.bean.MsgEvent;
import com.solranix.kt.bean.MsgReqMeetResult;
import com.solranix.kt.bean.Party;
import com.solranix.kt.bean.ReqGetZalteroLicense;
import com.solranix.kt.bean.ReqLoginOut;
import com.solranix.kt.bean.ReqRequestMeeting;
import com.solranix.kt.bean.ReqTrialPlans;
import com.solranix.kt.bean.ResGetZalteroLicense;
import com.solranix.kt.bean.ResRrialPlans;
import com.solranix.kt.bean.TrialPlan;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.service.HeartbeatService;
import com.solranix.kt.service.TagAliasOperatorHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KtScheduleActivity extends BaseBeforeCourtActivity {

    /**
     * Rows asked for per request; also the divisor that turns the server's row total into a page
     * count.
     */
    private static final int PAGE_SIZE = 10;

    private CaseScheduleListAdapter mAdapter;
    /**
     * One-based page index; onSucceed treats the value 1 as a full reload and any other value as
     * an append.
     */
    private int currentPage = 1;
    /**
     * Zero until the first schedule response arrives, so a load-more before then sees totalPage <=
     * currentPage.
     */
    private int totalPage;

    private TextView tvTitle;
    /**
     * Looked up in setEmpty rather than initView, and read again by refreshCourtInfo.
     */
    private TextView tvEmpty;
    private SmartRefreshLayout refreshLayout;
    private AbsListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_live_case_list);
        FL.e("logout", "排期界面onCreate，FLAG_FORCE_QUIT置为false", new Object[]{});
        // Clearing the force-quit flag here makes a later exit confirmation take the logout branch
        // of finishActivity unless something sets the flag again.
        UrlConstant.FLAG_FORCE_QUIT = false;
        // init runs first so the meeting-result receiver is registered and the downloader bound
        // before initView sends the first schedule request.
        init();
        initView();
        initZaltero();
    }

    private void initView() {
        Toast toast = Toast.makeText(KtScheduleActivity.this, getString(R.string.welcome_word, currentCaseInfo.getCourtName()), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        String userTag = userInfo.idCardNumber;
        // Binds the push alias to the user's ID card number with operation code 2; onDestroy calls
        // the same helper with code 3 for the same tag.
        TagAliasOperatorHelper.getInstance().HandlerJPushAlias(userTag, 2);

        ImageView mLeftBtn = findViewById(R.id.head_left_btn);
        mLeftBtn.setVisibility(View.VISIBLE);
        // The back arrow and onBackPressed both route through the logout confirmation instead of
        // finishing directly.
        mLeftBtn.setOnClickListener(v -> finishActivity());

        ImageView aboutBtn = findViewById(R.id.head_right_img);
        aboutBtn.setVisibility(View.VISIBLE);
        aboutBtn.setImageResource(R.drawable.svg_ic_about);
        aboutBtn.setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));

        tvTitle = findViewById(R.id.head_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(currentCaseInfo.getCourtName());

        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.listView);
        mAdapter = new CaseScheduleListAdapter(this, R.layout.kt_item_live_case);
        listView.setAdapter(mAdapter);
        // Branches on the id of the tapped child view; every branch reads only from that row's
        // TrialPlan.
        mAdapter.setOnItemChildClickListener((view, trialPlan, position) -> {

            if (view.getId() == R.id.tv_apply) {
                // A meeting request is sent only when trialStatus is 2; taps on rows in any other
                // status do nothing.
                if (trialPlan.trialStatus == 2) {
                    meetingRequest(trialPlan);
                }
            } else if (view.getId() == R.id.tv_im_enter) {
                // 进入聊天
                String partyId = "";
                String partyName = "";
                String litigationStatus = "";
                // Picks the first party whose ID number matches the user's; with no match the
                // three values stay empty strings and are still passed to the web page.
                for (Party party : trialPlan.partys) {
                    if (party.iDNumber.equals(userInfo.idCardNumber)) {
                        partyId = party.partyId;
                        partyName = party.name;
                        litigationStatus = party.litigationStatus;
                        break;
                    }
                }
                // Chat and evidence display share one route and differ in targetWebType and
                // extras: this one passes trialPlanId, the evidence branch passes planNumber
                // instead.
                ARouter.getInstance().build("/kt/kt_web_fun")
                        .withInt("targetWebType", 81)
                        .withString("caseId", trialPlan.caseId)
                        .withString("caseNumber", trialPlan.caseNumber)
                        .withString("trialPlanId", trialPlan.trialplanId)
                        .withString("partyId", partyId)
                        .withString("partyName", partyName)
                        .withString("litigationStatus", litigationStatus)
                        .navigation();
            } else if (view.getId() == R.id.tv_evidence_show_enter) {
                // 进入证据展示
                String partyId = "";
                String partyName = "";
                String litigationStatus = "";
                for (Party party : trialPlan.partys) {
                    if (party.iDNumber.equals(userInfo.idCardNumber)) {
                        partyId = party.partyId;
                        partyName = party.name;
                        litigationStatus = party.litigationStatus;
                        break;
                    }
                }
                ARouter.getInstance().build("/kt/kt_web_fun")
                        .withInt("targetWebType", 82)
                        .withString("caseId", trialPlan.caseId)
                        .withString("caseNumber", trialPlan.caseNumber)
                        .withInt("planNumber", trialPlan.planNumber)
                        .withString("partyId", partyId)
                        .withString("partyName", partyName)
                        .withString("litigationStatus", litigationStatus)
                        .navigation();
            } else if (view.getId() == R.id.tv_court_bro_enter) {
                // 进入法院风采
                ARouter.getInstance().build("/kt/kt_web_fun")
                        .withInt("targetWebType", 84)
                        .withString("caseId", trialPlan.caseId)
                        .navigation();
            } else if (view.getId() == R.id.tv_materials) {
                // Uses MaterialsListActivity's own extra keys, which its initData reads back.
                Intent intent = new Intent(this, MaterialsListActivity.class);
                intent.putExtra(MaterialsListActivity.TRIAL_PLAN_ID, trialPlan.trialplanId);
                intent.putExtra(MaterialsListActivity.CASE_INFO_ID, trialPlan.caseId);
                startActivity(intent);
            } else if (view.getId() == R.id.tv_evidences) {
                // 进入证据列表
                ARouter.getInstance().build("/ui/evidence_list")
                        .withString("trialPlanId", trialPlan.trialplanId)
                        .withString("caseId", trialPlan.caseId)
                        .withString("caseNumber", trialPlan.caseNumber)
                        .withInt("fromPage", 1)
                        .navigation(this);
            }
        });
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // isNeedDialog is set before opening the detail screen; a successful meeting request
            // clears it and the meeting-result broadcast sets it again.
            isNeedDialog = true;
            KtCaseDetailActivity.startKtCaseDetailActivity(ctx, (TrialPlan) mAdapter.getItem(position));
        });
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh restarts at page 1 so the response replaces the list rather than
        // appending.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            currentPage = 1;
            requestCaseList();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Example: totalPage 3 and currentPage 3 marks no more data and shows a toast; in both
            // branches the counter is then advanced, here to 4, and a request sent.
            if (totalPage <= currentPage) {
                refreshlayout.finishLoadMore();
                refreshlayout.setNoMoreData(true);
                ToastUtils.showShort(R.string.no_search_data);
            } else {
                refreshlayout.setNoMoreData(false);
            }
            currentPage++;
            requestCaseList();
        });
        // Sent only after the adapter and refresh layout exist, because onSucceed uses both.
        requestCaseList();
    }

    private void init() {
        initDataFilter();

        // Bound here and unbound in downloadCancel during onDestroy.
        FileDownloader.getImpl().bindService();
    }

    /**
     * 获取福昕授权码
     */
    private void initZaltero() {
        // The response arrives in onSucceed under REQ_GET_ZALTERO_LICENCE, and a failure returns
        // early in onFailed without any message.
        ReqGetZalteroLicense license = new ReqGetZalteroLicense();
        license.cellNumber = spUtil.getUserInfo().cellNumber;
        license.idCardNumber = spUtil.getUserInfo().idCardNumber;
        license.courtCode = userInfo.courtCode;

        mSchedulePresenter.getZalteroLicense(license);
    }

    /**
     * Builds a fresh request on every call, so the page number sent is whatever currentPage holds
     * at that moment.
     */
    private void requestCaseList() {
        ReqTrialPlans mReq = new ReqTrialPlans();
        mReq.cellNumber = spUtil.getUserInfo().cellNumber;
        mReq.idCardNumber = spUtil.getUserInfo().idCardNumber;
        // The court code comes from currentCaseInfo, converted to a string, while the login,
        // logout and meeting requests take it from spUtil.
        mReq.courtCode = String.valueOf(currentCaseInfo.getCourtCode());
        mReq.timestamp = spUtil.getUserInfo().timestamp;
        mReq.nowRowNumber = PAGE_SIZE;
        mReq.nowPageNumber = currentPage;
        mSchedulePresenter.getSchedule(mReq);
        XxCrashHandler.log(TAG, "发送请求排期的请求:" + mReq.toString());
    }

    /**
     * Marks the user as logged out locally right after handing the request to the presenter,
     * without waiting for its result.
     */
    private void logout() {
        ReqLoginOut loginOut = new ReqLoginOut();
        loginOut.cellNumber = userInfo.cellNumber;
        loginOut.idCardNumber = userInfo.idCardNumber;
        loginOut.courtCode = spUtil.getCourtCode();
        mSchedulePresenter.logout(loginOut);
        spUtil.setLogin(false);
    }

    @Override
    public void onSucceed(ReqType reqType, Object data) {
        super.onSucceed(reqType, data);
        if (reqType == ReqType.REQ_TRIALPLANS) {
            // Both spinners are stopped because a schedule response can answer either a
            // pull-to-refresh or a load-more.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            ResRrialPlans resRrialPlans = (ResRrialPlans) data;
            XxCrashHandler.log(TAG, "发送请求排期的请求数据返回:" + resRrialPlans.trialplans.size());
            // Example: 25 rows gives (25 + 9) / 10 = 3 pages, 20 rows gives 2 pages, and 0 rows gives 0 pages.
            totalPage = (resRrialPlans.totalRowNumber + PAGE_SIZE - 1) / PAGE_SIZE;
            // Page 1 replaces the adapter's rows; any later page is appended to them.
            if (currentPage == 1) {
                mAdapter.refresh(resRrialPlans.trialplans);
            } else {
                mAdapter.loadMore(resRrialPlans.trialplans);
            }
            // Example: 25 rows make 3 pages, so after page 2 load-more stays on, and after page 3
            // it is turned off and marked as having no more data.
            if (totalPage > currentPage) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setNoMoreData(true);
            }
        } else if (reqType == ReqType.REQ_MEETING) {
            // A successful meeting request clears isNeedDialog and shows a confirmation toast.
            isNeedDialog = false;
            ToastUtil.showShort(ctx, getResources().getString(R.string.apply_meetting_request));
        } else if (reqType == ReqType.REQ_GET_ZALTERO_LICENCE) {// 福昕相关
            ResGetZalteroLicense resGetZalteroLicense = (ResGetZalteroLicense) data;
        }
        // Runs after every success type, rebinding the empty-view text with the current court
        // name.
        setEmpty();
    }

    @Override
    public void onFailed(ReqType reqType, Object data) {
        super.onFailed(reqType, data);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The failure payload is treated as a String, and messages containing known low-level
        // network texts are replaced with one generic network error string.
        String message = (String) data;
        if (message.contains("protocol length does not satisfy") || message.contains("SocketTimeoutException")
                || message.contains("Connection")) {
            message = getString(R.string.net_server_exception);
        }
        // The three known request types each return early, so setEmpty is reached only for other
        // request types.
        if (reqType == ReqType.REQ_GET_ZALTERO_LICENCE) {
            // 福昕相关
            return;
        } else if (reqType == ReqType.REQ_MEETING) {
            ToastUtils.showShort("加入房间异常:" + message);
            return;
        } else if (reqType == ReqType.REQ_TRIALPLANS) {
            ToastUtils.showShort("请求排期异常:" + message);
            return;
        }
        setEmpty();
    }

    private void setEmpty() {
        // The list shows this view by itself whenever the adapter has no rows.
        tvEmpty = findViewById(R.id.tv_list_empty);
        tvEmpty.setText(getString(R.string.schedule_list_empty, currentCaseInfo.getCourtName()));
        listView.setEmptyView(tvEmpty);
    }

    @Override
    public void refreshCourtInfo() {
        // Called when the court changes, so the title and empty text follow the new court name.
        tvTitle.setText(currentCaseInfo.getCourtName());
        tvEmpty.setText(getString(R.string.schedule_list_empty, currentCaseInfo.getCourtName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FL.e("logout", "onDestroy", new Object[]{});
        HeartbeatService.stopService(this);
        // The push alias is released only when the user has a non-empty ID card number.
        if (!StringUtils.isEmpty(userInfo.idCardNumber)) {// 取消推送绑定
            TagAliasOperatorHelper.getInstance()
                    .HandlerJPushAlias(userInfo.idCardNumber, 3);
        }
        if (mSchedulePresenter != null) {
            mSchedulePresenter.detachView();
        }
        // Unregisters the receiver that initDataFilter registered during onCreate.
        unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);

        downloadCancel();
    }

    private void downloadCancel() {
        // Clears download notifications, pauses and drops all download tasks, then unbinds the
        // service bound in init.
        KtApplication application = (KtApplication) KtApplication.getApplication();
        application.getNotificationHelper().clear();

        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().clearAllTaskData();
        FileDownloader.getImpl().unBindService();
    }

    private void initDataFilter() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("returnRequestMeetingResult");
        // Not exported, so broadcasts from other apps do not reach this receiver.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent data) {
            String action = data.getAction();
            if (!StringUtils.isEmpty(action)) {
                MsgEvent bean = (MsgEvent) data
                        .getSerializableExtra("bean");
                // The same extra is read again as MsgReqMeetResult; its message is toasted, and
                // isNeedDialog becomes false only when the result code is 1.
                if ("returnRequestMeetingResult".equals(action)) {// 返回入会申请结果
                    MsgReqMeetResult mMsgReqMeet = (MsgReqMeetResult) data
                            .getSerializableExtra("bean");
                    ToastUtils.showShort(mMsgReqMeet.getReqMeetingMsg());
                    isNeedDialog = mMsgReqMeet.getReqMeetingCode() != 1;

                }
            }
        }
    };

    private void meetingRequest(TrialPlan item) {
        // Combines the user's identity and stored court code with the row's plan id, plan number
        // and case number; the outcome comes back through onSucceed and the meeting-result
        // broadcast.
        ReqRequestMeeting meeting = new ReqRequestMeeting();
        meeting.cellNumber = userInfo.cellNumber;
        meeting.idCardNumber = userInfo.idCardNumber;
        meeting.courtCode = spUtil.getCourtCode();
        meeting.timestamp = spUtil.getUserInfo().timestamp;
        meeting.trialPlanId = item.trialplanId;
        meeting.planNumber = item.planNumber;
        meeting.caseNumber = item.caseNumber;

        mSchedulePresenter.enterMeeting(meeting);
    }

    /**
     * POSTING runs the handler on the posting thread; a true refreshFlag reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventRefreshMsg eventMsg) {
        if (eventMsg.refreshFlag) {
            currentPage = 1;
            requestCaseList();
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    private void finishActivity() {
        // The dialog cannot be dismissed by tapping outside; the button labelled confirm runs the
        // exit logic and the cancel button does nothing.
        new AlertDialog.Builder(KtScheduleActivity.this).setMessage("是否确认退出登录？")
                .setNegativeButton(R.string.confirm,
                        (dialogInterface, i) -> {
                            FL.e("logout", "排期界面onDestroy，FLAG_FORCE_QUIT:" + UrlConstant.FLAG_FORCE_QUIT
                                    + "，needLoginOut：" + KtApplication.needLoginOut, new Object[]{});
                            // When the force-quit flag is set, it is reset and the screen finishes
                            // without sending a logout request.
                            if (UrlConstant.FLAG_FORCE_QUIT) {
                                UrlConstant.FLAG_FORCE_QUIT = false;
                            } else {
                                FL.e("logout", "发送登出协议", new Object[]{});
                                // Logout is sent only while needLoginOut is true, then the flag is
                                // set back to true so the next exit sends it.
                                if (KtApplication.needLoginOut) {
                                    logout();
                                }
                                KtApplication.needLoginOut = true;
                            }
                            finish();


                        })
                .setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
                }).setCancelable(false).show();
    }
}
