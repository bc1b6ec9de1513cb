/*
 * Share-file result. The explicit import makes it extend com.solranix.kt.bean.ResBase, not this
 * package's ResBase.
 */
package com.solranix.kt.model.bean;

import com.solranix.kt.bean.ResBase;

public class ShareFileResult extends ResBase {
    public int IsAllow; // 1：准入
}
