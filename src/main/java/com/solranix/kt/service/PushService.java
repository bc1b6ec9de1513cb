/*
 * Subclasses JPush's JCommonService unchanged, giving the app its own service class.
 */
package com.solranix.kt.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService{

}
