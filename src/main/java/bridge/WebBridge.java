package bridge;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import operators.ObservableCall;
import reactive.Call;
import reactive.Emitter;

/**
 * Asks for a runtime permission on behalf of a web page's fragment. Made before the fragment starts,
 * since its launcher must be registered then.
 */
public final class WebBridge {
    private final Fragment fragment;
    private final ActivityResultLauncher<String> launcher;
    private Emitter<? super Boolean> pending;

    public WebBridge(Fragment fragment) {
        this.fragment = fragment;
        launcher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            Emitter<? super Boolean> emitter = pending;
            pending = null;
            if (emitter != null) {
                emitter.onNext(granted);
            }
        });
    }

    /** Gives true at once when the permission is held, else the user's answer to the request. */
    public Call<Boolean> request(String permission) {
        return new ObservableCall<>(emitter -> {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                emitter.onNext(true);
            } else {
                pending = emitter;
                launcher.launch(permission);
            }
        });
    }
}
