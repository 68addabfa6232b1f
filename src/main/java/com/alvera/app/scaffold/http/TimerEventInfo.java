/*
 * Plain holder pairing a start Date with a long duration, with no logic of its own.
 */
package com.alvera.app.scaffold.http;

import java.util.Date;

class TimerEventInfo {
    public Date startDate;
    public long duration;

    public TimerEventInfo() {}
}
