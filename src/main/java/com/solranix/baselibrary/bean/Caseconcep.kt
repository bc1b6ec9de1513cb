/*
 * Immutable value with one concept name; equality compares only that name.
 */
package com.solranix.baselibrary.bean

data class Caseconcep(val conceptName: String)
