/*
 * Describes one MP3 entry stored in the OfflineDhammaMP3 table, and it can pass between Android
 * components as a Parcelable.
 */
package com.lanvetro.dhammapiya.data.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "OfflineDhammaMP3")
@Parcelize
data class DhammaMP3(
    @PrimaryKey(autoGenerate = false)
    val id : String? = null,
    val name : String? = null,
    val url : String? = null
): Parcelable
