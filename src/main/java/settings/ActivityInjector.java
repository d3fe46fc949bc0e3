package settings;

import com.velvetor.health.companion.ui.settings.SettingsActivity;

/** Injects the fields of SettingsActivity. */
public interface ActivityInjector {
    void injectSettingsActivity(SettingsActivity activity);
}
