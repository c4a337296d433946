/*
 * Handles the "stop_voice" broadcast: stops, releases and clears TimeService's static player if it
 * is playing, then opens MainActivity.
 */
package com.melvinix.app.ddrc.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvinix.app.ddrc.activity.MainActivity;
import com.melvinix.app.ddrc.service.TimeService;

public class VoiceBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("stop_voice")) {
			if (null != TimeService.player && TimeService.player.isPlaying()) {
				TimeService.player.stop();
				TimeService.player.release();
				TimeService.player = null;
			}
			// 启动主页面
			Intent in = new Intent(context, MainActivity.class);
			// A receiver has no activity task, so NEW_TASK is required; CLEAR_TOP finishes
			// activities above an existing MainActivity.
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(in);
		}

	}
}
