package mainui;

import com.velvetor.health.companion.ui.main.MainActivity;

/** Injects the fields of MainActivity. */
public interface ActivityInjector {
    void injectMainActivity(MainActivity activity);
}
