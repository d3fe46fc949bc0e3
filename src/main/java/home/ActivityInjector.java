package home;

import com.velvetor.health.companion.ui.login.LoginActivity;

/** Injects the fields of LoginActivity. */
public interface ActivityInjector {
    void injectLoginActivity(LoginActivity activity);
}
