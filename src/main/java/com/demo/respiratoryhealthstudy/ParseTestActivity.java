/*
 * A test screen for AlgorithmFeature records: it moves them through the sync tool's download and
 * upload, and lets a tester seed, delete and list the local rows. initView picks the shared sync
 * tool and installs a list adapter. The public View-taking methods then drive each action. The
 * list is hidden whenever a sync starts, and only selectLocalData fills the adapter and shows the
 * list again. Each sync shows a loading indicator, and every callback branch dismisses it before
 * showing a short toast.
 */
package com.demo.respiratoryhealthstudy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.callback.SyncCallback;
import com.demo.respiratoryhealthstudy.databinding.ActivityParseTestBinding;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.parse.AlgorithmFeatureSyncTools;
import com.demo.respiratoryhealthstudy.model.parse.IParseTools;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ParseTestActivity extends BaseDataBindingActivity<ActivityParseTestBinding> {
    /**
     * Assigned in initView and used by download and upload, so those two rely on initView having
     * run first.
     */
    private IParseTools<AlgorithmFeature> tools;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parse_test;
    }

    /**
     * This override and the next three return false for the toolbar, full-screen and status-bar
     * options and leave toolbar setup empty.
     */
    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void initData(Intent intent) {
    }

    @Override
    public void initView() {
        // The shared instance from getInstance, held through its IParseTools type.
        tools = AlgorithmFeatureSyncTools.getInstance();
        mBinding.list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts without data; rows appear only after selectLocalData calls
        // setNewData.
        mBinding.list.setAdapter(new BaseQuickAdapter<AlgorithmFeature, BaseViewHolder>(R.layout.item_db) {
            @Override
            protected void convert(BaseViewHolder holder, AlgorithmFeature item) {
                // hide the divider on the last row
                if (getData().indexOf(item) == getData().size() - 1) {
                    // indexOf scans the adapter's list. With 3 rows, only the item found at index
                    // 2 = 3 - 1 has its divider set to GONE.
                    holder.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                TextView time = holder.getView(R.id.time);
                TextView updateTime = holder.getView(R.id.updateTime);
                TextView delete = holder.getView(R.id.delete);
                // Both values are turned into their decimal text by string concatenation before
                // they are displayed.
                time.setText(item.getStartTimeStamp() + "");
                updateTime.setText(item.getLastUpdateTime() + "");
                // Deletes from the database first, then from the adapter's list. The full
                // notifyDataSetChanged rebinds every row, so whichever row becomes last hides its
                // divider; a single-item removal notice would not rebind it.
                delete.setOnClickListener(v -> {
                    AlgorithmFeatureDB.getInstance().delete(item);
                    getData().remove(item);
                    notifyDataSetChanged();
                });
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Returns false, opting this screen out of the base class's event bus handling.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }

    public void download(View view) {
        // Hides the list so old rows are not shown while the sync runs.
        mBinding.list.setVisibility(View.GONE);
        showLoading();
        // Each of the three branches logs, dismisses the loading indicator and shows a toast. The
        // indicator is therefore cleared on success, on an invalid session and on a failed query
        // alike.
        tools.download(new SyncCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("下行完成");
            }

            @Override
            public void onSessionInValid() {
                LogUtils.e(TAG, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("下行失败，Session失效");
            }

            @Override
            public void onQueryFail() {
                LogUtils.e(TAG, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("下行失败");
            }
        });
    }

    public void upload(View view) {
        mBinding.list.setVisibility(View.GONE);
        showLoading();
        // Reads every local row on the calling thread, then hands the whole list to uploadList.
        List<AlgorithmFeature> db = AlgorithmFeatureDB.getInstance().queryAllData();
        tools.uploadList(db, new SyncCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("上传完成");

            }

            @Override
            public void onSessionInValid() {
                LogUtils.e(TAG, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("上传失败，Session失效");
            }

            @Override
            public void onQueryFail() {
                LogUtils.e(TAG, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("上传失败");
            }
        });
    }

    public void createLocalData(View view) {

        // Seeds five rows for the current health code, each stamped with
        // System.currentTimeMillis() at its own save call, so the stamps can differ. In the first
        // four rows the third argument is the health code plus "_" plus the parsed day value; code
        // "u1" and a parsed 1000 give "u1_1000". Every row gets four empty lists and two false
        // flags.
        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(
                UserInfoManager.getInstance().getHealthCode(),
                System.currentTimeMillis(),
                UserInfoManager.getInstance().getHealthCode() + "_" + TimeUtils.parseTime("2021-11-03"),
                TimeUtils.parseTime("2021-11-03"),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                false,
                false));

        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(
                UserInfoManager.getInstance().getHealthCode(),
                System.currentTimeMillis(),
                UserInfoManager.getInstance().getHealthCode() + "_" + TimeUtils.parseTime("2021-11-02"),
                TimeUtils.parseTime("2021-11-02"),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                false,
                false));

        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(
                UserInfoManager.getInstance().getHealthCode(),
                System.currentTimeMillis(),
                UserInfoManager.getInstance().getHealthCode() + "_" + TimeUtils.parseTime("2021-11-01"),
                TimeUtils.parseTime("2021-11-01"),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                false,
                false));

        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(
                UserInfoManager.getInstance().getHealthCode(),
                System.currentTimeMillis(),
                UserInfoManager.getInstance().getHealthCode() + "_" + TimeUtils.parseTime("2021-11-04"),
                TimeUtils.parseTime("2021-11-04"),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                false,
                false));
        // This fifth row passes null as that third argument, unlike the other four.
        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(
                UserInfoManager.getInstance().getHealthCode(),
                System.currentTimeMillis(),
                null,
                TimeUtils.parseTime("2021-11-05"),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                false,
                false));
    }

    public void deleteLocalData(View view) {
        // Removes rows through deleteUserData without touching the adapter. A list already on
        // screen keeps showing the old rows until selectLocalData runs again.
        AlgorithmFeatureDB.getInstance().deleteUserData();
        LogUtils.e(TAG, "删除成功");
    }

    public void selectLocalData(View view) {
        // Logs the row count and each start timestamp before displaying the rows.
        List<AlgorithmFeature> data = AlgorithmFeatureDB.getInstance().queryAllData();
        LogUtils.e(TAG, "size:" + data.size());
        for (AlgorithmFeature one : data) {
            LogUtils.e(TAG, "time -> " + one.getStartTimeStamp());
        }
        // Shows the list, then replaces the adapter's data with the query result. The raw cast
        // holds because initView installed a BaseQuickAdapter.
        mBinding.list.setVisibility(View.VISIBLE);
        ((BaseQuickAdapter) mBinding.list.getAdapter()).setNewData(data);
    }
}
