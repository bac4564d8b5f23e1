/*
 * Starts the app by resolving the Hilt application component once, then probes the configured
 * typeface by measuring two pairs of text views and stores the outcome in the private
 * "mmEng_Dictionary" preferences. It then fixes the locale, resource configuration and theme
 * overlay to either Burmese or English based on Language.isEnglish(). Finally it attaches
 * Picasso's provider by hand and initialises the Facebook SDK. onCreate depends on inject running
 * first, because inject is where super.onCreate() is called.
 */
package com.lanvetro.dhammapiya;

import provider.ComponentProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import app.di.ApplicationComponent;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.widget.TextView;

import font.FontProvider;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.squareup.picasso.PicassoProvider;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import java.util.Locale;

import app.util.Language;
import app.util.Preferences;

public final class DhammaApp extends Application implements GeneratedComponentManager<Object> {

    public boolean injected = false;
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentProvider(this));

    /**
     * The flag only guards the component lookup; super.onCreate() runs on every call, so calling
     * inject again would repeat it.
     */
    public final void inject() {
        if (!injected) {
            injected = true;
            // Resolve the application component once
            ((ApplicationComponent) componentManager.generatedComponent()).getClass();
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        inject();

        // Initialize Dictionary Preference
        Preferences.dictionary = getSharedPreferences("mmEng_Dictionary", MODE_PRIVATE);
        SharedPreferences.Editor editor = Preferences.dictionary.edit();

        TextView ta = new TextView(this, null);
        TextView tb = new TextView(this, null);
        TextView tc = new TextView(this, null);
        TextView td = new TextView(this, null);

        // All four views get the same typeface, so any width difference within a pair comes from
        // how that typeface lays out the two strings.
        ta.setTypeface(FontProvider.getTypeface(this));
        tb.setTypeface(FontProvider.getTypeface(this));
        tc.setTypeface(FontProvider.getTypeface(this));
        td.setTypeface(FontProvider.getTypeface(this));

        ta.setText("မဂ");
        ta.measure(-2, -2);
        int ta_w = ta.getMeasuredWidth();

        tb.setText("\u1019\u1004\u103a\u1039\u1002");
        tb.measure(-2, -2);
        int tb_w = tb.getMeasuredWidth();

        tc.setText("က");
        tc.measure(-2, -2);
        int tc_w = tc.getMeasuredWidth();

        td.setText("\u1000\u1039\u1000");
        td.measure(-2, -2);
        int td_w = td.getMeasuredWidth();

        // The old result is removed and the new one written on each launch, with each step
        // committed synchronously, so the value is recomputed every start.
        editor.remove("KEY_UNISUPPORT").commit();

        // Stored as the string "true" only when both pairs match in width; a mismatch in either
        // pair stores "false".
        if (ta_w == tb_w && tc_w == td_w) {
            editor.putString("KEY_UNISUPPORT", "true").commit();
        } else {
            editor.putString("KEY_UNISUPPORT", "false").commit();
        }

        // Language.isEnglish() picks the language: false selects "my", true selects "en".
        if (!Language.isEnglish()) {

            // The chosen code is also saved in the default preferences under
            // "Locale.MMCalendar.Selected.Language"; apply() writes it asynchronously.
            SharedPreferences.Editor myPrefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
            myPrefs.putString("Locale.MMCalendar.Selected.Language", "my");
            myPrefs.apply();
            Locale locale = new Locale("my");
            // Both the JVM default locale and the resources' configuration are changed, so
            // formatting and resource lookups use the same language, and the theme overlay is then
            // forced onto the application theme.
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            getApplicationContext().getTheme().applyStyle(R.style.ThemeOverlay_Dhamma_Myanmar, true);

        } else {

            SharedPreferences.Editor myPrefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
            myPrefs.putString("Locale.MMCalendar.Selected.Language", "en");
            myPrefs.apply();
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            getApplicationContext().getTheme().applyStyle(R.style.ThemeOverlay_Dhamma_English, true);

        }

        // Picasso.get() takes its context from Picasso's content provider. No manifest merger
        // declares that provider here, so the app starts it before a list loads a thumbnail.
        new PicassoProvider().attachInfo(this, null);

        // Initialize Facebook
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this, null);
    }
}
