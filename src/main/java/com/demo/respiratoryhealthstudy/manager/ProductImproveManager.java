/*
 * Holds two consent flags, product-improvement participation and privacy agreement, both cached in
 * memory and stored in SPNotClearUtil. Both are read once when the singleton is created. Each
 * setter writes storage first and then the cached field, so the getters never touch storage.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.utils.SPNotClearUtil;

/**
 * 产品改进管理类
 */
public class ProductImproveManager {

    private static final String KEY_JOIN_PRODUCT_IMPROVE = "key_join_product_improve";
    private boolean mJoinProductImprove;
    private boolean mAgreePrivacy;

    private ProductImproveManager() {
        // Participation defaults to true when nothing is stored; privacy agreement defaults to
        // false.
        mJoinProductImprove = SPNotClearUtil.getData(KEY_JOIN_PRODUCT_IMPROVE, true);
        mAgreePrivacy = SPNotClearUtil.getData("key_agree_privacy", false);
    }

    private static class SingleInstanceHolder {
        private static final ProductImproveManager INSTANCE = new ProductImproveManager();
    }

    /**
     * The holder class already makes creation lazy and thread-safe; synchronized only serializes
     * the calls to getInstance.
     */
    public static synchronized ProductImproveManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public boolean isJoinProductImprove() {
        return mJoinProductImprove;
    }

    public void setJoinProductImprove(boolean mJoinProductImprove) {
        SPNotClearUtil.putData(KEY_JOIN_PRODUCT_IMPROVE, mJoinProductImprove);
        this.mJoinProductImprove = mJoinProductImprove;
    }

    public boolean isAgreePrivacy() {
        return mAgreePrivacy;
    }

    public void setAgreePrivacy(boolean mAgreePrivacy) {
        SPNotClearUtil.putData("key_agree_privacy", mAgreePrivacy);
        this.mAgreePrivacy = mAgreePrivacy;
    }
}
