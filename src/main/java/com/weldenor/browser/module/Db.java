/*
 * Stores and reads rows in DBHelper tables, taking a table name plus data or keys from the
 * request's params. write turns each params.data entry into a key/value pair and inserts them all
 * into the named table. read queries one row per key and assembles a JSON result array by hand, in
 * key order.
 */
package com.weldenor.browser.module;

import android.content.Context;

import com.google.gson.JsonNull;
import com.weldenor.browser.db.DBHelper;
import com.weldenor.browser.db.TableWeb;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Db extends BaseModule{

    private final static String TNAME="tname";
    private final static String DATA="data";
    private final static String KEYS="keys";
    private Context mContext;

    public Db(Context con){
        mContext=con;
    }

    /**
     * db.write
     * Add data to the table (table name, field, content)
     * @param json
     * @return
     */
    public String write(JSONObject json){
        // Any JSONException, such as a missing or non-object params member, is logged, and the
        // method still returns null.
        if(json==null) return null;
        try {
            ArrayList<TableWeb.Data> data=new ArrayList<>();
            JSONObject toJsParam=json.getJSONObject(JSONRPC_PARAMS);
            if(toJsParam==null) return null;
            String tableName=null;
            if(toJsParam.has(TNAME)) {
                tableName = toJsParam.getString(TNAME);
            }
            if(toJsParam.has(DATA)){
                JSONObject dataJson= toJsParam.getJSONObject(DATA);
                Iterator it=dataJson.keys();
                while (it.hasNext()){
                    String key= (String) it.next();
                    Object value = dataJson.get(key);
                    // Strings are stored with surrounding double quotes so the stored value is
                    // JSON text; other values keep their toString. For example, data
                    // {"a":"x","b":3} stores a as "x" with its quotes and b as 3.
                    if(value instanceof String){
                        data.add(new TableWeb.Data(key,"\""+value.toString()+"\""));
                    }
                    else if(value instanceof JsonNull){
                        data.add(new TableWeb.Data(key,null));
                    }
                    else if(value!=null) {
                        data.add(new TableWeb.Data(key,value.toString()));
                    }else {
                        data.add(new TableWeb.Data(key,null));
                    }
                }
                // Nothing is inserted when params has no data member; when tname is absent, a null
                // table name is passed on.
                DBHelper.getInstance(mContext)
                        .getTable(tableName)
                        .insert(data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * db.read
     * @param json
     * @return
     */
    public String read(JSONObject json){
        try {
            JSONObject toJsParam=json.getJSONObject(JSONRPC_PARAMS);
            if(toJsParam==null) return null;
            String tableName=null;
            if(toJsParam.has(TNAME)) {
                tableName = toJsParam.getString(TNAME);
            }
            if(toJsParam.has(KEYS)){
                JSONArray array=toJsParam.getJSONArray(KEYS);
                StringBuilder sb=new StringBuilder().append("{\"result\":[");
                TableWeb table=DBHelper.getInstance(mContext).getTable(tableName);
                for( int i=0;i<array.length();i++){
                    String row=table.query(array.getString(i));
                    if(row!=null){
                        // Length 11 is exactly the prefix {"result":[ and so marks the first
                        // element, which gets no leading comma. For keys ["a","b"] where only b
                        // has a row R, the output is {"result":[null,R]}.
                        if(sb.length()==11){
                            sb.append(row);
                        }else {
                            sb.append(",");
                            sb.append(row);
                        }
                    }else{
                       if(sb.length()==11){
                            sb.append("null");
                        }else {
                            sb.append(",null");
                        }
                    }
                }
                sb.append("]}");
                return sb.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No keys given or the params could not be read: empty result
        return "{\"result\":[]}";
    }
}
