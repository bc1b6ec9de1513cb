package com.solranix.baselibrary.ui.web

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solranix.baselibrary.databinding.ActivityWebBinding
import com.solranix.baselibrary.ui.BaseActivity

/**
 * 网页：打开 key_webPathUrl 给出的地址（隐私政策等），加载失败时显示原因和重新加载
 */
@Route(path = "/common/web_view")
class WebViewActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "key_webPathUrl")
    var webPathUrl: String = ""

    private lateinit var binding: ActivityWebBinding

    override fun initBinding(): View {
        binding = ActivityWebBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    binding.tvErrorReason.text = error.description
                    binding.loadFailLayout.visibility = View.VISIBLE
                }
            }
        }
        binding.btnReload.setOnClickListener {
            binding.loadFailLayout.visibility = View.GONE
            binding.webView.reload()
        }
        binding.webView.loadUrl(webPathUrl)
    }
}
