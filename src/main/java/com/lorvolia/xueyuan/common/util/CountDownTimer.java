/*
 * Counts down to a fixed deadline by posting messages to a Handler and calling onTick at each
 * interval and onFinish at the end. The deadline is measured on SystemClock.elapsedRealtime. pause
 * stores the time left, and resume builds a new deadline from it. Every public method is
 * synchronized on the instance, and handleMessage takes the same lock, so state changes can't
 * interleave with a tick. onTick and onFinish run on the thread whose looper the Handler is bound
 * to.
 */
package com.lorvolia.xueyuan.common.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {
    /**
     * Total countdown duration in millis.
     */
    private final long mMillisInFuture;
    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountdownInterval;
    /**
     * This holds an absolute deadline on the elapsedRealtime clock. It is 0 until start runs,
     * which makes pause return early before then.
     */
    private long mStopTimeInFuture;
    /**
     * Example: with a deadline of 10000, pausing at 7500 stores 2500. Resuming at 20000 then sets
     * the deadline to 22500.
     */
    private long mPauseRemainMillis;
    private boolean mCancelled = false;
    private boolean mPaused = false;
    private static final int MSG = 1;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    public final synchronized CountDownTimer start() {
        mCancelled = false;
        mPaused = false;
        // A duration of zero or less finishes at once on the caller's thread, with no ticks.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first message goes out with no delay, so the first onTick comes almost at once with
        // close to the full duration.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    public final synchronized void pause() {
        long remainMillis = mStopTimeInFuture - SystemClock.elapsedRealtime();
        if (remainMillis <= 0 || mCancelled || mPaused) return;
        mPauseRemainMillis = remainMillis;
        mPaused = true;
        mHandler.removeMessages(MSG);
    }

    public final synchronized void resume() {
        if (mCancelled || !mPaused) return;
        mPaused = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mPauseRemainMillis;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * The no-argument Handler constructor binds the Handler to the looper of the thread that
     * constructs the timer, so that thread must have a looper.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                // This covers a message already taken off the queue before pause or cancel removed
                // the rest of them.
                if (mPaused || mCancelled) return;

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    // No further message is posted, so the countdown stops here until start runs
                    // it again.
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // last tick, then delay until done
                    long delay = 0;
                    long lastTickDuration = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    lastTickDuration = SystemClock.elapsedRealtime() - lastTickDuration;
                    delay = millisLeft - lastTickDuration;
                    if (delay < 0) delay = 0;
                    sendMessageDelayed(obtainMessage(MSG), delay);
                } else {
                    long delay = 0;
                    long lastTickDuration = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    lastTickDuration = SystemClock.elapsedRealtime() - lastTickDuration;
                    // take into account user's onTick taking time to execute
                    delay = mCountdownInterval - lastTickDuration;
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
