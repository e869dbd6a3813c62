package app.gallery;

import android.content.ComponentName;
import android.preference.Preference;

import com.belnevan.pdflite.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public SettingsChangeListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Intrinsics.checkNotNullParameter(obj, "newValue");
        try {
            SettingsActivity settingsActivity = this.activity;
            boolean booleanValue = ((Boolean) obj).booleanValue();
            settingsActivity.getPackageManager().setComponentEnabledSetting(new ComponentName(settingsActivity, "com.belnevan.pdflite.LauncherAlias"), booleanValue ? 1 : 2, 1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
