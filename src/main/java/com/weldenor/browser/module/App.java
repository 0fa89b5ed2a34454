/*
 * Exposes app version, device model and text sharing to JSON-RPC style requests. The two getters
 * wrap a one-entry map in a Result and return it as Gson JSON. The share methods read mailTitle
 * and content from params and pass them to WeldenorShareUtil with a channel flag, using the
 * package name when no title is given.
 */
package com.weldenor.browser.module;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weldenor.browser.mode.Result;
import com.weldenor.browser.update.HiInfo;
import com.weldenor.browser.utils.WeldenorShareUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class App extends BaseModule {

    private static final String TAG="App";

    private Context mContext;
    public App(Context con){
        mContext=con;
    }

    /**
     * 获取当前包名版本号
     * @param json
     * @return
     */
    public String getVersionName(JSONObject json){
        // The result is the map {"versionName": <version>} wrapped in Result and serialized by a
        // fresh Gson; the request argument is not read.
        HashMap<String,String> map=new HashMap<>();
        map.put("versionName",HiInfo.getVersionName(mContext));
        Gson gson=new Gson();
        Result<HashMap> result=new Result<>();
        result.setResult(map);
        return gson.toJson(result);
    }

    /**
     * 获取设备型号
     * @param json
     * @return
     */
    public String getDeviceName(JSONObject json){
        HashMap<String,String> map=new HashMap<>();
        // Same shape as getVersionName, with the model string under the deviceName key.
        map.put("deviceName", Build.MODEL);
        Gson gson=new Gson();
        Result<HashMap> result=new Result<>();
        result.setResult(map);
        return gson.toJson(result);
    }

    public void shareTextBySms(JSONObject json){
        // A missing params member and a missing key both give an empty string, so an absent title
        // becomes the package name below.
        String  mailTitle=getStringInParamsByKey(json,"mailTitle");
        String  content=getStringInParamsByKey(json,"content");
        WeldenorShareUtil.shareText(
                mContext,
                TextUtils.isEmpty(mailTitle)?mContext.getPackageName():mailTitle,
                content,
                WeldenorShareUtil.FLAG_SMS);
    }

    public void shareTextByMail(JSONObject json){
        String mailTitle=getStringInParamsByKey(json, "mailTitle");
        String  content=getStringInParamsByKey(json,"content");
        WeldenorShareUtil.shareText(
                mContext,
                TextUtils.isEmpty(mailTitle)?mContext.getPackageName():mailTitle,
                content,
                WeldenorShareUtil.FLAG_MAIL);
    }

    public void shareTextByWeChat(JSONObject json){
        String mailTitle=getStringInParamsByKey(json, "mailTitle");
        String  content=getStringInParamsByKey(json, "content");
        String  url=getStringInParamsByKey(json, "url");
        WeldenorShareUtil.shareText(
                mContext,
                TextUtils.isEmpty(mailTitle)?mContext.getPackageName():mailTitle,
                content,
                WeldenorShareUtil.FLAG_WECHAT_ONLY_FRIEND);
    }

    public void shareWechatByCopy(Context context,String msg){
        // A null launch intent means the target package is not installed or has no launcher entry,
        // so nothing is copied and nothing is started.
        Intent wechat =context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if(wechat==null) return;
        String label=mContext.getPackageName();
        ClipboardManager mManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled with this app's package name so the checks below can confirm the
        // clipboard still holds this clip before the other app is opened.
        mManager.setPrimaryClip(ClipData.newPlainText(label, msg));
        if (mManager.getPrimaryClip() == null){
            return;
        }
        if (!label.contentEquals(mManager.getPrimaryClip().getDescription().getLabel())){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required because the supplied context need not be an Activity; the component
        // comes from the launch intent, so the app opens at its launcher activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(wechat.getComponent());
        context.startActivity(intent);
    }

}
