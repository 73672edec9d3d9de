/*
 * Stand-in for TCAgent of the TalkingData analytics SDK, which no registry serves. It sends
 * nothing: each event (id, label, map) is written to android.util.Log under the tag TCAgent.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

	public static void onEvent(Context context, String id) {
		onEvent(context, id, null, null);
	}

	public static void onEvent(Context context, String id, String label) {
		onEvent(context, id, label, null);
	}

	public static void onEvent(Context context, String id, String label, Map<String, String> map) {
		Log.i("TCAgent", id + " | " + label + " | " + map);
	}
}
