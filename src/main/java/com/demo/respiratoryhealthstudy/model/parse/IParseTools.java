/*
 * Contract for syncing records of one type with a remote store: single and list upload, filtered
 * upload, and download, each reporting through a SyncCallback.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.callback.SyncCallback;

import java.util.List;

public interface IParseTools<DATA> {

    void upload(DATA data,SyncCallback callback);

    void uploadList(List<DATA> bodySignInfoList, final SyncCallback callback);

    void filterListThenUpload(List<DATA> dataList, SyncCallback callback);

    void download(SyncCallback callback);

}
