/*
 * Extension functions that make an ImageView load an image from a URL string or a resource id
 * through Glide, with the request tied to the given context.
 */
package com.solranix.baselibrary.ui

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide

fun ImageView.loadImgFromUrl(url: String, mContext: Context) {
    Glide.with(mContext).load(url).into(this)
}
fun ImageView.loadImgFromResource(resource: Int, mContext: Context) {
    Glide.with(mContext).load(resource).into(this)
}
