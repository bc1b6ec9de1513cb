/*
 * Lets the user choose a court before logging in. On start it takes a court code from the intent
 * extra "courtCode", or else from the cached court info, and asks the presenter to look that court
 * up. The reply fills courtAddress and the cache. The user can also pick a court from a routed
 * picker, started with request 1001. That choice replaces the cached court and clears
 * pendingCourtCode, so success() drops any late lookup reply. "Next step" fetches the court's
 * function config, stores it, rebuilds Retrofit and opens the login screen under REQ_LOGIN_RESULT.
 * A RESULT_OK reply from login closes this screen. It also offers a dialog that links to
 * notification settings, and shows a forced-logout dialog when a new intent carries forceLogout.
 */
package com.solranix.kt.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.solranix.kt.KtApplication;
import com.solranix.kt.R;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.base.KtBaseActivity2;
import com.solranix.kt.bean.BodySelectCourt;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.ParamsSelectCourtBean;
import com.solranix.kt.bean.ReqFuncConfig;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.BeforeLoginPresenter;
import com.solranix.kt.mvp.presenter.contract.BeforeLoginContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import rx.schedulers.Schedulers;

@Route(path = "/kt/kt_login_select_court")
public class KtLoginSelectCourtActivity extends KtBaseActivity2 implements View.OnClickListener, BeforeLoginContract.IActivity {

    private TextView courtAddress;
    /**
     * The court shown in courtAddress. It is set from the first lookup result or from the picker,
     * and is written to spUtil each time.
     */
    private EtmsConfig currentCourtInfo;
    // Court code of the latest query; null once the user has picked a court, so older queries are ignored.
    private String pendingCourtCode;

    private BeforeLoginPresenter mPresenter;
    private AlertDialog logoutDialog;
    private AlertDialog notificationDialog;
    /**
     * Request code for the login screen; onActivityResult finishes this screen when that request
     * returns RESULT_OK.
     */
    public static final int REQ_LOGIN_RESULT = 10010;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_login_select_court);
        init();
    }

    /**
     * The presenter is created before initCacheOrQuery sends a lookup through it, and the views
     * are bound first so the reply can write courtAddress.
     */
    protected void init() {
        mPresenter = new BeforeLoginPresenter(this, this);
        initViews();
        initCacheOrQuery();
        checkNotificationPermission();
    }

    /**
     * 初始化法院信息，获取法院地址
     */
    void initCacheOrQuery(){
        // The intent extra wins and the cached court is the fallback; if both give an empty code,
        // no lookup is sent.
        String courtCode = null;
        if (getIntent() != null) {
            courtCode = getIntent().getStringExtra("courtCode");
        }
        if (StringUtils.isEmpty(courtCode)) {
            if (spUtil.getCourtInfo() != null) {
                courtCode = String.valueOf(spUtil.getCourtInfo().getCourtCode());
            }
        }
        if (!StringUtils.isEmpty(courtCode)) {
            getCourtInfo(courtCode);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 返回当前界面时重新查询已缓存法院的信息
        if (spUtil.getCourtInfo() != null) {
            String courtCode = String.valueOf(spUtil.getCourtInfo().getCourtCode());
            if(!StringUtils.isEmpty(courtCode)){
                getCourtInfo(courtCode);
            }
        }
    }

    private void initViews() {
        ImmersionBar.with((Activity) ctx)
                .statusBarView(findViewById(R.id.status_bar))
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_next_step).setOnClickListener(this);
        courtAddress = (TextView) findViewById(R.id.court_address);
        courtAddress.setOnClickListener(this);
    }

    private void checkNotificationPermission() {
        // The dialog is built once and kept in notificationDialog; later calls only show it again
        // if it is not already on screen.
        if (!NotificationUtils.areNotificationsEnabled()) {
            if (notificationDialog == null) {
                notificationDialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.dialog_notify_message)
                        .setPositiveButton(R.string.open_settings, (dialog, which) -> {
                            // A "package:" URI with this app's package name opens this app's page
                            // in the system application settings.
                            Uri uri = Uri.parse("package:" + getPackageName());
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
                        })
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        })
                        .setCancelable(true)
                        .show();
            } else if (!notificationDialog.isShowing()) {
                notificationDialog.show();
            }
        }
    }

    /**
     * 按法院代码查询法院信息
     * @param courtCode 法院代码
     */
    public void getCourtInfo(String courtCode) {
        try {
            // Page 1 with page size 1 asks for a single match, because success() only reads the
            // first result.
            ParamsSelectCourtBean bean = new ParamsSelectCourtBean();
            bean.pagenum = 1;
            bean.pagesize = 1;
            bean.courtCode = courtCode;
            // Recorded before the request goes out, so success() can tell that a lookup is still
            // wanted.
            pendingCourtCode = courtCode;
            showLoadingDialog("");
            mPresenter.getCourtInfo(bean);
        } catch (Exception e) {
            ToastUtils.showShort("法院代码格式异常！");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.court_address) {
            // The picker's answer comes back in onActivityResult under request code 1001.
            ARouter.getInstance().build("/ui/kt_select_court").navigation(this,1001);
        } else if (v.getId() == R.id.btn_next_step) {
            // In this class the court name is only ever written together with currentCourtInfo, so
            // empty text is taken to mean no court has been chosen.
            if (StringUtils.isEmpty(courtAddress.getText().toString().trim())) {
                ToastUtils.showShort(getString(R.string.selected_courts));
                return;
            }
            getConfig(currentCourtInfo.getCourtCode() + "");
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void success(ReqType type, Object data) {
        closeLoadingDialog();
        if (type == ReqType.REQ_COURT_LIST) {
            // Null means the user picked a court after this lookup was sent; applying the reply
            // would overwrite that choice.
            if (pendingCourtCode == null) {
                return;
            }
            BodySelectCourt retrieveCourtInfo = (BodySelectCourt) data;
            // With zero matches the previous court stays shown and cached; only a toast reports
            // it.
            if (retrieveCourtInfo.getResultcount() == 0){
                closeLoadingDialog();
                ToastUtils.showShort(R.string.no_search_data);
                return;
            }
            // The first match becomes the current court. It is cached so onRestart and the next
            // launch can look it up again.
            currentCourtInfo = retrieveCourtInfo.getResult().get(0);
            spUtil.setCourtInfo(currentCourtInfo);
            courtAddress.setText(currentCourtInfo.getCourtName());
        }
    }

    @Override
    public void fail(ReqType type, String errorMsg) {
        closeLoadingDialog();
        if (type == ReqType.REQ_COURT_LIST) {
            ToastUtils.showShort("获取法院信息失败！");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with forceLogout set to true opens the logout dialog; its message comes
        // from the "tip" extra.
        boolean logout = intent.getBooleanExtra("forceLogout", false);
        if (logout) {
            String tip = intent.getStringExtra("tip");
            showLogout(tip);
        }
    }

    private void showLogout(String tips) {
        // Any earlier logout dialog is cancelled so that at most one is on screen.
        if (logoutDialog != null) {
            logoutDialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled by tapping outside it or pressing back; only the confirm
        // button closes it.
        builder.setMessage(tips)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            dialog.dismiss();
                        }
                );
        logoutDialog = builder.create();
        logoutDialog.show();
        FL.e("logout", "KtLoginSelectCourtActivity showLogout needLoginOut=false");
        // The application-wide needLoginOut flag is cleared once the dialog has been shown.
        KtApplication.needLoginOut = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored. For example, backing out of the picker keeps
        // the current court.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                // Clearing the pending code makes success() drop a lookup reply that is still on
                // its way.
                pendingCourtCode = null;
                // The picker returns the chosen court as a serialized EtmsConfig under
                // "case_info".
                currentCourtInfo = (EtmsConfig) data.getSerializableExtra("case_info");
                spUtil.setCourtInfo(currentCourtInfo);
                courtAddress.setText(currentCourtInfo.getCourtName());
            } else if (requestCode == REQ_LOGIN_RESULT) {
                Log.e(TAG, "onActivityResult: 登录前选择法院界面被关闭了");
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are cancelled and released so neither outlives this activity's window.
        if (logoutDialog != null) {
            logoutDialog.cancel();
            logoutDialog = null;
        }
        if (notificationDialog != null) {
            notificationDialog.cancel();
            notificationDialog = null;
        }
    }

    private void getConfig(String courtCode) {
        showLoadingDialog("");
        ReqFuncConfig reqFuncConfig = new ReqFuncConfig();
        reqFuncConfig.courtCode = courtCode;

        // The request runs on the IO scheduler and both callbacks run on the main thread, where
        // they touch the dialog and start navigation.
        RetrofitHelper
                .getCloudFileApis()
                .getFuncConfig(reqFuncConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> stringBaseCloudResponse) {
                        closeLoadingDialog();
                        // The body is turned back into a JSON string with Gson, and that same
                        // string is both saved and loaded into CourtFunConfig.
                        Object config = stringBaseCloudResponse.getBody();
                        String strConfig = new Gson().toJson(config);
                        spUtil.setCourtConfig(strConfig);
                        CourtFunConfig.getInstance().init(strConfig);
                        // Retrofit is rebuilt only after the new config has been saved and loaded,
                        // and the login screen opens after that.
                        RetrofitHelper.reInitKtRetrofit();
                        ARouter.getInstance().build("/kt/kt_login").navigation(KtLoginSelectCourtActivity.this, REQ_LOGIN_RESULT);
                    }

                    @Override
                    public void onFail(String message) {
                        closeLoadingDialog();
                        ToastUtils.showShort("获取功能配置接口错误");
                        FL.e(TAG, "获取功能配置接口错误%s", message);
                        // A failed config call still opens the login screen, with whatever config
                        // was already stored.
                        ARouter.getInstance().build("/kt/kt_login").navigation(KtLoginSelectCourtActivity.this, REQ_LOGIN_RESULT);
                    }
                });
    }

}
