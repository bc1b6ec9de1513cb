package com.solranix.internetkt.ui.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.solranix.baselibrary.ui.BaseActivity
import com.solranix.baselibrary.utils.getIsAgreePrivacy
import com.solranix.baselibrary.utils.saveIsAgreePrivacy
import com.solranix.internetkt.application.MyApplication
import com.solranix.internetkt.databinding.ActivityMainBinding
import com.solranix.internetkt.widget.dialog.ConfirmPrivacyDialog

/**
 * 首页：进入开庭（选择法院）、设备检测、隐私政策
 */
class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun initBinding(): View {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // The home screen opens only after the privacy consent of WelComeActivity, so the
        // libraries that wait for that consent start here.
        MyApplication.initThirdPckForNeedPrivacy()
        binding.tvVersionName.text = AppUtils.getAppVersionName()
        binding.cbAgreePrivacy.isChecked = getIsAgreePrivacy()
        binding.cbAgreePrivacy.setOnCheckedChangeListener { _, isChecked ->
            saveIsAgreePrivacy(isChecked)
        }
        binding.btnEnterApp.setOnClickListener {
            if (!binding.cbAgreePrivacy.isChecked) {
                showToast("请先阅读并同意《隐私政策》")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/kt/kt_login_select_court").navigation()
        }
        binding.btnCheckRadios.setOnClickListener {
            ARouter.getInstance().build("/kt/kt_devices_test_main").navigation()
        }
        binding.btnGoPrivacy.setOnClickListener {
            ARouter.getInstance().build("/common/web_view")
                .withString("key_webPathUrl", ConfirmPrivacyDialog.PRIVACY_URL).navigation()
        }
    }
}
