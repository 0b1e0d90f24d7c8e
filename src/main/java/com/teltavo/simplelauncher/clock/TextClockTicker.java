/*
 * Sets the owning TextClock's text to the current time in its format, then posts itself for the
 * next whole second of uptime; it stops once the clock is detached.
 */
package com.teltavo.simplelauncher.clock;

import android.os.SystemClock;
import android.text.format.DateFormat;

class TextClockTicker implements Runnable
{
    final TextClock clock;

    TextClockTicker(TextClock clock)
    {
        this.clock = clock;
    }

    public void run()
    {
        if (clock.detached)
        {
            return;
        }

        clock.calendar.setTimeInMillis(System.currentTimeMillis());
        clock.setText(DateFormat.format(clock.format, clock.calendar));
        clock.invalidate();

        long now = SystemClock.uptimeMillis();
        // Rounds up to a whole second: now = 2400 gives 2400 + 600 = 3000.
        long next = now + (1000 - now % 1000);

        clock.handler.postAtTime(clock.ticker, next);
    }
}
