/*
 * Tracks the available camera devices and which of them feed the main stream and the secondary
 * stream, and answers JSON requests with Gson-serialized Result values. The constructor builds the
 * device list from the detected platform. The set methods move a stream to another listed device
 * and tell the CameraChange listener the old and new ids. changeCameraStatus updates online state
 * in place. Zoom requests go straight to the video control, while the reported zoom comes only
 * from setZoom.
 */
package com.weldenor.browser.module;

import com.google.gson.Gson;
import com.weldenor.browser.mode.CameraDeviceInfo;
import com.weldenor.browser.mode.Result;
import com.weldenor.browser.mode.SetCameraParam;
import com.weldenor.browser.platform.Platform;
import com.weldenor.media.log.MLog;
import com.weldenor.sdk.Weldenor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Camera extends BaseModule {

    /**
     * Each callback gets the previous id and the newly chosen id; for the secondary stream the
     * previous id is -1 when none was set.
     */
    public interface CameraChange{
        /**
         * 主流改变
         * @param before
         * @param current
         */
        void onMainCameraChange(int before, int current);

        /**
         * 子流改变
         * @param before
         * @param current
         */
        void onExtraCameraChange(int before ,int current);
    }

    /**
     * Last zoom level passed to setZoom and reported by getCurrentZoom; it starts at 0.0, and zoom
     * requests do not change it.
     */
    private double Zoom;

    private CameraChange cameraChange;

    /**
     * get all camera device
     */
    private ArrayList<CameraDeviceInfo> cameraDeviceInfos=new ArrayList<>();

    /**
     * main strame devices info
     */
    private CameraDeviceInfo mMainCamera=null;

    /**
     * secondary stream devices info
     */
    private CameraDeviceInfo mSubCamera=null;

    private Gson mGson;

    public Camera(Gson gson){
        mGson=gson;
        // On HiSi3798 the built-in camera is id 0 on the main stream; unless the board is a
        // TS1500, a secondary id 1 is added, online only when the HDMI status reads 1.
        if(Platform.isHISI3798()){//HiSi3798 
            mMainCamera=new CameraDeviceInfo(0,"build-in_front","build-in",true,"online");
            cameraDeviceInfos.add(mMainCamera);
            if(!Platform.isTS1500()) {
                if (Weldenor.getIVideoControl().getHDMIStatus() == 1) {
                    mSubCamera = new CameraDeviceInfo(1, "build-in_sub", "build-in", true, "online");
                } else {
                    mSubCamera = new CameraDeviceInfo(1, "build-in_sub", "build-in", true, "offline");
                }
                cameraDeviceInfos.add(mSubCamera);
            }
        }else if(Platform.isTV()){
            mMainCamera=new CameraDeviceInfo(0,"build-in_front","build-in",true,"online");
            cameraDeviceInfos.add(mMainCamera);
        }else{
            camera_num = android.hardware.Camera.getNumberOfCameras();
            MLog.d("Camera getNumberOfCameras="+ camera_num);
            if(camera_num==1){
                mMainCamera=new CameraDeviceInfo(0,"build-in_front","build-in",true,"online");
                cameraDeviceInfos.add(mMainCamera);
            }else{
                // Any count other than 1, including 0, takes this branch: front camera as id 1 on
                // the main stream, back camera as id 0 on the secondary stream.
                mMainCamera=new CameraDeviceInfo(1,"build-in_front","build-in",true,"online");
                mSubCamera=new CameraDeviceInfo(0,"build-in_back","build-in",true,"online");
                cameraDeviceInfos.add(mMainCamera);
                cameraDeviceInfos.add(mSubCamera);
            }

        }
    }

    private int camera_num;

    /**
     * Control the zoom of the camera by params <0 to zoom out , params=0 to zoom stop , params>0 to zoom in
     * @return
     */
    public String zoom(JSONObject json){
        // params must be a bare integer; if it is missing or not an int, p stays 0 and zooming
        // stops. For example, params -2 zooms out and params 3 zooms in, both by the fixed step
        // 0.036.
        int p=0;
        try {
            if(json.has(BaseModule.JSONRPC_PARAMS)){
                p=json.getInt(BaseModule.JSONRPC_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(p<0){
            Weldenor.getIVideoControl().zoomOut(0.036f);
        }else if(p>0){
            Weldenor.getIVideoControl().zoomIn(0.036f);
        }else{
            Weldenor.getIVideoControl().zoomStop();
        }
        return null;
    }

    /**
     * get all camera device list
     * @return cameras
     */
    public String getDeviceList(JSONObject json){
        return mGson.toJson(new Result<>(cameraDeviceInfos));
    }

    /**
     * get main stream CameraDeviceInfo
     * @return
     */
    public String getMainCamera(JSONObject json){
        return mGson.toJson(new Result<>(mMainCamera));
    }

    /**
     * get sub stream stream CameraDeviceInfo
     * @return
     */
    public String getExtraCamera(JSONObject json){
        return mGson.toJson(new Result<>(mSubCamera));
    }

    /***
     * Sets the camera on the main stream
     * @param json
     * @return
     */
    public String setMainCamera(JSONObject json){
        // An id that is not in cameraDeviceInfos leaves the selection unchanged and fires no
        // callback.
        SetCameraParam param=mGson.fromJson(getParamStr(json), SetCameraParam.class);
        for(CameraDeviceInfo c:cameraDeviceInfos){
            if(c.getId()==param.getCameraID()){
                MLog.d("setMainCamera="+ param.getCameraID());
                if(mMainCamera.getId()!= param.getCameraID()){
                    // The listener is told before mMainCamera is replaced, and only when the id
                    // really changes, so selecting the current camera again does nothing.
                    if(cameraChange!=null){
                        cameraChange.onMainCameraChange(mMainCamera.getId(), param.getCameraID());
                    }
                    mMainCamera=c;
                }
                break;
            }
        }
        return null;
    }

    /**
     * set the camera on the secondary stream
     * @param json
     * @return
     */
    public String setExtraCamera(JSONObject json){
        SetCameraParam param=mGson.fromJson(getParamStr(json), SetCameraParam.class);
        for(CameraDeviceInfo c:cameraDeviceInfos){
            if(c.getId()==param.getCameraID()) {
                // The secondary stream may be unset, so a first selection always counts as a
                // change and the callback's previous id is -1.
                if (mSubCamera == null || mSubCamera.getId() != param.getCameraID()) {
                    if (cameraChange != null) {
                        cameraChange.onExtraCameraChange(getExtraCameraID(), param.getCameraID());
                    }
                    mSubCamera = c;
                }
                break;
            }
        }
        return null;
    }

    /**
     * get current curstream camera zoom
     * @param json
     * @return
     */
    public String getCurrentZoom(JSONObject json){
        // The double is concatenated directly, so a stored 1.5 yields {"result":1.5} and the
        // initial value yields {"result":0.0}.
        return "{\"result\":"+Zoom+"}";
    }

    /**
     * set current zoom
     * @param zoom
     */
    public void setZoom(double zoom){
        this.Zoom=zoom;
    }



    /**
     * Change camera status
     * @param id
     * @param state
     */
    public void changeCameraStatus(int id,int state){
        // Every listed device with this id is updated: state 1 means online and any other value
        // means offline. An unknown id changes nothing.
        for(CameraDeviceInfo c:cameraDeviceInfos){
            if(c.getId()==id) {
                if(state==1){
                    c.setStatus("online");
                }else{
                    c.setStatus("offline");
                }
            }
        }
    }

    public int getMainCameraID(){
        // camera_num is set only on the generic constructor path, so on HiSi3798 and TV it is
        // still 0 and the count is queried here. If exactly one camera exists, the list is
        // replaced by a single main camera with id 0, while mSubCamera keeps its reference.
        if(camera_num==0){
            camera_num = android.hardware.Camera.getNumberOfCameras();
            if(camera_num==1){
                mMainCamera=new CameraDeviceInfo(0,"build-in_front","build-in",true,"online");
                cameraDeviceInfos.clear();
                cameraDeviceInfos.add(mMainCamera);
            }
        }
        if(mMainCamera!=null)
            return mMainCamera.getId();
        return -1;
    }

    public int getExtraCameraID(){
        // -1 means there is no secondary stream, as on TV, on TS1500 boards and on single-camera
        // devices.
        if(mSubCamera!=null)
            return mSubCamera.getId();
        return -1;
    }

    public void setCameraChange(CameraChange change) {
        cameraChange=change;
    }
}
