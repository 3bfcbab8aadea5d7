/*
 * Displays what BreatheAlgService computed for one recording. initView binds the service; once it
 * connects, the work is posted to a handler from HandlerUtils. That work reads the JSON result,
 * parses it and writes the re-serialized result to a .txt file beside the recording. It then posts
 * the view updates back with runOnUiThread. AlgResultActivity2_ViewBinding wires the text views,
 * and onDestroy unbinds and stops the service only while the service reports itself running.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixderel.createpneucoughalg.bean.AlgOutputRstBean;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;

public class AlgResultActivity2 extends ToolbarActivity {

    /**
     * AlgResultActivity2_ViewBinding assigns these fields from the layout ids and clears them
     * again in its unbind.
     */
    @BindView(R.id.tv_path)
    TextView mPathView;
    @BindView(R.id.tv_time1)
    TextView mInitTimeView;
    @BindView(R.id.tv_time2)
    TextView mUsedTimeView;
    @BindView(R.id.tv_result1)
    TextView mIsCoughView;
    @BindView(R.id.tv_result2)
    TextView mSegmentView;
    @BindView(R.id.tv_result)
    TextView mResultView;
    @BindView(R.id.tv_progress)
    TextView mProgressView;

    /**
     * Kept so onDestroy can unbind the same connection that bindService received.
     */
    private ServiceConnection mServiceConnection;


    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return "算法结果";
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_alg_result2;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Any other binder type is ignored, which leaves the progress text unchanged.
                if (service instanceof BreatheAlgService.BreatheAlgBinder) {
                    BreatheAlgService.BreatheAlgBinder breatheAlgBinder = (BreatheAlgService.BreatheAlgBinder) service;
                    HandlerUtils.getInstance().work(null).post(() ->
                    {
                        String result = breatheAlgBinder.getResult();
                        runOnUiThread(() -> mProgressView.setText("解析完成~"));
                        LogUtils.e(TAG, "result : " + result);
                        Type type = new TypeToken<AlgOutputRstBean>() {
                        }.getType();
                        // Parsed once; the object supplies the cough-piece count, the status label
                        // and the content of the saved text file.
                        AlgOutputRstBean resultObj = GsonUtils.getSpecialGson().fromJson(result, type);
                        int segment = resultObj.getAlgPneuCoughRst().getFeatureArray().getPredictCoughYesPieceNum();
                        File file = new File(breatheAlgBinder.getPath());
                        // Only the last folder and the file name are shown; for example,
                        // /data/rec/a1.pcm becomes "rec/a1.pcm".
                        StringBuilder pathBuilder = new StringBuilder(file.getParentFile().getName());
                        pathBuilder.append("/");
                        pathBuilder.append(file.getName());
                        String pathName = pathBuilder.toString();
                        // 保存为文本
                        String path = breatheAlgBinder.getPath().replace(".pcm", ".txt");
                        File resultTextFile = new File(path);
                        if (resultTextFile.exists()) resultTextFile.delete();
                        FileWriter fw = null;
                        // Write errors are only printed, and the screen is still filled in
                        // afterwards. The finally block closes the writer a second time, which has
                        // no effect on an already closed FileWriter.
                        try {
                            resultTextFile.createNewFile();
                            fw = new FileWriter(resultTextFile);
                            fw.write(GsonUtils.getSpecialGson().toJson(resultObj));
                            fw.flush();
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fw != null) try {
                                fw.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // View updates must run on the UI thread. The raw JSON is set on
                        // mResultView, but that view is then hidden.
                        runOnUiThread(() -> {
                            mPathView.setText(pathName);
                            mInitTimeView.setText(breatheAlgBinder.getInitTime() + "");
                            mUsedTimeView.setText(breatheAlgBinder.getUsedTime() + "");
                            mIsCoughView.setText(getResult(resultObj.getAlgPneuCoughRst().getPneuCoughStatus()));
                            mSegmentView.setText(segment + "");
                            mResultView.setText(result);
                            mResultView.setVisibility(View.GONE);
                        });
                    });
                }
            }


            // Statuses 0, 2 and 3 have labels; 1 or any other value shows the unknown label.
            private String getResult(int result) {
                switch (result) {
                    case 0:
                        return "非咳嗽";
                    case 2:
                        return "未见异常";
                    case 3:
                        return "非健康";
                }
                return "未知";
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // BIND_AUTO_CREATE creates the service if needed. Nothing changes on screen until
        // onServiceConnected fires.
        Intent intent = new Intent(this, BreatheAlgService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void loadData() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding is skipped once the service is no longer running; when it does happen, stop is
        // called right after it.
        if (mServiceConnection != null) {
            if (BreatheAlgService.isServiceRunning()) {
                unbindService(mServiceConnection);
                BreatheAlgService.stop(this);
            }

        }
    }
}
