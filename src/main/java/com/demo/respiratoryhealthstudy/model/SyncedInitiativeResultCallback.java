/*
 * Upload callback for a list of active measurement results, built by UploadParseService for type 0
 * when the task holds a List. On success it saves the list to InitiativeTestResultDB, and then the
 * service's success handling runs through SyncCallbackCompat.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.misanix.common.log.LogUtils;

import java.util.List;

class SyncedInitiativeResultCallback extends UploadParseService.SyncCallbackCompat {
    final UploadParseService outer;
    final List data;
    final SyncService.SyncTask task;
    final int type;

    SyncedInitiativeResultCallback(UploadParseService outer, List data, SyncService.SyncTask task, int type) {
        outer.super();
        this.outer = outer;
        this.data = data;
        this.task = task;
        this.type = type;
    }

    @Override
    public void beforeFinish() {
        InitiativeTestResultDB.getInstance().saveList(data);
        LogUtils.e(UploadParseService.TAG, "同步上来的主动测量结果上传成功");
    }

    @Override
    public void onQueryFail() {
        LogUtils.e(UploadParseService.TAG, "同步上来的主动测量结果上传失败");
        // Only a task's first failure is parked in failCache, so the task is resent at most once.
        if (!task.isRetry()) {
            task.setRetry(true);
            outer.failCache.put(type, task);
        }
        super.onQueryFail();
    }
}
