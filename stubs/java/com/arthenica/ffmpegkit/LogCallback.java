// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.LogCallback.
package com.arthenica.ffmpegkit;

public interface LogCallback { void apply(Log log); }
