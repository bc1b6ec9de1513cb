/*
 * Base activity that runs a fixed start-up sequence and gives subclasses empty hooks to override.
 * onCreate registers result handling before super.onCreate, sets the view from initBinding, loads
 * stored user info, passes any "bundle" extra to initArgs, then calls initAndroidBar, initView and
 * initData. It then registers a local receiver that parses each socket message as JSON for
 * dealWithMessage. The launch helpers store arguments under that same "bundle" key, and results
 * for ACTIVITY_FOR_RESULT go to onResultSuccess or onResultFail. On a touch-down outside the
 * focused EditText, edit focus is cleared and the keyboard hidden. onDestroy undoes the scope,
 * stack and receiver setup.
 */
package com.solranix.baselibrary.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.solranix.baselibrary.R
import com.solranix.baselibrary.application.BaseApplication
import com.solranix.common.dialog.LoadingDialog
import com.solranix.kt.base.KtBaseActivity
import com.solranix.kt.bean.UserInfo
import com.solranix.kt.utils.KtSharePreferenceUtil
import com.gyf.immersionbar.ImmersionBar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import org.json.JSONObject

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Holds at most one dialog: showLoadingDialog cancels any previous one before creating
     * another, and closeLoadingDialog sets it back to null.
     */
    var loadingDialog: LoadingDialog? = null
    protected lateinit var spUtil: KtSharePreferenceUtil

    protected lateinit var imm : InputMethodManager
    lateinit var mContext: Context
    protected var savedInstanceState: Bundle? = null
    /**
     * Main-thread scope created in onCreate and cancelled in onDestroy, so coroutines launched in
     * it stop with the activity.
     */
    lateinit var myMainScope : CoroutineScope
    protected lateinit var userInfo : UserInfo
    /**
     * Kept so onDestroy can unregister the same receiver instance that onCreate registered; it is
     * null before registration and after destroy.
     */
    private var messageReceiver: BroadcastReceiver? = null

    /**
     * 用于编辑框失去焦点隐藏输入法,便于界面获得焦点和处理其他事情
     */
    val editTextViews : ArrayList<EditText> = ArrayList()

    /**
     * 处理对应的特殊view，在层叠有edittext时如果event坐标在该数组的某一view内，不清除edittext的焦点
     */
    val exceptView : ArrayList<View> = ArrayList()

    /**
     * Must return the root view; onCreate calls it once and passes the result to setContentView,
     * so views exist before initView runs.
     */
    abstract fun initBinding(): View

    /**
     * 初始化Activity Result结果
     */
    open fun registerActivityForResult() {

    }

    open fun onResultSuccess() {

    }

    open fun onResultFail() {

    }

    protected open fun onPermissionSuccess() {

    }

    protected open fun onPermissionFail() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that any result registration a subclass does happens
        // before the activity is created.
        registerActivityForResult()
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        myMainScope = MainScope()
        // Shared stack of live activities; each instance adds itself here and removes itself in
        // onDestroy.
        KtBaseActivity.activityStack.add(this)
        mContext = this
        setContentView(initBinding())

        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        spUtil = KtSharePreferenceUtil(mContext)
        // Read in onCreate before initArgs, initView and initData, so those hooks can already use
        // userInfo.
        userInfo = spUtil.userInfo

        // Only extras stored under the "bundle" key, as the startActivity helpers below do, reach
        // initArgs, and that happens before initView and initData.
        if (intent?.hasExtra("bundle") == true) {
            val extras = intent.getBundleExtra("bundle")
            initArgs(extras!!)
        }

        initAndroidBar()
        initView()
        initData()

        // Registered after initData, so messages broadcast while the activity is still
        // initialising are not delivered to it.
        val filter = IntentFilter(BaseApplication.SOCKET_MSG_ACTION)
        val receiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val msg = intent.getStringExtra("message")
                // The extra is turned into text and parsed as a JSON object, then handed to
                // dealWithMessage; local broadcasts arrive on the main thread.
                val jsonObject = JSONObject(msg.toString())
                dealWithMessage(jsonObject)
            }
        }
        messageReceiver = receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }

    open fun initAndroidBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)     //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
            .flymeOSStatusBarFontColor(R.color.black)  //修改flyme OS状态栏字体颜色
            .navigationBarColor(R.color.white) //虚拟按键设置背景色
            .navigationBarDarkIcon(true)  //虚拟按键点颜色
            .init()
    }

    /**
     * 接收处理后台消息
     */
    open fun dealWithMessage(msg: JSONObject) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only ACTIVITY_FOR_RESULT, the code used by startActivityFoResult, is handled; other
        // request codes trigger no callback.
        when(requestCode){
            ACTIVITY_FOR_RESULT ->{
                // Any result other than RESULT_OK, including RESULT_CANCELED from a back press,
                // goes to onResultFail.
                if (resultCode == RESULT_OK) {
                    onResultSuccess()
                } else {
                    onResultFail()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁协程
        myMainScope.cancel()
        KtBaseActivity.activityStack.remove(this)
        // Pairs with the registration in onCreate; clearing the field afterwards makes a repeated
        // call do nothing.
        messageReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        messageReceiver = null
    }

    open fun initView() {}

    open fun initData() {}

    open fun initArgs(bundle: Bundle) {}

    protected fun startActivity(clazz: Class<*>) {
        startActivity(Intent(mContext, clazz))
    }

    /**
     * Puts the arguments under the same "bundle" key that onCreate checks, so the target
     * activity's initArgs receives them.
     */
    protected fun startActivity(clazz: Class<*>, bundle: Bundle) {
        val intent = Intent(mContext, clazz)
        intent.putExtra("bundle", bundle)
        startActivity(intent)
    }

    protected fun startActivityFoResult(clazz: Class<*>) {
        startActivityForResult(Intent(mContext, clazz), ACTIVITY_FOR_RESULT)
    }

    protected fun startActivityFoResult(clazz: Class<*>, bundle: Bundle) {
        val intent = Intent(mContext, clazz)
        intent.putExtra("bundle", bundle)
        startActivityForResult(intent, ACTIVITY_FOR_RESULT)
    }

    protected fun showToast(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Android6.0以上动态获取权限（建议使用此方法获取权限）
     */
    protected fun requestPermission(permission: Array<String>) {
        // When every permission is already granted, onPermissionSuccess runs at once and no
        // request is shown.
        if (PermissionUtils.isGranted(*permission)) {
            onPermissionSuccess()
        } else {
            PermissionUtils.permission(*permission)
                .callback { isAllGranted, permissionGranted, denyForeveryPermission, denied ->
                    if (isAllGranted) {
                        //执行相关操作
                        onPermissionSuccess()
                    }
                    when {
                        // Any denied permission leads to onPermissionFail and a toast; the
                        // permanently denied list is checked only when the denied list is empty.
                        denied.isNotEmpty() -> {
                            onPermissionFail()
                            ToastUtils.showShort("有程序所需必要权限被永久拒绝，请自行跳转设置页面开启！")
                        }
                        denyForeveryPermission.isNotEmpty() -> {
                            onPermissionFail()
                            ToastUtils.showShort("有程序所需必要权限被永久拒绝，请自行跳转设置页面开启！")
                        }
                        else -> {
                        }
                    }
                }
                .request()
        }
    }

    /**
     * A new dialog replaces any existing one; touches outside never dismiss it, while cancelAble
     * decides whether the back key can.
     */
    open fun showLoadingDialog(text: String?, cancelAble: Boolean=true) {
        if (loadingDialog != null) {
            loadingDialog!!.cancel()
            loadingDialog = null
        }
        loadingDialog = LoadingDialog.createDialog(this)
        loadingDialog!!.setMessage(text)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.setCancelable(cancelAble)
        loadingDialog!!.show()
    }

    /**
     * Does nothing when no dialog is showing.
     */
    open fun updateLoadingText(text: String) {
        if (loadingDialog != null) {
            loadingDialog!!.setMessage(text)
        }
    }

    open fun closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }


    /**
     * 注意第一个参数对应编辑框，如果某编辑框界面不需要处理无需添加
     * 避免点击非edittext处时输入法不能收缩，或者但触摸不在输入法区域的edittext处，几个edittext都不具备焦点的问题
     * @param event 是点击事件
     * @return 如果点击事件屏幕位置在edittext区域外，则为true,随后设置焦点,且关闭输入法，如果点击在edittext区域内则返回false
     */
    open fun isShouldHideInput(v: View? , event: MotionEvent) : Boolean{
        // Returns true only when the focused view is an EditText and the event falls outside its
        // bounds; a null or non-EditText view gives false. Example: a field with left 100 and
        // width 200 spans 100 to 300, and because the edges count as outside, a touch at x 300 or
        // x 100 returns true.
        var isHide = false
        if (v is EditText){
            val leftTop = intArrayOf(0,0)
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            // 获取当前各边的坐标
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // 根据位置判断是否需要隐藏输入法
            isHide = (event.x <= left || event.x >= right || event.y <= top || event.y >= bottom)
        }
        return isHide
    }

    /**
     * 编辑框失去焦点，隐藏输入法,但如果处理非edittext处控件，并且浮在edittext之上的，不能清除edittext
     * event.getX()获取相对应当前应用的×坐标，getRawX()是获取相对手机屏幕的x坐标
     * @param ev the ev
     * @return boolean
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // Focus clearing happens only on ACTION_DOWN. Inside an exceptView, edit focus is
            // kept, but the keyboard is still hidden.
            if (isShouldHideInput(v, ev) ) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (v != null) {
                    var isEdit = false
                    for (view in exceptView) {
                        val leftTop = intArrayOf(0, 0)
                        view.getLocationInWindow(leftTop)
                        // Edges are inclusive here, unlike in isShouldHideInput, so a touch on an
                        // exception view's border still keeps edit focus.
                        if (ev.x >= leftTop[0] && ev.x <= leftTop[0] + view.width && ev.y >= leftTop[1] && ev.y <= leftTop[1] + view.height) {
                            // 触摸点落在例外控件内，不清除编辑框焦点
                            isEdit = true
                        }
                    }
                    if (!isEdit) {
                        for (editTextView in editTextViews) {
                            editTextView.clearFocus()
                        }
                    }
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
            // Down events are still dispatched normally after the keyboard handling.
            return super.dispatchTouchEvent(ev)
        }
        // Other actions go straight to the window and fall back to onTouchEvent when nothing there
        // consumed them.
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    protected open fun hideSoftInput() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view holds
        // focus.
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    companion object {
        /**
         * Request code shared by both startActivityFoResult overloads and matched in
         * onActivityResult.
         */
        const val ACTIVITY_FOR_RESULT = 1020
    }
}
