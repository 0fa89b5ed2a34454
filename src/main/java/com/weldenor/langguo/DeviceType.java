/*
 * Picks a device type from a system property and the camera count, and keeps it in type for
 * isUseNetSDK.
 */
package com.weldenor.langguo;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

public class DeviceType {
	public final static int OUT_USB = 0;
	public final static int IN_CAMERA = 1;
	private static int type = -1;
	
	private static int getUSBStatus(Context ctx) {
		return SystemPropertiesProxy.getInt(ctx, "sys.usb.switch.status", 0);
	}

	private static int init(Context ctx) {
		int usb_status = getUSBStatus(ctx);
		Log.d("DeviceType", "getUSBStatus=" + usb_status);
		// A nonzero status leaves type at -1, so the next isUseNetSDK call probes again.
		if (usb_status != 0) {
			type = -1;
		} else {
			int cameraNum = Camera.getNumberOfCameras();
			Log.d("DeviceType", "getNumberOfCameras==" + cameraNum);

			// Zero cameras gives IN_CAMERA; one or more gives OUT_USB.
			if (cameraNum == 0) {
				type = IN_CAMERA;
			} else {
				type = OUT_USB;
			}
		}
		return type;
	}

	public static int isUseNetSDK(Context ctx) {
		if (type == -1) {
			init(ctx);
		}
		return type;
	}

}
