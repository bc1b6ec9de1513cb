/*
 * Entry screen that gets privacy consent on first launch, waits for a network connection and asks
 * the server for the latest app version. It then either shows an update dialog or runs a skip
 * countdown before opening MainActivity. Control runs initView → startInitPage → checkNet →
 * getUpdate, and the ViewModel's live result drives showUpdatePop, which uses checkUpdate to
 * choose between the dialog and the countdown. The countdown timer is created in startInitPage
 * before any path can reach startCountDown, and skip cancels it before leaving.
 */
package com.solranix.internetkt.ui.splash

import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.solranix.baselibrary.ui.BaseActivity
import com.solranix.baselibrary.utils.getIsFirstInApp
import com.solranix.baselibrary.utils.saveIsFirstInApp
import com.solranix.common.base.app.LibApplication
import com.solranix.common.dialog.UpdateDialog
import com.solranix.common.dialog.bean.BodyAppUpdate
import com.solranix.common.dialog.listener.OnSureOrCancelListener
import com.solranix.common.utils.FileDownLoadUtil
import com.solranix.internetkt.R
import com.solranix.internetkt.databinding.ActivityWelcomeBinding
import com.solranix.internetkt.ui.main.MainActivity
import com.solranix.internetkt.ui.splash.bean.RequestUpdate
import com.solranix.internetkt.widget.dialog.ConfirmPrivacyDialog
import com.solranix.kt.utils.CommonUtils
import com.gyf.immersionbar.ImmersionBar

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 整个app中的所有操作的入口页面
 */
class WelComeActivity : BaseActivity() {

    private lateinit var viewModel: WelcomeViewModel
    private lateinit var binding: ActivityWelcomeBinding

    override fun initBinding(): View {
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initAndroidBar() {
        ImmersionBar.with(this).statusBarView(binding.statusBar)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)  // 导航栏图标深色
            .transparentBar()
            .init()
    }

    /**
     * Installed version name without its first character; getUpdate sets it and showUpdatePop
     * compares it with the server's version.
     */
    private var currentVersionName = ""
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set when the countdown starts and never cleared; onRestart reads it so it does not ask for
     * an update again once counting has begun.
     */
    private var isCounting = false

    override fun initView() {
        // The privacy dialog gates everything on first launch: accepting stores the flag and
        // starts the page, while declining closes the activity, leaving agreePrivacy false so
        // onRestart does nothing.
        if (getIsFirstInApp()) {
            ConfirmPrivacyDialog.create(mContext)
                .setOnSureClickListener {
                    saveIsFirstInApp(false)
                    agreePrivacy = true
                    startInitPage()
                }.setOnCancelClickListener {
                    finish()
                }.show()
        } else {
            agreePrivacy = true
            startInitPage()
        }

    }
    val TAG: String = this.javaClass.name
    private var updateDialog: UpdateDialog? = null
    private var agreePrivacy = false
    private fun startInitPage() {
        viewModel = WelcomeViewModel()
        // A successful response goes on to the version comparison; a failure is only logged and
        // falls through to the countdown, so the app still reaches the main page.
        viewModel.resultAppUpdateLiveData.observe(this) {
            if (it.isSuccess) {
                //如果请求更新成功
                showUpdatePop(it.body as BodyAppUpdate)
            } else {//如果请求失败
                Log.e("DownloadUpdate", "获取出错，错误信息：${it.msg}")
                startCountDown()
            }
        }
        //点击跳过
        binding.flAd.setOnClickListener {
            skip()
        }
        val s = 1000
        // With num at 5 the timer runs (5 + 1) × 1000 = 6000 ms with 1-second ticks. Each tick
        // shows the remaining seconds while num is non-zero and then decrements it, and onFinish
        // moves on to the main page.
        countDownTimer = object : CountDownTimer((num + 1) * s.toLong(), s.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                if (num != 0) {
                    binding.tvSkip.text = getString(R.string.guide_skip_default, "" + num)
                }
                num--
            }

            override fun onFinish() {
                skip()
                Log.e("111111", "结束$num")
            }

        }
        checkNet()
    }

    /**
     * Polls every 500 ms until a connection exists. The counter is never reset, so the toast
     * appears on every tenth failed check, about once every 5 seconds.
     */
    private fun checkNet() {
        if (CommonUtils.isNetworkConnected()) {
            getUpdate()
        } else {
            requestNetTimes++
            if (requestNetTimes % 10 == 0) {
                ToastUtils.showShort("网络异常")
            }
            testNetHandler.postDelayed({
                checkNet()
            }, 500)
        }
    }

    private var requestNetTimes = 0
    private val testNetHandler = Handler()

    /**
     * 获取更新版本的弹窗
     */
    private fun getUpdate() {
        //去掉版本名的首个字符
        currentVersionName = AppUtils.getAppVersionName().substring(1)
        //请求更新版本信息
        viewModel.getUpdateMsg(
            MediaType.parse("application/json;charset=UTF-8").let {
                RequestBody.create(it, LibApplication.gson.toJson(RequestUpdate(selfVersion = currentVersionName)))
            }
        )
    }


    private fun showUpdatePop(bodyAppUpdate: BodyAppUpdate) {

        val remoteVersion = bodyAppUpdate.newVersion
        if (!checkUpdate(remoteVersion, currentVersionName)) {//如果当前版本号大于或等于最新版，
            // 那么进入主页
            //如果进入界面的时候需要删除更新文件就在这里写
            Log.e("DownloadUpdate", "进来了")
            // Current version is not older: delete each entry in the download directory whose name
            // contains update, then start the countdown.
            val filePath = FileDownLoadUtil.getFilePath(this)
            val dir = File(filePath)
            if (dir.exists() && dir.isDirectory) {
                Log.e("DownloadUpdate", "是文件夹$dir")
                val list = dir.list()
                list?.let {
                    for (s in list) {
                        Log.e("DownloadUpdate", s)
                        if (s.contains("update")) {
                            val file = File(FileDownLoadUtil.getFilePath(this) + s)
                            if (file.delete()) {
                                Log.e("DownloadUpdate", "${s}删除成功")
                            } else {
                                Log.e("DownloadUpdate", "${s}删除失败")
                            }
                        }
                    }
                }
            }
            startCountDown()
        } else {
            // The dialog is built once and reused, so a later call such as from onRestart only
            // shows it again. Cancelling starts the countdown, while sure adds no action here.
            if (updateDialog == null) {
                updateDialog = UpdateDialog(
                    this@WelComeActivity,
                    R.style.confirm_dialog,
                    bodyAppUpdate
                ).apply {
                    setOnSureOrCancelListener(object : OnSureOrCancelListener {
                        override fun cancel() {
                            startCountDown()
                        }

                        override fun sure() {
                        }

                    })
                }
            }
            updateDialog?.let {
                if (!it.isShowing) {
                    it.show()
                    // If UpdateDialog's shared flag says a download already finished, the reopened
                    // dialog switches to its completed state.
                    if (UpdateDialog.downloaded) {
                        it.setDownloadCompleteStatus()
                    }
                }
            }
        }
    }

    private fun startCountDown() {
        isCounting = true
        // flAd also serves as the skip button, and it only becomes visible for tapping once
        // counting starts.
        binding.flAd.visibility = View.VISIBLE
        countDownTimer?.start()
    }


    private fun skip() {
        // Cancelling first stops onFinish from calling skip a second time after this activity has
        // finished.
        countDownTimer?.cancel()
        startActivity(MainActivity::class.java)
        finish()
    }

    private var num = 5 //倒计时默认5秒

    /**
     * 判断是否需要更新的方法
     */
    private fun checkUpdate(onlineVersion: String, currentVersion: String): Boolean {

        // Versions are split on dots with trailing empty parts dropped, and only versions with the
        // same number of parts are compared. For example, 1.2.10 against 1.2.9 compares 10 > 9 and
        // returns true, while 1.3 against 1.2.9 differ in length and return false.
        val onLineSplit = onlineVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val currentSplit = currentVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (onLineSplit.size == currentSplit.size) {
            for (i in onLineSplit.indices) {
                if (onLineSplit[i] != currentSplit[i]) {
                    // Parts that differ as text but parse to the same number, such as 01 and 1,
                    // return false.
                    return Integer.parseInt(onLineSplit[i]) > Integer.parseInt(currentSplit[i])
                }
            }
        }
        return false

    }


    override fun onRestart() {
        super.onRestart()
        // Checks again only when consent was given and the countdown has not started, for example
        // on returning while the update dialog was still pending.
        if (!isCounting && agreePrivacy) {
            getUpdate()
        }
    }

    override fun onDestroy() {
        // Drops pending network checks and stops the timer so neither one navigates or touches
        // views after destruction.
        testNetHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        super.onDestroy()
    }

}
