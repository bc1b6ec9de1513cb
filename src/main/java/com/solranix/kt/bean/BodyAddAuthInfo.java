/*
 * Empty serializable class with no fields or methods, so its instances carry no data.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class BodyAddAuthInfo implements Serializable {
}
