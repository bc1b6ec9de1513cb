/*
 * Shows a pre-hearing screen for one trial plan reached by a join code, then lets the user open
 * evidence pages or enter the live session. Route parameters arrive as fields filled by ARouter
 * injection in initView, and planId is copied into currentTrialPlanId before initData fetches the
 * plan. getSingeTrialPlan runs the request on myMainScope, fills the case labels, stores caseId
 * and caseNumber for the evidence button, and groups parties by litigation status for the list.
 * The same fetch reruns on refreshCourtInfo, and onDestroy cancels the scope so pending requests
 * stop with the screen.
 */
package com.solranix.internetkt.ui.kt.login

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.solranix.baselibrary.bean.RequestBase
import com.solranix.baselibrary.bean.RequestSpecifyTrialPlan
import com.solranix.baselibrary.net.Requests
import com.solranix.baselibrary.ui.BaseBeforeCourtActivity
import com.solranix.common.base.app.LibApplication
import com.solranix.internetkt.R
import com.solranix.internetkt.databinding.ActivityTCodeToMeetingBinding
import com.solranix.internetkt.ui.evidence.AddEvidenceActivity
import com.solranix.internetkt.ui.evidence.EvidenceListActivity
import com.solranix.kt.base.KtBaseActivity
import com.solranix.kt.bean.MeetingPerson
import com.solranix.kt.constant.CourtFunConfig
import com.solranix.kt.ui.activity.KtLive
import com.solranix.kt.ui.activity.KtScheduleActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 入会码进入会议
 */
@Route(path = "/ui/t_code_transition_page")
class TCodeToMeetingActivity : BaseBeforeCourtActivity(){
    /**
     * The route parameters below keep these defaults when the launching intent carries no matching
     * extra.
     */
    @Autowired
    @JvmField
    var roomId = ""

    @Autowired
    @JvmField
    var planId = ""

    @Autowired
    @JvmField
    var roomMaster = ""

    @Autowired
    @JvmField
    var roomMasterList = ""

    @Autowired
    @JvmField
    var participantTypeName = ""

    @Autowired
    @JvmField
    var participantTypeCode = ""

    @Autowired
    @JvmField
    var upVideoSize = 0

    @Autowired
    @JvmField
    var fixedResolution = false

    @Autowired
    @JvmField
    var rtcType = 0

    @Autowired
    @JvmField
    var useIntranetConfig = false

    /**
     * Set only after a successful plan fetch; the evidence button checks isInitialized before
     * reading them.
     */
    private lateinit var caseNumber:String
    private lateinit var caseId:String

    private lateinit var binding: ActivityTCodeToMeetingBinding

    override fun initBinding(): View {
        binding = ActivityTCodeToMeetingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initAndroidBar() {
        ImmersionBar.with(this)
            .statusBarView(binding.statusBar)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .flymeOSStatusBarFontColor(R.color.white)
            .navigationBarDarkIcon(true)
            .transparentNavigationBar()
            .init()
    }

    override fun initView() {
        super.initView()
        // Injection must come before the next line, otherwise currentTrialPlanId would take
        // planId's empty default.
        ARouter.getInstance().inject(this)
        currentTrialPlanId = planId
        binding.statusBar.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        binding.ivBack.setOnClickListener { finish() }
        // When evidence submission is off, the evidence button is hidden and the enter button's
        // start margin is cleared so it leaves no gap where that button was.
        if(!CourtFunConfig.getInstance().isEvidenceCommit){
            binding.pullEvidence.visibility = View.GONE
            val layoutParams = binding.enterMeeting.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart=0
        }

        binding.pullEvidence.setOnClickListener {
            // Clicks before the plan has loaded are ignored, since reading an uninitialized
            // lateinit property throws.
            if (!::caseId.isInitialized || !::caseNumber.isInitialized) return@setOnClickListener
            ARouter.getInstance()
                .build("/ui/evidence_list")
                .withString("trialPlanId", planId)
                .withString("caseId",caseId)
                .withString("caseNumber",caseNumber)
                .withInt("fromPage",1).navigation(mContext)
        }
        // roomMasterList is a JSON array string, parsed into MeetingPerson objects only at click
        // time, and needToFinish is set once the live screen has been started.
        binding.enterMeeting.setOnClickListener {
            KtLive.startLiveActivity(
                mContext, planId, roomId, roomMaster,
                participantTypeName, participantTypeCode,  upVideoSize, fixedResolution,
                JSON.parseArray(roomMasterList, MeetingPerson::class.java), rtcType,useIntranetConfig
            )
            needToFinish = true
        }
        // The scope is created here and used by getSingeTrialPlan, so the fetch depends on
        // initView having run first; onDestroy cancels it.
        myMainScope = MainScope()
        binding.rvPartys.layoutManager = LinearLayoutManager(mContext)
        binding.rvPartys.adapter = partiesAdapter
    }

    /**
     * Property initializers run at construction, so the adapter already exists when initView
     * attaches it; each row shows a status label followed by a full-width colon, then the joined
     * names.
     */
    private val partiesAdapter = object : BaseQuickAdapter<DisplayParty, BaseViewHolder>(R.layout.item_partys,null){
        override fun convert(holder: BaseViewHolder, item: DisplayParty) {
            holder.setText(R.id.tv_litigation_status,"${item.litigationStatus}：")
            holder.setText(R.id.tv_name,item.name)
        }
    }

    override fun initData() {
        getSingeTrialPlan()
    }

    override fun onDestroy() {
        super.onDestroy()
        myMainScope.cancel()
    }

    private fun getSingeTrialPlan(){
        val requestSpecifyTrialPlan =
            RequestSpecifyTrialPlan().apply {
                cellNumber = userInfo.cellNumber
                idCardNumber = userInfo.idCardNumber
                // Requires currentCaseInfo to be non-null; the !! throws otherwise.
                courtCode = currentCaseInfo!!.courtCode.toString()
                timestamp = userInfo.timestamp.toString()
                trialPlanId = currentTrialPlanId
                timestamp = System.currentTimeMillis().toString()
            }
        myMainScope.launch {
            showLoadingDialog("")
            // The call suspends on the main scope; the loading dialog is closed after it returns,
            // whether or not the result is a success.
            val singeTrialPlan = Requests.getSingeTrialPlan(LibApplication.gson.toJson(RequestBase(requestSpecifyTrialPlan)), spUtil)
            closeLoadingDialog()
            if(!singeTrialPlan.isSuccess){
                // Failures whose message contains JobCancellationException, as happens when
                // myMainScope is cancelled, show no toast.
                if(!singeTrialPlan.msg.contains("JobCancellationException")){
                    showToast("失败${singeTrialPlan.msg}")
                }
            }else{
                binding.caseJudge.text = singeTrialPlan.judgeChiefName
                caseNumber = singeTrialPlan.caseNumber
                caseId = singeTrialPlan.caseId
                binding.caseNumber.text = singeTrialPlan.caseNumber
                binding.planNumber.text = singeTrialPlan.planNumber
                binding.startTime.text = "${singeTrialPlan.startDate} ${singeTrialPlan.startTime}"
                // Status codes "1" to "5" map to fixed labels; any other value, including null,
                // gets the unknown-status label.
                binding.trialStatus.text = when(singeTrialPlan.trialStatus){
                    "1" -> "等待开庭"
                    "2" -> "正在开庭"
                    "3" -> "庭审结束"
                    "4" -> "休庭"
                    "5" -> "继续庭审"
                    else -> "未知状态"
                }
                // 同一诉讼地位的当事人合并为一行
                val dis = mutableListOf<DisplayParty>()
                val partys = singeTrialPlan.partys
                // Grouping keeps first-appearance order: parties (X, A), (Y, B), (X, null) become
                // rows X with "A、未知" and Y with "B", a missing name becoming the 未知 placeholder. A
                // null partys list leaves dis empty, which clears the list.
                partys?.forEach { aParty ->
                    var isAdd = true
                    for (i in 0 until dis.size) {
                        if (aParty.litigationStatus == dis[i].litigationStatus) {
                            isAdd = false
                            dis[i].name = "${dis[i].name}、${aParty.name ?: "未知"}"
                            break
                        }
                    }
                    if (isAdd) {
                        dis.add(DisplayParty(aParty.litigationStatus, aParty.name ?: "未知"))
                    }
                }
                partiesAdapter.setNewInstance(dis)
            }
        }
    }

    override fun refreshCourtInfo() {
        getSingeTrialPlan()
    }

    override fun goToFinish() {
        // Scans the whole activity stack first; only when no KtScheduleActivity is present does it
        // look for the evidence pages or this screen and set needToFinish.
        var hasScheduleActivity = false
        for (item in KtBaseActivity.activityStack){
            if(item is KtScheduleActivity){ //页面栈中有开庭安排界面
                hasScheduleActivity = true
            }
        }
        if(!hasScheduleActivity){ //如果没有开庭安排界面就全部进行finish
            for (item in KtBaseActivity.activityStack){
                if(item is AddEvidenceActivity || item is EvidenceListActivity || item is TCodeToMeetingActivity){  //证据提交、提交历史和本页面
                    needToFinish = true
                }
            }
        }
    }

    /**
     * Fields are mutable so the grouping loop can append names to an existing row in place.
     */
    data class DisplayParty(
        var litigationStatus:String = "",
        var name:String = ""
    )

    companion object{
        private const val MY_TAG = "DaHaoJun-TCodeToMeetingActivity"
    }
}
