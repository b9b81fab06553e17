package solraren.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import solraren.utils.FileHandler;

import java.io.IOException;

/**
 * Plays one clip of the app's assets at a time. Each file gets a fresh MediaPlayer, so playback
 * goes on after a completion listener has reset and released the one before.
 */
public class RingtonePlayer {

    private final Context context;
    private MediaPlayer mediaPlayer;

    public RingtonePlayer(Context context) {
        this.context = context;
    }

    /**
     * Loads and prepares the clip, so that play() can start it.
     */
    public void setFiletoPlay(String fileName) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try (AssetFileDescriptor afd = context.getAssets().openFd(FileHandler.assetPath(context, fileName))) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loaded clip's length in milliseconds.
     */
    public int get_trajanje_ms2() {
        return mediaPlayer.getDuration();
    }

    public int pripremaresur() {
        return get_trajanje_ms2();
    }

    public void play() {
        mediaPlayer.start();
    }

    public void stop() {
        if (isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * The listener may reset and release the finished MediaPlayer; this player then drops it.
     */
    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        final MediaPlayer current = mediaPlayer;
        current.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer == current) {
                    mediaPlayer = null;
                }
                listener.onCompletion(mp);
            }
        });
    }
}
