/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): the messages of the call's error codes, from the kit's errorcode.json.
 */
package com.jalrovik.uisdk.bean;

import java.util.HashMap;
import java.util.Map;

public class ErrorCode {
    private Map<String, Object> zh_CN = new HashMap<>();

    public Map<String, Object> getZh_CN() {
        return zh_CN;
    }
}
