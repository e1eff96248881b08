package cn.obmelix.cranemachine.host;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host correction (robolectric.properties): as on a phone, AudioRecord's minimum buffer is a whole
 * number of frames (a quarter second, each frame channels x sample size). Robolectric's own
 * ShadowAudioRecord counts 2 bytes a frame for 16-bit whatever the channels (22050 for 44.1 kHz
 * stereo, which AudioRecord then refuses); it is final, so this shadow takes its place and keeps
 * its other answers: recording starts, reads deliver silence.
 */
@Implements(AudioRecord.class)
public class WholeFrameAudioRecordShadow {
    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        int sampleSize;
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_16BIT:
                sampleSize = 2;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                sampleSize = 4;
                break;
            default:
                return AudioRecord.ERROR_BAD_VALUE;
        }
        return sampleRateInHz / 4 * channelCount * sampleSize;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        return sizeInBytes;
    }

    @Implementation
    protected int native_read_in_short_array(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        return sizeInShorts;
    }

    @Implementation
    protected int native_read_in_float_array(float[] audioData, int offsetInFloats, int sizeInFloats, boolean isBlocking) {
        return sizeInFloats;
    }

    @Implementation
    protected int native_read_in_direct_buffer(Object jBuffer, int sizeInBytes, boolean isBlocking) {
        ByteBuffer buffer = (ByteBuffer) jBuffer;
        int read = Math.min(buffer.remaining(), sizeInBytes);
        buffer.position(buffer.position() + read);
        return read;
    }

    @Implementation
    protected boolean native_setInputDevice(int deviceId) {
        return true;
    }
}
