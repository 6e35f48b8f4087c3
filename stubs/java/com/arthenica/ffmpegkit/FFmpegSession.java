// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.FFmpegSession: the arguments of one command, its output and its return code.
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    private static final AtomicLong IDS = new AtomicLong();
    private final long sessionId = IDS.incrementAndGet();
    private final String[] arguments;
    private final StringBuilder output = new StringBuilder();
    private ReturnCode returnCode;
    private String failStackTrace;

    FFmpegSession(String[] arguments) { this.arguments = arguments; }

    public long getSessionId() { return sessionId; }

    public String[] getArguments() { return arguments; }

    public String getOutput() { return output.toString(); }

    public ReturnCode getReturnCode() { return returnCode; }

    /**
     * Also set after any non-zero exit, to the exit code and last output line; ffmpeg-kit sets it
     * only when running threw.
     */
    public String getFailStackTrace() { return failStackTrace; }

    Log log(String message) {
        output.append(message).append('\n');
        return new Log(sessionId, message);
    }

    void complete(int code, String failure) {
        returnCode = new ReturnCode(code);
        failStackTrace = failure;
    }
}
