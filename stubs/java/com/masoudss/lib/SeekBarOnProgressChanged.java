// Stand-in for WaveformSeekBar's com.masoudss.lib.SeekBarOnProgressChanged: told when the seek bar's progress moves.
package com.masoudss.lib;

public interface SeekBarOnProgressChanged {
    void onProgressChanged(WaveformSeekBar waveformSeekBar, float progress, boolean fromUser);
}
