/*
 * Holds the court search state: the search keyword and the list of manually queried
 * configurations.
 */
package com.solranix.internetkt.ui.select_court

import com.solranix.kt.bean.EtmsConfig

data class SelectCourtViewData(
    var keyWord: String = "",  //搜索关键字
    var historyList: ArrayList<EtmsConfig> = ArrayList(),  //手动查询记录列表
)
