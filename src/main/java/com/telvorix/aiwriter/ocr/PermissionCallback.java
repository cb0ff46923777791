package com.telvorix.aiwriter.ocr;

/**
 * Asked by CameraView when it is started without the camera permission. The host shows its own
 * prompt; once the permission is granted it calls CameraControl.refreshPermission.
 */
public interface PermissionCallback {
    boolean onRequestPermission();
}
