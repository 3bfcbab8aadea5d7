/*
 * Turns comma-separated text records into respiratory algorithm input beans, writes them out as
 * JSON files, and runs the algorithm on JSON inputs stored in the app assets, saving its output to
 * a directory. The loadTest methods copy an asset folder into a directory. The batching methods
 * run on a worker thread and call saveActive or saveInsense for each file; those parse the file
 * through mockActiveC or mockPeriodC and the per-record parsers below. The saveActiveResultLog
 * methods load asset inputs with mockActiveAssets, pass them as JSON to RespiratoryAlg, and write
 * the results. Every dst and src argument is joined to a file name by plain string concatenation,
 * so it must end with a path separator.
 */
package com.demo.respiratoryhealthstudy.measure.util;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.utils.AssetsUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.json.JsonSanitizer;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.AlgActiveOutputBean;
import com.study.createrespiratoryalg.bean.AlgInsenseInputDataBean;
import com.study.createrespiratoryalg.bean.RespCoughResOutputBean;
import com.study.createrespiratoryalg.bean.RespPhysiFeatureBean;
import com.study.createrespiratoryalg.bean.RespRespRateBufferBean;
import com.study.createrespiratoryalg.bean.RespRriDataBufferBean;
import com.study.createrespiratoryalg.bean.RespSpo2DataBufferBean;
import com.study.createrespiratoryalg.bean.RespTemperatureBufferBean;
import com.study.createrespiratoryalg.jni.RespiratoryAlg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static members; being abstract, it cannot be instantiated with new.
 */
public abstract class MockUtils {

    /**
     * 保存算法输出结果到sd卡
     */
    public static void saveActiveResultLog(String[] names, String dst) {
        // Each name yields one Mock that pairs the file name with its algorithm output. The list
        // keeps the order of names, so the written JSON array follows the input order.
        List<Mock<AlgActiveOutputBean>> list = new ArrayList<>();
        for (String name : names) {
            Mock<AlgActiveOutputBean> mock = new Mock<>();
            mock.fileName = name;
            mock.result = getResult(name);
            list.add(mock);
        }
        // dst is used as a string prefix. For example, "/sdcard/out/" gives
        // "/sdcard/out/ActiveResult.txt", while "/sdcard/out" would give
        // "/sdcard/outActiveResult.txt".
        File file = new File(dst);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileWriter writer = null;
        File text2 = new File(dst + "ActiveResult.txt");
        try {
            // createNewFile returns false when the file already exists. FileWriter then truncates
            // it, so each call replaces the previous ActiveResult.txt.
            text2.createNewFile();
            writer = new FileWriter(text2);
            writer.write(GsonUtils.getSpecialGson().toJson(list));
        } catch (IOException e) {
            // I/O errors are only printed and the method returns normally, so the caller cannot
            // detect a failed write.
            e.printStackTrace();
        } finally {
            // writer is still null if the FileWriter constructor threw, so it is checked before
            // closing.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存算法输出结果到sd卡
     */
    public static void saveActiveResultLog(String name, String dst, boolean isJsonObject) {
        File file = new File(dst);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileWriter writer = null;
        // The output is named "rst_" plus the input name. For example, name "a.txt" with dst
        // "/out/" gives "/out/rst_a.txt".
        File text = new File(dst + "rst_" + name);
        try {
            text.createNewFile();
            writer = new FileWriter(text);
            String json;
            // When true, the algorithm output is parsed into AlgActiveOutputBean and re-serialized
            // with the project Gson. When false, the raw string returned by the algorithm is
            // written unchanged.
            if (isJsonObject) {
                AlgActiveOutputBean result = getResult(name);
                json = GsonUtils.getSpecialGson().toJson(result);
            } else {
                json = getAlgResult(name);
            }
            writer.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取算法结果
     */
    private static AlgActiveOutputBean getResult(String name) {
        // The input comes from the app assets under testInput/, not from the file system.
        AlgActiveInputDataBean bean = mockActiveAssets("testInput/" + name);
        String params = GsonUtils.getSpecialGson().toJson(bean);
        // The returned instance is discarded, because CalRespAppResultActive is called statically
        // with the JSON string.
        RespiratoryAlg.getInstance();
        String result = RespiratoryAlg.CalRespAppResultActive(params);
        // The algorithm returns JSON text, which is parsed back into the output bean here.
        return GsonUtils.getSpecialGson().fromJson(result, AlgActiveOutputBean.class);
    }

    /**
     * 获取算法结果
     */
    private static String getAlgResult(String name) {
        // Follows the same steps as getResult but returns the algorithm's JSON string without
        // parsing it.
        AlgActiveInputDataBean bean = mockActiveAssets("testInput/" + name);
        String params = GsonUtils.getSpecialGson().toJson(bean);
        RespiratoryAlg.getInstance();
        return RespiratoryAlg.CalRespAppResultActive(params);
    }

    public static void loadTestActiveCFileToSDCard(String dir) {
        // A null or empty dir returns without creating or copying anything.
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Copies the testInput asset folder, the same folder that getResult reads from assets,
        // into dir.
        AssetsUtils.copyAssetsToDst(App.getAppContext(), "testInput", dir);
    }

    public static void loadTestInsenseCFileToSDCard(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Copies the testInsense asset folder into dir.
        AssetsUtils.copyAssetsToDst(App.getAppContext(), "testInsense", dir);
    }

    /**
     * 算法输入数据，从c格式转换成json字符串
     *
     * @param src   原始c数据文件存储目录
     * @param dst   转换后json数据文件存储目录
     * @param names 原始c数据文件名集合
     */
    public static void activeCDataToJSONDataBatching(String src, String dst, String[] names) {
        // The work is queued on ThreadUtil.INST, so this method returns before any file is
        // written. The "finish" log line marks when all files are done.
        ThreadUtil.INST.excute(() -> {
            File file = new File(dst);
            if (!file.exists()) {
                file.mkdirs();
            }
            for (String name : names) {
                // The same name is appended to both prefixes, so each output file keeps its input
                // file's name in dst.
                saveActive(src + name, dst + name);
            }
            LogUtils.e("===== finish =====");
        });
    }

    /**
     * 分期算法输入数据，从c格式转换成json字符串
     *
     * @param src   原始c数据文件存储目录
     * @param dst   转换后json数据文件存储目录
     * @param names 原始c数据文件名集合
     */
    public static void insenseCDataToJSONDataBatching(String src, String dst, String[] names) {
        ThreadUtil.INST.excute(() -> {
            File file = new File(dst);
            if (!file.exists()) {
                file.mkdirs();
            }
            String[] names2 = {"jfj001_1618199340.txt", "jfj002_1618299620.txt",
                    "jfj003_1618300760.txt", "jfj004_1618301820.txt",
                    "jfj005_1618369300.txt", "jfj006_1618469260.txt"};
            for (String name : names) {
                // Each listed file in src is converted with saveInsense to a file of the same name
                // in dst.
                saveInsense(src + name, dst + name);
            }
            LogUtils.e("===== finish =====");
        });
    }

    public static void saveActive(String src, String dst) {
        // The file is parsed first and only then opened for writing, so src and dst may be the
        // same path.
        AlgActiveInputDataBean output = mockActiveC(src);
        String json = GsonUtils.getSpecialGson().toJson(output);
        File txt = new File(dst);
        // If createNewFile fails, the FileWriter below still tries to open the path and reports
        // its own error.
        if (!txt.exists()) {
            try {
                txt.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(txt);
            writer.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void saveInsense(String src, String dst) {
        AlgInsenseInputDataBean output = mockPeriodC(src);
        String json = GsonUtils.getSpecialGson().toJson(output);
        File txt = new File(dst);
        if (!txt.exists()) {
            try {
                txt.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(txt);
            writer.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The first comma field of each line selects the record type, from 0 to 4. Unknown types and
     * empty lines match no case and are skipped. A later line of the same type replaces an earlier
     * one, so only the last record of each type reaches the bean.
     */
    public static AlgActiveInputDataBean mockActiveC(String src) {
        String filePath = src;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            String line;
            RespSpo2DataBufferBean spo2 = null;
            RespRriDataBufferBean rri = null;
            RespRespRateBufferBean respRate = null;
            RespTemperatureBufferBean temperature = null;
            RespCoughResOutputBean cough_class_result = null;
            while ((line = reader.readLine()) != null) {
                // Every raw line is echoed to standard output.
                System.out.println(line);
                String[] value = line.split(",");
                switch (value[0]) {
                    case "0":
                        spo2 = getRespSpo2Data(value);
                        break;
                    case "1":
                        rri = getRespRriData(value);
                        break;
                    case "2":
                        respRate = getRespRespRate(value);
                        break;
                    case "3":
                        temperature = getRespTemperature(value);
                        break;
                    case "4":
                        cough_class_result = getRespCoughRes(value);
                        break;
                }
            }
            // Record types missing from the file stay null in the bean. The last two constructor
            // arguments are fixed at 0 and null.
            return new AlgActiveInputDataBean(spo2, rri, respRate, temperature, cough_class_result, 0,
                    null);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file raises FileNotFoundException, which is an IOException, so this
            // returns null. Number or index errors from the parsers are not caught here and
            // propagate to the caller.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike mockActiveC, every record is kept in a list per type. Only types 0 to 3 are read, so
     * type 4 lines are skipped here.
     */
    public static AlgInsenseInputDataBean mockPeriodC(String src) {
        String filePath = src;
        BufferedReader reader = null;
        try {
            List<RespSpo2DataBufferBean> spo2 = new ArrayList<>();
            List<RespRriDataBufferBean> rri = new ArrayList<>();
            List<RespRespRateBufferBean> respRate = new ArrayList<>();
            List<RespTemperatureBufferBean> temperature = new ArrayList<>();
            FileReader fileReader = new FileReader(filePath);
            reader = new BufferedReader(fileReader);
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println(line);
                String[] value = line.split(",");
                switch (value[0]) {
                    case "0":
                        spo2.add(getRespSpo2Data(value));
                        break;
                    case "1":
                        rri.add(getRespRriData(value));
                        break;
                    case "2":
                        respRate.add(getRespRespRate(value));
                        break;
                    case "3":
                        temperature.add(getRespTemperature(value));
                        break;
                }
            }
            // The counts are the list sizes; for example, three type-0 lines and two type-1 lines
            // give 3 and 2. The cough list is empty, and the feature bean is the shared empty
            // instance.
            return new AlgInsenseInputDataBean(
                    spo2.size(),
                    rri.size(),
                    respRate.size(),
                    temperature.size(),
                    0,
                    spo2, rri, respRate, temperature,
                    Collections.emptyList(),
                    getEmptyRespPhysiFeatureBean(),
                    0,
                    null
            );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The line layout is: type, id, n, then n quality values, then n SpO2 values. For example,
     * "0,7,2,90,95,97,98" gives id 7, sqi [90,95] and spo2 [97,98]. A line shorter than 3 + 2n
     * fields throws ArrayIndexOutOfBoundsException.
     */
    private static RespSpo2DataBufferBean getRespSpo2Data(String[] value) {
        System.out.println(String.format("getRespSpo2Data:[dataSize:%d]", value.length));
        int pos = 1;
        long id = Long.parseLong(value[pos++]);
        int dataSize = Integer.parseInt(value[pos++]);
        List<Integer> sqi = new ArrayList<>();
        List<Integer> spo2 = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            sqi.add(Integer.parseInt(value[pos++]));
        }
        for (int i = 0; i < dataSize; i++) {
            spo2.add(Integer.parseInt(value[pos++]));
        }
        return new RespSpo2DataBufferBean(
                dataSize,
                spo2, sqi,
                id);
    }

    /**
     * The layout is the same as for SpO2: id, n, n quality values, then n RRI values. The line
     * holds sqi first, but the constructor takes rri first.
     */
    private static RespRriDataBufferBean getRespRriData(String[] value) {
        int pos = 1;
        long id = Long.parseLong(value[pos++]);
        int dataSize = Integer.parseInt(value[pos++]);
        List<Integer> rri = new ArrayList<>();
        List<Integer> sqi = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            sqi.add(Integer.parseInt(value[pos++]));
        }
        for (int i = 0; i < dataSize; i++) {
            rri.add(Integer.parseInt(value[pos++]));
        }
        return new RespRriDataBufferBean(
                dataSize,
                rri, sqi, id);
    }

    /**
     * After id and n, the line holds n float respiration values followed by n integer act values.
     * The constructor takes act first.
     */
    private static RespRespRateBufferBean getRespRespRate(String[] value) {
        int pos = 1;
        long id = Long.parseLong(value[pos++]);
        int dataSize = Integer.parseInt(value[pos++]);
        List<Integer> act = new ArrayList<>();
        List<Float> resp = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            resp.add(Float.parseFloat(value[pos++]));
        }
        for (int i = 0; i < dataSize; i++) {
            act.add(Integer.parseInt(value[pos++]));
        }
        return new RespRespRateBufferBean(
                dataSize,
                act, resp,
                id);
    }

    /**
     * The layout is: type, timestamp, a skipped field, heart rate, resp rate, SpO2 and
     * temperature, all parsed as integers.
     */
    private static RespTemperatureBufferBean getRespTemperature(String[] value) {
        int pos = 1;
        long timestamp = Long.parseLong(value[pos++]);
        // value[2] is not used
        pos++;
        int heart_rate = Integer.parseInt(value[pos++]);
        int resp_rate = Integer.parseInt(value[pos++]);
        int spo2 = Integer.parseInt(value[pos++]);
        int temperature = Integer.parseInt(value[pos++]);
        return new RespTemperatureBufferBean(
                heart_rate,
                resp_rate,
                spo2,
                temperature,
                timestamp);
    }

    /**
     * 数据格式：
     * 1.timestamp
     * 2.label
     * 3.prob
     * 4.input_shape[0]
     * 5.input_shape[1]
     * 6.input_data[]
     * 7.shap_value[]
     */
    private static RespCoughResOutputBean getRespCoughRes(String[] value) {
        // value[4] and value[5] fix all later offsets. channelNum input values start at index 6,
        // followed by channelNum SHAP values, then timeLength values per channel row by row. For
        // example, with channelNum 2 and timeLength 3, the inputs are at 6–7, the SHAP values at
        // 8–9 and the matrix at 10–15.
        long timestamp = Long.parseLong(value[1]);
        int label = Integer.parseInt(value[2]);
        int timeLength = Integer.parseInt(value[4]);
        int channelNum = Integer.parseInt(value[5]);
        List<Integer> inputData = new ArrayList<>();
        for (int i = 0; i < channelNum; i++) {
            inputData.add(Integer.parseInt(value[i + 6]));
        }
        double prob = Double.parseDouble(value[3]);
        List<Double> shapData = new ArrayList<>();
        for (int i = 0; i < channelNum; i++) {
            shapData.add(Double.parseDouble(value[i + 6 + channelNum]));
        }
        // At most 4 * 680 = 2720 matrix values are parsed. Later entries are skipped, but the
        // index formula still assumes the full channelNum * timeLength block is present.
        int maxInputShap = 4 * 680;
        List<Double> mat = new ArrayList<>();
        int pos2 = 0;
        for (int i = 0; i < channelNum; i++) {
            for (int j = 0; j < timeLength; j++) {
                if (pos2 < maxInputShap) {
                    mat.add(Double.parseDouble(value[channelNum * 2 + 6 + i * timeLength + j]));
                    pos2++;
                }
            }
        }
        return new RespCoughResOutputBean(null, timeLength, channelNum, 0, 0, null,
                null, null, 0.0, null, null,
                null, null, 0L);
    }

    /**
     * Created on the first call to getEmptyRespPhysiFeatureBean and then shared by every
     * mockPeriodC result.
     */
    private static RespPhysiFeatureBean EMPTY_FEATURE_BEAN;

    private static RespPhysiFeatureBean getEmptyRespPhysiFeatureBean() {
        if (EMPTY_FEATURE_BEAN == null) {
            EMPTY_FEATURE_BEAN = new RespPhysiFeatureBean(
                    0,
                    0,
                    0,
                    0,
                    Collections.emptyList(),
                    Collections.emptyList(),
                    Collections.emptyList(),
                    Collections.emptyList()
            );
        }
        return EMPTY_FEATURE_BEAN;
    }

    /**
     * Returns null for an empty asset and for any exception, such as a missing asset or malformed
     * JSON, after printing the stack trace.
     */
    public static AlgActiveInputDataBean mockActiveAssets(String src) {
        String filePath = src;
        InputStream is = null;
        try {
            is = App.getAppContext().getAssets().open(filePath);
            // The buffer is sized from available(), and the bytes read are decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            int len = is.read(buffer);
            LogUtils.d("len:" + len);
            String result = new String(buffer, "utf8");
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            // JsonSanitizer rewrites JSON-like text into well-formed JSON before Gson parses it.
            String json = JsonSanitizer.sanitize(result);
            return GsonUtils.getSpecialGson().fromJson(json, AlgActiveInputDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Serialized by Gson as an object with fields fileName and result, one entry per input file in
     * ActiveResult.txt.
     */
    static class Mock<R> {
        String fileName;
        R result;
    }
}
