/*
 * View model over OfflineRepository that republishes the store's ebook, speaker and MP3 LiveData
 * lists. It inserts new records through the store's DAOs, launching each insert in a coroutine.
 */
package com.lanvetro.dhammapiya.data;

import app.data.OfflineRepository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.lanvetro.dhammapiya.data.model.OfflineDhammaMP3;
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker;
import com.lanvetro.dhammapiya.data.model.OfflineEBook;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EbookViewModel extends ViewModel {

    public final OfflineRepository store;
    public final LiveData<List<OfflineEBook>> allEbooks;
    /**
     * Holds the store's speakers LiveData.
     */
    public final LiveData<List<OfflineDhammaSpeaker>> eventShowInternetWarning;
    public final LiveData<List<OfflineDhammaMP3>> allMp3s;

    public EbookViewModel(
            OfflineRepository store
    ) {
        this.store = store;
        // The first two fields are cast from the store's data, so a store holding other types fails
        // when the view model is built.
        this.allEbooks = (LiveData<List<OfflineEBook>>) store.ebooks;
        this.eventShowInternetWarning = (LiveData<List<OfflineDhammaSpeaker>>) store.speakers;
        this.allMp3s = store.mp3s;
    }

    public final void insertEbooks(OfflineEBook ebooks) {
        // Launches in viewModelScope with no extra context, so the insert runs on that scope's
        // dispatcher and is cancelled if the view model is cleared. This method returns before the
        // row is written and reports no result or error to the caller.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> store.ebookDao.insert(ebooks, continuation));
    }

    public final void insertDhammaSpeaker(OfflineDhammaSpeaker speaker) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> store.speakerDao.insert(speaker, continuation));
    }

    public final void insertDhammaMp3(OfflineDhammaMP3 mp3) {
        // Same pattern as the other inserts, using the store's mp3Dao.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> store.mp3Dao.insert(mp3, continuation));
    }
}
