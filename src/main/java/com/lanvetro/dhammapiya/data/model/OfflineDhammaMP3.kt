package com.lanvetro.dhammapiya.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A downloaded MP3 kept for offline use; id 0 lets SQLite number the row. save_date is stored as
 * epoch milliseconds.
 */
@Entity(tableName = "OfflineDhammaMP3")
data class OfflineDhammaMP3(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val speakerId: String,
    val mp3Id: String,
    val speakerName: String,
    val mp3NameDesc: String,
    val speakerImage: String,
    val filePath: String,
    val save_date: Date
)
