// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.FFmpegKit (native ffmpeg, not served). It parses the command the
// way ffmpeg-kit does and carries out what the JVM can: a command whose inputs exist and that only copies streams
// (no filter, no re-encoding, same container) is done by copying the input to the output. Anything that needs
// decoding or encoding (filters, libx264, libmp3lame, -map, frame extraction, -q:a) fails with return code 1 and says
// why, as ffmpeg would on a build without that codec.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {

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

    private static void run(FFmpegSession session, LogCallback logCallback, StatisticsCallback statisticsCallback) {
        String[] args = session.getArguments();
        List<String> inputs = new ArrayList<>();
        String unsupported = null;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.equals("-i") && i + 1 < args.length) {
                inputs.add(args[++i]);
            } else if (a.equals("-vf") || a.equals("-filter_complex") || a.equals("-map") || a.equals("-q:a")
                    || a.equals("-frame_pts") || a.equals("-r") || a.equals("-ss") || a.equals("-to") || a.equals("-t")) {
                if (unsupported == null) unsupported = a;
                i++;
            } else if ((a.equals("-c:v") || a.equals("-c:a") || a.equals("-c")) && i + 1 < args.length) {
                if (!args[++i].equals("copy") && unsupported == null) unsupported = a + " " + args[i];
            }
        }
        String output = args.length > 0 ? args[args.length - 1] : "";
        for (String input : inputs) {
            if (!new File(input).isFile()) {
                finish(session, logCallback, 1, input + ": No such file or directory");
                return;
            }
        }
        if (inputs.size() != 1) {
            finish(session, logCallback, 1, "expected one input, got " + inputs.size());
        } else if (unsupported != null) {
            finish(session, logCallback, 1, "'" + unsupported + "' needs native ffmpeg, not available on the JVM");
        } else if (!extension(inputs.get(0)).equalsIgnoreCase(extension(output))) {
            finish(session, logCallback, 1, "changing container needs native ffmpeg, not available on the JVM");
        } else {
            try {
                File in = new File(inputs.get(0));
                Files.copy(in.toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (statisticsCallback != null) statisticsCallback.apply(new Statistics(session.getSessionId(), 0));
                finish(session, logCallback, ReturnCode.SUCCESS, null);
            } catch (Exception e) {
                finish(session, logCallback, 1, String.valueOf(e));
            }
        }
    }

    private static void finish(FFmpegSession session, LogCallback logCallback, int code, String failure) {
        if (failure != null) {
            Log log = session.log(failure);
            if (logCallback != null) logCallback.apply(log);
        }
        session.complete(code, failure);
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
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
