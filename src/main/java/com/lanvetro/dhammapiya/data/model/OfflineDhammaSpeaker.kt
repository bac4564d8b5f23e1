package com.lanvetro.dhammapiya.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A speaker with downloaded MP3s; ids starting with "p" are personal (lay) speakers.
 */
@Entity(tableName = "Offline_DhamaSpeaker")
data class OfflineDhammaSpeaker(
    @PrimaryKey
    val speaker_id: String,
    val name: String,
    val thumbnail: String,
    val description: String
)
