package com.lanvetro.dhammapiya.data;

import dao.AboutBinding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.z_2;

import com.lanvetro.dhammapiya.data.model.OfflineEBook;

import kotlinx.coroutines.E;

public final class EbookViewModel extends ViewModel {

    public final AboutBinding store;
    public final z_2 primaryDao;
    public final z_2 secondaryDao;

    public EbookViewModel(
            AboutBinding store
    ) {
        this.store = store;
        // Both fields are cast from the store's data, so a store holding other types fails when
        // the view model is built.
        this.primaryDao = (z_2) store.primaryData;
        this.secondaryDao = (z_2) store.secondaryData;
    }

    public final void insertEbooks(OfflineEBook ebooks) {
        // The insert runs in the view model's scope, so it is cancelled when the view model is
        // cleared.
        E.A(ViewModelKt.getViewModelScope(this), null, null, new AppViewModel$insertEbooks$1(this, ebooks, null),3);
    }
}
