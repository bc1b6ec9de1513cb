/*
 * Room access for EtmsConfig rows that can insert rows, read every row, delete one row or empty
 * the table.
 */
package com.solranix.internetkt.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solranix.kt.bean.EtmsConfig

@Dao
interface EtmsConfigDao {
    /**
     * A row whose key conflicts with a stored row is skipped, so stored rows are not overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg etmsConfig: EtmsConfig)

    @Query("select * from EtmsConfig")
    fun find(): MutableList<EtmsConfig>

    @Delete
    fun delete(etmsConfig: EtmsConfig)

    @Query("delete from etmsconfig")
    fun clear()
}
