/*
 * Response type that adds nothing to ResBase's status fields.
 */
package com.solranix.kt.model.bean;

public class ResCertainRecord extends ResBase {
}
