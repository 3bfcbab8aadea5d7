/*
 * Uploads a diagnosis report with photos to Parse and reports the result to the view.
 * onCommitTreat runs on a ThreadUtil worker. It sets the diagnosis time and health code on a new
 * report object, attaches each photo through setPhoto, then saves in the background. The save
 * callback reaches the view through handlers that do nothing when no view is attached.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import android.graphics.Bitmap;

import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.model.DiagnosisBean;
import com.demo.respiratoryhealthstudy.utils.FileUtils;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.ThreadUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class TreatResultPresenter extends ITreatPresenter {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. Files below this size are decoded directly; larger ones
     * are compressed toward this target.
     */
    private static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024;
    private static final String DIAGNOSIS_REPORT = "DIAGNOSIS_REPORT";
    private static final String DIAGNOSIS_RESULT = "resultImage";
    private static final String DIAGNOSIS_TIME = "diagnosisTime";

    @Override
    public void onCommitTreat(DiagnosisBean bean) {

        ThreadUtil.INST.excute(() -> {
            ParseObject diagnosisReport = new ParseObject(DIAGNOSIS_REPORT);

            diagnosisReport.put(DIAGNOSIS_TIME, bean.getDiagnosisTime());
            diagnosisReport.put("healthCode", HiResearchUtils.getInstance().getHealthCode());
            List<String> paths = bean.getDiagnosisPhoto();

            // The index counts every path, including ones setPhoto skips, so keys can have gaps.
            // For example, paths [a, missing, c] give resultImage1 and resultImage3.
            int i = 0;
            for (String path : paths) {
                setPhoto(diagnosisReport, path, i + 1);
                i++;
            }
            diagnosisReport.saveInBackground((SaveCallback) e -> {
                if (e == null) {
                    // 保存成功
                    LogUtils.i(mTag, " onCommitTreat 就诊报告上传成功 ex == null " );
                    onCommitTreatSuccess();
                } else {
                    LogUtils.i(mTag, " onCommitTreat 就诊报告上传失败 ex " + e.getMessage() );
                    onCommitTreatFail(e);
                }
            });
        });
    }

    private void onCommitTreatSuccess() {
        if (mView != null) {
            mView.onCommitTreatSuccess();
        }
    }

    private void onCommitTreatFail(ParseException e) {
        if (mView != null) {
            mView.onCommitTreatFail(e.getMessage());
        }
    }

    /**
     * Stores the photo under "resultImage" plus the index as a JPEG ParseFile named image.jpg.
     * Paths that don't exist or aren't regular files are skipped.
     */
    private void setPhoto(ParseObject diagnosisReport, String path, int index) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!file.isFile()) {
            return;
        }

        long size = file.length();
        Bitmap bitmap;
        byte[] bmpData = null;
        // Smaller files are decoded and re-encoded at JPEG quality 100; a null bitmap leaves no
        // data. Larger files go to compressBmpFileToTargetSize with the size limit as the target.
        if (size < MAX_IMAGE_SIZE) {
            bitmap = BitmapUtil.decodeBitmapFromFile(path);
            LogUtils.i(mTag, " setPhoto index " + index +  " bitmap " + bitmap +  "\npath " + path);
            if (bitmap != null) {
                ByteArrayOutputStream bas = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bas);
                bmpData = bas.toByteArray();
                ParseFile parseFile = new ParseFile("image.jpg", bmpData);
                diagnosisReport.put(DIAGNOSIS_RESULT + index, parseFile);
            }
        } else {
            bmpData = FileUtils.compressBmpFileToTargetSize(file, MAX_IMAGE_SIZE);
        }

        // Null or empty bytes, from a failed decode or compression, leave the report without this
        // photo.
        if (bmpData == null || bmpData.length == 0) {
            return;
        }
        ParseFile parseFile = new ParseFile("image.jpg", bmpData);

        diagnosisReport.put(DIAGNOSIS_RESULT + index, parseFile);
    }
}
