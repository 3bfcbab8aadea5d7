// Stand-in for the respiratory algorithm library libRespiratoryAlg (not served): its JNI layer (stubs/native/respiratoryalg) hands each call here.
package nativealg;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain risk model: each vital sign's valid samples (confidence or quality above 0) give a
 * feature [mean, spread, min, max]; its mean is compared with the baseline of the history features
 * (or a reference value without history). The deviations towards risk (breathing and temperature
 * up, blood oxygen and RR interval down) add up to a score, which gives the probabilities and the
 * level: 1 normal, 3 high, shown as 101 (measure again) when too few samples were valid.
 * Error codes: 2 done, 0 unreadable input, 3 no cough voice (active), 4 no vital sign samples.
 */
public final class RespiratoryAlgWork {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Signs in feature order: name in the buffers, in the features, reference mean and spread, risk direction. */
    private static final String[] SIGN = {"respRate", "spo2", "rri", "temperature"};
    private static final String[] FEATURE = {"respRateFeature", "spo2Feature", "rriFeature", "tempFeature"};
    private static final double[][] REF = {{16, 3}, {97, 1.5}, {850, 120}, {365, 4}};
    private static final int[] RISK_DIRECTION = {1, -1, -1, 1};
    private static final int MIN_VALID = 5;
    private static final float THRESHOLD = 0.5f;

    private RespiratoryAlgWork() {
    }

    public static String version() {
        return "RespiratoryAlg stand-in 1.0";
    }

    /** One day of periodic data against the history features and the last day's results. */
    public static String insense(String input) {
        JsonObject in = parse(input);
        if (in == null) {
            return error(0, "appOutputInsense");
        }
        Sign[] signs = {
                collect(array(in, "respRateBufferArr"), "respRateDataArr", "confidenceArr"),
                collect(array(in, "spo2BufferArr"), "spo2DataArr", "spo2SqiArr"),
                collect(array(in, "rriBufferArr"), "rriDataArr", "sqiResultArr"),
                collect(array(in, "temperatureBufferArr"), "bodyTemperature", "confidence")};
        if (signs[0].count + signs[1].count + signs[2].count + signs[3].count == 0) {
            return error(4, "appOutputInsense");
        }
        JsonObject history = in.has("historyFeature") && in.get("historyFeature").isJsonObject()
                ? in.getAsJsonObject("historyFeature") : new JsonObject();
        String[] historyKeys = {"respRateFeatureArr", "spo2FeatureArr", "rriFeatureArr", "tempFeatureArr"};
        double score = 0;
        int advice = 0;
        int valid = 0;
        JsonObject features = new JsonObject();
        for (int i = 0; i < signs.length; i++) {
            double deviation = deviation(i, signs[i], baseline(array(history, historyKeys[i]), SIGN[i] + "FeatureArr"));
            score += Math.max(0, deviation);
            advice += deviation >= 2 ? 1 : 0;
            valid += signs[i].count;
            JsonArray list = new JsonArray();
            if (signs[i].count > 0) {
                list.add(signs[i].feature(SIGN[i]));
            }
            features.addProperty(historyKeys[i].replace("Arr", "Len"), list.size());
            features.add(historyKeys[i], list);
        }
        // Each high result of the last day raises the score a little.
        int highBefore = 0;
        for (JsonElement e : array(in, "historyInfo")) {
            JsonElement level = e.getAsJsonObject().get("calRiskLevel");
            highBefore += level != null && level.getAsInt() == 3 ? 1 : 0;
        }
        score += Math.min(3, highBefore) * 0.5;

        JsonObject out = result(score, valid, advice, "physicInfectProb", "physicURTIProb", "physicPneuProb");
        out.addProperty("startTimestamp", minStart(signs));
        out.addProperty("endTimestamp", maxStart(signs));
        out.addProperty("judgeThresh", THRESHOLD);
        out.add("resultPhysiFeature", features);
        return done("appOutputInsense", out);
    }

    /** One active measurement: the four signs fused with the cough result. */
    public static String active(String input) {
        JsonObject in = parse(input);
        if (in == null) {
            return error(0, "appOutputActive");
        }
        JsonObject cough = in.has("coughResultBuffer") && in.get("coughResultBuffer").isJsonObject()
                ? in.getAsJsonObject("coughResultBuffer") : null;
        if (cough == null || !cough.has("voiceSegmentNum") || cough.get("voiceSegmentNum").getAsInt() <= 0) {
            return error(3, "appOutputActive");
        }
        String[] buffers = {"respRateBuffer", "spo2Buffer", "rriBuffer", "temperatureBuffer"};
        String[][] fields = {{"respRateDataArr", "confidenceArr"}, {"spo2DataArr", "spo2SqiArr"},
                {"rriDataArr", "sqiResultArr"}, {"bodyTemperature", "confidence"}};
        Sign[] signs = new Sign[4];
        JsonObject features = new JsonObject();
        double score = 0;
        int advice = 0;
        int valid = 0;
        for (int i = 0; i < signs.length; i++) {
            JsonArray one = new JsonArray();
            if (in.has(buffers[i]) && in.get(buffers[i]).isJsonObject()) {
                one.add(in.get(buffers[i]));
            }
            signs[i] = collect(one, fields[i][0], fields[i][1]);
            double deviation = deviation(i, signs[i], null);
            score += Math.max(0, deviation);
            advice += deviation >= 2 ? 1 : 0;
            valid += signs[i].count;
            features.add(FEATURE[i], signs[i].count > 0 ? signs[i].feature(SIGN[i]) : null);
        }
        if (valid == 0) {
            return error(4, "appOutputActive");
        }
        // The share of voice pieces judged as cough, weighted by their confidence, adds to the score.
        JsonArray confidence = array(cough, "predictResPieceConfidenceInfect");
        double coughShare = 0;
        for (JsonElement e : confidence) {
            coughShare += e.getAsDouble();
        }
        coughShare = confidence.size() > 0 ? coughShare / confidence.size() : 0;
        score += 4 * coughShare;

        JsonObject out = result(score, valid, advice, "fusionInfectProb", "fusionURTIProb", "fusionPenuProb");
        out.addProperty("startTimestamp", minStart(signs));
        out.addProperty("currTemperature", signs[3].count > 0 ? (float) (signs[3].mean() / 10) : 0f);
        out.addProperty("currRespRate", signs[0].count > 0 ? (float) round1(signs[0].mean()) : 0f);
        out.addProperty("fusionDecisionThreshold", THRESHOLD);
        out.add("respFeature", features);
        return done("appOutputActive", out);
    }

    /**
     * Sleep segments (seconds) of one night joined into one span: segments less than two hours
     * apart form a chain, and the chain with the most sleep wins. No segment gives all zeros.
     */
    public static String mergeSleep(String input) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(input);
        } catch (RuntimeException e) {
            parsed = null;
        }
        List<long[]> segments = new ArrayList<>();
        if (parsed != null && parsed.isJsonArray()) {
            for (JsonElement e : parsed.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                segments.add(new long[]{s.get("startTime").getAsLong(), s.get("endTime").getAsLong(),
                        s.get("endType").getAsLong(), s.get("index").getAsLong()});
            }
        }
        segments.sort((a, b) -> Long.compare(a[0], b[0]));
        long[] best = {0, 0, 0, 0};
        long bestSleep = 0;
        long[] chain = null;
        long chainSleep = 0;
        for (long[] s : segments) {
            if (chain == null || s[0] - chain[1] > 2 * 3600) {
                chain = s.clone();
                chainSleep = 0;
            }
            chain[1] = Math.max(chain[1], s[1]);
            chain[2] = s[2];
            chain[3] = s[3];
            chainSleep += s[1] - s[0];
            if (chainSleep > bestSleep) {
                bestSleep = chainSleep;
                best = chain.clone();
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("endType", best[2]);
        out.addProperty("index", best[3]);
        out.addProperty("startTime", best[0]);
        out.addProperty("endTime", best[1]);
        return GSON.toJson(out);
    }

    /** Valid samples of one sign over a list of buffers. */
    private static final class Sign {
        final List<Double> values = new ArrayList<>();
        long start = Long.MAX_VALUE;
        long end = Long.MIN_VALUE;
        int count;

        double mean() {
            double sum = 0;
            for (double v : values) {
                sum += v;
            }
            return sum / count;
        }

        double spread() {
            double m = mean();
            double sum = 0;
            for (double v : values) {
                sum += (v - m) * (v - m);
            }
            return Math.sqrt(sum / count);
        }

        JsonObject feature(String name) {
            JsonArray arr = new JsonArray();
            double min = Double.MAX_VALUE;
            double max = -Double.MAX_VALUE;
            for (double v : values) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            for (double v : new double[]{mean(), spread(), min, max}) {
                arr.add((float) round1(v));
            }
            JsonObject f = new JsonObject();
            f.addProperty("featureCnt", arr.size());
            f.addProperty("startTimeStamp", start);
            f.add(name + "FeatureArr", arr);
            return f;
        }
    }

    private static Sign collect(JsonArray buffers, String valueKey, String qualityKey) {
        Sign sign = new Sign();
        for (JsonElement e : buffers) {
            JsonObject b = e.getAsJsonObject();
            JsonArray values = asArray(b.get(valueKey));
            JsonArray quality = asArray(b.get(qualityKey));
            for (int i = 0; i < values.size(); i++) {
                double v = values.get(i).getAsDouble();
                if (v > 0 && (i >= quality.size() || quality.get(i).getAsDouble() > 0)) {
                    sign.values.add(v);
                    sign.count++;
                    long start = b.get("startTimeStamp").getAsLong();
                    sign.start = Math.min(sign.start, start);
                    sign.end = Math.max(sign.end, start);
                }
            }
        }
        return sign;
    }

    /** Mean of the history features' first value (their mean), or NaN without history. */
    private static Double baseline(JsonArray history, String arrKey) {
        double sum = 0;
        int n = 0;
        for (JsonElement e : history) {
            JsonArray arr = asArray(e.getAsJsonObject().get(arrKey));
            if (arr.size() > 0) {
                sum += arr.get(0).getAsDouble();
                n++;
            }
        }
        return n > 0 ? sum / n : null;
    }

    /** Deviation of a sign's mean from its baseline in reference spreads, positive towards risk. */
    private static double deviation(int i, Sign sign, Double baseline) {
        if (sign.count == 0) {
            return 0;
        }
        double base = baseline != null ? baseline : REF[i][0];
        return RISK_DIRECTION[i] * (sign.mean() - base) / REF[i][1];
    }

    private static JsonObject result(double score, int valid, int advice, String... probKeys) {
        float infect = (float) sigmoid(1.2 * score - 3);
        int level = infect >= THRESHOLD ? 3 : 1;
        JsonObject out = new JsonObject();
        out.addProperty("respRiskLevel", level);
        out.addProperty("showRespRiskLevel", valid < MIN_VALID ? 101 : level);
        out.addProperty("adviceNumber", advice);
        out.addProperty(probKeys[0], infect);
        out.addProperty(probKeys[1], (float) sigmoid(score - 3));
        out.addProperty(probKeys[2], (float) sigmoid(0.8 * score - 3.5));
        return out;
    }

    private static long minStart(Sign[] signs) {
        long start = Long.MAX_VALUE;
        for (Sign s : signs) {
            start = Math.min(start, s.start);
        }
        return start == Long.MAX_VALUE ? 0 : start;
    }

    private static long maxStart(Sign[] signs) {
        long end = 0;
        for (Sign s : signs) {
            end = Math.max(end, s.end);
        }
        return end;
    }

    private static double sigmoid(double x) {
        return 1 / (1 + Math.exp(-x));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static JsonObject parse(String input) {
        try {
            JsonElement e = JsonParser.parseString(input);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return asArray(o.get(key));
    }

    /** An array as is, a number as a one-item array, anything else as an empty array. */
    private static JsonArray asArray(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        if (e != null && e.isJsonPrimitive()) {
            a.add(e);
        }
        return a;
    }

    private static String error(int code, String key) {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", code);
        out.add(key, null);
        return GSON.toJson(out);
    }

    private static String done(String key, JsonObject result) {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", 2);
        out.add(key, result);
        return GSON.toJson(out);
    }
}
