/*
 * Robolectric tests of the JSON-RPC bridge with a Db module registered as "db". Raw request
 * strings go through jsonrpc_send, and the reply JSON is checked.
 */
package com.weldenor.browser;

import static org.junit.Assert.assertEquals;


import com.weldenor.browser.module.Db;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebInterfaceDbTest {
    private WebInterface mWebInterface;

    @Before
    public void setUp() {
        mWebInterface = new WebInterface();
        mWebInterface.addWebClass("db", new Db(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void writeThenReadReturnsStoredValuesAndNullForMissing() throws Exception {
        mWebInterface.jsonrpc_send("{\"method\":\"x.db.write\",\"params\":{\"tname\":\"t\",\"data\":{\"a\":\"1\",\"b\":2}}}");
        // Values come back in key order with their JSON types kept: string "1", number 2, and null
        // for the never-written key c.
        String reply = mWebInterface.jsonrpc_send("{\"method\":\"x.db.read\",\"params\":{\"tname\":\"t\",\"keys\":[\"a\",\"b\",\"c\"]}}");
        assertEquals("[\"1\",2,null]", new JSONObject(reply).getJSONArray("result").toString());
    }

    @Test
    public void writingNullDeletesTheKey() throws Exception {
        mWebInterface.jsonrpc_send("{\"method\":\"x.db.write\",\"params\":{\"tname\":\"t\",\"data\":{\"a\":\"1\"}}}");
        // Writing null removes the key, so the later read gives null as for a key never written.
        mWebInterface.jsonrpc_send("{\"method\":\"x.db.write\",\"params\":{\"tname\":\"t\",\"data\":{\"a\":null}}}");
        String reply = mWebInterface.jsonrpc_send("{\"method\":\"x.db.read\",\"params\":{\"tname\":\"t\",\"keys\":[\"a\"]}}");
        assertEquals("[null]", new JSONObject(reply).getJSONArray("result").toString());
    }

    @Test
    public void unknownModuleAnswersErrorThree() throws Exception {
        // No module is registered under "nothing", the segment where the other tests name "db";
        // the reply carries an error object with code 3.
        String reply = mWebInterface.jsonrpc_send("{\"method\":\"x.nothing.read\",\"params\":{}}");
        assertEquals(3, new JSONObject(reply).getJSONObject("error").getInt("code"));
    }
}
