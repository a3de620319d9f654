/*
 * Checks that CameraPao's companion reaches the "Camera" plug-in the app registers. It reads the
 * fixed position and capabilities, then checks that opening depends on the camera permission and
 * that open and close match the plug-in's own state.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ICamera;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraPaoTest {

    @Test
    public void reachesTheCameraPluginThatAppRegisters() {
        // Fetched directly so its state can be compared with what CameraPao reports.
        ICamera camera = (ICamera) PluginUtil.INSTANCE.getPlugin("Camera");
        assertEquals(1, CameraPao.Companion.getCamarePosition());
        assertTrue(CameraPao.Companion.hasCamera());
        assertFalse(CameraPao.Companion.canSwitchCamera());

        // refused until requested: the camera does not open
        assertFalse(CameraPao.Companion.hasCameraPermission());
        // Without the permission, openCamera leaves the camera closed.
        CameraPao.Companion.openCamera(1);
        assertFalse(camera.isCameraOpen());

        // The request grants the permission at once, so the next open succeeds.
        CameraPao.Companion.requestCameraPermission();
        assertTrue(CameraPao.Companion.hasCameraPermission());
        CameraPao.Companion.openCamera(1);
        assertTrue(camera.isCameraOpen());
        assertTrue(CameraPao.Companion.isCameraOpen());
        CameraPao.Companion.closeCamera();
        assertFalse(camera.isCameraOpen());
        assertFalse(CameraPao.Companion.isCameraOpen());
    }
}
