/*
 * Holds one row of OfflineEbook with link, description and thumbnail. The id key is never
 * generated, so callers supply it.
 */
package com.lanvetro.dhammapiya.data.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "OfflineEbook")
@Parcelize
data class EBooks(

        @PrimaryKey(autoGenerate = false)
        var id: String? = null,
        val name: String? = null,
        val url: String? = null,
        val desc: String? = null,
        val thumbnail: String?= null


) : Parcelable
