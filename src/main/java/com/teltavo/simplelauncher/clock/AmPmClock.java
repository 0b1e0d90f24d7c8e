/*
 * Shows the current AM/PM marker in lower case. Each attach creates a Handler and an
 * AmPmClockTicker and runs the ticker once. The ticker then reposts itself every second until
 * detach sets detached and removes the pending tick. The ticker reads calendar, format and handler
 * directly from this view.
 */
package com.teltavo.simplelauncher.clock;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;

import java.util.Calendar;

/**
 * A {@link android.view.View} which displays the current AM/PM.
 */
public class AmPmClock extends AppCompatTextView
{
    boolean detached = false;
    Calendar calendar;
    /**
     * In a DateFormat pattern, 'a' is the AM/PM marker.
     */
    String format = "a";
    Handler handler;
    Runnable ticker;


    public AmPmClock(Context context)
    {
        super(context);
        init(context);
    }



    @Override
    protected void onAttachedToWindow()
    {
        detached = false;
        super.onAttachedToWindow();
        handler = new Handler();
        ticker = new AmPmClockTicker(this);
        ticker.run();
    }



    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        detached = true;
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

        // The calendar is created once and reused by every tick.
        if (calendar == null)
        {
            calendar = Calendar.getInstance();
        }
    }
}
