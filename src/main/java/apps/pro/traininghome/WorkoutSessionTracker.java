package apps.pro.traininghome;

import android.content.Context;

/** Notes when a workout session began and logs its length once when it ends. */
public class WorkoutSessionTracker {

    private final String screen;
    private final long startMillis;
    /**
     * Guards the log, so a second endSession or release writes nothing.
     */
    private boolean ended = false;

    public WorkoutSessionTracker(Context context) {
        // Only the context's class name is kept, not the context.
        screen = context.getClass().getSimpleName();
        startMillis = System.currentTimeMillis();
    }

    public void endSession() {
        if (!ended) {
            ended = true;
            // Whole seconds, cut down: 1999 ms logs "1 s".
            AppUtils.log(screen + " session length = " + (System.currentTimeMillis() - startMillis) / 1000 + " s");
        }
    }

    /** Ends the session if it is still open. */
    public void release() {
        endSession();
    }
}
