/*
 * Shows a grid of evidence tiles for one kind of file (image, pdf, audio or video, fixed per
 * adapter by fileType) and handles taps and deletes on them. A row whose type is 2 is the plus
 * tile and opens a picker; other rows are uploaded files whose localMedia path, joined with
 * getFileLoadSuffix(spUtil), is used for thumbnails and previews. Picked images are uploaded
 * through Requests.uploadFile inside mainScope and inserted before the plus tile. Other kinds are
 * handed to OnFileAdapterEvent.selectFile, so the caller adds those rows itself. Deletes remove
 * the row at once, call Requests.deleteFile, and put the row back when that fails. The click
 * listeners are set in onAttachedToRecyclerView, so taps do nothing until the adapter is attached.
 */
package com.solranix.internetkt.ui.evidence.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bosphere.filelogger.FL
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solranix.baselibrary.bean.RequestBase
import com.solranix.baselibrary.bean.RequestDeleteFile
import com.solranix.baselibrary.bean.SubmitFileInfo
import com.solranix.baselibrary.media.MediaPlayerActivity
import com.solranix.baselibrary.net.Requests
import com.solranix.baselibrary.ui.BaseBeforeCourtActivity
import com.solranix.baselibrary.ui.loadImgFromResource
import com.solranix.baselibrary.ui.loadImgFromUrl
import com.solranix.baselibrary.utils.LogUtil
import com.solranix.baselibrary.utils.getFileLoadSuffix
import com.solranix.common.base.app.LibApplication
import com.solranix.common.utils.FileDownLoadUtil
import com.solranix.common.utils.UIUtils
import com.solranix.internetkt.R
import com.solranix.internetkt.engine.GlideEngine
import com.solranix.internetkt.ui.evidence.bean.EvidenceFile
import com.solranix.kt.constant.CourtFunConfig
import com.solranix.kt.utils.KtSharePreferenceUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * 举证界面证据文件适配器
 */
class FileAdapter(
    private val fileType: Int, //1：图片  2：pdf 3:音频  4：视频 ,
    private val fromPage: Int, //来源于哪个页面，调用者传递
    private val mContext: Context,
    private var onPdfSelectListener: OnFileAdapterEvent? = null, //分享选择文件
    private val spUtil: KtSharePreferenceUtil,
    private val mainScope: CoroutineScope,
    private val caseId: String
) :
    BaseQuickAdapter<EvidenceFile, BaseViewHolder>(
        R.layout.item_one_evidence
    ) {
    /**
     * These values are what the constructor's fileType is compared against. One adapter has a
     * single fileType, so every file row in it is drawn and opened the same way.
     */
    companion object {
        const val TYPE_IMG = 1  //1：图片
        const val TYPE_PDF = 2  //2：pdf
        const val TYPE_AUDIO = 3//3:音频
        const val TYPE_VIDEO = 4 //4：视频
    }

    /**
     * Each tile is a square, a quarter of the screen width after 10dp is taken off each side. For
     * example, a 1080px screen at density 3 gives 1080 - 60 = 1020, so the tile is 255x255 and the
     * delete icon is 255 / 4 = 63px by integer division. The cast requires mContext to be an
     * Activity.
     */
    override fun convert(holder: BaseViewHolder, item: EvidenceFile) {
        val allLayout = holder.getView<FrameLayout>(R.id.fl_all)
        val width: Int = UIUtils.getScreenWidth(mContext as Activity) - UIUtils.dp2px(mContext, 10f) * 2
        val params = allLayout.layoutParams as RecyclerView.LayoutParams
        params.height = width / 4
        params.width = width / 4
        params.bottomMargin = 0
        val imgDisplay = holder.getView<ImageView>(R.id.img_display)
        val ivDel = holder.getView<ImageView>(R.id.iv_del)
        ivDel.layoutParams.height = params.height / 4
        ivDel.layoutParams.width = params.height / 4

        //加号项不显示删除图标
        if (item.type == 2) {
            // The plus tile always shows the add image, whatever fileType is.
            imgDisplay.loadImgFromResource(R.mipmap.evidence_add, mContext)
            ivDel.visibility = View.GONE
        } else {
            ivDel.visibility = View.VISIBLE
            // Image rows must carry localMedia, or the !! throws while the tile is bound. The
            // suffix is appended straight after the path.
            if (fileType == TYPE_IMG) {//加载图片
                imgDisplay.loadImgFromUrl("${item.localMedia!!.path}${getFileLoadSuffix(spUtil)}", mContext)
            } else if (fileType == TYPE_PDF) {
                // Pdf, audio and video rows show a fixed logo instead of the file contents. Any
                // fileType other than 1, 2 or 3 falls through to the video logo.
                imgDisplay.loadImgFromResource(R.mipmap.evidence_add_pdf_logo, mContext)
            } else if (fileType == TYPE_AUDIO) {
                imgDisplay.loadImgFromResource(R.mipmap.evidence_add_audio_logo, mContext)
            } else {
                imgDisplay.loadImgFromResource(R.mipmap.evidence_add_video_logo, mContext)
            }
        }
    }


    /**
     * The listeners are registered here rather than in the constructor, so they exist only once a
     * RecyclerView holds the adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        enableClickListener()
    }

    /**
     * 为列表成员添加监听：删除材料、添加或预览
     */
    private fun enableClickListener() {
        // Registering ll_delete as a child click id sends taps on it to the child listener instead
        // of the item click listener.
        addChildClickViewIds(R.id.ll_delete)
        setOnItemChildClickListener { adapter, view, position ->
            val item = data[position]
            if (view.id == R.id.ll_delete) {//删除选项
                // The row leaves the list at once, before the server answers. It is put back
                // when the delete fails or throws.
                adapter.removeAt(position)
                // item was read from data before removeAt, so the delete request and any restore
                // still use the removed row.
                removeFromEtms(item)
            }
        }
        setOnItemClickListener { adapter, view, position ->
            if (adapter.data.size < 1) return@setOnItemClickListener
            val item = adapter.data[position] as EvidenceFile
            // Only the plus tile is gated on storage permission; taps on existing files go
            // straight to clickEvent. The dialog cannot be dismissed by tapping outside it, and
            // confirming requests both storage and camera.
            if (item.type == 2 && !PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                AlertDialog.Builder(mContext)
                    .setMessage("添加证据需要您同意照片或文件等存储权限以及拍照需要的相机权限～")
                    .setNegativeButton("取消") { _, _ -> }
                    .setPositiveButton("确定") { _, _ ->
                        PermissionUtils.permission(
                            PermissionConstants.STORAGE,
                            PermissionConstants.CAMERA
                        )
                            .callback { isAllGranted, _, isForeverDenied, _ ->
                                if (isAllGranted) {//授权后处理点击事件
                                    // position is the one captured at tap time. If the list
                                    // changed while the permission prompt was open, it may point
                                    // at a different row.
                                    clickEvent(item, position, adapter)
                                } else if (isForeverDenied.isNotEmpty()) {
                                    (mContext as BaseBeforeCourtActivity).showPermissionDialog()
                                } else {
                                    ToastUtils.showShort("添加证据需要您同意照片或文件等存储权限以及拍照需要的相机权限！")
                                }
                            }
                            .request()
                    }.setCancelable(false).show()
            } else {
                clickEvent(item, position, adapter)
            }
        }
    }

    /**
     * 点击监听事件
     */
    private fun clickEvent(
        item: EvidenceFile,
        position: Int,
        adapter: BaseQuickAdapter<*, *>
    ) {
        (mContext as BaseBeforeCourtActivity).couldBySocketInMeeting = true
        // Image lists hold many rows and open PictureSelector directly. All other kinds allow one
        // file and delegate picking to the listener.
        if (fileType == TYPE_IMG) {//图片的情况
            // data still holds the plus tile, so the cap is 99 images plus the tile. This check
            // applies only to the plus tile, so tapping an existing image still opens the preview.
            if (item.type == 2 && data.size >= 100) {
                ToastUtils.showShort("最多只可添加100张图片")
                return
            }
            val mData = ArrayList<LocalMedia>()
            if (item.type == 2) {//1：上传文件，2：加号
                for (listFile in adapter.data) {
                    (listFile as EvidenceFile).localMedia?.let {
                        mData.add(it)
                    }
                }
                //仅做添加图片操作
                PictureSelector.create(mContext as AppCompatActivity)
                    .openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine() as ImageEngine?)
                    .setMaxSelectNum(100 - data.size)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        // Cancelling the gallery leaves the list as it was.
                        override fun onCancel() {}
                        // The selector was capped at 100 - data.size picks. For example, 39 images
                        // plus the tile give 40 rows, so 60 more can be chosen, which keeps the
                        // total at 99 images.
                        override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                            //上传到etms
                            mainScope.launch {
                                // Each pick is sent by its realPath, and all of them go to the
                                // server in a single upload call.
                                val files = arrayListOf<File>()
                                result.forEach { localMedia ->
                                    files.add(File(localMedia.realPath))
                                }
                                (mContext as BaseBeforeCourtActivity).showLoadingDialog(
                                    "上传文件",
                                    false
                                )
                                // The loading dialog cannot be cancelled and wraps this suspending
                                // call. The coroutine resumes in mainScope, where the adapter is
                                // then updated.
                                val uploadResult = Requests.uploadFile(
                                    caseId,
                                    spUtil.getCourtCode(),
                                    files
                                )
                                (mContext as BaseBeforeCourtActivity).closeLoadingDialog()
                                // A failed result does not stop the loop below. Whatever fileInfo
                                // holds is still added; a null fileInfo adds nothing.
                                if (!uploadResult.isSuccess) {
                                    ToastUtils.showShort("有图片未上传成功")
                                    FL.e("FileAdapterAdapter", uploadResult.msg)
                                }
                                val uploadData = uploadResult.fileInfo
                                // Each returned file is inserted at data.size - 1, just before the
                                // plus tile, so the server order is kept. For example, [A, +] with
                                // two results becomes [A, F1, +] and then [A, F1, F2, +]. A null
                                // list ends the coroutine without changes.
                                for (fileInfo in uploadData ?: return@launch) {
                                    //上传网络成功,构建材料结构，插入到加号之前
                                    addData(
                                        data.size - 1,
                                        EvidenceFile(
                                            LocalMedia.generateHttpAsLocalMedia(
                                                fileInfo.url
                                            ), TYPE_IMG,
                                            SubmitFileInfo(fileInfo.fileId, fileInfo.newFile)
                                        )
                                    )
                                }
                            }
                        }
                    })
            } else {//预览, 查看已添加的全部图片
                // Only rows of type 1 go into the preview. Each is copied into a new LocalMedia
                // whose path carries the load suffix, so the adapter's own rows are not altered.
                val availableMedia = arrayListOf<LocalMedia>()
                for (listFile in adapter.data) {
                    if ((listFile as EvidenceFile).type == 1) {
                        listFile.localMedia!!.let { media ->
                            LogUtil.e(
                                "111111",
                                media.path.plus(getFileLoadSuffix(spUtil))
                            )
                            val newMedia = LocalMedia()
                            newMedia.path = media.path.plus(getFileLoadSuffix(spUtil))
                            availableMedia.add(newMedia)
                        }
                    }
                }
                // The plus tile stays last, because every insert here goes before it. So the
                // tapped row's adapter position equals its index in availableMedia.
                PictureSelector.create(mContext as AppCompatActivity)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine() as ImageEngine?)
                    .startActivityPreview(position, false, availableMedia)
            }
        } else {
            // This branch runs only for pdf, audio and video lists, which allow a single file.
            if (item.type == 2) {//1：上传文件，2：加号
                if (data.size > 1) {
                    // More than one row means a file is already present next to the tile, so
                    // picking is refused. The message names the kind from fileType.
                    ToastUtils.showShort(
                        "最多只可添加一个" + when (fileType) {
                            TYPE_PDF -> "pdf"
                            TYPE_AUDIO -> "音频"
                            TYPE_VIDEO -> "视频"
                            else -> ""
                        } + "文件"
                    )
                } else {
                    // The adapter adds no row here. selectFile only forwards to the listener, and
                    // nothing happens when that listener is null.
                    if (PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                        selectFile(fileType)
                    } else {
                        PermissionUtils.permission(PermissionConstants.STORAGE)
                            .callback { isAllGranted, _, isForeverDenied, _ ->
                                if (isAllGranted) {//授权后处理点击事件
                                    selectFile(fileType)
                                } else if (isForeverDenied.isNotEmpty()) {
                                    //永久拒绝时仍继续选择文件
                                    selectFile(fileType)
                                } else {
                                    ToastUtils.showShort("分享文件需要授予存储权限！")
                                }
                            }
                            .request()
                    }
                }
            } else {
                // Pdf rows open one of two routes, chosen by the isRecordAnnotation flag in
                // CourtFunConfig.
                if (fileType == TYPE_PDF) {
                    if (CourtFunConfig.getInstance().isRecordAnnotation) {//允许批注
                        // The annotating reader receives the suffixed url, a fixed title,
                        // permission to download, and the caller's fromPage.
                        ARouter.getInstance().build("/ui/pdf_reader")
                            .withString(
                                "fileUri",
                                "${item.localMedia!!.path}${getFileLoadSuffix(spUtil)}"
                            ).withString("fileName", "文件预览")
                            .withBoolean("download", true)
                            .withInt("fromPage", fromPage)
                            .navigation()
                    } else {//不允许批注，pdf展示
                        // The read-only viewer is given a fixed file name under
                        // FileDownLoadUtil.getFilePath. Every pdf opened this way therefore uses
                        // the same local path.
                        ARouter.getInstance().build("/file/pdfview").withInt("fileType", 1)
                            .withString(
                                "url",
                                "${item.localMedia!!.path}${getFileLoadSuffix(spUtil)}"
                            )
                            .withString("fileName", "")
                            .withString(
                                "localPath",
                                FileDownLoadUtil.getFilePath(mContext) + "123456.pdf"
                            )
                            .withBoolean("isLocal", false).withBoolean("showRight", false)
                            .navigation()
                    }
                } else {//查看音频 视频
                    // The extras are nested in a Bundle stored under the key "bundle", not placed
                    // on the Intent directly.
                    mContext.startActivity(Intent(mContext, MediaPlayerActivity::class.java).apply {
                        this.putExtra("bundle", Bundle().apply {
                            // mediaType is 1 for audio (fileType 3) and 2 for anything else that
                            // reaches here, which is video.
                            this.putInt(
                                "mediaType",
                                if (fileType == 3) 1 else 2
                            )
                            this.putString(
                                "mediaPath",
                                "${item.localMedia!!.path}${getFileLoadSuffix(spUtil)}"
                            )
                            // needDownload is always true for these previews.
                            this.putBoolean("needDownload", true)
                        })
                    })
                }
            }
        }
    }

    /**
     * This only forwards the kind to the listener; the chosen file must be added to the list by
     * that listener's owner.
     */
    private fun selectFile(fileType: Int) {
        onPdfSelectListener?.selectFile(fileType)
    }

    /**
     * 从etms 删除资料
     */
    private fun removeFromEtms(item: EvidenceFile) {
        // The !! on submitFileInfo and getCourtCode() runs inside the try. If either is null, the
        // exception is caught and the row is restored like any other failure.
        mainScope.launch {
            try {
                // The body is gson JSON of RequestBase wrapping RequestDeleteFile. Calling
                // toString on the resulting String returns it unchanged.
                val deleteEtmsFileResult = Requests.deleteFile(
                    LibApplication.gson.toJson(
                        RequestBase(
                            RequestDeleteFile(
                                taskId = caseId,
                                courtCode = spUtil.getCourtCode()!!,
                                fileId = item.submitFileInfo!!.fileId
                            )
                        )
                    ).toString(),
                    spUtil
                )
                // The row was already removed on tap, so a success changes nothing for image
                // lists.
                if (deleteEtmsFileResult.isSuccess) {//删除成功
                    FL.e(
                        "DeleteEtmsFileResult",
                        "删除文件成功"
                    )
                    // Non-image lists hold either one file or the plus tile. Only a successful
                    // delete appends the tile again; after a failure the file row is put back.
                    if (fileType != TYPE_IMG) {//非图片类型重新补上加号
                        // The tile goes to the end. The file row is already gone, so the list
                        // returns to holding only the plus tile.
                        addData(EvidenceFile(type = 2))
                    }
                } else {
                    FL.e(
                        "DeleteEtmsFileResult",
                        "fileId：" + item.submitFileInfo!!.fileId + "删除etms文件遇到异常" + deleteEtmsFileResult.msg
                    )
                    // Failures and exceptions both go through restoreItem, so the row that was
                    // removed on tap appears again.
                    restoreItem(item)
                }
            } catch (e: Exception) {
                FL.e("DeleteEtmsFileResult", "删除etms文件遇到异常" + e.message)
                e.printStackTrace()
                restoreItem(item)
            }
        }
    }

    /**
     * The row comes back just before a trailing plus tile, otherwise at the end, not at its old
     * index. For example, [A, B, C, +] with a failed delete of A becomes [B, C, A, +].
     */
    private fun restoreItem(item: EvidenceFile) {
        val last = data.lastOrNull()
        if (last != null && last.type == 2) addData(data.size - 1, item) else addData(item)
    }


}
