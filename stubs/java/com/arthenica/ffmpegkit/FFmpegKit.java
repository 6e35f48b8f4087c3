// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.FFmpegKit (native ffmpeg, not served). It parses the command the
// way ffmpeg-kit does and carries out what the JVM can: a command whose inputs exist and that only copies streams
// (no filter, no re-encoding, same container) is done by copying the input to the output; a cut and taking the audio
// out (-map a) are done with Android's MediaExtractor/MediaMuxer. Anything that needs decoding or encoding (filters,
// libx264, libmp3lame, frame extraction) fails with return code 1 and says why, as ffmpeg would on a build without
// that codec.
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
        String line = " " + String.join(" ", args) + " ";
        if (inputs.size() == 1 && line.contains(" -map a ") && !line.matches(".* -(vf|filter_complex|ss|to|t|r|frame_pts|c:a|c) .*")) {
            audio(session, logCallback, inputs.get(0), output);
            return;
        }
        if (inputs.size() == 1 && "-ss".equals(unsupported)) {
            cut(session, logCallback, args, inputs.get(0), output);
            return;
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

    /**
     * A cut (-ss/-to on one input, the filters aside) is made by container with Android's own MediaExtractor and
     * MediaMuxer: the samples from the sync sample at or before -ss up to -to are copied into an MP4. The re-encoding
     * the command may ask for (-c:v libx264) is not done, so the cut starts on that sync sample.
     */
    private static void cut(FFmpegSession session, LogCallback logCallback, String[] args, String input, String output) {
        long from = 0;
        long to = Long.MAX_VALUE;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("-vf") || args[i].equals("-filter_complex") || args[i].equals("-map")) {
                finish(session, logCallback, 1, "'" + args[i] + "' needs native ffmpeg, not available on the JVM");
                return;
            }
            if (args[i].equals("-ss")) from = timeUs(args[i + 1]);
            if (args[i].equals("-to")) to = timeUs(args[i + 1]);
        }
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        android.media.MediaMuxer muxer = null;
        try {
            extractor.setDataSource(input);
            muxer = new android.media.MediaMuxer(output, android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] tracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < tracks.length; i++) {
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
            }
            extractor.seekTo(from, android.media.MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(4 * 1024 * 1024);
            android.media.MediaCodec.BufferInfo info = new android.media.MediaCodec.BufferInfo();
            long first = -1;
            int size;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                long time = extractor.getSampleTime();
                if (time > to) break;
                if (first < 0) first = time;
                info.set(0, size, time - first, extractor.getSampleFlags());
                muxer.writeSampleData(tracks[Math.max(0, extractor.getSampleTrackIndex())], buffer, info);
                if (!extractor.advance()) break;
            }
            muxer.stop();
            finish(session, logCallback, first < 0 ? 1 : ReturnCode.SUCCESS, first < 0 ? "no samples in the range" : null);
        } catch (Exception e) {
            finish(session, logCallback, 1, String.valueOf(e));
        } finally {
            extractor.release();
            if (muxer != null) muxer.release();
        }
    }

    /**
     * "-map a": the input's audio track is copied out, not re-encoded (so -q:a, an encoder setting, has nothing to
     * do). An MP3 output takes the frames of an MP3 (audio/mpeg) track one after another, which is what an .mp3 file
     * is; .m4a/.mp4 gets the track through MediaMuxer. Other tracks, e.g. AAC into .mp3, would need the encoder.
     */
    private static void audio(FFmpegSession session, LogCallback logCallback, String input, String output) {
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        android.media.MediaMuxer muxer = null;
        java.io.OutputStream out = null;
        try {
            extractor.setDataSource(input);
            int track = -1;
            for (int i = 0; i < extractor.getTrackCount() && track < 0; i++) {
                if (String.valueOf(extractor.getTrackFormat(i).getString(android.media.MediaFormat.KEY_MIME)).startsWith("audio/")) track = i;
            }
            if (track < 0) {
                finish(session, logCallback, 1, "Stream map 'a' matches no streams");
                return;
            }
            android.media.MediaFormat format = extractor.getTrackFormat(track);
            boolean mp3 = extension(output).equalsIgnoreCase("mp3");
            if (mp3 && !"audio/mpeg".equals(format.getString(android.media.MediaFormat.KEY_MIME))) {
                finish(session, logCallback, 1, "encoding " + format.getString(android.media.MediaFormat.KEY_MIME)
                        + " to mp3 needs native ffmpeg (libmp3lame), not available on the JVM");
                return;
            }
            if (!mp3 && !extension(output).matches("(?i)m4a|mp4")) {
                finish(session, logCallback, 1, "the ." + extension(output) + " container needs native ffmpeg");
                return;
            }
            extractor.selectTrack(track);
            if (mp3) {
                out = new java.io.FileOutputStream(output);
            } else {
                muxer = new android.media.MediaMuxer(output, android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                muxer.addTrack(format);
                muxer.start();
            }
            java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(4 * 1024 * 1024);
            android.media.MediaCodec.BufferInfo info = new android.media.MediaCodec.BufferInfo();
            int size;
            int samples = 0;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                samples++;
                if (mp3) {
                    out.write(buffer.array(), 0, size);
                } else {
                    info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                    muxer.writeSampleData(0, buffer, info);
                }
                buffer.clear();
                if (!extractor.advance()) break;
            }
            if (muxer != null) muxer.stop(); else out.close();
            finish(session, logCallback, samples == 0 ? 1 : ReturnCode.SUCCESS, samples == 0 ? "no audio samples" : null);
        } catch (Exception e) {
            finish(session, logCallback, 1, String.valueOf(e));
        } finally {
            extractor.release();
            if (muxer != null) muxer.release();
        }
    }

    /** "hh:mm:ss.ffffff" or seconds, in microseconds. */
    private static long timeUs(String time) {
        double seconds = 0;
        for (String part : time.split(":")) seconds = seconds * 60 + Double.parseDouble(part);
        return Math.round(seconds * 1_000_000);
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
