package com.lanvetro.dhammapiya.data;

import dao.DatabaseStatementParams;
import dao.AboutBinding;
import dao.DatabaseUpdateParams;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Room generates the implementations of these accessors.
     */
    public abstract DatabaseStatementParams offlineMp3Dao();
    public abstract AboutBinding offlineSpeakerDao();

    public abstract DatabaseUpdateParams offlineEbookDao();
}
