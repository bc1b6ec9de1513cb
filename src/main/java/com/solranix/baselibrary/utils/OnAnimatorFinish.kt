/*
 * Callback that animator calls when its height animation ends.
 */
package com.solranix.baselibrary.utils

interface OnAnimatorFinish {
    fun onFinish()
}
