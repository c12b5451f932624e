// Stand-in for EasyPermissions' PermissionHelper (pub.devrel.easypermissions.helper): asks the system
// for permissions through the host fragment, whose onRequestPermissionsResult gets the answer.
package pub.devrel.easypermissions.helper;

import android.support.v4.app.Fragment;

public class PermissionHelper {

    private final Fragment host;

    private PermissionHelper(Fragment host) {
        this.host = host;
    }

    public static PermissionHelper newInstance(Fragment host) {
        return new PermissionHelper(host);
    }

    public void directRequestPermissions(int requestCode, String... perms) {
        host.requestPermissions(perms, requestCode);
    }
}
