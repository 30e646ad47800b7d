/*
 * Plays three short effects through one static SoundPool that init loads. Each play is checked
 * against the user's sound setting and then run as a JobManager job named "play".
 */
package game.feedback;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.selnonia.schedule.JobManager;
import com.torveren.idiom.R;

import app.progress.GameStorage;

public class SoundManager {
    private static Context context;
    private static SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    private static SoundManager instance;

    public static SoundManager getInstance() {
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    instance = new SoundManager();
                }
            }
        }
        return instance;

    }

    /**
     * Must run before any play method. The play methods use id 1 for coin, 2 for click and 3 for
     * win, matching this load order.
     */
    public void init(Context ctx) {
        context = ctx;
        soundPool.load(context, R.raw.coin, 1);
        soundPool.load(context, R.raw.click, 1);
        soundPool.load(context, R.raw.win, 1);
    }

    public void playSound(final int soundId) {
        // The setting is read on the calling thread before the job is queued, so a muted state
        // drops the sound entirely.
        if (!GameStorage.isSoundOn(context)) {
            return;
        }
        JobManager.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (soundPool != null)
                    soundPool.play(soundId, 1, 1, 0, 0, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "play");
    }

    public void playClickSound() {
        playSound(2);
    }

    public void playCoinSound() {
        playSound(1);
    }

    public void playWinSound() {
        playSound(3);
    }

}
