/*
 * Receives the outcome of one permission request: either full grant or a DeniedResult.
 */
package app.permission.request;

public interface PermissionCallback {

    void onAllGranted();

    void onDenied(DeniedResult result);
}
