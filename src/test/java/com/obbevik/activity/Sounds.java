/*
 * Makes Robolectric's MediaPlayer accept the app's mp3 assets and records which one each play
 * used, telling them apart by where each asset starts in the asset file.
 */
package com.obbevik.activity;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Lets Robolectric's MediaPlayer play the app's sounds (half a second each) and lists the assets played. */
final class Sounds {
	final List<String> played = new ArrayList<>();

	Sounds(Context context) throws IOException {
		Map<Long, String> byOffset = new HashMap<>();
		for (String name : context.getAssets().list("")) {
			// The transform gets only a descriptor and offset, so each mp3 is keyed by its start
			// offset.
			if (name.endsWith(".mp3")) byOffset.put(context.getAssets().openFd(name).getStartOffset(), name);
		}
		// A global Robolectric hook run whenever a descriptor becomes a data source: it records
		// the asset name (null for an unknown offset) and returns it as the source key.
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			played.add(byOffset.get(offset));
			return byOffset.get(offset);
		});
		// Every source lasts 500 ms with no preparation delay, so a sound completes after half a
		// second of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}
}
