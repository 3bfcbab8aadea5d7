package com.demo.respiratoryhealthstudy.model.bean.db;

/**
 * A profile upload to HiResearch that failed and waits for a retry: id is the health code,
 * userInfo the Gson text of the UserInfoBean.
 */
public class HiUserInfo {
    private String id;
    private String userInfo;

    public HiUserInfo(String id, String userInfo) {
        this.id = id;
        this.userInfo = userInfo;
    }

    public HiUserInfo() {
    }

    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUserInfo() {
        return this.userInfo;
    }
    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "HiUserInfo{" +
                "id='" + id + '\'' +
                ", userInfo='" + userInfo + '\'' +
                '}';
    }
}
