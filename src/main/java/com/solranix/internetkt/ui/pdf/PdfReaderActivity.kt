/*
 * Shows a PDF in an annotation-capable viewer, opened either from a local path or after a
 * download, and lets the user share the file with the ID-card numbers in meetingIdCard. initView
 * injects the ARouter fields and registers two receivers, then runs startInit, with a one-second
 * delay in the live case. startInit builds the viewer and chooses the display mode. When the
 * document opens, annotation messages queued in SingleBean are imported into it. Each local
 * annotation add, change or delete becomes a ReqShareFdfNotify request. That request is sent at
 * once while sharing or when canAnnot is set, and is otherwise held in shareFdfList until sharing
 * starts. Sharing a local file first uploads it through UploadFilePresenter, whose success and
 * fail callbacks continue or undo the share.
 */
package com.solranix.internetkt.ui.pdf

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bosphere.filelogger.FL
import com.solranix.baselibrary.application.BaseApplication
import com.solranix.baselibrary.bean.FileInfo
import com.solranix.baselibrary.net.Requests
import com.solranix.baselibrary.ui.BaseActivity
import com.solranix.baselibrary.utils.getFileLoadSuffix
import com.solranix.common.utils.FileDownLoadUtil
import com.solranix.common.utils.ToastUtil
import com.solranix.internetkt.R
import com.solranix.internetkt.databinding.ActivityPdfReaderBinding
import com.solranix.internetkt.ui.evidence.adapter.OnShareResult
import com.solranix.kt.bean.MsgShareFdfFile
import com.solranix.kt.bean.ReqMain
import com.solranix.kt.bean.ReqShareFdfNotify
import com.solranix.kt.bean.ReqShareNotify
import com.solranix.kt.bean.ResUploadFileRet
import com.solranix.kt.bean.UploadParameter
import com.solranix.kt.constant.SingleBean
import com.solranix.kt.enums.ReqType
import com.solranix.kt.mvp.presenter.UploadFilePresenter
import com.solranix.kt.mvp.presenter.contract.UploadFileContract
import com.solranix.kt.utils.FileUtils
import com.solranix.kt.utils.KtSharePreferenceUtil
import com.solranix.kt.utils.PushMessageUtils
import com.zaltero.sdk.PDFViewCtrl
import com.zaltero.sdk.common.Range
import com.zaltero.sdk.fdf.FDFDoc
import com.zaltero.sdk.pdf.PDFDoc
import com.zaltero.sdk.pdf.PDFPage
import com.zaltero.sdk.pdf.annots.Annot
import com.zaltero.uiextensions.UIExtensionsManager
import com.zaltero.uiextensions.annots.AnnotEventListener
import com.zaltero.uiextensions.annots.AnnotPermissionStatus
import com.zaltero.uiextensions.annots.IAnnotationsPermission
import com.zaltero.uiextensions.config.Config
import com.zaltero.uiextensions.config.uisettings.annotations.annots.PencilConfig
import com.zaltero.uiextensions.controls.toolbar.BaseBar
import com.zaltero.uiextensions.controls.toolbar.IBarsHandler
import com.zaltero.uiextensions.controls.toolbar.impl.BaseItemImpl
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * PDF viewer built on the Zaltero UI extensions and filled in by ARouter injection. It can share the
 * file with the people in meetingIdCard and sync annotations with them as Base64 FDF payloads.
 */
@Route(path = "/ui/pdf_reader")
class PdfReaderActivity : BaseActivity(), UploadFileContract.IActivity {

    companion object {
        private const val openBeSharedCanAnnot = true
        private const val TAG = "PdfReaderActivityTAG"
    }

    /**
     * Read by downloadFile as the download URL when download is true, and by showFile as a local
     * path otherwise; initShareBtn also reads it as a local file path to upload.
     */
    @JvmField
    @Autowired
    var fileUri = ""

    @JvmField
    @Autowired
    var fileName = ""

    @JvmField
    @Autowired
    var trialPlanId = ""

    /**
     * Copied into the upload parameters when a local file has to be uploaded before sharing.
     */
    @JvmField
    @Autowired
    var planNumber = 0

    @JvmField
    @Autowired
    var caseNumber = ""

    /**
     * Copied as strings into meetingIdCardList in startInit; if it is null, the list stays empty
     * and share and sync requests name no recipients.
     */
    @JvmField
    @Autowired
    var meetingIdCard: ArrayList<CharSequence>? = null

    /**
     * When true, and fromPage is not 1, the share button is shown and wired by initShareBtn.
     */
    @JvmField
    @Autowired
    var isShare = false

    /**
     * Delays both startInit and opening the document by one second each.
     */
    @JvmField
    @Autowired
    var isKtLive = false

    /**
     * The value 1 selects read-only mode: the app title bar is shown, sharing is hidden and
     * annotation editing is blocked.
     */
    @JvmField
    @Autowired
    var fromPage = 0

    /**
     * When true, annotation changes are sent immediately even without an active share, and the
     * stop-share broadcast always closes the page.
     */
    @JvmField
    @Autowired
    var canAnnot = false

    @JvmField
    @Autowired
    var download = false

    /**
     * Plain-string copy of meetingIdCard used to build the recipient lists of every share and sync
     * request.
     */
    private val meetingIdCardList = ArrayList<String>()

    private lateinit var binding: ActivityPdfReaderBinding

    /**
     * Set in initShareBtn when fileInfo is null, so the first share first uploads fileUri.
     */
    private var needUploadVideo = false

    /**
     * Server-side description of the file; if it is null when sharing starts, success() fills it
     * in from the upload result.
     */
    @JvmField
    @Autowired
    var fileInfo: FileInfo? = null

    // 开始分享成功后，退出页面，仍然会继续同步批注，直到点击返回键弹窗确定退出
    private var isSharing = false
    /**
     * Created in startInit; its upload result comes back through success or fail.
     */
    private var uploadPresenter: UploadFilePresenter? = null

    private var uiExtensionsManager: UIExtensionsManager? = null
    private var pdfViewCtrl: PDFViewCtrl? = null
    /**
     * Only used inside dealFdfShareMsg as the import temp file, and set back to null after each
     * successful import.
     */
    private var fdfFile: File? = null

    /**
     * Closes the page when a stop-share broadcast arrives, but only if this page is sharing with
     * isShare set, or if canAnnot is set.
     */
    private val stopShareNotifyRegister by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                FL.e(TAG, "onFromFinish")
                if ((isShare && isSharing) || canAnnot) finish()
            }
        }
    }

    private val onSocketMsgBroadcast by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The action is used to tell broadcasts apart, although the filter registered in
                // initView only admits "receiveShareComment".
                val action = intent!!.action ?: return
                FL.e(TAG, "onReceive: $action")
                when (action) {
                    "receiveShareComment" -> {
                        // Importing needs an open document; messages that arrive before that stay
                        // queued and are picked up by onDocOpened.
                        if (pdfViewCtrl != null && (pdfViewCtrl!!.doc != null) && PushMessageUtils.isDocOpened) {
                            importFdfCache()
                        }
                    }
                }
            }
        }
    }

    /**
     * Annotation requests made while not sharing; syncCachedFdf drains it once a share succeeds.
     */
    private val shareFdfList: ArrayList<ReqShareFdfNotify> = ArrayList()

    override fun initBinding(): View {
        binding = ActivityPdfReaderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        super.initView()
        FL.e(TAG, "PdfReaderActivityStart")
        // Injection must run before anything reads the @Autowired fields, which startInit and the
        // receivers depend on.
        ARouter.getInstance().inject(this)
        // Both receivers are unregistered in onDestroy, so they must be registered exactly once
        // here.
        registerAppReceiver(stopShareNotifyRegister, IntentFilter("NOTIFY_SHARE_STOP_ACTION"))
        registerAppReceiver(onSocketMsgBroadcast, IntentFilter("receiveShareComment"))

        // 直播场景下延迟初始化PDF界面
        if (isKtLive) {
            showLoadingDialog("")
            // A loading dialog covers the delay; onDocOpened closes it.
            binding.root.postDelayed({
                startInit()
            }, 1000)
        } else
            startInit()
    }

    /**
     * On API 33 and above the three-argument overload marks the receiver as not exported, so
     * broadcasts from other apps do not reach it.
     */
    private fun registerAppReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else
            registerReceiver(receiver, filter)
    }

    private fun startInit() {
        FL.e(TAG, "initPdfReaderStart")
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvName.text = fileName
        // This runs once per startInit; a second call would add every ID again.
        meetingIdCard?.let { list ->
            list.forEach {
                meetingIdCardList.add(it.toString())
            }
        }
        uploadPresenter = UploadFilePresenter(this, this)
        // The viewer must exist before showFile, which dereferences pdfViewCtrl and
        // uiExtensionsManager with !!.
        initZalteroViews()
        // 需要下载文件
        if (download) downloadFile()
        else {
            binding.progressBar.visibility = View.GONE
            showFile(fileUri)
        }
    }

    /**
     * 初始化福昕相关View
     */
    private fun initZalteroViews() {
        FL.e(TAG, "创建pdfViewCtrl对象")
        // Builds the viewer and its UI manager, styles the top bar, sets up the display mode for
        // fromPage and isShare, and registers the annotation listener that drives export and sync.
        pdfViewCtrl = PDFViewCtrl(mContext)
        // The viewer configuration comes from a raw XML resource, and parts of it are changed
        // before the manager is built from it.
        val xmlInputStream = applicationContext.resources.openRawResource(R.raw.uiextensions_config)
        val config = Config(xmlInputStream)
        FL.e(TAG, "修改画笔颜色")
        // The stored colour has no leading '#', so "FF0000" becomes "#FF0000"; Color.parseColor
        // throws IllegalArgumentException for text it cannot parse.
        config.uiSettings.annotations.pencil.color =
            Color.parseColor("#" + SingleBean.getInstance().annotationColor)
        // The pencil text colour is only reachable through the concrete PencilConfig type.
        val pencilConfig = config.uiSettings.annotations.pencil as PencilConfig
        pencilConfig.textColor = Color.parseColor("#" + SingleBean.getInstance().annotationColor)
        // The manager reads the config when it is built, so both colour edits above must come
        // first.
        uiExtensionsManager = UIExtensionsManager(
            mContext,
            pdfViewCtrl, config
        )
        FL.e(TAG, "初始化uiExtensionsManager")
        uiExtensionsManager!!.setBackEventListener {
            // Zaltero's back button goes through onBackPressed, so the end-sharing confirmation
            // still applies.
            onBackPressed()
            true
        }
        // Both objects are attached to this activity before onCreate and before the manager is
        // linked to the viewer.
        uiExtensionsManager!!.attachedActivity = this
        pdfViewCtrl!!.attachedActivity = this
        uiExtensionsManager!!.onCreate(this, pdfViewCtrl, savedInstanceState)
        pdfViewCtrl!!.setUIExtensionsManager(uiExtensionsManager)
        // 设置不允许自动全屏
        uiExtensionsManager!!.enableAutoFullScreen(false)
        // 隐藏底部工具栏
        uiExtensionsManager!!.enableBottomToolbar(false)
        // 移除顶部栏中间的默认项
        uiExtensionsManager!!.barManager.removeItem(
            IBarsHandler.BarName.TOP_BAR, BaseBar.TB_Position.Position_CENTER, 0
        )
        // 将顶部栏图标着色为黑色
        uiExtensionsManager!!.barManager.getItemByIndex(
            IBarsHandler.BarName.TOP_BAR, BaseBar.TB_Position.Position_LT, 0
        ).imageDrawable.setTint(Color.parseColor("#000000"))
        // Items are looked up by bar position and index; getItemByIndex returning null for a
        // missing index would throw here.
        uiExtensionsManager!!.barManager.getItemByIndex(
            IBarsHandler.BarName.TOP_BAR, BaseBar.TB_Position.Position_RB, 0
        ).imageDrawable.setTint(Color.parseColor("#000000"))
        uiExtensionsManager!!.barManager.getItemByIndex(
            IBarsHandler.BarName.TOP_BAR, BaseBar.TB_Position.Position_RB, 1
        ).imageDrawable.setTint(Color.parseColor("#000000"))

        FL.e(TAG, "添加福昕标题")
        // The file name replaces the centre item removed above, at index 0 of the centre slot.
        val baseItem = BaseItemImpl(mContext, fileName)
        baseItem.textSize = 18f
        uiExtensionsManager!!.barManager.addItem(
            IBarsHandler.BarName.TOP_BAR,
            BaseBar.TB_Position.Position_CENTER,
            baseItem,
            0
        )
        uiExtensionsManager!!.barManager.setBackgroundColor(
            IBarsHandler.BarName.TOP_BAR,
            Color.parseColor("#eeeeee")
        )

        FL.e(TAG, "增加福昕监听registerStateChangeListener")
        // Only a transition from state 1 to state 1 re-applies the status and navigation bar
        // styling.
        uiExtensionsManager!!.registerStateChangeListener { oldState, newState ->
            Log.e(TAG, "oldState:$oldState，newState:$newState,${uiExtensionsManager!!.state}")
            // 状态为1且未变化时重新设置状态栏与导航栏样式
            if (newState == 1 && oldState == newState)
                ImmersionBar.with(this).statusBarView(binding.statusBar).hideBar(BarHide.FLAG_SHOW_BAR)
                    .transparentStatusBar().statusBarDarkFont(true)
                    .flymeOSStatusBarFontColor(R.color.black).navigationBarDarkIcon(true)
                    .navigationBarColor(R.color.white).init()
        }

        FL.e(TAG, "增加福昕监听registerToolHandlerChangedListener")
        // Shows a hint when the ink tool is selected.
        uiExtensionsManager!!.registerToolHandlerChangedListener { _, toolHandler ->
            FL.e(TAG, "onToolHandlerChanged")
            if (toolHandler != null && toolHandler.type == "Ink Tool")
                showToast("再次点击时进行批注同步")
        }

        // 设置相关
        FL.e(TAG, "隐藏福昕部分功能")
        // Hides menu entries by fixed group IDs and item indices taken from the viewer's menu.
        uiExtensionsManager!!.menuView.getGroup(1000).setVisible(false)
        uiExtensionsManager!!.menuView.getGroup(1001).getItem(2).setVisible(false)
        uiExtensionsManager!!.menuView.getGroup(1001).getItem(4).setVisible(false)
        uiExtensionsManager!!.menuView.getGroup(1001).getItem(5).setVisible(false)

        // The branches are exclusive, and fromPage == 1 wins over isShare, so a read-only page
        // never shows the share button.
        if (fromPage == 1) {
            binding.rlTitle.visibility = View.VISIBLE
            binding.tvBtnShare.visibility = View.GONE
            closeAnnotation()
        } else if (isShare) {
            binding.rlTitle.visibility = View.GONE
            binding.tvBtnShare.visibility = View.VISIBLE
            initShareBtn()
        } else {
            binding.rlTitle.visibility = View.GONE
            binding.tvBtnShare.visibility = View.GONE
        }

        // Holds the export and import temp FDF files written by exportFDF and dealFdfShareMsg.
        val fdfDir = File(FileDownLoadUtil.getFilePath(mContext) + "/fdf")
        if (!fdfDir.exists()) {
            val make = fdfDir.mkdirs()
            FL.e(TAG, "新建文件夹" + make)
        }

        FL.e(TAG, "增加福昕批注监听")
        // Add and modify both export the single annotation; delete sends only page index and
        // unique ID, because the annotation no longer exists to export.
        uiExtensionsManager!!.documentManager.registerAnnotEventListener(
            object : AnnotEventListener {
                override fun onAnnotAdded(page: PDFPage?, annot: Annot?) {
                    page?.let { nonNullPage ->
                        annot?.let { nonNullAnnot ->
                            exportFDF(nonNullAnnot, nonNullPage.index)
                        }
                    }
                }

                override fun onAnnotWillDelete(page: PDFPage?, annot: Annot?) {
                }

                override fun onAnnotDeleted(page: PDFPage?, annot: Annot?) {
                    page?.let { nonNullPage ->
                        annot?.let { nonNullAnnot ->
                            val pageIndex = nonNullPage.index
                            val uniqueId = nonNullAnnot.uniqueID
                            // operateType 2 marks a deletion; receivers handle it in the else
                            // branch of dealFdfShareMsg.
                            val req = ReqShareFdfNotify().apply {
                                operateType = 2
                                delAnnotArr = arrayListOf(ReqShareFdfNotify.AnnotInfo().apply {
                                    this.pageIndex = pageIndex
                                    this.uniqueID = uniqueId
                                })
                            }
                            // Same rule as exportFDF: send now while sharing or with canAnnot,
                            // otherwise queue for syncCachedFdf.
                            if (isSharing || canAnnot)
                                myMainScope.launch {
                                    syncFdfToOther(req)
                                }
                            else {
                                shareFdfList.add(req)
                                showToast("当前批注已保存")
                            }
                        }
                    }
                }

                override fun onAnnotModified(page: PDFPage?, annot: Annot?) {
                    page?.let { nonNullPage ->
                        annot?.let { nonNullAnnot ->
                            exportFDF(nonNullAnnot, nonNullPage.index)
                        }
                    }
                }

                override fun onAnnotChanged(oldAnnot: Annot?, newAnnot: Annot?) {
                }

            }
        )
        // 将福昕View放置在控件上
        FL.e(TAG, "将福昕view添加至当前控件中")
        binding.llAll.addView(uiExtensionsManager!!.contentView)
    }

    /**
     * Makes the viewer read-only: the SDK top bar is removed and the app's own title bar takes its
     * place.
     */
    private fun closeAnnotation() {
        // The Zaltero top bar is removed entirely, and the app's rlTitle replaces it.
        uiExtensionsManager!!.barManager.removeToolBar(IBarsHandler.BarName.TOP_BAR)
        binding.rlTitle.visibility = View.VISIBLE
        binding.tvBtnShare.visibility = View.GONE
        // 禁止对批注进行编辑与删除
        uiExtensionsManager!!.setAnnotationsPermission(object : IAnnotationsPermission {
            override fun getPermission(annot: Annot?): AnnotPermissionStatus {
                // Both flags false is what blocks modification and deletion of every annotation,
                // as the Chinese comment above this call states.
                return AnnotPermissionStatus(false, false)
            }
        })
    }

    /**
     * Every download writes to the same temp file name in the app file directory, so a new
     * download replaces the previous one.
     */
    private fun downloadFile() {
        FL.e(TAG, "开始下载，下载链接为$fileUri")
        FileDownLoadUtil.downFile(
            fileUri,
            FileDownLoadUtil.getFilePath(mContext) + "pdf_reader_temp.pdf",
            object :
                FileDownLoadUtil.DownloadResultListener {
                override fun downloadSuccess(filePath: String) {
                    binding.progressBar.visibility = View.GONE
                    // The download can finish after the page has closed; showing the file then
                    // would use a released viewer.
                    if (isDestroyed)
                        return
                    FL.e(TAG, "下载完成")
                    showFile(filePath)
                }

                override fun progress(currentProgress: Int, totalProgress: Int) {
                    Log.e(TAG, "$currentProgress/$totalProgress")
                    // The + 0.0f forces float division, so 30 of 120 bytes gives 0.25 × 100 = 25.
                    val precent = (currentProgress + 0.0f) / totalProgress * 100
                    binding.progressBar.progress = precent.toInt()
                }

                override fun downloadError(currentUrl: String, exception: Throwable) {
                    ToastUtils.showShort("下载异常，尝试重新加载")
                    FL.e(TAG, "下载异常，异常信息：${exception.message}")
                    // The page closes after a failed download, because there is no file to show.
                    finish()
                }
            })
    }

    /**
     * The document listener is registered before open, so onDocOpened is never missed.
     */
    private fun showFile(filePath: String) {
        // 注册监听
        pdfViewCtrl!!.registerDocEventListener(object : PDFViewCtrl.IDocEventListener{
            override fun onDocWillOpen() {
                FL.e(TAG, "onDocWillOpen")
            }

            override fun onDocOpened(document: PDFDoc?, errCode: Int) {
                FL.e(TAG, "打开成功")
                closeLoadingDialog()
                // This shared flag tells the receiver that new messages can be imported at once;
                // onDestroy resets it.
                PushMessageUtils.isDocOpened = true
                // 导入已缓存的FDF批注
                importFdfCache()
            }

            override fun onDocWillSave(document: PDFDoc?) {
            }

            override fun onDocWillClose(document: PDFDoc?) {
            }

            override fun onDocSaved(document: PDFDoc?, errCode: Int) {
            }

            override fun onDocClosed(document: PDFDoc?, errCode: Int) {
            }

            override fun onDocLoading(document: PDFDoc?, progress: Int) {
                FL.e(TAG, "onDocLoading:$progress")
            }

        })
        // In the live case this second one-second delay follows the one in initView.
        if (isKtLive)
            binding.root.postDelayed({ open(filePath) }, 1000)
        else
            open(filePath)
    }

    private fun open(filePath: String) {
        FL.e(TAG, "OpenDocument")
        // The second argument is the document password; null opens it without one.
        uiExtensionsManager!!.openDocument(filePath, null)
    }

    /**
     * 将之前缓存的fdf导入
     */
    private fun importFdfCache() {
        // Drains the shared queue of received messages in arrival order, applying each one to the
        // open document.
        FL.e(TAG, "导入批注前大小：${SingleBean.getInstance().onReceivedFdfList.size}")
        // The size is checked before each take(), so the loop only removes entries that are
        // already queued.
        while (SingleBean.getInstance().onReceivedFdfList.size > 0)
            dealFdfShareMsg(SingleBean.getInstance().onReceivedFdfList.take() as MsgShareFdfFile)
        FL.e(TAG, "导入批注后大小：${SingleBean.getInstance().onReceivedFdfList.size}")
    }

    /**
     * 导入批注同步的消息
     */
    @Synchronized
    private fun dealFdfShareMsg(fdfObj: MsgShareFdfFile) {
        // operateType 1 carries a Base64 FDF to import; any other value is treated as a list of
        // annotations to delete.
        if (fdfObj.operateType == 1) {
            try {
                // A single fixed temp file is reused, so it is deleted first; the method is
                // @Synchronized so two imports do not write it at once.
                fdfFile = File(
                    FileDownLoadUtil.getFilePath(mContext) + "/fdf" + "/importTemp.fdf"
                )
                // 使用弱引用回收
                val fileWeakReference = WeakReference(fdfFile)
                if (fdfFile!!.exists())
                    fdfFile!!.delete()
                // 将Base64内容解码为fdf文件
                AnnotationUtils.decoderBase64File(
                    fdfObj.commentContent,
                    fdfFile!!.path
                )
                val importFdfDoc = FDFDoc(fdfFile!!.path)
                // 将fdf中的批注导入当前文档
                val importFdfResult =
                    pdfViewCtrl?.doc?.importFromFDF(importFdfDoc, 2, Range())
                FL.e(TAG, "导入结果$importFdfResult")
                // 刷新当前已批注的pdf
                AnnotationUtils.freshAnnot(pdfViewCtrl, mContext as Activity)
                // Moves the view to the page of the imported annotation so the receiver sees it.
                pdfViewCtrl!!.gotoPage(fdfObj.annotPageIndex)
                fdfFile = null
                System.gc()
                fileWeakReference.clear()
            } catch (e: Exception) {
                e.printStackTrace()
                FL.e(TAG, "导入批注异常${e.message}")
            }
        } else {
            // Each entry is removed by page index and unique ID, the pair that onAnnotDeleted
            // sends.
            fdfObj.delAnnotArr.forEach {
                AnnotationUtils.deleteAnnot(
                    pdfViewCtrl,
                    it.pageIndex,
                    it.uniqueID,
                    mContext as Activity
                )
            }
        }
    }

    /**
     * 导出批注为FDF，共享中则同步给其他人，否则缓存
     */
    private fun exportFDF(annot: Annot, pageIndex: Int, isAll: Boolean = false) {
        // Writes one annotation, or every annotation when isAll is true, into an FDF, saves it to
        // a fixed temp file and Base64-encodes it. The result is then sent or queued like a delete
        // request.
        val doc = FDFDoc(0)
        val saveAll =
            if (isAll)
            //保存当前文件所有已存在的注解
                pdfViewCtrl?.doc?.exportToFDF(doc, 2, Range())
            else
            // 导出单个批注
                pdfViewCtrl?.doc?.exportAnnotToFDF(annot, doc)
        FL.e(TAG, "导出结果$saveAll")

        // The comparison with true also treats a null result, when there is no viewer or document,
        // as failure.
        if (saveAll == true) {
            // The old temp file is removed so that saveAs writes a new one.
            val oldFile = File(FileDownLoadUtil.getFilePath(mContext) + "/fdf/exportTemp.fdf")
            if (oldFile.exists()) oldFile.delete()
            val saveResult =
                doc.saveAs(FileDownLoadUtil.getFilePath(mContext) + "/fdf/exportTemp.fdf")
            val fdfReq = ReqShareFdfNotify().apply {
                operateType = 1
                // Encoding happens before saveResult is checked, but the request is only used when
                // the save succeeded.
                commentContent = AnnotationUtils.encodeBase64File(oldFile.path)
                // With isAll set the receiver jumps to page 0; otherwise it jumps to the
                // annotation's own page.
                if (isAll) annotPageIndex = 0
                else annotPageIndex = pageIndex
            }
            if (saveResult == true) {
                if (isSharing || canAnnot)
                    myMainScope.launch { syncFdfToOther(fdfReq) }
                else {
                    shareFdfList.add(fdfReq)
                    showToast("当前批注已保存")
                }
            } else showToast("批注更新失败")
        } else
            showToast("导出批注更新失败")
    }

    /**
     * Adds sender identity, case data and the recipient ID list to the request, wraps it in a
     * ReqMain with commandType "sendShareComment", and posts its Gson JSON through
     * Requests.shareFdfFile.
     */
    private suspend fun syncFdfToOther(requestsBody: ReqShareFdfNotify) {
        showLoadingDialog("")
        requestsBody.courtCode = spUtil.courtCode
        requestsBody.idCardNumber = spUtil.idCarNum
        requestsBody.cellNumber = spUtil.cellNumber
        requestsBody.trialPlanId = trialPlanId
        requestsBody.phone = spUtil.cellNumber
        requestsBody.caseNumber = caseNumber
        // An empty meetingIdCardList gives an empty recipient list.
        requestsBody.idCardNumberList = meetingIdCardList.map { idCard ->
            ReqShareFdfNotify.IdCard().apply {
                idCardNumber = idCard
            }
        }
        val req = ReqMain().apply {
            jpc = requestsBody
            jpc.commandType = "sendShareComment"
        }
        val json = BaseApplication.disableHtmlGson.toJson(req)
        val savaFdf = Requests.shareFdfFile(json, spUtil)
        // The loading dialog shown at the start is closed on both outcomes before the toast.
        closeLoadingDialog()
        if (savaFdf.isSuccess)
            showToast("批注同步成功")
        else {
            showToast(savaFdf.msg)
            FL.e("EvidenceShare", "批注同步出错${savaFdf.msg}")
        }
    }

    private fun syncCachedFdf() {
        // The list is copied before being cleared, so requests added while the copy is being sent
        // wait for the next drain and are not sent twice.
        val cached = ArrayList(shareFdfList)
        shareFdfList.clear()
        // All cached requests are sent one after another inside a single coroutine, in the order
        // they were made.
        myMainScope.launch { cached.forEach { syncFdfToOther(it) } }
    }

    /**
     * The button toggles isSharing first, and each failure path sets it back to false so the
     * button state stays true to the share.
     */
    private fun initShareBtn() {
        // fileInfo为空说明是本地文件，需要上传再共享
        if (fileInfo == null)
            // The flag is never cleared here, so a second start after a successful upload uploads
            // the file again.
            needUploadVideo = true
        binding.tvBtnShare.setOnClickListener {
            // Starting sets isSharing before any network result, so annotations made while waiting
            // go straight to syncFdfToOther.
            isSharing = !isSharing
            if (isSharing) {
                if (needUploadVideo) {
                    showLoadingDialog(getString(R.string.upload_file_loading))
                    val parameter = UploadParameter()
                    val ywcs = UploadParameter.Ywcs()
                    ywcs.caseNumber = caseNumber
                    ywcs.trialPlanId = trialPlanId
                    ywcs.planNumber = planNumber
                    ywcs.idCardNumber = spUtil.idCarNum
                    ywcs.cellNumber = spUtil.cellNumber
                    ywcs.courtCode = userInfo.courtCode
                    parameter.ywcs = ywcs
                    parameter.fydm = spUtil.courtCode
                    val videoFile = File(fileUri)
                    val fileName = videoFile.name
                    parameter.wjdx = videoFile.length()
                    parameter.wjmc = fileName
                    val fileBase64 = FileUtils.fileToBase64(videoFile)
                    if (TextUtils.isEmpty(fileBase64)) {
                        isSharing = false
                        Log.e(TAG, "uploadFile: fileBase64 is empety")
                        closeLoadingDialog()
                        ToastUtil.showShort(mContext, "文件转Base64错误！")
                    } else {
                        // Takes the text after the last dot: "report.v2.pdf" gives "pdf"; a name
                        // with no dot gives the whole name, since lastIndexOf returns -1.
                        val wjlx = fileName.substring(fileName.lastIndexOf(".") + 1)
                        parameter.wjlx = wjlx
                        parameter.wjnr = fileBase64
                        // The result arrives in success or fail, which go on with the share or
                        // reset isSharing.
                        uploadPresenter!!.uploadFile(parameter)
                    }
                } else shareEvent(true, fileInfo, object : OnShareResult {
                    override fun shareResult(success: Boolean, msg: String) {
                        if (success) {
                            ToastUtil.showShort(mContext, "开始共享")
                            binding.tvBtnShare.text = "结束共享"
                            syncCachedFdf()
                        } else {
                            isSharing = false
                            ToastUtil.showShort(mContext, msg)
                        }
                    }
                })
            } else {
                // Stopping updates the UI at once; the stop notice result is only logged.
                ToastUtil.showShort(mContext, "共享已结束")
                binding.tvBtnShare.text = "开始共享"
                shareEvent(false, fileInfo, object : OnShareResult {
                    override fun shareResult(success: Boolean, msg: String) {
                        FL.e("evidenceShare", "通知关闭分享协议结果，success$success，msg:$msg")
                    }
                })
            }
        }
    }

    /**
     * Continues the share after an upload: a non-zero fhm is an error that undoes the share;
     * otherwise fileInfo is built from the returned data and the start notice is sent.
     */
    override fun success(type: ReqType, result: Any) {
        when (type) {
            ReqType.REQ_SHARE_FILE -> {
                val uploadFileRet = result as ResUploadFileRet
                if (uploadFileRet.fhm != 0) {
                    isSharing = false
                    closeLoadingDialog()
                    showToast("code:${uploadFileRet.fhm}; message:${uploadFileRet.fhms}")
                } else {
                    val uploadFileInfo = result.ywcs
                    val uploadFileId = uploadFileInfo.fileId
                    val name = uploadFileInfo.fileSourceName
                    val fileType = uploadFileInfo.fileType
                    val url = uploadFileInfo.fileURI

                    // Storing fileInfo lets a later stop notice describe the uploaded file.
                    fileInfo = FileInfo(
                        uploadFileId,
                        name,
                        fileType,
                        url, 0
                    )
                    // needSuffix = false sends the returned URI unchanged; the non-upload path
                    // appends getFileLoadSuffix.
                    shareEvent(
                        true, fileInfo, object : OnShareResult {
                            override fun shareResult(
                                success: Boolean,
                                msg: String
                            ) {
                                closeLoadingDialog()
                                if (success) {
                                    ToastUtil.showShort(
                                        mContext,
                                        "开始共享"
                                    )
                                    binding.tvBtnShare.text = "结束共享"
                                    syncCachedFdf()
                                } else {
                                    isSharing = false
                                    ToastUtil.showShort(
                                        mContext,
                                        msg
                                    )
                                }
                            }
                        }, needSuffix = false
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Any failed request undoes the share. Messages containing the listed network error texts are
     * replaced with one generic network message, and others are shown as they are.
     */
    override fun fail(type: ReqType, errMsg: String) {
        isSharing = false
        closeLoadingDialog()
        if (!errMsg.contains("protocol length does not satisfy") && !errMsg.contains(
                "SocketTimeoutException"
            ) && !errMsg.contains("Connection")
        )
            showToast(errMsg)
        else
            showToast("网络或服务器异常，请稍后重试！")
    }

    // 共享开始及结束协议命令通知
    private fun shareEvent(
        startShare: Boolean,
        fileInfo: FileInfo?,
        onShareResult: OnShareResult,
        needSuffix: Boolean = true
    ) {
        // Builds the start or stop notice, with shareSwitch 1 to start and 2 to stop, and a new
        // random shareId on each call. Only a start notice carries the file entry, so fileInfo
        // must be non-null when startShare is true and may be null when stopping.
        val shareEventRequestNotifyBody = ReqShareNotify()
        shareEventRequestNotifyBody.shareSwitch = if (startShare) 1 else 2
        shareEventRequestNotifyBody.idCardNumber = spUtil.userInfo.idCardNumber
        shareEventRequestNotifyBody.cellNumber = spUtil.userInfo.cellNumber
        shareEventRequestNotifyBody.courtCode = userInfo.courtCode
        shareEventRequestNotifyBody.shareId = UUID.randomUUID().toString()
        spUtil.trialCode
        shareEventRequestNotifyBody.trialPlanId = trialPlanId
        if (startShare) shareEventRequestNotifyBody.fileInfoLists =
            arrayListOf(ReqShareNotify.FileInfo().apply {
                this.fileId = fileInfo!!.fileId
                this.fileType = fileInfo.fileType
                this.fileSourceName = fileInfo.fileName
                // Example: with needSuffix true, the URL gets the suffix from
                // getFileLoadSuffix(spUtil) appended; with false it is sent as stored.
                this.fileURI = fileInfo.url + if (needSuffix) getFileLoadSuffix(spUtil) else ""
            })
        // Recipients are the same ID list used for annotation sync.
        shareEventRequestNotifyBody.idCardLists = meetingIdCardList.map { idCard ->
            ReqShareNotify.IdCard().apply {
                this.idCardNumber = idCard
            }
        }
        shareFile(shareEventRequestNotifyBody, spUtil, onShareResult)
    }

    private fun shareFile(
        requestsBody: ReqShareNotify,
        spUtil: KtSharePreferenceUtil,
        onShareResult: OnShareResult
    ) {
        // The request runs in myMainScope, and onShareResult is called with its outcome from
        // shareFileRequest.
        myMainScope.launch {
            shareFileRequest(
                requestsBody,
                spUtil,
                this@PdfReaderActivity,
                onShareResult
            )
        }
    }

    /**
     * The queue is cleared and isDocOpened reset so that messages for this document are not
     * imported into a later page; the SDK manager is destroyed before the viewer is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(stopShareNotifyRegister)
        unregisterReceiver(onSocketMsgBroadcast)
        SingleBean.getInstance().onReceivedFdfList.clear()
        PushMessageUtils.isDocOpened = false
        uiExtensionsManager?.onDestroy(this)
        // 福昕释放
        pdfViewCtrl?.release()
    }

    /**
     * While sharing, leaving needs confirmation; confirming closes the page and sends a stop
     * notice with a null fileInfo, which a stop notice does not read.
     */
    override fun onBackPressed() {
        if (isSharing) {
            AlertDialog.Builder(mContext)
                .setMessage("是否结束共享退出该界面？")
                .setPositiveButton("取消") { p0, p1 ->
                }.setNegativeButton("确定") { _, _ ->
                    finish()
                    shareEvent(false, null, object : OnShareResult {
                        override fun shareResult(success: Boolean, msg: String) {
                            FL.e("evidenceShare", "通知关闭分享协议结果，success$success，msg:$msg")
                        }
                    })
                }.setCancelable(false).create().show()
        } else
            finish()
    }

}
