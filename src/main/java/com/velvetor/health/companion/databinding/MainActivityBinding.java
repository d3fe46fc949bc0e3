/*
 * Inflates the main screen layout and resolves each of its views by id once, so screens read them
 * as final fields afterward. The views cover the sync status texts, the sync controls and progress
 * bar, the auto-sync switch, the recent-sessions text, the toolbar and the logout button. The only
 * way to build a binding is the static inflate method, so every instance wraps a freshly inflated
 * tree.
 */
package com.velvetor.health.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.velvetor.health.companion.R;

/** View binding of main_activity. */
public final class MainActivityBinding {
    private final View root;
    public final Toolbar toolbar;
    public final TextView lastSyncText;
    public final TextView totalSessionsText;
    public final TextView dataSourcesText;
    public final ProgressBar progressBar;
    public final Button syncButton;
    public final SwitchCompat autoSyncSwitch;
    public final TextView syncFrequencyText;
    public final TextView recentSessionsText;
    public final Button btnLogout;

    /**
     * Every lookup searches the freshly inflated root once here, and later reads of the fields do
     * no further searching; findViewById gives null for an id that is not in the inflated tree.
     */
    private MainActivityBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.lastSyncText = root.findViewById(R.id.last_sync_text);
        this.totalSessionsText = root.findViewById(R.id.total_sessions_text);
        this.dataSourcesText = root.findViewById(R.id.data_sources_text);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.syncButton = root.findViewById(R.id.sync_button);
        this.autoSyncSwitch = root.findViewById(R.id.auto_sync_switch);
        this.syncFrequencyText = root.findViewById(R.id.sync_frequency_text);
        this.recentSessionsText = root.findViewById(R.id.recent_sessions_text);
        this.btnLogout = root.findViewById(R.id.btn_logout);
    }

    public View getRoot() {
        return root;
    }

    /**
     * A null parent with attach false returns the layout's root unattached, for the caller to
     * place, and the constructor then resolves the fields from that root.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return new MainActivityBinding(inflater.inflate(R.layout.main_activity, null, false));
    }
}
