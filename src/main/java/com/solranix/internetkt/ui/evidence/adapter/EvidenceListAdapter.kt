/*
 * Binds Catalog rows (type icon, name, file count, owner, edge spacers) and also drives a floating
 * share button placed over whatever activity is on top. showShareFile adds the button, taps go
 * through shareBtnClickListener to changeToChange, and changeToChange asks OnShareFileEvent to
 * start or stop sharing, updating the button from the OnShareResult callback. isSharing,
 * sharePosition, curFileList, curBtnShare and curImageFragment are shared by these calls.
 * curImageFragment must be set before showShareFile, or no page-change handling is registered.
 */
package com.solranix.internetkt.ui.evidence.adapter

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.bosphere.filelogger.FL
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solranix.baselibrary.bean.Catalog
import com.solranix.baselibrary.bean.FileInfo
import com.solranix.baselibrary.imgviewer.PictureSelectorPreviewFragment
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.solranix.common.dialog.LoadingDialog
import com.solranix.common.base.app.MyActivityManager
import com.solranix.common.utils.ToastUtil
import com.solranix.common.utils.UIUtils
import com.solranix.internetkt.R
import com.solranix.internetkt.ui.evidence.EvidenceListActivity
import com.solranix.internetkt.ui.pdf.PdfReaderActivity
import com.gyf.immersionbar.ImmersionBar

class EvidenceListAdapter(private val mContext: Context, private val fromPage:Int,private val onShareFileEvent:OnShareFileEvent) :
    BaseQuickAdapter<Catalog, BaseViewHolder>(R.layout.item_evidence_tilte) {

    /**
     * Flipped before a request is sent and reset to false if a start request fails, so it can read
     * true while a start is still pending.
     */
    private var isSharing = false
    private var loadingDialog: LoadingDialog? = null
    var curFileList:List<FileInfo>? = null
    var curBtnShare:TextView? = null
    /**
     * Pager index of the page being shared, recorded only on a successful start made through an
     * image fragment.
     */
    private var sharePosition = 0
     var curImageFragment:PictureSelectorPreviewFragment? = null

    fun showShareFile(fileList:List<FileInfo>){
        curFileList = fileList
        val topActivity = MyActivityManager.getInstance().currentActivity
        val inflater =
            topActivity.getSystemService(Service.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.logo_share_file, null)
        val rootParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        rootParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        rootParams.bottomMargin =
            ImmersionBar.getStatusBarHeight(topActivity) + UIUtils.dp2px(topActivity, 35F)
        topActivity.addContentView(rootView, rootParams)
        val btnShare = rootView.findViewById<TextView>(R.id.tv_btn_share)
        curBtnShare = btnShare
        // The first tap uses type 1, which toggles isSharing, so it starts sharing.
        rootView.setOnClickListener { shareBtnClickListener(1, fileList, btnShare, topActivity,it) }
        // Only acts while sharing. Example: sharing page 2 (sharePosition 2), then swiping to page
        // 4 shows the start label and binds type 2, and a tap shares page 4. Swiping back to page
        // 2 restores the end label and type 1, so a tap ends sharing.
        curImageFragment?.setOnPageSelectedListener{
            if (isSharing){
                if (it == sharePosition){
                    btnShare.text = "结束共享"
                    rootView.setOnClickListener { shareBtnClickListener(1, fileList, btnShare, topActivity,it) }
                }else{
                    btnShare.text = "开始共享"
                    rootView.setOnClickListener { shareBtnClickListener(2, fileList, btnShare, topActivity,it) }
                }
            }
        }
    }
    /**
     * Type 1 toggles isSharing. Type 2 leaves it true, so changeToChange re-sends a start for the
     * current page. It then rebinds the tapped view to type 1 so the next tap ends sharing.
     */
    private fun shareBtnClickListener(type:Int,  fileList: List<FileInfo>,btnShare: TextView,topActivity:Activity,view:View){
        if (type == 1){
            isSharing = !isSharing
            curFileList = fileList
            curBtnShare = btnShare
            changeToChange(topActivity,btnShare)
        }else{
            curImageFragment?.setOnBackPressedListener(null)
            curFileList = fileList
            curBtnShare = btnShare
            changeToChange(topActivity,btnShare)
            view.setOnClickListener { shareBtnClickListener(1, fileList, btnShare, topActivity,it) }
        }
    }
    /**
     * Runs only when a share is active and a file list and button are recorded. It closes the top
     * activity without sending a stop request.
     */
    fun forceFinishShare(){
        if (isSharing && curFileList != null && curBtnShare!= null){
            val topActivity = MyActivityManager.getInstance().currentActivity
            isSharing = false
            topActivity.finish()
        }
    }
    /**
     * Leaves any other top activity open, closing only the PDF reader or the image preview.
     */
    fun finishTopActivity(){
        val topActivity = MyActivityManager.getInstance().currentActivity
        if (topActivity is PdfReaderActivity || topActivity is PictureSelectorTransparentActivity){
            topActivity.finish()
        }
    }
    /**
     * The caller sets isSharing first; this method only acts on its current value.
     */
    private fun changeToChange(topActivity:Activity,btnShare: TextView){
        if (isSharing){
            val fragment = curImageFragment
            if (fragment!=null){
                showLoadingDialog("通知分享文件中...;",topActivity)
                // Shares the file at the pager's current page, so curFileList must be non-null and
                // hold at least that many entries.
                onShareFileEvent.shareEvent(true,curFileList!![fragment.viewPager2.currentItem],object :OnShareResult{
                    override fun shareResult(success: Boolean, msg: String) {
                        closeLoadingDialog()
                        if (success){
                            sharePosition = fragment.viewPager2.currentItem
                            ToastUtil.showShort(mContext,"开始共享第${fragment.viewPager2.currentItem+1}张材料")
                            // While sharing, the back key asks for confirmation instead of leaving
                            // directly.
                            fragment.setOnBackPressedListener{
                                createAlertBuilder(topActivity).show()
                            }
                            btnShare.text = "结束共享"
                        }else{
                            isSharing = false
                            ToastUtil.showShort(mContext,msg)
                        }
                    }
                })
            }else{
                showLoadingDialog("通知分享文件中...;",topActivity)
                // Without an image fragment, the first file in the list is shared.
                onShareFileEvent.shareEvent(true,curFileList!![0],object :OnShareResult{
                    override fun shareResult(success: Boolean, msg: String) {
                        closeLoadingDialog()
                        if (success){
                            ToastUtil.showShort(mContext,"开始共享")
                            btnShare.text = "结束共享"
                        }else{
                            isSharing = false
                            ToastUtil.showShort(mContext,msg)
                        }
                    }
                })
            }
        }else{
            // The stop path updates the button at once without waiting for the result. The request
            // carries the first file, so curFileList must still be non-null here.
            ToastUtil.showShort(mContext, "共享已结束")
            curImageFragment?.setOnBackPressedListener(null)
            btnShare.text = "开始共享"
            onShareFileEvent.shareEvent(false,curFileList!![0],object :OnShareResult{
                override fun shareResult(success: Boolean, msg: String) {
                    if (success){
                        // These are cleared only when the stop succeeds; on failure they stay set,
                        // so forceFinishShare can still act if sharing is restarted.
                        curFileList = null
                        curBtnShare = null
                    }
                    FL.e("evidenceShare","通知关闭分享协议结果，success${success}，msg:${msg}")
                }
            })
        }
    }
    /**
     * Binds one catalog row, using its position to pick which spacer views are shown.
     */
    override fun convert(holder: BaseViewHolder, item: Catalog) {
        if (item.edit){
            // The edit button is shown only for editable catalogs.
            holder.setGone(R.id.btn_alter,false)
        }else{
            holder.setGone(R.id.btn_alter,true)
        }
        // Types 1, 2 and 3 map to image, PDF and audio icons. Any other value, including 0, gets
        // the video icon.
        if (item.evidenceType ==1){
            holder.setImageResource(R.id.img_icon, R.mipmap.evidence_img)
        }else if (item.evidenceType ==2){
            holder.setImageResource(R.id.img_icon, R.mipmap.evidence_pdf)
        }else if (item.evidenceType ==3){
            holder.setImageResource(R.id.img_icon, R.mipmap.evidence_audio)
        }else{
            holder.setImageResource(R.id.img_icon, R.mipmap.evidence_video)
        }
        // An empty name is shown as a placeholder text.
        holder.setText(R.id.evidence_title_name,if (item.catalogName.isEmpty()) "未命名" else item.catalogName)
        holder.setText(R.id.evidence_size,"${item.fileCount}份")
        holder.setText(R.id.evidence_user,"所属人："+item.involvedPersonName)
        // Only the first row shows the top line.
        if (holder.layoutPosition == 0){
            holder.setGone(R.id.view_line_top,false)
        }else{
            holder.setGone(R.id.view_line_top,true)
        }
        // Only the last row shows the bottom spacer. With 5 items, that is the row at position 4.
        if (holder.layoutPosition == data.size -1 ){
            holder.setGone(R.id.navigation_height,false)
        }else{
            holder.setGone(R.id.navigation_height,true)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        enableClickListener()
    }

    /**
     * A tap on the edit button opens the add-evidence page for that row. mContext must be an
     * EvidenceListActivity, or the cast throws.
     */
    private fun enableClickListener() {
        // 监听item内视图组件的点击事件
        addChildClickViewIds(R.id.btn_alter)
        setOnItemChildClickListener { adapter, view, position ->
            var catalog = adapter.data[position] as Catalog
            when (view.id) {
                R.id.btn_alter -> {
                    (mContext as EvidenceListActivity).goToAddEvidencePage(catalog)
                }
            }
        }
    }

    /**
     * Confirms ending the share on back press. The button labelled cancel does nothing, and the
     * one labelled sure ends sharing. Because the dialog is not cancelable, only these buttons
     * close it.
     */
    private fun createAlertBuilder(context: Activity): AlertDialog {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(context.resources.getString(R.string.quit_share_file))
            .setPositiveButton(context.resources.getString(R.string.cancel)) { dialog: DialogInterface, which: Int ->
            }
            .setNegativeButton(context.resources.getString(R.string.sure)) { dialog: DialogInterface, which: Int ->
                if (curImageFragment == null){
                    // With no image fragment, the activity itself is closed.
                    context.finish()
                }else{
                    curImageFragment!!.setOnBackPressedListener(null)
                    curImageFragment!!.onKeyBackFragmentFinish()
                }
                isSharing = false
                // The stop request here carries no file, and its result is only logged.
                onShareFileEvent.shareEvent(false,null,object :OnShareResult{
                    override fun shareResult(success: Boolean, msg: String) {
                        FL.e("evidenceShare","通知关闭分享协议结果，success${success}，msg:${msg}")
                    }
                })
            }
            .setCancelable(false)
            .create()
        return alertDialog
    }
    /**
     * Cancels any earlier dialog first, so at most one loading dialog exists.
     */
    fun showLoadingDialog(text: String?, mContext: Context) {
        if (loadingDialog != null) {
            loadingDialog!!.cancel()
            loadingDialog = null
        }
        loadingDialog = LoadingDialog.createDialog(mContext)
        loadingDialog!!.setMessage(text)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }


    /**
     * Does nothing when no dialog is showing.
     */
    fun closeLoadingDialog() {
        if (loadingDialog == null) {
            return
        }
        loadingDialog!!.dismiss()
        loadingDialog = null
    }
}
