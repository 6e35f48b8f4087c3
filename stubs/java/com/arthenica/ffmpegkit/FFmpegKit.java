// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.FFmpegKit (native ffmpeg, not served). It parses the command the
// way ffmpeg-kit does and hands the arguments to the host's ffmpeg program (Debian's package `ffmpeg`; the system
// property "ffmpeg.path" may name another), which really overlays, re-encodes, cuts and extracts. The program's output
// lines are the session's log, its progress ("time=") the statistics and its exit code the return code.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegKit {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(parseArguments(command));
        run(session, null, null);
        return session;
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback complete) {
        return executeAsync(command, complete, null, null);
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback complete,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(parseArguments(command));
        Thread thread = new Thread(() -> {
            run(session, logCallback, statisticsCallback);
            if (complete != null) complete.apply(session);
        }, "ffmpeg-kit-" + session.getSessionId());
        thread.start();
        return session;
    }

    /** Runs ffmpeg on the session's arguments (no console input, as in the app), passing on its lines as they come. */
    private static void run(FFmpegSession session, LogCallback logCallback, StatisticsCallback statisticsCallback) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("ffmpeg.path", "ffmpeg"));
        command.add("-nostdin");
        command.addAll(Arrays.asList(session.getArguments()));
        String last = null;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    if (line.isEmpty()) continue;
                    last = line;
                    Log log = session.log(line);
                    if (logCallback != null) logCallback.apply(log);
                    Matcher time = TIME.matcher(line);
                    if (statisticsCallback != null && time.find()) {
                        double ms = ((Integer.parseInt(time.group(1)) * 60 + Integer.parseInt(time.group(2))) * 60
                                + Double.parseDouble(time.group(3))) * 1000;
                        statisticsCallback.apply(new Statistics(session.getSessionId(), ms));
                    }
                }
            }
            int code = process.waitFor();
            session.complete(code, code == ReturnCode.SUCCESS ? null : "ffmpeg exited with " + code + ": " + last);
        } catch (Exception e) {
            Log log = session.log(String.valueOf(e));
            if (logCallback != null) logCallback.apply(log);
            session.complete(1, String.valueOf(e));
        }
    }

    /** Splits a command line on spaces, keeping "double" or 'single' quoted parts whole, as ffmpeg-kit does. */
    public static String[] parseArguments(String command) {
        List<String> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == ' ') {
                if (current.length() > 0) { list.add(current.toString()); current.setLength(0); }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) list.add(current.toString());
        return list.toArray(new String[0]);
    }
}
