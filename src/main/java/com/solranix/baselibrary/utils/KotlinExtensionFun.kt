/*
 * Click helpers that drop clicks arriving too soon after the previous one, keeping the last click
 * time and the delay in view tags so each view has its own throttle.
 */
package com.solranix.baselibrary.utils

import android.view.View

fun <T: View>T.withTrigger(delay: Long = 800): T {
    triggerDelay = delay
    return this
}

@Suppress("UNCHECKED_CAST")
fun <T: View>T.click(block: (T) -> Unit) = setOnClickListener {
    if (clickEnable()) {
        block(it as T)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T: View>T.clickWithTrigger(time: Long = 800, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }
}

private var <T: View>T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0
    set(value) {
        setTag(1123460103, value)
    }

private var <T: View>T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1
    set(value) {
        setTag(1123461123, value)
    }

private fun <T: View>T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    // With a delay of 800, clicks at 1000 and 1500 give 500 < 800, so the second is dropped; a
    // view that never got a delay uses -1, so every one of its clicks passes.
    val flag = currentTime - triggerLastTime >= triggerDelay
    // The time is stored even for a dropped click, so the window always counts from the most
    // recent click.
    triggerLastTime = currentTime
    return flag
}
