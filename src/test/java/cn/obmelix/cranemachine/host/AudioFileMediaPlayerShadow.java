package cn.obmelix.cranemachine.host;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Host correction (robolectric.properties): as on a phone, a MediaPlayer given an existing audio file
 * knows its length, so it prepares, plays it for that length and then completes. Robolectric's own
 * ShadowMediaPlayer refuses any data source it was not told about in advance ("Don't know what to do
 * with dataSource"); this shadow tells it the file's length first and keeps its other answers. The
 * length is read from the AAC (ADTS) frames that the app records voice in; a file without them is
 * refused as before.
 */
@Implements(MediaPlayer.class)
public class AudioFileMediaPlayerShadow extends ShadowMediaPlayer {
    /** ADTS sampling frequency indexes; the recorder correction writes them too. */
    static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        int duration = adtsDuration(new File(path));
        if (duration > 0) {
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo(duration, 0));
        }
        super.setDataSource(path);
    }

    /** Milliseconds of the ADTS frames at the file's start (1024 samples a raw data block), 0 if none. */
    private static int adtsDuration(File file) throws IOException {
        if (!file.isFile()) {
            return 0;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        double seconds = 0;
        for (int pos = 0; pos + 7 <= data.length && (data[pos] & 0xFF) == 0xFF && (data[pos + 1] & 0xF0) == 0xF0; ) {
            int rate = (data[pos + 2] >> 2) & 0x0F;
            int length = (data[pos + 3] & 0x03) << 11 | (data[pos + 4] & 0xFF) << 3 | (data[pos + 5] & 0xE0) >> 5;
            if (rate >= SAMPLE_RATES.length || length < 7 || pos + length > data.length) {
                break;
            }
            seconds += ((data[pos + 6] & 0x03) + 1) * 1024.0 / SAMPLE_RATES[rate];
            pos += length;
        }
        return (int) Math.round(seconds * 1000);
    }
}
