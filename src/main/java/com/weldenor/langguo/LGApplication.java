/*
 * Single entry point that forwards the context to ApiApplication.init.
 */
package com.weldenor.langguo;

import android.content.Context;

import com.talrarex.sdk.client.ApiApplication;

public class LGApplication {
	
	public static void init(Context context) {
		ApiApplication.init(context);
	}

}
