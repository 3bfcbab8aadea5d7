/*
 * Queues unsent study records and uploads them to HiResearch. The static uploadHistoryToHiResearch
 * method runs on a worker thread and queries each local table for rows not yet sent. It groups the
 * non-empty lists under integer type keys and passes them to uploadToHiResearch, which merges them
 * into the shared static dataCache and starts this service. The inherited SyncService machinery
 * then calls decomposeMap, which drains the cache entry by entry and stops the service once it is
 * empty. For each type, uploadHiResearchObject converts the records, uploads them, and on success
 * flags and re-saves the originals.
 */
package com.demo.respiratoryhealthstudy.model;

import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.model.research.HiInitiativeTestResult;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 上传数据到HiResearch服务
 */
public class UploadHiResearchService extends SyncService {
    /**
     * Static and not final, so every instance and the static helpers log under the same tag.
     */
    protected static String tag = UploadHiResearchService.class.getSimpleName();

    /**
     * Pending uploads, keyed by type code (5, 6, 7, 8 and 20 to 24 below). Static so that
     * uploadToHiResearch can fill it before any service instance exists. Every read and write
     * below synchronizes on this map itself.
     */
    private static Map<Integer, Object> dataCache = new HashMap<>();

    /**
     * Returns the pending payload for a type code, or null when nothing is queued under that key.
     */
    @Override
    protected Object getData(int key) {
        synchronized (dataCache) {
            return dataCache.get(key);
        }
    }

    /**
     * Empties the cache in one pass while holding its lock. Because the lock is held for the whole
     * pass, including each upload call, uploadToHiResearch blocks until the pass finishes.
     */
    @Override
    protected void decomposeMap() {
        synchronized (dataCache) {
            // The loop uses an explicit iterator so it can remove entries while iterating; calling
            // dataCache.remove inside a for-each over entrySet would throw
            // ConcurrentModificationException.
            Iterator<Map.Entry<Integer, Object>> iterator = dataCache.entrySet().iterator();
            for (; iterator.hasNext(); ) {
                Map.Entry<Integer, Object> entry = iterator.next();
                // The entry is handed to the inherited upload before it is removed. The HiResearch
                // calls below only report through callbacks, so the entry is gone whether or not
                // the upload later succeeds.
                upload(entry.getKey(), entry.getValue());
                // Removing after each upload means an exception in upload leaves that entry and
                // all later ones in the cache.
                iterator.remove();
                LogUtils.i(tag, "next:" + iterator.hasNext());
            }

            // This is checked after the loop and not assumed. The lock is reentrant, so an upload
            // running on this thread could add entries, and in that case the service keeps
            // running.
            if (dataCache.isEmpty()) {
                LogUtils.i(tag, "关闭服务");
                stopSelf();
            }
        }
    }

    /**
     * Dispatches on the type code. Every branch follows the same pattern: cast the payload,
     * convert it with HiTransformTools, skip if nothing converts, and upload. Only on
     * uploadSuccess are the original beans flagged with setUploadToHiResearch(true) and saved back
     * to their database. On uploadFail the branch only logs, so those rows stay unflagged in
     * storage.
     */
    @Override
    protected void uploadHiResearchObject(int type, Object object) {
        LogUtils.i(tag, "uploadHiResearchObject:" + type);
        switch (type) {
            // Type 5 is the only type that accepts either a list, as queued by
            // uploadHistoryToHiResearch, or a single InitiativeTestResult.
            case 5: {
                if (object instanceof List) {
                    LogUtils.i(tag, "来自智能表同步的主动测量数据List");
                    List<InitiativeTestResult> activeResultList = (List<InitiativeTestResult>) object;

                    // The converted list is copied into a raw ArrayList before it goes to
                    // uploadList. The callback flags activeResultList, the source beans, and not
                    // these converted objects.
                    List hiInitiativeTestResults = new ArrayList<>(HiTransformTools.parseFromInitiativeTestResultList(activeResultList));
                    // An empty conversion result means no network call, no callback, and no rows
                    // flagged.
                    if (hiInitiativeTestResults.size() > 0) {
                        LogUtils.i(tag, "上传到HiResearch的主动测量结果数据:" + JSON.toJSONString(hiInitiativeTestResults));
                        HiResearchUtils.getInstance().uploadList(hiInitiativeTestResults, new HiResearchUtils.UploadData() {
                            @Override
                            public void uploadFail(String message) {
                                LogUtils.i(tag, "HiResearch上传主动测量结果数据失败：" + message);
                            }

                            @Override
                            public void uploadSuccess() {
                                LogUtils.i(tag, "主动测量结果上传HiResearch成功");
                                // The success callback captures the original list, so the same
                                // bean objects that were queued are the ones marked and saved.
                                for (InitiativeTestResult initiativeTestResult : activeResultList) {
                                    initiativeTestResult.setUploadToHiResearch(true);
                                }
                                InitiativeTestResultDB.getInstance().saveList(activeResultList);
                            }
                        });
                    }
                } else {
                    // This branch handles a single item. A null conversion result skips the upload
                    // and leaves the item unflagged.
                    InitiativeTestResult item = (InitiativeTestResult) object;
                    HiInitiativeTestResult hiInitiativeTestResult = HiTransformTools.parseFromInitiativeTestResult(item);
                    if (hiInitiativeTestResult != null) {
                        LogUtils.i(tag, "上传到HiResearch的主动测量结果数据:" + JSON.toJSONString(hiInitiativeTestResult));
                        HiResearchUtils.getInstance().upload(hiInitiativeTestResult, new HiResearchUtils.UploadData() {
                            @Override
                            public void uploadFail(String message) {
                                LogUtils.i(tag, "HiResearch上传主动测量结果数据失败：" + message);
                            }

                            @Override
                            public void uploadSuccess() {
                                LogUtils.i(tag, "主动测量结果上传HiResearch成功");
                                // The single-item path saves with save instead of saveList, but
                                // otherwise mirrors the list path.
                                item.setUploadToHiResearch(true);
                                InitiativeTestResultDB.getInstance().save(item);
                            }
                        });
                    }
                }
            }
            break;
            // Type 6 carries AlgorithmResult lists. Note that `res` is the source list;
            // `hiResults` is what gets sent.
            case 6: {
                List<AlgorithmResult> res = (List<AlgorithmResult>) object;
                List hiResults = new ArrayList<>(HiTransformTools.parseFromAlgorithmResult(res));
                if (hiResults.size() > 0) {
                    LogUtils.i(tag, "上传到HiResearch的算法结果数据是:" + JSON.toJSONString(hiResults));
                    HiResearchUtils.getInstance().uploadList(hiResults, new HiResearchUtils.UploadData() {
                        @Override
                        public void uploadFail(String message) {
                            LogUtils.i(tag, "HiResearch上传周期算法结果数据失败：" + message);
                        }

                        @Override
                        public void uploadSuccess() {
                            // The success log adds the current epoch millis to help match uploads
                            // in logs.
                            LogUtils.i(tag, "算法结果上传成功:" + System.currentTimeMillis());
                            for (AlgorithmResult result : res) {
                                result.setUploadToHiResearch(true);
                            }
                            AlgorithmResultDB.getInstance().saveList(res);
                        }
                    });
                }
            }
            break;
            // Type 7 carries RespRateResult lists. Here the source list is logged before the size
            // check, so an empty conversion still produces a log line.
            case 7: {
                List<RespRateResult> respRateResults = (List<RespRateResult>) object;
                List hiRespRateResults = new ArrayList<>(HiTransformTools.parseFromRespRateResult(respRateResults));
                LogUtils.i(tag, "上传到HiResearch的呼吸率结果数据是:" + JSON.toJSONString(respRateResults));
                if (hiRespRateResults.size() > 0) {
                    HiResearchUtils.getInstance().uploadList(hiRespRateResults, new HiResearchUtils.UploadData() {
                        @Override
                        public void uploadFail(String message) {
                            LogUtils.i(tag, "HiResearch上传呼吸率结果失败：" + message);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "算法结果上传成功");
                            for (RespRateResult result : respRateResults) {
                                result.setUploadToHiResearch(true);
                            }
                            RespRateResultDB.getInstance().saveList(respRateResults);
                        }
                    });
                }
            }
            break;
            // Type 8 carries AlgorithmFeature lists, following the same convert, upload, and
            // flag-on-success pattern.
            case 8: {
                List<AlgorithmFeature> algorithmFeatureList = (List<AlgorithmFeature>) object;
                List algFeatures = new ArrayList<>(HiTransformTools.parseFromAlgorithmFeature(algorithmFeatureList));
                if (algFeatures.size() > 0) {
                    LogUtils.i(tag, "上传到HiResearch的周期算法特征数据是:" + JSON.toJSONString(algFeatures));
                    HiResearchUtils.getInstance().uploadList(algFeatures, new HiResearchUtils.UploadData() {
                        @Override
                        public void uploadFail(String message) {
                            LogUtils.i(tag, "HiResearch上传周期算法特征失败：" + message);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "算法特征上传成功");
                            for (AlgorithmFeature algorithmFeature : algorithmFeatureList) {
                                algorithmFeature.setUploadToHiResearch(true);
                            }
                            AlgorithmFeatureDB.getInstance().saveList(algorithmFeatureList);
                        }
                    });
                }
            }
            break;
            // Type 20 carries raw RespRateData lists, and the converted list is logged before the
            // empty check.
            case 20: {
                List<RespRateData> respRateDataBeans = (List<RespRateData>) object;
                List hiRespRates = new ArrayList<>(HiTransformTools.parseFromRespList(respRateDataBeans));
                LogUtils.i(tag, "上传到HiResearch的呼吸率数据:" + JSON.toJSONString(hiRespRates));
                if (hiRespRates.size() > 0) {
                    HiResearchUtils.getInstance().uploadList(hiRespRates, new HiResearchUtils.UploadData() {
                        @Override
                        public void uploadFail(String message) {
                            LogUtils.i(tag, "HiResearch上传呼吸率原始数据失败：" + message);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "呼吸率HiResearch上传成功");
                            for (RespRateData rateDataBean : respRateDataBeans) {
                                rateDataBean.setUploadToHiResearch(true);
                            }
                            RespRateDataDB.getInstance().saveList(respRateDataBeans);
                        }
                    });
                }
            }
            break;
            // Type 21 carries RriDataBean lists, with the same flow as type 20.
            case 21: {
                List<RriDataBean> rriDataBeans = (List<RriDataBean>) object;
                List hiRris = new ArrayList<>(HiTransformTools.parseFromRriList(rriDataBeans));

                LogUtils.i(tag, "上传到HiResearch的Rri数据:" + JSON.toJSONString(hiRris));
                if (hiRris.size() > 0) {
                    HiResearchUtils.getInstance().uploadList(hiRris, new HiResearchUtils.UploadData() {
                        @Override
                        public void uploadFail(String message) {
                            LogUtils.i(tag, "HiResearch上传Rri原始数据失败：" + message);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "Rri HiResearch上传成功");
                            for (RriDataBean rriDataBean : rriDataBeans) {
                                rriDataBean.setUploadToHiResearch(true);
                            }
                            RriDataBeanDB.getInstance().saveList(rriDataBeans);
                        }
                    });
                }
            }
            break;
            // Type 22 carries Spo2DataBean lists.
            case 22: {
                List<Spo2DataBean> spo2DataBeans = (List<Spo2DataBean>) object;
                List hiSpo2s = new ArrayList<>(HiTransformTools.parseFromSpoList(spo2DataBeans));
                LogUtils.i(tag, "上传到HiResearch的Spo数据:" + JSON.toJSONString(hiSpo2s));
                if (hiSpo2s.size() > 0) {
                    HiResearchUtils.getInstance().uploadList(hiSpo2s, new HiResearchUtils.UploadData() {
                        @Override
                        public void uploadFail(String message) {
                            LogUtils.i(tag, "HiResearch上传Spo原始数据失败：" + message);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "Spo HiResearch上传成功");
                            for (Spo2DataBean spo2DataBean : spo2DataBeans) {
                                spo2DataBean.setUploadToHiResearch(true);
                            }
                            Spo2DataBeanDB.getInstance().saveList(spo2DataBeans);
                        }
                    });
                }
            }
            break;
            // Type 23 carries TempDataBean lists.
            case 23: {
                List<TempDataBean> tempDataBeans = (List<TempDataBean>) object;
                List hiTemps = new ArrayList<>(HiTransformTools.parseFromTempList(tempDataBeans));
                LogUtils.i(tag, "上传到HiResearch的温度数据:" + JSON.toJSONString(hiTemps));
                if (hiTemps.size() > 0) {
                    HiResearchUtils.getInstance().uploadList(hiTemps, new HiResearchUtils.UploadData() {
                        @Override
                        public void uploadFail(String message) {
                            LogUtils.i(tag, "HiResearch上传温度原始数据失败：" + message);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "温度 HiResearch上传成功");
                            for (TempDataBean tempDataBean : tempDataBeans) {
                                tempDataBean.setUploadToHiResearch(true);
                            }
                            TempDataBeanDB.getInstance().saveList(tempDataBeans);
                        }
                    });
                }
            }
            break;
            // Type 24 carries SleepData lists. Any type code not listed in this switch is ignored
            // without a log beyond the entry line.
            case 24: {
                List<SleepData> sleepDataBeans = (List<SleepData>) object;
                List hiSleeps = new ArrayList<>(HiTransformTools.parseFromSleepList(sleepDataBeans));
                LogUtils.i(tag, "上传到HiResearch的睡眠数据:" + JSON.toJSONString(hiSleeps));
                if (hiSleeps.size() > 0) {
                    HiResearchUtils.getInstance().uploadList(hiSleeps, new HiResearchUtils.UploadData() {
                        @Override
                        public void uploadFail(String message) {
                            LogUtils.i(tag, "HiResearch上传睡眠原始数据失败：" + message);
                        }

                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "睡眠 HiResearch上传成功");
                            for (SleepData sleepData : sleepDataBeans) {
                                sleepData.setUploadToHiResearch(true);
                            }
                            SleepDataDB.getInstance().saveList(sleepDataBeans);
                        }
                    });
                }
            }
            break;
        }
    }

    /**
     * 上传未上传到HiResearch的历史数据
     */
    public static void uploadHistoryToHiResearch() {
        //异步查询并上传
        ThreadUtil.INST.excute(() -> {
            // Runs on the ThreadUtil executor, so the database queries below stay off the caller's
            // thread.
            LogUtils.i(tag, "uploadHistoryToHiResearch run");
            // The type codes used as keys here must match the cases in uploadHiResearchObject, or
            // the queued data would fall through the switch.
            HashMap<Integer, Object> toUploadHiResearchList = new HashMap<>();

            //没有上传的主动测量结果List
            List<InitiativeTestResult> activeResults = InitiativeTestResultDB.getInstance().queryNotUploadToHiResearch();
            // Only non-empty results are queued. For example, if only the Spo2 and temperature
            // queries return rows, the map holds keys 22 and 23 and its size is 2.
            if (activeResults.size() > 0) {
                toUploadHiResearchList.put(5, activeResults);
            }

            //没有上传的算法结果数据
            List<AlgorithmResult> algorithmResults = AlgorithmResultDB.getInstance().queryNotUploadToHiResearch();
            if (algorithmResults.size() > 0) {
                toUploadHiResearchList.put(6, algorithmResults);
            }

            //没有上传的呼吸率结果数据
            List<RespRateResult> respRateResults = RespRateResultDB.getInstance().queryNotUploadToHiResearch();
            if (respRateResults.size() > 0) {
                toUploadHiResearchList.put(7, respRateResults);
            }

            //没有上传的算法特征
            List<AlgorithmFeature> features = AlgorithmFeatureDB.getInstance().queryNotUploadToHiResearch();
            if (features.size() > 0) {
                toUploadHiResearchList.put(8, features);
            }

            //没有上传的呼吸率原始数据
            List<RespRateData> respRateData = RespRateDataDB.getInstance().queryNotUploadToHiResearch();
            if (respRateData.size() > 0) {
                toUploadHiResearchList.put(20, respRateData);
            }

            //没有上传的RRi原始数据
            List<RriDataBean> rriData = RriDataBeanDB.getInstance().queryNotUploadToHiResearch();
            if (rriData.size() > 0) {
                toUploadHiResearchList.put(21, rriData);
            }

            //没有上传的血氧数据
            List<Spo2DataBean> spo2Data = Spo2DataBeanDB.getInstance().queryNotUploadToHiResearch();
            if (spo2Data.size() > 0) {
                toUploadHiResearchList.put(22, spo2Data);
            }

            //没有上传的温度数据
            List<TempDataBean> tempData = TempDataBeanDB.getInstance().queryNotUploadToHiResearch();
            if (tempData.size() > 0) {
                toUploadHiResearchList.put(23, tempData);
            }
            //没有上传的睡眠数据
            List<SleepData> sleepData = SleepDataDB.getInstance().queryNotUploadToHiResearch();
            if (sleepData.size() > 0) {
                toUploadHiResearchList.put(24, sleepData);
            }

            // The size logged is the number of record types queued, not the number of records.
            LogUtils.i(tag, "重传数据map size：" + toUploadHiResearchList.size());

            // When every query comes back empty, the service is never started.
            if (toUploadHiResearchList.size() > 0) {
                uploadToHiResearch(toUploadHiResearchList);
            }
        });
    }

    /**
     * 上传数据到HiResearch
     *
     * @param map 待上传的Map
     */
    public static void uploadToHiResearch(HashMap<Integer, Object> map) {
        // The intent carries only an upload-type extra. The record lists themselves travel through
        // the static dataCache, not through the intent.
        Intent intent = new Intent(App.getAppContext(), UploadHiResearchService.class);
        // The service reads this extra under key_upload_type.
        intent.putExtra("key_upload_type", 19);

        // Entries are merged under the cache lock. A key that is already pending is overwritten:
        // if type 6 still holds list B and the map brings list A for type 6, only A remains.
        synchronized (dataCache) {
            for (Map.Entry<Integer, Object> entry : map.entrySet()) {
                dataCache.put(entry.getKey(), entry.getValue());
            }
        }

        LogUtils.i(tag, "startService HiResearch");
        // From API 26, an app in the background cannot start a plain service, so it uses
        // startForegroundService there and startService on older versions.
        if (Build.VERSION.SDK_INT >= 26) {
            App.getAppContext().startForegroundService(intent);
        } else {
            App.getAppContext().startService(intent);
        }
    }
}
