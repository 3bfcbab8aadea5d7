// Stand-in for the phone's microphone (a device of the host): Robolectric's AudioRecord plays the recording named
// by the setting mic.recording in stubs/hosts.properties (PCM, or a WAV file's data), over and over, at a real
// microphone's pace; none set: silence. The samples are played as they are, in the format the app opens the
// microphone with (44.1 kHz, stereo, 16-bit). robolectric.properties loads it for the start and every test.
package device;

import android.media.AudioRecord;

import com.huawei.HostSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@Implements(AudioRecord.class)
public class Microphone {
    @RealObject
    private AudioRecord record;
    private byte[] samples;
    private int at;

    /** 100 ms of whole frames, as a real device gives (16-bit samples). */
    @Implementation
    protected static int native_get_min_buff_size(int rate, int channels, int format) {
        return rate * channels * 2 / 10;
    }

    @Implementation
    protected int native_start(int event, int session) {
        samples = recording();
        at = 0;
        return 0;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] buffer, int offset, int size, boolean blocking) {
        for (int i = 0; i < size; i++) {
            buffer[offset + i] = samples.length == 0 ? 0 : samples[at];
            at = samples.length == 0 ? 0 : (at + 1) % samples.length;
        }
        try {
            Thread.sleep(size * 1000L / (record.getSampleRate() * record.getChannelCount() * 2L));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }

    /** The samples of the file that the setting names: a WAV file's data chunk, or the whole PCM file. */
    private static byte[] recording() {
        String name = HostSettings.get("mic.recording", "");
        try {
            byte[] bytes = name.isEmpty() ? new byte[0] : Files.readAllBytes(new File(name).toPath());
            if (bytes.length < 12 || !"RIFF".equals(new String(bytes, 0, 4, "US-ASCII"))) {
                return bytes;
            }
            for (int i = 12; i + 8 <= bytes.length; ) {
                int size = (bytes[i + 4] & 0xFF) | (bytes[i + 5] & 0xFF) << 8 | (bytes[i + 6] & 0xFF) << 16
                        | (bytes[i + 7] & 0xFF) << 24;
                if ("data".equals(new String(bytes, i, 4, "US-ASCII"))) {
                    return Arrays.copyOfRange(bytes, i + 8, Math.min(bytes.length, i + 8 + size));
                }
                i += 8 + size + (size & 1);
            }
        } catch (Exception e) {
            System.err.println("Microphone: " + e);
        }
        return new byte[0];
    }
}
