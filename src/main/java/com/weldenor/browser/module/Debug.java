/*
 * Debug switches: it turns MLog output on or off and sets a few conference and logging flags,
 * chosen by name from the request's params.
 */
package com.weldenor.browser.module;

import android.os.Environment;

import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;

import java.io.IOException;

import org.json.JSONObject;

public class Debug extends BaseModule{

    private IConference mIConference;

    public Debug(IConference iConference){
        this.mIConference=iConference;
    }

    /**
     * Open all logs, returns the external storage directory
     * @return
     */
    public String openAll(JSONObject json){
        MLog.setIsDebug(true);
        // The external storage path is embedded unescaped as the JSON result string.
        return "{\"result\":\""+ Environment.getExternalStorageDirectory()+"\"}";
    }

    /**
     * turn off all logs
     * @return
     */
    public String closeAll(JSONObject json){
        MLog.setIsDebug(false);

        //Force refresh to disk
        try {
            // A failure to run sync is only logged; logging has already been switched off by then.
            Runtime.getRuntime().exec("sync");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String test(JSONObject json){
        try {
            if(json.has(JSONRPC_PARAMS)){
                JSONObject obj=json.getJSONObject(JSONRPC_PARAMS);
                // Both key and val are required, and val must be a boolean, or getBoolean throws
                // and the exception is only logged. Unknown keys are ignored.
                if(obj.has("key")
                        &&obj.has("val")){
                    String key=obj.getString("key");
                    Boolean value=obj.getBoolean("val");
                    switch (key){
                        case "MIX_HDMI_AUDIO":
                            if(mIConference!=null){
                                mIConference.setMixHDMIAudio(value);
                            }
                            break;
                        case "USE_NO_I_FRAME":
                            if(mIConference!=null){
                                // The flag is inverted: val true means no I-frame use, so
                                // setUseIFrame receives false.
                                mIConference.setUseIFrame(!value);
                            }
                            break;
                        case "SHOW_NETWORK_STATISTICS":
                            MLog.setIsShowNet(value);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
