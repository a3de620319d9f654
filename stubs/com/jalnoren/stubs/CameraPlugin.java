/*
 * Stand-in for the host app's "Camera" plug-in (a device): one camera at position 1, no camera
 * permission until it is requested. Each action changes its state and logs it.
 */
package com.jalnoren.stubs;

import android.content.Context;
import android.util.Log;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugins.interfaces.ICamera;

public class CameraPlugin extends AppModule<ICamera> implements ICamera {

    private static final String TAG = "Camera";

    private boolean permission;
    private boolean open;
    private int position = 1;
    private int pictures;

    public CameraPlugin(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "Camera";
    }

    @Override
    public String getModuleName() {
        return "Camera";
    }

    @Override
    public ICamera getModuleImpl() {
        return this;
    }

    @Override
    public int camarePosition() {
        return position;
    }

    @Override
    public boolean isCameraOpen() {
        return open;
    }

    @Override
    public void requestCameraPermission() {
        permission = true;
        Log.i(TAG, "permission granted");
    }

    @Override
    public boolean hasCameraPermission() {
        return permission;
    }

    @Override
    public boolean hasCamera() {
        return true;
    }

    @Override
    public void openCamera(int position) {
        if (!permission || position != this.position) {
            Log.i(TAG, "open refused at " + position);
            return;
        }
        open = true;
        Log.i(TAG, "open at " + position);
    }

    @Override
    public void closeCamera() {
        open = false;
        Log.i(TAG, "closed");
    }

    @Override
    public boolean canSwitchCamera() {
        return false;
    }

    @Override
    public void switchCamera(int position) {
        Log.i(TAG, "switch to " + position + " refused: one camera");
    }

    @Override
    public void takePickture() {
        if (open) {
            pictures++;
        }
        Log.i(TAG, open ? "picture " + pictures : "no picture: camera closed");
    }
}
