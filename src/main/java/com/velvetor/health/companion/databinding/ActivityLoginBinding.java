/*
 * Inflates the login layout and finds its sign-in button and progress bar by id once, in the
 * constructor, so callers read them as final fields and never search the view tree again.
 */
package com.velvetor.health.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.velvetor.health.companion.R;

/** View binding of activity_login. */
public final class ActivityLoginBinding {
    private final View root;
    public final Button signInButton;
    public final ProgressBar progressBar;

    private ActivityLoginBinding(View root) {
        this.root = root;
        this.signInButton = root.findViewById(R.id.sign_in_button);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    public View getRoot() {
        return root;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false returns the layout's own root, attached to no container,
        // so the caller decides where it is shown.
        return new ActivityLoginBinding(inflater.inflate(R.layout.activity_login, null, false));
    }
}
