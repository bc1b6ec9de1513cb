/*
 * Stand-in for the licensed PDF SDK (not served here): a range of pages; empty means all.
 */
package com.zaltero.sdk.common;

public class Range {
}
