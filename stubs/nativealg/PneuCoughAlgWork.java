// Stand-in for the cough algorithm library libPneuCoughAlg (not served): its JNI layer (stubs/native/PneuCoughAlg) hands each call here.
package nativealg;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A plain energy-based cough detector. The 16-bit little-endian PCM is mixed to mono and cut into
 * 20 ms frames; runs of frames louder than twice the noise floor (the quietest fifth) are voice
 * segments, and a segment of 60-800 ms whose peak is at least 8 times the floor and 2% of full scale
 * is a cough piece. Each piece gives the features [duration s, peak dBFS, mean dBFS, zero-crossing
 * rate, attack share, decay share]; logistic scores of them give its infection, URTI and pneumonia
 * confidence (a piece counts as positive from 0.5).
 * Error codes: 0 done, 1 unreadable input or not initialised, 2 no voice, 3 voice but no cough.
 * pneuCoughStatus, as the result page reads it: 2 no anomaly, 3 unhealthy (the pneumonia prediction).
 */
public final class PneuCoughAlgWork {
    private static final int FEATURE_LEN = 6;
    private static volatile boolean initialised;

    private PneuCoughAlgWork() {
    }

    public static String version() {
        return "PneuCoughAlg stand-in 1.0";
    }

    public static int init() {
        initialised = true;
        return 0;
    }

    public static String run(int channel, int frequency, int dataSize, List<Byte> data) {
        int frame = frequency / 50;
        if (!initialised || data == null || channel <= 0 || frame <= 0) {
            return error(1);
        }
        int n = Math.min(dataSize, data.size()) / (2 * channel);
        double[] mono = new double[n];
        for (int i = 0; i < n; i++) {
            double sum = 0;
            for (int c = 0; c < channel; c++) {
                int at = (i * channel + c) * 2;
                sum += (short) ((data.get(at) & 0xFF) | (data.get(at + 1) << 8));
            }
            mono[i] = sum / channel / 32768d;
        }
        int frames = n / frame;
        if (frames == 0) {
            return error(1);
        }
        double[] rms = new double[frames];
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = f * frame; i < (f + 1) * frame; i++) {
                sum += mono[i] * mono[i];
            }
            rms[f] = Math.sqrt(sum / frame);
        }
        double[] sorted = rms.clone();
        Arrays.sort(sorted);
        double floor = Math.max(sorted[frames / 5], 1e-4);

        int segments = 0;
        List<double[]> pieces = new ArrayList<>();
        for (int f = 0; f < frames; ) {
            if (rms[f] <= 2 * floor) {
                f++;
                continue;
            }
            int start = f;
            int peakAt = f;
            double energy = 0;
            for (; f < frames && rms[f] > 2 * floor; f++) {
                peakAt = rms[f] > rms[peakAt] ? f : peakAt;
                energy += rms[f];
            }
            segments++;
            int len = f - start;
            double peak = rms[peakAt];
            if (len >= 3 && len <= 40 && peak >= 8 * floor && peak >= 0.02) {
                int crossings = 0;
                for (int i = start * frame + 1; i < f * frame; i++) {
                    crossings += (mono[i] >= 0) != (mono[i - 1] >= 0) ? 1 : 0;
                }
                double tail = 0;
                for (int k = start + len / 2; k < f; k++) {
                    tail += rms[k];
                }
                pieces.add(new double[]{len * 0.02, db(peak), db(energy / len), (double) crossings / (len * frame),
                        (double) (peakAt - start) / len, tail / (f - start - len / 2) / peak});
            }
        }
        if (segments == 0 || pieces.isEmpty()) {
            return error(segments == 0 ? 2 : 3);
        }

        JsonArray[] result = {new JsonArray(), new JsonArray(), new JsonArray()};
        JsonArray[] confidence = {new JsonArray(), new JsonArray(), new JsonArray()};
        int[] positive = new int[3];
        double infectSum = 0;
        JsonArray feature = new JsonArray();
        for (double[] p : pieces) {
            double[] c = {
                    sigmoid(4 * (p[0] - 0.25) + 2 * (p[5] - 0.5)),
                    sigmoid(6 * (p[3] - 0.15) + (0.4 - p[4])),
                    sigmoid(5 * (p[0] - 0.35) + 3 * (p[5] - 0.6))};
            for (int k = 0; k < 3; k++) {
                int yes = c[k] >= 0.5 ? 1 : 0;
                positive[k] += yes;
                result[k].add(yes);
                confidence[k].add(round(c[k]));
            }
            infectSum += c[0];
            for (double v : p) {
                feature.add(round(v));
            }
        }
        JsonArray predictRes = new JsonArray();
        for (int k = 0; k < 3; k++) {
            predictRes.add(2 * positive[k] > pieces.size() ? 1 : 0);
        }
        JsonObject features = new JsonObject();
        features.addProperty("featureLenPiece", FEATURE_LEN);
        features.addProperty("predictCoughYesPieceNum", pieces.size());
        features.add("predictResPieceInfect", result[0]);
        features.add("predictResPieceURTI", result[1]);
        features.add("predictResPiecePneumonia", result[2]);
        features.addProperty("pci", round(infectSum / pieces.size() * Math.min(1, pieces.size() / 3d)));
        features.add("predictResPieceConfidenceInfect", confidence[0]);
        features.add("predictResPieceConfidenceURTI", confidence[1]);
        features.add("predictResPieceConfidencePneumonia", confidence[2]);
        features.add("coughFeature", feature);
        features.addProperty("voiceSegmentNum", segments);
        JsonObject rst = new JsonObject();
        // A mono input comes from a watch, stereo from the phone.
        rst.addProperty("deviceType", channel == 1 ? 1 : 0);
        rst.addProperty("pneuCoughStatus", predictRes.get(2).getAsInt() == 1 ? 3 : 2);
        rst.add("predictRes", predictRes);
        rst.add("featureArray", features);
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", 0);
        out.add("mAlgPneuCoughRst", rst);
        return out.toString();
    }

    private static String error(int code) {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", code);
        out.add("mAlgPneuCoughRst", null);
        return new GsonBuilder().serializeNulls().create().toJson(out);
    }

    private static double db(double level) {
        return 20 * Math.log10(Math.max(level, 1e-6));
    }

    private static double sigmoid(double z) {
        return 1 / (1 + Math.exp(-z));
    }

    private static double round(double v) {
        return Math.round(v * 10000) / 10000d;
    }
}
