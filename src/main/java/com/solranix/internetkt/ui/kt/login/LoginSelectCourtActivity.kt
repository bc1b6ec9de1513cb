/*
 * Login step where the user picks a court before continuing. Tapping the address field opens
 * SelectCourtActivity through a launcher registered up front, and its result is stored in spUtil
 * and shown on screen. On start, the view reads a court code from the intent or from spUtil, then
 * checks whether notifications are enabled. If they are not, it prompts the user to open the app's
 * system settings page.
 */
package com.solranix.internetkt.ui.kt.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.solranix.baselibrary.ui.BaseActivity
import com.solranix.internetkt.R
import com.solranix.internetkt.databinding.ActivityLoginSelectCourtBinding
import com.solranix.internetkt.ui.select_court.SelectCourtActivity
import com.solranix.kt.bean.EtmsConfig
import com.gyf.immersionbar.ImmersionBar

class LoginSelectCourtActivity : BaseActivity() {
    /**
     * Last court returned by the picker; null until a selection comes back.
     */
    private var currentCourtInfo: EtmsConfig? = null
    private lateinit var binding: ActivityLoginSelectCourtBinding

    /**
     * The Activity Result API requires registration before the activity is started, so this is
     * assigned in registerActivityForResult rather than in a click handler.
     */
    private lateinit var launchToSelectCourt: ActivityResultLauncher<Intent>
    /**
     * Cached so repeated permission checks reuse one dialog instead of stacking new ones.
     */
    private var notificationDialog:AlertDialog? = null

    override fun registerActivityForResult() {
        super.registerActivityForResult()
        launchToSelectCourt =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback<ActivityResult> { result ->
                    if (result.resultCode == RESULT_OK) {
                        val data = result.data
                        // Expects the picker to return an EtmsConfig under the "case_info" extra
                        // whenever it reports RESULT_OK.
                        currentCourtInfo = data!!.getSerializableExtra("case_info") as EtmsConfig
                        spUtil.courtInfo = currentCourtInfo!!
                        binding.courtAddress.text = currentCourtInfo!!.courtName
                    }

                } as ActivityResultCallback<ActivityResult>)
    }


    override fun initBinding(): View {
        binding = ActivityLoginSelectCourtBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Relies on binding having been set by initBinding, because the status bar view comes from it.
     */
    override fun initAndroidBar() {
        super.initAndroidBar()
        ImmersionBar.with(this).apply {
            statusBarView(binding.statusBar)
            statusBarDarkFont(true)
            flymeOSStatusBarFontColor(R.color.black)
            navigationBarColor(R.color.white);
            navigationBarDarkIcon(true)
            init()
        }
    }

    override fun initView() {
        super.initView()
        binding.ivBack.setOnClickListener { finish() }
        binding.btnNextStep.setOnClickListener {


            // Trimming means an address of only spaces also counts as no court chosen.
            if (binding.courtAddress.text.toString().trim().isEmpty()){
                ToastUtils.showShort("请选择法院")
                return@setOnClickListener
            }
        }
        binding.courtAddress.setOnClickListener {

            launchToSelectCourt.launch(Intent(mContext, SelectCourtActivity::class.java))

        }

        initCacheOrQuery()
        checkNotificationPermission()
    }

     /**
      * A courtCode extra on the launching intent takes precedence; StringUtils.isEmpty treats both
      * null and "" as missing, so either falls back to spUtil.courtCode.
      */
     fun initCacheOrQuery() {
        var lastLoginCourt: String? = null
        if (intent != null)
            lastLoginCourt = intent.getStringExtra("courtCode")
        lastLoginCourt = if (StringUtils.isEmpty(lastLoginCourt)) spUtil.courtCode else lastLoginCourt


        if (!StringUtils.isEmpty(lastLoginCourt)) {

        }
    }

    /**
     * Does nothing when notifications are already enabled.
     */
    private fun checkNotificationPermission() {
        if (!NotificationUtils.areNotificationsEnabled()) {
            if (notificationDialog==null){
                notificationDialog = AlertDialog.Builder(this)
                    .setMessage("检测到您的通知栏权限处于关闭状态，是否去打开？")
                    .setPositiveButton(
                        "去打开"
                    ) { di: DialogInterface, i1: Int ->
                        val selfPackageName:Uri = Uri.parse("package:" + packageName)

                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,selfPackageName
                            )
                        )
                    }
                    .setNegativeButton(
                        "取消"
                    ) { di: DialogInterface, i: Int -> }
                    .setCancelable(true).show()
            } else{
                // Re-shows the cached dialog only when it is not already visible, so a second
                // check never opens it twice.
                if (!notificationDialog!!.isShowing)
                    notificationDialog!!.show()
            }


        }
    }
}
