// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.Statistics: progress of a session (time in ms of output written).
package com.arthenica.ffmpegkit;

public class Statistics {
    private final long sessionId;
    private final double time;

    public Statistics(long sessionId, double time) { this.sessionId = sessionId; this.time = time; }

    public long getSessionId() { return sessionId; }

    public double getTime() { return time; }
}
