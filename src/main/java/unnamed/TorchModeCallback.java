package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class TorchModeCallback extends CameraManager.TorchCallback {
    public final CameraManager cameraManager;
    /**
     * The callback the flashlight action registers; kept so that it can be unregistered again.
     */
    public static TorchModeCallback instance;

    public TorchModeCallback(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public final void onTorchModeChanged(String cameraId, boolean enabled) {
        CameraManager cameraManager = this.cameraManager;
        super.onTorchModeChanged(cameraId, enabled);
        try {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            // Only back-facing cameras that have a flash are toggled.
            if (cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                    // The shared callback is unregistered before the toggle, so it does not
                    // receive the change made next. The mode is set to the opposite of the
                    // reported one. Exceptions are printed and never rethrown.
                    cameraManager.unregisterTorchCallback(instance);
                    cameraManager.setTorchMode(cameraId, !enabled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }
}
