package com.lanvetro.dhammapiya.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A downloaded e-book kept for offline use; a second insert with the same bookId replaces the row.
 */
@Entity(tableName = "OfflineEbook")
data class OfflineEBook(
    @PrimaryKey
    val bookId: String,
    val bookName: String?,
    val book: String?,
    val bookThumbnail: String?,
    val thumbnailPath: String?,
    val save_date: Date
)
