/*
 * When playback finishes, resets the given image view to the outline play icon so the button shows
 * playback can start again.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.zennezo.shortenglishsentencesintamil.R;

public class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	public final ImageView button;

	public PlayCompletionListener(ImageView button)
	{
		this.button = button;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		button.setImageResource(R.drawable.outline_play_circle_outline_24);
	}
}
