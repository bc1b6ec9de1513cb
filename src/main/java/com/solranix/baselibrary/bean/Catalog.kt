/*
 * Serializable, immutable catalog entry with its type, file count and edit permission.
 */
package com.solranix.baselibrary.bean

import java.io.Serializable

data class Catalog(
    val catalogId: String,
    val catalogName: String,
    val edit: Boolean,
    val evidenceType: Int,
    val fileCount: Int,
    val involvedPersonName: String
) : Serializable
