/*
 * Holds process-wide state for an app built on KtApplication: the running Application instance, a
 * shared Gson and an action string. The companion's init block runs once, when the class is first
 * initialized, so the SmartRefreshLayout defaults exist before any refresh layout is built.
 */
package com.solranix.baselibrary.application

import android.app.Application
import android.content.Context
import com.solranix.baselibrary.R
import com.solranix.kt.KtApplication
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

open class BaseApplication : KtApplication() {

    companion object {

        /**
         * Throws UninitializedPropertyAccessException if read before onCreate has run.
         */
        lateinit var mApplication: Application

        val SOCKET_MSG_ACTION = "com.solranix.etgs_webrtc.action"

        /**
         * Global creators only apply as defaults; a layout's own header or footer settings
         * override them.
         */
        init {
            ClassicsHeader.REFRESH_HEADER_UPDATE = "上次更新 MM-dd HH:mm"
            //设置全局默认配置（优先级最低，会被其他设置覆盖）
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.white, R.color.black)
                //指定为经典Header
                ClassicsHeader(context)
            }
            //设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                //指定为经典Footer
                ClassicsFooter(context).setDrawableSize(20F)
            }
        }



        /**
         * Shared Gson that writes characters such as <, > and & as-is rather than as unicode
         * escapes.
         */
        val disableHtmlGson: Gson =
                GsonBuilder().disableHtmlEscaping().create()
    }

    override fun onCreate() {
        // Set before super.onCreate() so it is already usable by anything the superclass's
        // onCreate runs.
        mApplication = this
        super.onCreate()
    }


}
