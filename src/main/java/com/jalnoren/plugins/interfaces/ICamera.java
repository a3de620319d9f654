/*
 * Camera contract of the plug-in: presence and permission checks, opening and switching by an int
 * position, closing, and taking a picture.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The "Camera" plug-in, reached through CameraPao.
 */
public interface ICamera {

    int camarePosition();

    boolean isCameraOpen();

    void requestCameraPermission();

    boolean hasCameraPermission();

    boolean hasCamera();

    void openCamera(int position);

    void closeCamera();

    boolean canSwitchCamera();

    void switchCamera(int position);

    void takePickture();
}
