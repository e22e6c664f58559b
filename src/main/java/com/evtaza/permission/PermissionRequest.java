package com.evtaza.permission;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for runtime permissions and reports whether all were granted. Permissions already granted
 * are reported at once; otherwise a headless fragment asks, after showing the rationale when the
 * system says the user should get one.
 */
public final class PermissionRequest {

    public interface Callback {
        void onResult(String[] permissions, boolean granted);
    }

    private PermissionRequest() {
    }

    public static void request(FragmentActivity activity, String rationale, Callback callback, String... permissions) {
        boolean granted = true;
        boolean explain = false;
        for (String permission : permissions) {
            granted &= PermissionChecker.isGranted(activity, permission);
            explain |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (granted) {
            callback.onResult(permissions, true);
            return;
        }
        if (explain && rationale != null) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitNow();
    }

    public static final class RequestFragment extends Fragment {
        private Callback callback;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated by the system without its request: nothing to ask
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commit();
            callback.onResult(names, granted);
        }
    }
}
