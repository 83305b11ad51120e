/*
 * Runs a timed workout: the exercises for the workout id passed in the launching intent play in
 * order, each one preceded by a countdown break and then timed with a looping muted video, spoken
 * cues and a tick sound. startExercise and showExercise hand control back and forth through two
 * java.util.Timer instances. Their one-second tasks run off the main thread and post view changes
 * with runOnUiThread, driven by the shared fields isPaused, isBreak, secondsLeft and
 * exerciseSeconds. After the last exercise, nextExercise speaks a closing line and calls
 * finishWorkout, which saves a history row and opens the congratulation screen. Back and up open
 * an exit dialog that pauses the timers.
 */
package apps.pro.traininghome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.pro.traininghome.UI.MutedVideoView;
import apps.pro.traininghome.adapter.WorkoutDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PlayActivity extends AppCompatActivity {
    TextView indexText;
    TextView nextExerciseText;
    MutedVideoView nextVideoView;

    RelativeLayout playView;
    RelativeLayout breakLayout;
    Button skipButton;
    private ImageView playOverlay;

    // The rest
    ProgressBar timerProgress;
    TextView breakTimerText;
    TextView breakDescriptionText;
    /**
     * Seconds left in the current break; the break timer counts it down, and reaching 0 starts the
     * exercise. The first break uses 10.
     */
    int secondsLeft = 10;
    /**
     * Silent ticks the exercise timer waits while inStartDelay is set before counting starts: 1
     * for the first exercise (initViews), 2 for later ones (nextExercise).
     */
    int startDelaySeconds;
    boolean inStartDelay = false;
    /**
     * Seconds left in the current exercise, loaded from its duration in startExercise and lowered
     * once per counting tick.
     */
    int exerciseSeconds;
    /**
     * True until the first exercise starts; selects the 10-second ready break and the
     * first-exercise announcement.
     */
    boolean isFirstExercise = false;

    // Dialog
    AlertDialog exitDialog;
    AlertDialog.Builder exitDialogBuilder;
    AlertDialog completeDialog;
    AlertDialog.Builder completeDialogBuilder;
    AlertDialog warmupCompleteDialog;
    AlertDialog.Builder warmupDialogBuilder;
    AlertDialog finishDialog;
    AlertDialog.Builder finishDialogBuilder;

    // Saved time for history
    String startTime;
    /**
     * Both times come from AppUtils.formatTime: startTime is set in initViews, endTime when
     * history is saved.
     */
    String endTime;
    private String workoutTitle;
    private int workoutId;
    public WorkoutDatabase database;
    private String pendingTitle = "";
    private String pendingMessage = "";
    // Workout view
    TextView exerciseNameText;
    TextView exerciseDescriptionText;
    MutedVideoView videoView;
    FrameLayout videoPlaceholder;
    FloatingActionButton nextButton;
    Button playButton;
    TextView timeText;

    // Sound
    int tickSoundId;

    TextToSpeech tts;
    // Saved current exercise details.
    ArrayList<Exercise> exercises;
    Exercise currentExercise;
    /**
     * Index into exercises of the exercise being shown or coming up next.
     */
    int currentIndex;

    // Flag to pause and resume
    private boolean isPaused = false;
    /**
     * Pause state captured when the exit dialog opens, so dismissing it restores the user's own
     * state instead of forcing a resume.
     */
    private boolean pausedBeforeExitDialog = false;
    /**
     * True while a break countdown runs; showCountdown uses it to pick which views to update, and
     * resumeWorkout skips the video while it is set.
     */
    private boolean isBreak = false;
    // Tracking
    WorkoutSessionTracker sessionTracker;
    // Timers
    Timer exerciseTimer;
    /**
     * Each phase has its own Timer, and starting a phase cancels the other phase's timer.
     */
    Timer breakTimer;
    // Volume control
    int volume = 1;
    private SoundPool soundPool;

    // Show exercise countdown time
    public void showCountdown(int time) {
        // During a break the value drives both the progress bar and its label; otherwise it is
        // shown as 00:SS with a leading zero below 10, so 7 gives 00:07 and 45 gives 00:45.
        if (isBreak) {
            timerProgress.setProgress(time);
            breakTimerText.setText("" + time);
        } else {
            if (time < 10) {
                timeText.setText("00:0" + time);
            } else {
                timeText.setText("00:" + time);
            }
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the up arrow only when an action bar exists; onOptionsItemSelected routes the tap to
     * onBackPressed.
     */
    public void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Inflates the layout and binds views and listeners, then sets the first-exercise state and
     * starts the ready break at once. It needs exercises, soundPool and tts to exist, which is why
     * onCreate calls it after creating them.
     */
    public void initViews() {
        setContentView(R.layout.activity_play);
        playView = findViewById(R.id.play_view);
        breakLayout = findViewById(R.id.time_break_layout);
        timerProgress = findViewById(R.id.progressbar_timer);
        breakTimerText = findViewById(R.id.txt_break_timer);
        skipButton = findViewById(R.id.btn_skip);
        breakDescriptionText = findViewById(R.id.txt_break_description);
        indexText = findViewById(R.id.txt_index_workout);
        nextExerciseText = findViewById(R.id.txt_next_exercise);
        nextVideoView = findViewById(R.id.videoview_next);

        exerciseNameText = findViewById(R.id.txt_exercise_name);
        exerciseDescriptionText = findViewById(R.id.txt_exercise_description);
        videoView = findViewById(R.id.videoview);
        videoPlaceholder = findViewById(R.id.video_placeholder);
        playOverlay = findViewById(R.id.btn_video_play);
        nextButton = findViewById(R.id.btn_next);
        playButton = findViewById(R.id.btn_play);
        timeText = findViewById(R.id.txt_time);

        // Tapping the video toggles pause; returning false leaves the event to the view's own
        // handling.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.log("ontouch videoView.isPlaying = " + videoView.isPlaying());
                if (videoView.isPlaying()) {
                    pauseWorkout();
                } else {
                    resumeWorkout();
                }

                return false;
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextExercise();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPaused) {
                    pauseWorkout();
                } else {
                    resumeWorkout();
                }
            }
        });
        // Skipping cancels the break timer and clears isBreak before showExercise, so the exercise
        // screen and its timer start at once.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (breakTimer != null) {
                    breakTimer.cancel();
                }
                isBreak = false;
                showExercise();
            }
        });

        // Index 0, a one-second start delay and the first-exercise flag are read by startExercise;
        // the start time for history is taken here.
        currentIndex = 0;
        startDelaySeconds = 1;
        inStartDelay = true;
        isFirstExercise = true;
        startExercise();
        startTime = AppUtils.formatTime(Calendar.getInstance().getTime());
    }

    /**
     * Begins the break before exercises.get(currentIndex), so exercises must hold that index. The
     * first exercise gets a fixed 10-second ready break and later ones get their own break time.
     * The method shows the upcoming exercise with a looping muted preview, fills the progress bar,
     * switches to the break view and starts a fixed-rate timer whose first tick comes after one
     * second.
     */
    public void startExercise() {
        isBreak = true;
        // Set initial value
        currentExercise = exercises.get(currentIndex);
        exerciseSeconds = currentExercise.getDuration();
        if (isFirstExercise) {
            secondsLeft = 10;
            breakDescriptionText.setText(getString(R.string.ready_to_do));
            nextExerciseText.setText("First Exercise : " + currentExercise.getName());
            // The ready line is spoken 500 ms later through a Handler on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tts.speak(getString(R.string.ready_to_do), TextToSpeech.QUEUE_FLUSH, null);
                }
            }, 500);
        } else {
            secondsLeft = currentExercise.getBreakTime();
            breakDescriptionText.setText(getString(R.string.take_a_break));
            nextExerciseText.setText(getString(R.string.next_exercise) + " : " + currentExercise.getName());
            tts.speak(getString(R.string.take_a_break), TextToSpeech.QUEUE_FLUSH, null);
        }

        // Setup video vuew NEXT
        if (AppUtils.isEmpty(currentExercise.getVideo())) {
            nextVideoView.setVisibility(View.INVISIBLE);
        } else {
            nextVideoView.setVisibility(View.VISIBLE);
            // Get video from raw folder
            int videoEx = getResources().getIdentifier("g" + currentExercise.getMediaId(), "raw", getPackageName());
            nextVideoView.setMediaController(null);
            String uri = "android.resource://" + getPackageName() + "/" + videoEx;

            nextVideoView.setVideoURI(Uri.parse(uri));
            // Once prepared, the preview loops with both channels muted.
            nextVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    mp.setVolume(0, 0);
                }
            });
            nextVideoView.setZOrderOnTop(true);
            nextVideoView.start();
        }

        // Setting next Exercise info at Brea time
        timerProgress.setMax(secondsLeft);
        timerProgress.setProgress(secondsLeft);
        breakTimerText.setText(secondsLeft + "");
        showBreakView();
        // Start break timer - Timer(secondsLeft)
        if (exerciseTimer != null) {
            exerciseTimer.cancel();
            exerciseTimer = null;
        }
        breakTimer = new Timer();
        breakTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Ticks are skipped entirely while paused, so secondsLeft holds until resume. View
                // updates go through runOnUiThread because a TimerTask runs on the timer's own
                // thread.
                if (!isPaused) {
                    secondsLeft--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCountdown(secondsLeft);
                        }
                    });
                    // Count for TTS
                    if ((secondsLeft < 4) && (secondsLeft > 0)) {
                        // 3, 2 and 1 are spoken instead of ticked; values above 3 play the tick,
                        // and 0 plays neither.
                        tts.speak("" + secondsLeft, TextToSpeech.QUEUE_FLUSH, null);
                    } else if (secondsLeft > 3) {
                        // Play a tick
                        soundPool.play(tickSoundId, volume, volume, 1, 0, 1);
                    }
                    // At 0 the break ends: isBreak clears on the timer thread and the exercise
                    // screen is built on the UI thread, where showExercise cancels this break
                    // timer.
                    if (secondsLeft == 0) {
                        isBreak = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showExercise();
                            }
                        });
                    }
                }
            }
        }, 1000, 1000);
    }

    /**
     * Shows the current exercise and starts its countdown; a non-empty exercises list is its only
     * guard. It loads the looping muted main video and hides the placeholder 150 ms after
     * preparation. It then announces the exercise, resumes the workout, cancels the break timer
     * and schedules the exercise timer.
     */
    public void showExercise() {
        if (exercises.size() != 0) {
            exerciseNameText.setText(currentExercise.getName());
            exerciseDescriptionText.setText(currentExercise.getDescription());
            // Position is 1-based, so index 2 of 8 shows 3/8.
            indexText.setText((currentIndex + 1) + "/" + exercises.size());

            if (AppUtils.isEmpty(currentExercise.getVideo())) {
                videoView.setVisibility(View.INVISIBLE);
            } else {
                videoPlaceholder.setVisibility(View.VISIBLE);
                nextVideoView.setVisibility(View.INVISIBLE);
                // Get video from raw folder
                int vId = getResources().getIdentifier("g" + currentExercise.getMediaId(), "raw", getPackageName());
                videoView.setMediaController(null);
                String uri = "android.resource://" + getPackageName() + "/" + vId;

                videoView.setVideoURI(Uri.parse(uri));
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        mp.setVolume(0, 0);
                        new Handler().postDelayed(new TimerTask() {
                            @Override
                            public void run() {
                                videoPlaceholder.setVisibility(View.INVISIBLE);
                            }
                        }, 150);
                    }
                });
                videoView.start();
            }

            // The first-exercise wording is used once; clearing the flag makes later exercises use
            // the next-exercise line.
            if (isFirstExercise) {
                tts.speak(getString(R.string.start_first_workout) + currentExercise.getName(), TextToSpeech.QUEUE_FLUSH, null);
                isFirstExercise = false;
            } else {
                tts.speak(getString(R.string.next_exercise) + currentExercise.getName(), TextToSpeech.QUEUE_FLUSH, null);
            }
            showCountdown(exerciseSeconds);
            showExerciseView();

            // isBreak is already false here, so resumeWorkout restarts the video and hides the
            // play overlay.
            resumeWorkout();

            if (breakTimer != null) {
                breakTimer.cancel();
            }
            exerciseTimer = new Timer();
            exerciseTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Each tick first uses up the start delay. With startDelaySeconds 2 the first
                    // two ticks are silent and counting starts on the third, so a 30-second
                    // exercise reaches 0 on tick 32.
                    if (!isPaused) {
                        // Next exercise : current exWo is a few seconds to start
                        if (inStartDelay == true) {
                            startDelaySeconds--;
                            if (startDelaySeconds == 0) {
                                inStartDelay = false;
                            }
                            // Playing current exWo
                        } else {
                            // Play a tick
                            soundPool.play(tickSoundId, volume, volume, 1, 0, 1);
                            exerciseSeconds--;
                            // Count for TTS
                            if ((exerciseSeconds < 4) && (exerciseSeconds > 0)) {
                                // 3, 2 and 1 are spoken on top of the tick, which plays on every
                                // counting second.
                                tts.speak("" + exerciseSeconds, TextToSpeech.QUEUE_FLUSH, null);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCountdown(exerciseSeconds);
                                }
                            });
                            // Reaching 0 moves on through nextExercise on the UI thread; this
                            // timer keeps running until nextExercise or startExercise cancels it.
                            if (exerciseSeconds == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        nextExercise();
                                    }
                                });
                            }
                        }
                    }
                }
            }, 1000, 1000);
        }
    }

    // Enable views for BREAK time and hide. for exercise
    public void showBreakView() {
        playView.setVisibility(View.GONE);
        breakLayout.setVisibility(View.VISIBLE);
    }

    public void showExerciseView() {
        playView.setVisibility(View.VISIBLE);
        breakLayout.setVisibility(View.GONE);
    }

    /**
     * The first back press remembers the current pause state, shows the exit dialog and pauses the
     * timers; when the dialog is already showing, the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (!exitDialog.isShowing()) {
            pausedBeforeExitDialog = isPaused;
            exitDialog.show();
            isPaused = true;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the title and workout id from the intent, with the id defaulting to 0. It then loads
     * that workout's exercises and builds the dialogs, sound and speech before initViews starts
     * playback. sessionTracker is created last, after playback has already begun.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get data
        if (getIntent() != null) {
            workoutTitle = getIntent().getStringExtra("title_param");
            workoutId = getIntent().getIntExtra("id_param", 0);
        }
        setTitle(workoutTitle);

        setupActionBar();

        // get database instance.
        database = WorkoutDatabase.getInstance(this);

        // Get all exWo
        exercises = database.getExWoForWorkout(workoutId);

        setupDialogs();

        // Get sound
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        tickSoundId = soundPool.load(this, R.raw.tick, 1);

        //Setup TTS
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                // The language is set only once the engine reports a non-error status; values
                // other than 1, 2 and 3 keep the engine default.
                if (status != TextToSpeech.ERROR) {
                    // 1: US English, 2 and 3: device language
                    if (AppUtils.language == 1) {
                        tts.setLanguage(Locale.US);
                    }
                    if (AppUtils.language == 2 || AppUtils.language == 3) {
                        tts.setLanguage(Locale.getDefault());
                    }
                }
            }
        });
        initViews();
        sessionTracker = new WorkoutSessionTracker(this);
    }

    /**
     * Releases sound, both timers and speech so no timer task keeps posting to a destroyed
     * activity, then releases the tracker before calling the superclass.
     */
    @Override
    public void onDestroy() {
        invalidateOptionsMenu();

        if (soundPool != null) {
            soundPool.release();
        }
        // Stop timer
        if (exerciseTimer != null) {
            exerciseTimer.cancel();
            exerciseTimer = null;
        }
        if (breakTimer != null) {
            breakTimer.cancel();
            breakTimer = null;
        }
        // Stop TTS
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // Track
        sessionTracker.release();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving the screen always pauses. onResume lifts the pause only during a break, so a paused
     * exercise waits for the user to resume it.
     */
    @Override
    public void onPause() {
        pauseWorkout();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBreak) {
            isPaused = false;
        }
    }

    // Pause and Resume workout
    public void pauseWorkout() {
        // Setting isPaused makes both timer tasks skip their ticks; the video pauses and the play
        // overlay appears.
        isPaused = true;
        playButton.setBackgroundResource(R.drawable.play_button_background);
        videoView.pause();
        playOverlay.setVisibility(View.VISIBLE);
    }

    public void resumeWorkout() {
        // Clears the pause for both timers; the video restarts and the overlay hides only outside
        // a break.
        isPaused = false;
        playButton.setBackgroundResource(R.drawable.pause_button_background);
        if (!isBreak) {
            videoView.start();
            playOverlay.setVisibility(View.GONE);
        }
    }

    // Increase current exercise index .
    public void nextExercise() {
        // Pending speech stops before anything else is announced.
        tts.stop();
        // Before the last index, nextExercise sets a 2-second start delay and clears any pause, so
        // the next break runs even if the workout was paused.
        if (currentIndex < exercises.size() - 1) {
            currentIndex++;

            startDelaySeconds = 2;
            inStartDelay = true;

            isPaused = false;
            startExercise();
        } else if (exerciseTimer != null) {
            // The last exercise is over: its timer stops, and the workout finishes once
            exerciseTimer.cancel();
            exerciseTimer = null;
            int finishSound;
            // Workout ids 100 and 101 each get their own closing line; every other id uses the
            // general one.
            if (workoutId == 100) {
                finishSound = R.string.stretching_finish;
            } else if (workoutId == 101) {
                finishSound = R.string.complete_warmup;
            } else {
                finishSound = R.string.finish_workout;
            }
            tts.speak(getString(finishSound), TextToSpeech.QUEUE_FLUSH, null);
            // finishWorkout runs 1200 ms later, so the closing line starts before speech is shut
            // down there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishWorkout();
                }
            }, 1200);

        }
    }

    // Workout finish
    public void finishWorkout() {
        // Shuts down speech, cancels both timers and saves history. The congratulation screen
        // opens with the id and title only when the complete dialog is not showing.
        tts.shutdown();
        if (exerciseTimer != null) {
            exerciseTimer.cancel();
        }
        if (breakTimer != null) {
            breakTimer.cancel();
        }
        saveWorkoutHistory();
        if (!completeDialog.isShowing()) {
            Intent intent = new Intent(PlayActivity.this, CongratulationActivity.class);
            intent.putExtra("id_param", workoutId);
            intent.putExtra("title_param", workoutTitle);
            startActivity(intent);
            finish();
        }
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(view.getWindowToken(), 0);
    }

    /**
     * Stores one row with today's date as a long, the title and the start and end times. Any
     * exception is logged and shown as a message instead of propagating, so callers still go on to
     * finish.
     */
    public void saveWorkoutHistory() {
        try {
            Date date = Calendar.getInstance().getTime();
            endTime = AppUtils.formatTime(date);
            long dateSave = AppUtils.dateToLong(date);
            database.insertHistory(dateSave, workoutTitle, startTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showMessage(this, R.string.history_not_saved);
        }

    }

    /**
     * Builds four dialogs once, from onCreate before initViews starts playback; their buttons
     * reach sessionTracker, the timers and history through the activity's fields.
     */
    public void setupDialogs() {
        // 1 : Exit alert dialog
        exitDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        exitDialogBuilder.setTitle(R.string.alert_return_workout);
        exitDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Quitting ends the tracked session, stops both timers so no tick is posted after
                // finish, and saves history for the partial workout.
                sessionTracker.endSession();
                if (exerciseTimer != null) {
                    exerciseTimer.cancel();
                    exerciseTimer = null;
                }
                if (breakTimer != null) {
                    breakTimer.cancel();
                    breakTimer = null;
                }
                saveWorkoutHistory();
                finish();
            }
        });
        exitDialog = exitDialogBuilder.create();
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, including cancel and quit, puts back the pause state saved in
                // onBackPressed.
                isPaused = pausedBeforeExitDialog;
            }
        });

        // 2 : Completing dialog - at the last exercise
        completeDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        completeDialogBuilder.setTitle(R.string.complete_workout);
        completeDialogBuilder.setMessage(R.string.complete_workout_message);
        completeDialogBuilder.setPositiveButton(R.string.stretching, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dia, int which) {
                sessionTracker.endSession();
                Intent i = new Intent();
                i.putExtra("action", "stretching");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            }
        });
        completeDialogBuilder.setNegativeButton(R.string.repeat, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Repeat restarts at index 0 with the ready break and the first-exercise wording.
                currentIndex = 0;
                isFirstExercise = true;
                startExercise();
            }
        });
        completeDialogBuilder.setNeutralButton(R.string.finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sessionTracker.endSession();
                finish();
            }
        });
        // Not cancelable, so the user must pick one of its three buttons.
        completeDialogBuilder.setCancelable(false);
        completeDialog = completeDialogBuilder.create();

        // 3 : Complete Warm up dialog
        warmupDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        warmupDialogBuilder.setTitle(R.string.complete_warmup);
        warmupDialogBuilder.setMessage(R.string.complete_warmup_message);
        warmupDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        warmupDialogBuilder.setNegativeButton(R.string.cancel, null);
        warmupCompleteDialog = warmupDialogBuilder.create();

        // 4: Finishing workout dialog
        finishDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
        finishDialogBuilder.setTitle(R.string.alert_finish_workout);
        finishDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishWorkout();
            }
        });
        finishDialog = finishDialogBuilder.create();
        finishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any close of the finish dialog resumes the timers, whatever the state was before
                // it opened.
                isPaused = false;
            }
        });
    }
}
