package launcher;

import androidx.activity.result.ActivityResultCallback;

/** ActivityResultCallback under its shrunk name; the result is handed on to onResult. */
public interface ResultListener<O> extends ActivityResultCallback<O> {
    void onResult(O result);

    @Override
    default void onActivityResult(O result) {
        onResult(result);
    }
}
