/*
 * Callback for a permission request result, where grantResults line up index by index with
 * permissions.
 */
package app.pelsaren;

public interface PermissionResultCallback2 {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
