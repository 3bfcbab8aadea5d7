/*
 * Opens the app's encrypted GreenDao database once and hands out its single DaoSession. The holder
 * class builds the instance on the first getInstance call. init opens the database through
 * MySQLiteOpenHelper with a password derived from the database name, and creates the session from
 * it.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.content.Context;

import com.demo.respiratoryhealthstudy.model.DaoMaster;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.base.MySQLiteOpenHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.io.File;

public class GreenDaoManager {
    private static final String TAG = GreenDaoManager.class.getSimpleName();
    private DaoSession mDaoSession;
    private MySQLiteOpenHelper helper;
    /**
     * 数据库名称
     */
    private static final String DB_NAME = "vascular.db";


    private GreenDaoManager() {
        init();
    }

    private void init(){
        URLS.isRelease();
        String passWord = DB_NAME;
        //加密密码，由数据库名称生成
        passWord = passWord.replace(".", "301");
        Context mContext = Utils.getApp();
        helper = new MySQLiteOpenHelper(mContext, DB_NAME);
        DaoMaster daoMaster;
        try {
            // If opening fails for any reason, the database file is deleted and opened once more.
            // An exception from the second attempt is not caught, so it escapes the constructor.
            daoMaster = new DaoMaster(helper.getEncryptedReadableDb(passWord));
        }catch (Exception e){
            LogUtils.w(TAG, "数据库初始化失败了，删除之后重新创建");
            File file = mContext.getDatabasePath(DB_NAME);
            String path = file.getAbsolutePath();
            File dbFile = new File(path);
            dbFile.delete();
            daoMaster = new DaoMaster(helper.getEncryptedReadableDb(passWord));
        }

        mDaoSession = daoMaster.newSession();

    }

    private static class SingleInstanceHolder {
        /**
         * The JVM initializes this holder class only once, on first access, so the instance is
         * created lazily and without explicit locking.
         */
        private static final GreenDaoManager INSTANCE = new GreenDaoManager();
    }

    //单例推荐
    public static GreenDaoManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /*****************************************具体操作*************************************************/
    public void deleSQL() {
        //删除语句
        getmDaoSession().deleteAll(UserInfoBean.class);
        // Empties both tables in the same shared session; other tables are left as they are.
        getmDaoSession().deleteAll(HiUserInfo.class);

    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

}
