/*
 * Sets the owning AmPmClock's text from the current time, then posts itself for the next whole
 * second of uptime; it stops once the clock is detached.
 */
package com.teltavo.simplelauncher.clock;

import android.os.SystemClock;
import android.text.format.DateFormat;

class AmPmClockTicker implements Runnable
{
    final AmPmClock clock;

    AmPmClockTicker(AmPmClock clock)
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
        clock.setText((DateFormat.format(clock.format, clock.calendar)).toString().toLowerCase());
        clock.invalidate();

        long now = SystemClock.uptimeMillis();
        // Rounds up to the next whole second: now = 12345 gives 12345 + 655 = 13000. A time
        // already on a second boundary waits a full 1000 ms.
        long next = now + (1000 - now % 1000);
        clock.handler.postAtTime(clock.ticker, next);
    }
}
