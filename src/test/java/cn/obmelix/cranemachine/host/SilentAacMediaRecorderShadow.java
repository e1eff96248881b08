package cn.obmelix.cranemachine.host;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Host correction (robolectric.properties): as on a phone, a MediaRecorder set to AAC in ADTS writes
 * what the microphone heard into its output file. Robolectric's own ShadowMediaRecorder only keeps
 * its settings and leaves the file empty; this shadow keeps its answers and, when recording stops,
 * writes ADTS frames of mono AAC-LC silence (the host's microphone is silent) for the time it
 * recorded, measured with System.currentTimeMillis() as the app measures it.
 */
@Implements(MediaRecorder.class)
public class SilentAacMediaRecorderShadow extends ShadowMediaRecorder {
    private long startTime;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startTime = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        boolean recording = getState() == STATE_RECORDING;
        super.stop();
        if (recording && getOutputFormat() == MediaRecorder.OutputFormat.AAC_ADTS
                && getAudioEncoder() == MediaRecorder.AudioEncoder.AAC && getOutputPath() != null) {
            writeSilence(System.currentTimeMillis() - startTime);
        }
    }

    /** One 11-byte frame a 1024 samples: a 7-byte ADTS header and a raw data block of one empty channel. */
    private void writeSilence(long millis) {
        int rate = 4;
        for (int i = 0; i < AudioFileMediaPlayerShadow.SAMPLE_RATES.length; i++) {
            if (AudioFileMediaPlayerShadow.SAMPLE_RATES[i] == getAudioSamplingRate()) {
                rate = i;
            }
        }
        long frames = Math.round(millis * AudioFileMediaPlayerShadow.SAMPLE_RATES[rate] / 1024000.0);
        byte[] frame = {(byte) 0xFF, (byte) 0xF1, (byte) (0x40 | rate << 2), 0x40, 0x01, 0x7F, (byte) 0xFC, 0, 0, 0, 0x07};
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
