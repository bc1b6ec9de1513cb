/*
 * Shows the evidence catalogs of a case, opens the files of a tapped catalog, and lets the user
 * share an opened file with the other meeting participants. initView injects the route extras,
 * registers the stop-share receiver and builds the adapter, whose share callback turns a file into
 * a ReqShareNotify request. initData fetches a file-download public key into spUtil and then loads
 * the catalog list. Results come back through the two LiveData streams of EvidenceListViewModel.
 * Catalog results refill the adapter and the add button. File results pick a viewer by
 * evidenceType: 1 opens the image preview, 2 opens a PDF, and any other value opens the media
 * player.
 */
package com.solranix.internetkt.ui.evidence

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bosphere.filelogger.FL
import com.solranix.baselibrary.bean.Catalog
import com.solranix.baselibrary.bean.FileInfo
import com.solranix.baselibrary.bean.RequestEvidenceFileParam
import com.solranix.baselibrary.bean.RequestsEvidenceListParam
import com.luck.picture.lib.basic.PictureSelector
import com.solranix.baselibrary.imgviewer.PictureSelectorPreviewFragment
import com.solranix.baselibrary.media.MediaPlayerActivity
import com.solranix.baselibrary.net.Requests
import com.solranix.baselibrary.ui.BaseBeforeCourtActivity
import com.solranix.baselibrary.utils.LogUtil
import com.solranix.baselibrary.utils.ToastUtil
import com.solranix.baselibrary.utils.fileLoadSuffix
import com.solranix.common.utils.FileDownLoadUtil
import com.solranix.internetkt.R
import com.solranix.internetkt.databinding.ActivityEvidenceListBinding
import com.solranix.internetkt.engine.GlideEngine
import com.solranix.internetkt.ui.evidence.adapter.EvidenceListAdapter
import com.solranix.internetkt.ui.evidence.adapter.OnShareFileEvent
import com.solranix.internetkt.ui.evidence.adapter.OnShareResult
import com.solranix.internetkt.ui.kt.login.TCodeToMeetingActivity
import com.solranix.kt.base.KtBaseActivity
import com.solranix.kt.bean.ReqShareNotify
import com.solranix.kt.constant.CourtFunConfig
import com.solranix.kt.ui.activity.KtScheduleActivity
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.IBridgeViewLifecycle
import com.luck.picture.lib.entity.LocalMedia

import java.util.UUID

import kotlinx.coroutines.launch

import org.json.JSONObject

@Route(path = "/ui/evidence_list")
class EvidenceListActivity : BaseBeforeCourtActivity() {
    private lateinit var binding: ActivityEvidenceListBinding
    private lateinit var evidenceListViewModel: EvidenceListViewModel

    /**
     * These route fields are overwritten by ARouter injection in initView from the launching
     * intent. Each default stays when its extra is absent.
     */
    @JvmField
    var trialPlanId = ""
    @JvmField
    var caseId = ""
    @JvmField
    var caseNumber = ""
    /**
     * Taken from each successful catalog response and only forwarded to AddEvidenceActivity.
     */
    private var evidenceSource = 0
    var evidenceTitleAdapter: EvidenceListAdapter? = null

    /**
     * A value of 1 enables setBroadcastEnable. A value of 2 sets isShare for the annotation PDF
     * reader and triggers showShareFile after an image or plain PDF opens. It is also handed to
     * the adapter, the PDF reader and the add page.
     */
    @JvmField
    var fromPage: Int = 0
    @JvmField
    var meetingIdCard: ArrayList<CharSequence>? = null//传递的可以查看当前批注的身份证号

    /**
     * String copies of meetingIdCard, filled once in initView. Each entry becomes one IdCard in
     * every share request.
     */
    var meetingIdCardList = ArrayList<String>()

    /**
     * Only forwarded to the annotation PDF reader.
     */
    @JvmField
    var pencilColor: String = "ff0000"

    override fun initBinding(): View {
        binding = ActivityEvidenceListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initAndroidBar() {
        with(ImmersionBar.with(this)) {
            statusBarView(binding.statusBar)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.white)
                .navigationBarDarkIcon(true)
                .transparentNavigationBar()
                .init()
        }
    }

    override fun initView() {
        super.initView()
        ARouter.getInstance().inject(this)
        // Paired with unregisterReceiver in onDestroy. Any broadcast with this action makes the
        // adapter force-finish its current share.
        registerReceiver(stopShareNotifyRegister, IntentFilter("NOTIFY_SHARE_STOP_ACTION"))

        // A null extra leaves the list empty, so share requests then carry an empty idCardLists.
        meetingIdCard?.let {
            for (item in it) {
                meetingIdCardList.add(item.toString())
            }
        }

        setBroadcastEnable(fromPage == 1)

        binding.btnAddEvidence.setOnClickListener { goToAddEvidencePage() }

        binding.ivBack.setOnClickListener { finish() }

        binding.rvEvidences.layoutManager = LinearLayoutManager(mContext)
        // Start maps to shareSwitch 1 and stop maps to 2, and each call gets a fresh UUID shareId.
        // Only a start request carries a file entry. A stop request sends only the switch, the
        // user identity and the recipient list.
        evidenceTitleAdapter = EvidenceListAdapter(mContext, fromPage, object : OnShareFileEvent {
            override fun shareEvent(startShare: Boolean, fileInfo: FileInfo?, onShareResult: OnShareResult) {
                val reqShareNotify = ReqShareNotify().apply {
                    shareSwitch = if (startShare) {
                        1
                    } else {
                        2
                    }
                    idCardNumber = spUtil.userInfo.idCardNumber
                    cellNumber = spUtil.userInfo.cellNumber
                    courtCode = userInfo.courtCode
                    shareId = UUID.randomUUID().toString()
                    spUtil.trialCode
                    trialPlanId = this@EvidenceListActivity.trialPlanId
                }
                if (startShare) {
                    reqShareNotify.fileInfoLists = ArrayList<ReqShareNotify.FileInfo>().apply {
                        add(ReqShareNotify.FileInfo().apply {
                            fileId = fileInfo!!.fileId
                            fileSourceName = fileInfo.fileName
                            fileType = fileInfo.fileType
                            // The file URI is built the same way as when opening a file: the file
                            // url followed by spUtil.fileLoadSuffix.
                            fileURI = fileInfo.url + spUtil.fileLoadSuffix
                        })
                    }
                }
                reqShareNotify.idCardLists = ArrayList<ReqShareNotify.IdCard>().apply {
                    meetingIdCardList.forEach {
                        add(ReqShareNotify.IdCard().apply {
                            idCardNumber = it
                        })
                    }
                }
                evidenceListViewModel.shareFile(reqShareNotify, spUtil, onShareResult)
            }
        })
        binding.rvEvidences.adapter = evidenceTitleAdapter
        // The loading dialog opened here is closed by the evidenceFileLiveData observer once the
        // file list for this catalogId arrives.
        evidenceTitleAdapter!!.setOnItemClickListener { adapter, _, position ->
            val catalog = adapter.data[position] as Catalog

            showLoadingDialog("")
            val evidenceFileParam =
                RequestEvidenceFileParam(
                    phone = spUtil.userInfo.cellNumber,
                    idCardNumber = spUtil.userInfo.idCardNumber,
                    courtCode = spUtil.courtCode!!,
                    caseInfoId = caseId,
                    catalogId = catalog.catalogId
                )
            evidenceListViewModel.getEvidenceFileList(evidenceFileParam, spUtil)
        }
    }

    /**
     * Created with the activity, so it already exists when initView registers it.
     */
    private val stopShareNotifyRegister = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            evidenceTitleAdapter?.forceFinishShare()
        }
    }

    override fun initData() {
        evidenceListViewModel = EvidenceListViewModel()
        // On failure the message is logged. It is toasted only when it does not contain
        // JobCancellationException.
        evidenceListViewModel.evidenceLiveData.observe(this) {
            if (it.isSuccess) {
                evidenceSource = it.evidenceSource
                evidenceTitleAdapter!!.setNewInstance(it.catalogList as MutableList<Catalog>)

                binding.btnAddEvidence.visibility =
                    if (it.couldSubmitEvidence) View.VISIBLE else View.GONE

            } else {
                FL.e("DaHaoJun-${this::class.java.simpleName}", "获取证据列表错误：${it.msg}")

                if (!it.msg.contains("JobCancellationException")) {
                    ToastUtil.showShort(mContext, it.msg)
                }
            }
            // Both the refresh and the dialog are closed on success and on failure, which ends the
            // refresh started by autoRefresh or pull-to-refresh.
            binding.refreshLayout.finishRefresh()
            closeLoadingDialog()

            // The empty view is set on every emission. A 204 code hides the add button and writes
            // the server message into the empty layout's text by position: first child
            // FrameLayout, then its first child LinearLayout, then that layout's second child
            // TextView. Any change to the structure of layout_no_evidence breaks these casts.
            evidenceTitleAdapter!!.setEmptyView(R.layout.layout_no_evidence)
            if (it.returnCode == 204) {
                binding.btnAddEvidence.visibility = View.GONE

                val frameLayout = evidenceTitleAdapter!!.emptyLayout!!.getChildAt(0) as FrameLayout
                val linearLayout = frameLayout.getChildAt(0) as LinearLayout
                (linearLayout.getChildAt(1) as TextView).text = it.msg
            }
        }
        evidenceListViewModel.evidenceFileLiveData.observe(this) {
            if (it.isSuccess) {
                couldBySocketInMeeting = true
                val fileLoadSuffix = spUtil.fileLoadSuffix
                // Every file in the list becomes one LocalMedia built from its url plus the
                // suffix. The preview starts at index 0.
                if (it.evidenceType == 1) {//打开图片
                    val mutableListOf = ArrayList<LocalMedia>()
                    it.fileList!!.forEach { fileInfo ->
                        LogUtil.e("111111", fileInfo.url + fileLoadSuffix)
                        mutableListOf.add(LocalMedia.generateHttpAsLocalMedia(fileInfo.url + fileLoadSuffix))
                    }

                    PictureSelector.create(mContext)
                        .openPreview()
                        .setAttachViewLifecycle(object : IBridgeViewLifecycle {
                            // While the preview is open, the adapter holds its fragment in
                            // curImageFragment. onDestroy clears it so no closed fragment is kept.
                            override fun onViewCreated(
                                fragment: Fragment?,
                                view: View?,
                                savedInstanceState: Bundle?
                            ) {
                                evidenceTitleAdapter!!.curImageFragment =
                                    (fragment as PictureSelectorPreviewFragment?)!!
                            }

                            override fun onDestroy(fragment: Fragment?) {
                                evidenceTitleAdapter!!.curImageFragment = null
                            }
                        })
                        // The preview is the evidence list's own fragment, which the share reads.
                        .setInjectActivityPreviewFragment { PictureSelectorPreviewFragment() }
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .startActivityPreview(0, false, mutableListOf)
                } else {
                    // Only the first file of the list is opened. isRecordAnnotation chooses
                    // between the annotation reader route and the plain viewer route.
                    if (it.evidenceType == 2) {//打开pdf
                        LogUtil.e("111111", it.fileList!![0].url + fileLoadSuffix)

                        if (CourtFunConfig.getInstance().isRecordAnnotation()) {
                            ARouter.getInstance()
                                .build("/ui/pdf_reader")
                                .withString("fileUri", it.fileList!![0].url + fileLoadSuffix)
                                .withString("fileName", it.catalogName)
                                .withBoolean("download", true)
                                .withBoolean("isShare", fromPage == 2)
                                .withString("trialPlanId", trialPlanId)
                                .withCharSequenceArrayList("meetingIdCard", meetingIdCard)
                                .withSerializable("fileInfo", it.fileList!![0])
                                .withString("pencilColor", pencilColor)
                                .withInt("fromPage", fromPage)
                                .navigation()
                        } else {
                            ARouter.getInstance()
                                .build("/file/pdfview")
                                .withInt("fileType", 1)
                                .withString("url", it.fileList!![0].url + fileLoadSuffix)
                                .withString("fileName", it.catalogName)
                                .withString(
                                    "localPath",
                                    FileDownLoadUtil.getFilePath(mContext) + "123456.pdf"
                                )
                                .withBoolean("isLocal", false)
                                .withBoolean("showRight", false)
                                .navigation()
                        }

                    } else {//开启视频或者音频
                        // evidenceType 3 gives mediaType 1, and any other value that reaches here
                        // gives 2. For example, evidenceType 4 becomes mediaType 2. The extras
                        // travel inside a nested Bundle under the key "bundle".
                        mContext.startActivity(Intent(mContext, MediaPlayerActivity::class.java).apply {
                            Bundle().apply {
                                putInt("mediaType", if (it.evidenceType == 3) 1 else 2)
                                putString("mediaPath", it.fileList!![0].url + fileLoadSuffix)
                                putBoolean("needDownload", true)
                            }.let {
                                // Inside let, it refers to the Bundle, not the file result.
                                putExtra("bundle", it)
                            }
                        })
                    }
                }

                // Shared files are shown through the adapter 500 ms later, posted on the list
                // view. This happens only for images and for PDFs opened in the plain viewer. The
                // annotation reader receives isShare instead.
                if (fromPage == 2) {//大屏共享上来的图片可以跳转全屏

                    if (it.evidenceType == 1) {//打开图片
                        binding.rvEvidences.postDelayed({
                            evidenceTitleAdapter!!.showShareFile(it.fileList!!)
                        }, 500)
                    }

                    //未开启批注时PDF由自带的pdfviewer打开，需要显示共享文件
                    if (!CourtFunConfig.getInstance()
                            .isRecordAnnotation && it.evidenceType == 2
                    ) {
                        binding.rvEvidences.postDelayed({
                            evidenceTitleAdapter!!.showShareFile(it.fileList!!)
                        }, 500)
                    }
                }
            } else {
                FL.e(MY_TAG, "获取证据文件列表错误：${it.msg}")

                if (!it.msg.contains("JobCancellationException")) {
                    ToastUtil.showShort(mContext, it.msg)
                }
            }

            closeLoadingDialog()
        }

        binding.refreshLayout.setOnRefreshListener { getEvidenceList() }

        // The key request runs first, and the catalog list is requested after it whatever its
        // outcome, so a failed key still loads the list. The catalog observer closes the loading
        // dialog opened here.
        myMainScope.launch {
            showLoadingDialog("")

            //获取文件下载公钥
            val jpc = JSONObject().apply {
                put("userFlag", spUtil.idCarNum)
                put("loginType", "4")
                put("commandType", "getLoadFilePublicKey")
            }

            val json = JSONObject().apply {
                put("jpc", jpc)
            }

            val filePublicKeyResponse =
                Requests.getFilePublicKey(json.toString(), spUtil)
            if (filePublicKeyResponse.isSuccess) {
                spUtil.filePublicKey = filePublicKeyResponse.key
            } else {
                FL.e(TAG, "获取文件下载密钥失败${filePublicKeyResponse.msg}")

                if (!filePublicKeyResponse.msg.contains("JobCancellationException")) {
                    ToastUtil.showShort(mContext, filePublicKeyResponse.msg)
                }
            }

            getEvidenceList()
        }
    }

    /**
     * The adapter's finishTopActivity runs before super.onDestroy, and the receiver is released
     * after it.
     */
    override fun onDestroy() {
        evidenceTitleAdapter?.finishTopActivity()
        super.onDestroy()
        unregisterReceiver(stopShareNotifyRegister)
    }

    /**
     * Only trialPlanId goes through the constructor, and the other fields are set afterwards.
     * courtCode uses !!, so a null spUtil.courtCode throws here.
     */
    private fun getEvidenceList() {
        evidenceListViewModel.getEvidenceList(
            RequestsEvidenceListParam(
                trialPlanId = trialPlanId,
            ).apply {
                caseInfoId = caseId
                phone = spUtil.userInfo.cellNumber
                idCardNumber = spUtil.userInfo.idCardNumber
                courtCode = spUtil.courtCode!!
            }, spUtil
        )
    }

    /**
     * fromType 1 means no catalog was given. fromType 2 also sends the catalog as Serializable. A
     * successful result comes back through onResultSuccess.
     */
    fun goToAddEvidencePage(evidenceCatalog: Catalog? = null) {
        startActivityFoResult(
            AddEvidenceActivity::class.java,
            Bundle().apply {
                putString("trialPlanId", trialPlanId)
                putString("caseId", caseId)
                putString("caseNumber", caseNumber)
                putInt("evidenceSource", evidenceSource)
                putInt("fromPage", fromPage)
                if (null == evidenceCatalog) {
                    putInt("fromType", 1)
                } else {
                    putInt("fromType", 2)
                    putSerializable("catalog", evidenceCatalog)
                }
            })
    }

    /**
     * 添加证据成功后回调刷新
     */
    override fun onResultSuccess() {
        // autoRefresh fires the refresh listener, which calls getEvidenceList again.
        binding.refreshLayout.autoRefresh()
    }

    /**
     * The whole activityStack is scanned. If any KtScheduleActivity is present, nothing is
     * finished. Otherwise every AddEvidenceActivity, EvidenceListActivity and
     * TCodeToMeetingActivity in the stack is finished, including this one.
     */
    override fun goToFinish() {
        //如果当前有开庭页面，就回到开庭页面，没有就走老流程
        var
                isHaveKTPage = false
        for (item in KtBaseActivity.activityStack) {
            if (item is KtScheduleActivity) {
                isHaveKTPage = true
            }
        }
        if (!isHaveKTPage) {
            for (activity in KtBaseActivity.activityStack) {
                if ((activity is AddEvidenceActivity) || (activity is EvidenceListActivity) || activity is TCodeToMeetingActivity) {
                    activity.finish()
                }
            }
        }
    }

    companion object {
        /**
         * Used as the tag for file-list error logs. Catalog errors log under the class simple name
         * instead.
         */
        private const val MY_TAG = "DaHaoJun-EvidenceListActivity"
    }
}
