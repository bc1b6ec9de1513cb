/*
 * Meeting response that carries only ResBase's status fields.
 */
package com.solranix.kt.model.bean;

public class ResMeeting extends ResBase {
}
