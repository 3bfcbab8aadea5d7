/*
 * On creation, logs the native algorithm version, then runs every file listed under the asset
 * directory "inputData" through the native algorithm twice: first on the main thread by testAlg,
 * then on a new background thread by testThreadAlg. For each file, readDataFromAssets loads the
 * text, Gson parses it into an AlgInputDataBean, and PneuCoughInitial is called before
 * PneuCoughRun. Both passes use the same PneuCoughAlg singleton and only log the results.
 */
package com.ixderel.createpneucoughalg;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ixderel.createpneucoughalg.bean.AlgInputDataBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This is the first use of PneuCoughAlg, so its class initializer loads the native library
        // before any native method runs.
        String algVersion = PneuCoughAlg.getInstance().GetAlgVersion();
        Log.d(TAG, "onCreate: algVersion: " + algVersion);
        // testAlg returns only after every file is processed, so the background pass below starts
        // after the main-thread pass and handles the same files again.
        testAlg("inputData");
        testThreadAlg("inputData");
    }

    private void testThreadAlg(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] fileLists = getAssets().list(path);
                    Log.d(TAG, "testThreadAlg: fileLists: " + Arrays.toString(fileLists));
                    for (int i = 0; i < fileLists.length; i++) {
                        String fileName = fileLists[i];
                        // list returns bare entry names, so the directory prefix and a slash are
                        // added to form the asset path.
                        String inputData = readDataFromAssets(path + "/" + fileName);
                        Log.d(TAG, "testThreadAlg: inputData[" + i + "]: " + inputData);
                        // If the file could not be read, the text is empty, Gson yields a null
                        // bean, and that null is still passed to the run below.
                        AlgInputDataBean algInputDataBean = new Gson().fromJson(inputData, AlgInputDataBean.class);
                        // Initialisation runs before each file's run, not once per pass, and its
                        // status is only logged.
                        int initFlag = PneuCoughAlg.getInstance().PneuCoughInitial();
                        Log.d(TAG, "testThreadAlg: initFlag: " + initFlag);
                        String algRst = PneuCoughAlg.getInstance().PneuCoughRun(algInputDataBean);
                        Log.d(TAG, "testThreadAlg: algRst: " + algRst);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void testAlg(String path) {
        try {
            String[] fileLists = getAssets().list(path);
            Log.d(TAG, "testAlg: fileLists: " + Arrays.toString(fileLists));
            for (int i = 0; i < fileLists.length; i++) {
                String fileName = fileLists[i];
                String inputData = readDataFromAssets(path + "/" + fileName);
                Log.d(TAG, "testAlg: inputData[" + i + "]: " + inputData);
                AlgInputDataBean algInputDataBean = new Gson().fromJson(inputData, AlgInputDataBean.class);
                int initFlag = PneuCoughAlg.getInstance().PneuCoughInitial();
                Log.d(TAG, "testAlg: initFlag: " + initFlag);
                String algRst = PneuCoughAlg.getInstance().PneuCoughRun(algInputDataBean);
                Log.d(TAG, "testAlg: algRst: " + algRst);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从assets文件中读取数据
     *
     * @param name 文件路径
     * @return 读取到的数据字符串，读取失败时为空字符串
     */
    public String readDataFromAssets(String name) {
        String data = "";
        try {
            InputStream inputStream = this.getAssets().open(name);
            // The buffer is sized from available(), filled by one read call and decoded as UTF-8.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            data = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
}
