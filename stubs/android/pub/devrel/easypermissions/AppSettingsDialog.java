// Stand-in for EasyPermissions' AppSettingsDialog (pub.devrel.easypermissions): a dialog that explains
// why a permission is needed and opens the app's system settings page.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    /** Request code of the settings screen, delivered to the fragment's onActivityResult. */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Fragment host = builder.host;
        Context context = host.getActivity();
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(builder.rationale)
                .setPositiveButton(builder.positiveButton != null ? builder.positiveButton
                        : context.getString(android.R.string.ok), (d, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", host.getActivity().getPackageName(), null));
                    host.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                })
                .setNegativeButton(android.R.string.cancel, null);
        // A title of 0 (none set) leaves the dialog untitled in this stub, whereas the library's
        // builder falls back to its own default title string, and likewise to a default rationale
        // when none is given.
        if (builder.title != 0) {
            dialog.setTitle(builder.title);
        }
        dialog.show();
    }

    public static class Builder {
        private final Fragment host;
        private int rationale;
        private int title;
        private String positiveButton;

        public Builder(Fragment host) {
            this.host = host;
        }

        public Builder setRationale(int rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
