/*
 * Holds one row of Offline_DhamaSpeaker. Only id is var, so a caller can assign the key after
 * construction.
 */
package com.lanvetro.dhammapiya.data.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "Offline_DhamaSpeaker")
@Parcelize
data class DhammaSpeaker(
    @PrimaryKey(autoGenerate = false)
    var id : String? = null,
    val name: String? = null,
    val thumbnail: String? = null,
    val description: String? = null
) : Parcelable
