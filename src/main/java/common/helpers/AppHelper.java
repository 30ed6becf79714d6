package common.helpers;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ui.PlayCompletionListener;
import app.util.MiscUtils;

import com.google.android.gms.ads.MobileAds;
import com.zennezo.shortenglishsentencesintamil.R;

import java.io.IOException;

public class AppHelper {

	public static MediaPlayer mediaPlayer;

	public static void initAds(Context context, String appId)
	{
		MobileAds.initialize(context, appId);
	}

	/**
	 * Plays domain_name + file on one MediaPlayer at a time. The selected row's play button shows
	 * pause while it plays and the previous row's goes back to play; tapping the playing row again
	 * pauses it.
	 */
	public static void playAudio(Activity activity, View selected, View previous, String file)
	{
		ImageView button = selected.findViewById(R.id.play_button);
		if (previous != null) {
			((ImageView) previous.findViewById(R.id.play_button)).setImageResource(R.drawable.outline_play_circle_outline_24);
		}
		// Pauses only when the same row is tapped while it plays. A tap on a paused or finished
		// row falls through and loads the file again from the start.
		if (mediaPlayer != null && selected == previous && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			return;
		}
		if (mediaPlayer != null) {
			// Only one player is kept in the static field, so the old one is released before it is
			// replaced.
			mediaPlayer.release();
		}
		String url = MiscUtils.concat(activity.getString(R.string.domain_name), file);
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
		} catch (IOException e) {
			// The field is set to null after release so the next call does not query or release a
			// dead player. The pause icon is never set on failure.
			mediaPlayer.release();
			mediaPlayer = null;
			Toast.makeText(activity, "Cannot play " + file, Toast.LENGTH_SHORT).show();
			return;
		}
		mediaPlayer.setOnCompletionListener(new PlayCompletionListener(button));
		mediaPlayer.start();
		button.setImageResource(R.drawable.outline_pause_circle_outline_24);
	}
}
