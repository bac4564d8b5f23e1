/*
 * Runs one of three setup steps once the activity's context is available, chosen by callbackId. Id
 * 0 and id 1 each inject a Hilt activity the first time, guarded by its injected flag. Id 1 also
 * sets the splash activity's FirebaseAuth field from the singleton component's provider. Any other
 * id installs the AppCompat view factory and hands restored state to the delegate.
 */
package com.lanvetro.dhammapiya.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import app.di.ActivityComponentImpl;

import com.google.firebase.auth.FirebaseAuth;

import androidx.appcompat.app.AppCompatDelegate;

public final class ActivityCallback implements OnContextAvailableListener {
    public final AppCompatActivity activity;

    public final int callbackId;

    public ActivityCallback(AppCompatActivity activity, int callbackId) {
        this.callbackId = callbackId;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context){
        switch (this.callbackId) {
            case 0:
                // The activity must be a Hilt_MainActivity for id 0, or this cast throws
                // ClassCastException.
                Hilt_MainActivity mainActivity = (Hilt_MainActivity) this.activity;
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    // MainActivity has no members to inject
                    MainActivityComponent mainComponent = (MainActivityComponent) mainActivity.generatedComponent();
                }
                return;
            case 1:
                Hilt_SplashActivity splashActivity = (Hilt_SplashActivity) this.activity;
                if (!splashActivity.injected) {
                    splashActivity.injected = true;
                    // The component is later cast to ActivityComponentImpl to reach its
                    // singletonComponent.
                    SplashActivityComponent splashComponent = (SplashActivityComponent) splashActivity.generatedComponent();
                    ((SplashActivity) splashActivity).auth =
                            (FirebaseAuth) ((ActivityComponentImpl) splashComponent).singletonComponent.firebaseAuthProvider.get();
                }
                return;
            default:
                AppCompatActivity appCompatActivity = this.activity;
                AppCompatDelegate delegate = appCompatActivity.getDelegate();
                // The view factory is installed before delegate.onCreate runs.
                delegate.installViewFactory();
                // Returns the bundle saved under this key and removes it from the registry, or
                // null on first creation.
                Bundle savedState = appCompatActivity.getSavedStateRegistry()
                        .consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(savedState);
        }
    }
}
