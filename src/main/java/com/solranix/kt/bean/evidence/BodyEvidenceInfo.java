/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.solranix.kt.bean.evidence;

public class BodyEvidenceInfo {
}
