package com.solranix.internetkt.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.solranix.internetkt.R
import com.solranix.internetkt.databinding.DialogConfirmPrivacyBinding

/**
 * 首次进入app时的隐私政策确认弹窗：同意或不同意，不能点外部或返回关闭
 */
class ConfirmPrivacyDialog private constructor(context: Context) : Dialog(context, R.style.confirm_dialog) {

    companion object {
        const val PRIVACY_URL = "http://legal-portal.example/app/#/Privacy"

        fun create(context: Context): ConfirmPrivacyDialog = ConfirmPrivacyDialog(context)
    }

    private var onSureClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null

    fun setOnSureClickListener(listener: () -> Unit): ConfirmPrivacyDialog {
        onSureClick = listener
        return this
    }

    fun setOnCancelClickListener(listener: () -> Unit): ConfirmPrivacyDialog {
        onCancelClick = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogConfirmPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.privacyDialogWebView.loadUrl(PRIVACY_URL)
        // The choice is made once: the dialog closes before the listener runs.
        binding.privacyDialogTvSure.setOnClickListener {
            dismiss()
            onSureClick?.invoke()
        }
        binding.privacyDialogTvCancel.setOnClickListener {
            dismiss()
            onCancelClick?.invoke()
        }
    }
}
