package apps.pro.traininghome.UI;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView for the silent demo clips: it takes no audio focus, so the spoken cues keep playing. */
public class MutedVideoView extends VideoView {

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor so it holds before any clip plays. This call needs API level 26
        // or later.
        setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
    }
}
