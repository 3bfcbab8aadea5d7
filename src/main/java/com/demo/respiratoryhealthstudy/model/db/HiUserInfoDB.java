/*
 * Persists and loads HiUserInfo rows through the DaoSession held by GreenDaoManager rather than
 * DBManager. Writes are skipped with a toast when SdcardMemoryUtil reports too little memory.
 * Reads return only rows whose Id equals the current health code.
 */
package com.demo.respiratoryhealthstudy.model.db;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.manager.GreenDaoManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.utils.SdcardMemoryUtil;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.misanix.common.utils.Utils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class HiUserInfoDB {

    private static final String TAG = HiUserInfoDB.class.getSimpleName();

    private static class SingleInstanceHolder {
        private static final HiUserInfoDB INSTANCE = new HiUserInfoDB();
    }

    public static HiUserInfoDB getInstance() {
        return HiUserInfoDB.SingleInstanceHolder.INSTANCE;
    }

    private AsyncSession getAsyncSession() {
        return getDaoSession().startAsyncSession();
    }

    private DaoSession getDaoSession() {
        return GreenDaoManager.getInstance().getmDaoSession();
    }

    private HiUserInfoDao getDao() {
        return getDaoSession().getHiUserInfoDao();
    }

    /**
     * Null input is only logged; otherwise insertOrReplace overwrites any existing row with the
     * same key.
     */
    public void save(HiUserInfo info) {
        LogUtils.i(TAG, " save bean " + info);
        if (info == null) {
            return;
        }
        if (SdcardMemoryUtil.isMemoryEnough()) {
            getDao().insertOrReplace(info);
        } else {
            // No write happens on this branch; the user only sees the memory_not_enough message.
            ToastUtils.toastShort(getString());
        }
    }

    private String getString() {
        return Utils.getApp().getString(R.string.memory_not_enough);
    }

    public void deleteHiUserInfo(HiUserInfo info) {
        LogUtils.i(TAG, " deleteHiUserInfo bean " + info);
        if (info == null) {
            return;
        }
        // Deletes by Id in SQL without detaching entities from greenDAO's identity scope, so
        // cached instances for that Id may still be returned by later loads in the same session.
        getDao().queryBuilder().where(HiUserInfoDao.Properties.Id.eq(info.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<HiUserInfo> queryAll() {
        String userStudyId = UserInfoManager.getInstance().getHealthCode();
        // Returns null rather than an empty list when no health code is set, so callers must
        // null-check.
        if (TextUtils.isEmpty(userStudyId)) {
            LogUtils.e(TAG, " quereyAll userStudyId == null ");
            return null;
        }
        QueryBuilder<HiUserInfo> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(HiUserInfoDao.Properties.Id.eq(userStudyId));
        return queryBuilder.build().list();
    }
}
