/*
 * Declares the Room database for offline storage, exposing DAOs for MP3 records, speakers and
 * ebooks; a concrete subclass supplies them.
 */
package com.lanvetro.dhammapiya.data;

import dao.OfflineMp3Dao;
import dao.OfflineSpeakerDao;
import dao.OfflineEbookDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract OfflineMp3Dao offlineMp3Dao();
    public abstract OfflineSpeakerDao offlineSpeakerDao();

    public abstract OfflineEbookDao offlineEbookDao();
}
