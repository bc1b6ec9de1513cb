/*
 * Screen for creating or editing one evidence entry: the user names it, picks one of four file
 * kinds, attaches files, and submits. Four FileAdapter lists hold image, PDF, audio and video
 * entries. curFileType, changed only by setCurrentList, decides which list is visible and which
 * one getCurAdapter returns. Files reach the current list from the view model's
 * evidenceFileLiveData, which initData requests when editing, or from onActivityResultLiveData
 * after the system picker returns. Each list also holds type 2 placeholder entries, and only type
 * 1 entries are submitted. initViewModel and initRv have to run before initData, which uses their
 * observers and adapters.
 */
package com.solranix.internetkt.ui.evidence

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bosphere.filelogger.FL
import com.solranix.baselibrary.bean.Catalog
import com.solranix.baselibrary.bean.RequestEvidenceFileParam
import com.solranix.baselibrary.bean.RequestSubmitEvidence
import com.solranix.baselibrary.bean.SubmitFileInfo
import com.solranix.baselibrary.ui.BaseBeforeCourtActivity
import com.solranix.baselibrary.ui.dialog.BaseBottomPopup
import com.solranix.baselibrary.utils.ToastUtil
import com.solranix.baselibrary.utils.clickWithTrigger
import com.solranix.internetkt.R
import com.solranix.internetkt.databinding.ActivityAddEvidenceBinding
import com.solranix.internetkt.ui.evidence.adapter.FileAdapter
import com.solranix.internetkt.ui.evidence.adapter.OnFileAdapterEvent
import com.solranix.internetkt.ui.evidence.bean.EvidenceFile
import com.solranix.internetkt.ui.kt.login.TCodeToMeetingActivity
import com.solranix.kt.base.KtBaseActivity
import com.solranix.kt.ui.activity.KtScheduleActivity
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import java.util.regex.Pattern

class AddEvidenceActivity : BaseBeforeCourtActivity() {
    private lateinit var binding: ActivityAddEvidenceBinding
    private var bottomSelectPop: BaseBottomPopup? = null

    /**
     * ADD_EVIDENCE or ALTER_EVIDENCE, read from the bundle. It is sent as operateType, and
     * ALTER_EVIDENCE changes the title, preloads existing files and adds catalogId to the request.
     */
    private var fromType = 0
    private var caseId = ""
    private var caseNumber = ""
    /**
     * A value of 1 enables broadcasts in initView. The value is also handed to every FileAdapter.
     */
    private var fromPage = 0
    private var evidenceSource = 0
    private var trialPlanId = ""
    /**
     * Set only when the bundle carries "catalog". Every ALTER_EVIDENCE path dereferences it with
     * !!, so editing requires it.
     */
    private var catalog: Catalog? = null

    private lateinit var addEvidenceViewModel: AddEvidenceViewModel
    private lateinit var selectPdfResultLauncher: ActivityResultLauncher<Intent>

    private var imgAdapter: FileAdapter? = null
    private var pdfAdapter: FileAdapter? = null
    private var audioAdapter: FileAdapter? = null
    private var videoAdapter: FileAdapter? = null

    /**
     * 1 image, 2 PDF, 3 audio, 4 video. These match the fileType values given to the adapters and
     * the evidenceType sent on submit. It defaults to images.
     */
    private var curFileType = 1

    override fun initBinding(): View {
        binding = ActivityAddEvidenceBinding.inflate(layoutInflater)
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

    /**
     * getInt yields 0 for absent keys, while the three string keys are required and !! throws if
     * any is missing. setCurrentList writes to binding views, so binding must already be inflated
     * when this runs.
     */
    override fun initArgs(bundle: Bundle) {
        fromType = bundle.getInt("fromType")
        fromPage =bundle.getInt("fromPage")
        if(bundle.containsKey("catalog")){
            catalog = bundle.getSerializable("catalog") as Catalog?
            setCurrentList(catalog!!.evidenceType)
        }
        caseId = bundle.getString("caseId")!!
        caseNumber = bundle.getString("caseNumber")!!
        evidenceSource = bundle.getInt("evidenceSource")
        trialPlanId = bundle.getString("trialPlanId")!!
    }

    override fun initView() {
        super.initView()
        // Only fromPage 1 turns broadcasts on; any other value, including the default 0, turns
        // them off.
        setBroadcastEnable(fromPage==1)
        binding.statusBar.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // In edit mode the existing catalog name is prefilled so the user can keep or change it.
        if(fromType== ALTER_EVIDENCE){
            binding.tvPageTitle.text="修改证据"
            binding.etEvidenceName.setText(catalog!!.catalogName)
        }

        binding.btnEvidenceType.setOnClickListener {
            // Placeholders of type 2 count toward the image list size, so it is refused at two or
            // more entries. The other lists are refused when they hold any type 1 entry.
            if (imgAdapter!!.data.size >= 2) {
                ToastUtil.showShort(mContext,"如需切换证据类型，请清空已上传的文件")
                return@setOnClickListener
            }
            if (pdfAdapter!!.data.any { it.type == 1 }) {
                ToastUtil.showShort(mContext,"如需切换证据类型，请清空已上传的文件")
                return@setOnClickListener
            }
            if (audioAdapter!!.data.any { it.type == 1 }) {
                ToastUtil.showShort(mContext,"如需切换证据类型，请清空已上传的文件")
                return@setOnClickListener
            }
            if (videoAdapter!!.data.any { it.type == 1 }) {
                ToastUtil.showShort(mContext,"如需切换证据类型，请清空已上传的文件")
                return@setOnClickListener
            }
            showBottomSelectPop()
        }
        binding.btnClearEvidenceName.setOnClickListener {
            binding.etEvidenceName.setText("")
        }
        // Validation works around the placeholders. The image list passes only with two or more
        // entries: [placeholder] is refused, while [file, placeholder] passes. The other lists
        // check their first entry, which is the placeholder while nothing is attached.
        binding.btnAdd.clickWithTrigger{
            if (binding.etEvidenceName.text.toString().isEmpty()) {
                ToastUtil.showShort(mContext,"请输入证据名称")
                return@clickWithTrigger
            }
            if (curFileType == 1) {
                if (imgAdapter!!.data.size < 2) {
                    ToastUtil.showShort(mContext,"请选择图片证据")
                    return@clickWithTrigger
                }
            } else if (curFileType == 2) {
                // data[0] assumes the list is never empty; initData and the file-list observer
                // both leave at least one entry in it.
                if (pdfAdapter!!.data[0].type == 2) {
                    ToastUtil.showShort(mContext,"请选择pdf证据")
                    return@clickWithTrigger
                }
            } else if (curFileType == 3) {
                if (audioAdapter!!.data[0].type == 2) {
                    ToastUtil.showShort(mContext,"请选择音频证据")
                    return@clickWithTrigger
                }
            } else {
                if (videoAdapter!!.data[0].type == 2) {
                    ToastUtil.showShort(mContext,"请选择视频证据")
                    return@clickWithTrigger
                }
            }
            // 提交文件前将文件列表转成list
            val fileList = ArrayList<SubmitFileInfo>()
            // Placeholders are skipped. Each type 1 entry must carry a SubmitFileInfo, or !!
            // throws.
            for (f in getCurAdapter().data){
                if(f.type==1) fileList.add(f.submitFileInfo!!)
            }
            submitFile(fileList)
        }

        initViewModel()

        initRv()

        // 禁止在证据名称中输入表情
        val filters = arrayOfNulls<InputFilter>(1).also { filters ->
            filters[0] = object : InputFilter {
                // Matches characters in the two surrogate-pair ranges and the U+2600–U+27FF symbol
                // range.
                var emoji: Pattern = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
                )

                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    val emojiMatcher = emoji.matcher(source)
                    // Returning "" discards the whole inserted chunk, so pasting text that
                    // contains one emoji inserts nothing at all. Returning null accepts the input
                    // unchanged.
                    return if (emojiMatcher.find()) {
                        Toast.makeText(
                            mContext,
                            "不支持输入表情", Toast.LENGTH_SHORT
                        ).show()
                        ""
                    } else null
                }
            }

        }
        binding.etEvidenceName.filters=filters

    }

    /**
     * Builds the view model directly and ties its three observers to this activity's lifecycle.
     */
    private fun initViewModel() {
        addEvidenceViewModel = AddEvidenceViewModel()
        // A picker result replaces the contents of whichever list is current when the result
        // arrives.
        addEvidenceViewModel.onActivityResultLiveData.observe(this, Observer {
            //读取本地文件时把当前类型的文件导入到adapter中并刷新
            getCurAdapter().data.clear()
            val fileList = it as List<EvidenceFile>
            for(f in fileList){
                //非图片类型不添加占位项
                if(curFileType!=1&&f.type==2) continue
                getCurAdapter().addData(f)
            }
        })
        // When editing, curFileType was already set from catalog.evidenceType in initArgs, so the
        // loaded files land in the matching list. Example: a PDF catalog with two files leaves the
        // PDF list with two entries and no placeholder, while the image list receives only
        // [placeholder].
        addEvidenceViewModel.evidenceFileLiveData.observe(this, Observer {
            closeLoadingDialog()
            if(it.isSuccess) {
                //赋值fileList并刷新
                val files=it.fileList!!
                for(f in files){
                    val file=EvidenceFile(LocalMedia.generateHttpAsLocalMedia(f.url),1,SubmitFileInfo(f.fileId,f.newFile))
                    getCurAdapter().addData(file)
                }
            }else{
                FL.e(MY_TAG,"获取证据文件列表错误："+it.msg)
                // Cancelled-coroutine messages are only logged, so leaving the screen mid-request
                // shows no toast.
                if(!it.msg.contains("JobCancellationException")){
                    ToastUtil.showShort(mContext,it.msg)
                }
            }

            //为防止出现空布局,在添加一项
            imgAdapter!!.addData(EvidenceFile(type = 2))
            if(pdfAdapter!!.data.size<1)
                pdfAdapter!!.addData(EvidenceFile(type = 2))
            if(audioAdapter!!.data.size<1)
                audioAdapter!!.addData(EvidenceFile(type = 2))
            if(videoAdapter!!.data.size<1)
                videoAdapter!!.addData(EvidenceFile(type = 2))
        })
        // On success, RESULT_OK tells the caller that the evidence set changed.
        addEvidenceViewModel.submitEvidenceLiveData.observe(this, Observer {
            closeLoadingDialog()
            if(it.isSuccess)
            {
                ToastUtil.showShort(mContext,"证据提交成功")
                setResult(RESULT_OK)
                finish()
            }else{
                FL.e(MY_TAG,"提交证据失败："+it.msg)
                if(!it.msg.contains("JobCancellationException")){
                    ToastUtil.showShort(mContext,it.msg)
                }
            }
        })
    }

    /**
     * The launcher is registered here, but its callback uses addEvidenceViewModel only when a
     * result comes back, after initViewModel has run. The view model turns the picked file into
     * the list emitted on onActivityResultLiveData.
     */
    override fun registerActivityForResult() {
        selectPdfResultLauncher=registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result->
            val courtCode=spUtil.courtCode
            addEvidenceViewModel.parseActivityResult(result,this@AddEvidenceActivity,caseId,courtCode)
        }
    }

    /**
     * Edit mode fetches the stored files and adds placeholders in the observer. Add mode starts on
     * images and seeds every list with one placeholder right away.
     */
    override fun initData() {
        if(fromType== ALTER_EVIDENCE){
            //如果是修改则获取现在的证据文件列表
            showLoadingDialog("")
            val requestEvidenceFileParam= RequestEvidenceFileParam(catalogId = catalog!!.catalogId,
                courtCode = spUtil.courtCode!!,
                idCardNumber = spUtil.userInfo.idCardNumber,
                phone = spUtil.userInfo.cellNumber,
                caseInfoId = caseId
            )
            addEvidenceViewModel.getEvidenceFileList(requestEvidenceFileParam,spUtil)
        }else{
            setCurrentList(1)
            //为防止出现空布局,在添加一项
            imgAdapter!!.addData(EvidenceFile(type = 2))
            pdfAdapter!!.addData(EvidenceFile(type = 2))
            audioAdapter!!.addData(EvidenceFile(type = 2))
            videoAdapter!!.addData(EvidenceFile(type = 2))
        }

    }

    /**
     * Releases the picker launcher registered in registerActivityForResult.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectPdfResultLauncher.unregister()
    }

    /**
     * All four grids use four columns. The image adapter gets no OnFileAdapterEvent, so only the
     * PDF, audio and video adapters route picks to goToSelectFile with their own fileType.
     */
    private fun initRv() {
        // set the image adapter
        binding.rvImage.layoutManager = GridLayoutManager(mContext, 4)
        imgAdapter =
            FileAdapter(fileType=1,fromPage, mContext, null,spUtil,myMainScope,caseId)
        binding.rvImage.adapter = imgAdapter

        val onFileAdapterEvent=object : OnFileAdapterEvent{
            override fun selectFile(fileType: Int){
                goToSelectFile(fileType)
            }

        }

        // set the pdf adapter
        binding.rvPdf.layoutManager = GridLayoutManager(mContext, 4)
        pdfAdapter =
            FileAdapter(fileType=2,fromPage, mContext, onFileAdapterEvent,spUtil,myMainScope,caseId)
        binding.rvPdf.adapter = pdfAdapter

        // set the audio adapter
        binding.rvAudio.layoutManager = GridLayoutManager(mContext, 4)
        audioAdapter =
            FileAdapter(fileType=3,fromPage, mContext, onFileAdapterEvent,spUtil,myMainScope,caseId)
        binding.rvAudio.adapter = audioAdapter

        binding.rvVideo.layoutManager = GridLayoutManager(mContext, 4)
        videoAdapter =
            FileAdapter(fileType=4,fromPage, mContext, onFileAdapterEvent,spUtil,myMainScope,caseId)
        binding.rvVideo.adapter = videoAdapter
    }

    /**
     * Unknown values fall back to the image list.
     */
    private fun getCurAdapter(): FileAdapter {
        return if (curFileType == 1) {
            imgAdapter!!
        } else if (curFileType == 2) {
            pdfAdapter!!
        } else if (curFileType == 3) {
            audioAdapter!!
        } else if (curFileType == 4) {
            videoAdapter!!
        } else {
            imgAdapter!!
        }
    }

    /**
     * The MIME type follows fileType: 3 is audio, 4 is video, and 2 or any other value keeps
     * application/pdf. Only one openable file can be picked, and the result flows to
     * selectPdfResultLauncher's callback.
     */
    private fun goToSelectFile(fileType: Int) {
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        //上述的两个的Intent.FLAG_GRANT_WRITE_URI_PERMISSION和Intent.FLAG_GRANT_READ_URI_PERMISSION用于授权给隐式Intent接收者对另一个应用程序内容URI数据的访问，但是只能在单个Activity的生命周期内有效。
        //指定MIME类型，并且只选择可以打开的文件
        var type = "application/pdf"
        when(fileType){
            2-> type ="application/pdf"
            3->type="audio/*"
            4->type="video/*"
        }
        intent.type = type
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        //使用这个属性，可以选中同时多个文件，如果不指定，就是选择单个文件
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)

        //用于展示内容提供者可以提供的数据
        selectPdfResultLauncher.launch(intent);
    }

    /**
     * Builds a new popup on each call. Each button switches the visible list through
     * setCurrentList and then closes the popup.
     */
    private fun showBottomSelectPop() {
        bottomSelectPop =
            object : BaseBottomPopup(mContext, R.layout.pop_bottom_select) {
                override fun initPopupContent() {
                    super.initPopupContent()
                    val btnImg = findViewById<TextView>(R.id.btn_img)
                    val btnPdf = findViewById<TextView>(R.id.btn_pdf)
                    val btnAudio = findViewById<TextView>(R.id.btn_audio)
                    val btnVideo = findViewById<TextView>(R.id.btn_video)
                    btnImg.setOnClickListener {
                        setCurrentList(1)
                        dismiss()
                    }
                    btnPdf.setOnClickListener {
                        setCurrentList(2)
                        dismiss()
                    }
                    btnAudio.setOnClickListener {
                        setCurrentList(3)
                        dismiss()
                    }
                    btnVideo.setOnClickListener {
                        setCurrentList(4)
                        dismiss()
                    }
                }
            }
        XPopup.Builder(mContext)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .hasNavigationBar(false)
            .asCustom(bottomSelectPop)
            .show()
    }

    /**
     * Stores the type first, so getCurAdapter and the next submit follow the new list. The else
     * branch handles 4 and any other value.
     */
    private fun setCurrentList(fileType: Int) {
        curFileType = fileType
        when(fileType){
            1->{
                binding.rvImage.visibility = View.VISIBLE
                binding.rvPdf.visibility = View.GONE
                binding.rvAudio.visibility = View.GONE
                binding.rvVideo.visibility = View.GONE
                binding.tvEvidenceType.text = "图片"
            }
            2->{
                binding.rvImage.visibility = View.GONE
                binding.rvPdf.visibility = View.VISIBLE
                binding.rvAudio.visibility = View.GONE
                binding.rvVideo.visibility = View.GONE
                binding.tvEvidenceType.text = "PDF"
            }
            3->{
                binding.rvImage.visibility = View.GONE
                binding.rvPdf.visibility = View.GONE
                binding.rvAudio.visibility = View.VISIBLE
                binding.rvVideo.visibility = View.GONE
                binding.tvEvidenceType.text = "音频"
            }
            else->{
                binding.rvImage.visibility = View.GONE
                binding.rvPdf.visibility = View.GONE
                binding.rvAudio.visibility = View.GONE
                binding.rvVideo.visibility = View.VISIBLE
                binding.tvEvidenceType.text = "视频"
            }
        }

    }

    /**
     * Collects the name, type and files together with the user data from spUtil. catalogId is
     * added only when editing, and the outcome returns through submitEvidenceLiveData.
     */
    private fun submitFile(fileList:ArrayList<SubmitFileInfo>) {
        showLoadingDialog("")
        val requestEvidence = RequestSubmitEvidence(
            operateType = fromType,
            evidenceSource = evidenceSource,
            phone = spUtil.userInfo.cellNumber,
            courtCode = spUtil.courtCode!!,
            caseNumber = caseNumber,
            caseInfoId=caseId,
            idCardNumber = spUtil.userInfo.idCardNumber,
            involvedPersonName = spUtil.userInfo.partyName,
            catalogName = binding.etEvidenceName.text.toString(),
            evidenceType = curFileType,
            fileList = fileList,
            trialPlanId = trialPlanId
        )
        if(fromType== ALTER_EVIDENCE){
            requestEvidence.catalogId=catalog!!.catalogId
        }
        addEvidenceViewModel.submitEvidence(requestEvidence,spUtil)
    }

    /**
     * If any KtScheduleActivity is on the activity stack, nothing is finished. Otherwise every
     * instance of this screen, EvidenceListActivity and TCodeToMeetingActivity on the stack is
     * finished, including this one.
     */
    override fun goToFinish(){
        var isFromMain=false
        for(a in KtBaseActivity.activityStack){
            if(a is KtScheduleActivity){
                isFromMain=true
            }
        }
        if(!isFromMain) {
            for(a in KtBaseActivity.activityStack){
                if(a is AddEvidenceActivity
                    || a is EvidenceListActivity
                    || a is TCodeToMeetingActivity
                )
                    a.finish()
            }
        }
    }

    /**
     * ADD_EVIDENCE and ALTER_EVIDENCE are compared with fromType and sent as operateType. MY_TAG
     * labels the FL error logs.
     */
    companion object{
        const val ADD_EVIDENCE=1
        const val ALTER_EVIDENCE=2
        private const val MY_TAG = "DaHaoJun-AddEvidenceActivity"
    }
}
