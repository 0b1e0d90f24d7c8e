package com.teltavo.simplelauncher.clock;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;

import java.util.Calendar;

/**
 * A {@link android.view.View} which displays the current time (with hours and
 * minutes).
 */
public class TextClock extends AppCompatTextView
{
    boolean detached = false;
    Calendar calendar;
    /**
     * 12-hour time with no leading zero on the hour, e.g. 9:05.
     */
    String format = "h:mm";
    Handler handler;
    Runnable ticker;


    public TextClock(Context context)
    {
        super(context);
        init(context);
    }



    @Override
    protected void onAttachedToWindow()
    {
        // Cleared before the first run so the ticker loop restarts after reattaching.
        detached = false;
        super.onAttachedToWindow();
        // The handler binds to the looper of the thread attaching the view. A new ticker is
        // created on each attach.
        handler = new Handler();
        ticker = new TextClockTicker(this);

        ticker.run();
    }



    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        detached = true;
        // The pending tick is removed, so only the ticker of the next attach runs.
        handler.removeCallbacks(ticker);
    }


    /**
     * Initialize the view.
     * 
     * @param context
     *            Activity which this object runs in
     */
    private void init(Context context)
    {
        context.getResources();
        // Created once and reused by the ticker on each tick.
        if (calendar == null)
        {
            calendar = Calendar.getInstance();
        }
    }
}
