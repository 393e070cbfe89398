/*
 * Callback interface with one method that receives a permission request code to check.
 */
package app.pelsaren;

public interface PermissionRequestCallback {
    void validateRequestPermissionsRequestCode(int requestCode);
}
