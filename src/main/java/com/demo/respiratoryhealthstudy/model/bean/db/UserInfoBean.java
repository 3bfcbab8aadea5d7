/*
 * Mutable holder for one user's profile, with three ways in. These are the thirteen-argument
 * constructor used when reading a database row, the empty constructor plus setters, and the Parcel
 * constructor reached through CREATOR. writeToParcel and the Parcel constructor move all thirteen
 * fields in one fixed order, and that order is the only thing tying written values to fields.
 * toString prints every field for debugging.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile of one user, keyed by the health code. The Java names double as the Parse column names
 * of USER_INFO_BEAN (UserInfoBeanDao.Properties.*.name). Passed between screens as a Parcelable
 * and stored as Gson text for the HiResearch retry queue.
 */
public class UserInfoBean implements Parcelable {
    private String healthCode;
    private String userName;
    /**
     * 本地头像路径
     */
    private String userPhoto;
    /**
     * Parse上头像文件的地址
     */
    private String photo;
    private String phoneNumber;
    private int height;
    /**
     * height holds whole numbers only, while weight can keep decimals such as 62.5.
     */
    private float weight;
    /**
     * 0 女 1 男 -2 未知
     */
    private int gender;
    /**
     * yyyyMMdd
     */
    private int birthday;
    /**
     * age is stored separately from birthday, not computed from it, so the two stay in step only
     * if whoever sets them keeps them so.
     */
    private int age;
    /**
     * 加入研究的时间
     */
    private long time;
    private String province;
    private String city;

    /**
     * Argument order must match the column order UserInfoBeanDao.readEntity reads.
     */
    public UserInfoBean(String healthCode, String userName, String userPhoto, String photo,
            String phoneNumber, int height, float weight, int gender, int birthday, int age,
            long time, String province, String city) {
        // Stores the arguments unchanged, with no range check on gender, birthday or age.
        this.healthCode = healthCode;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.photo = photo;
        this.phoneNumber = phoneNumber;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.birthday = birthday;
        this.age = age;
        this.time = time;
        this.province = province;
        this.city = city;
    }

    public UserInfoBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A Parcel carries no field names,
     * so swapping two reads of the same type, such as province and city, silently swaps the
     * values. A type mismatch shifts every later read.
     */
    protected UserInfoBean(Parcel in) {
        // readString returns null for a string written as null, so null fields survive the round
        // trip.
        healthCode = in.readString();
        userName = in.readString();
        userPhoto = in.readString();
        photo = in.readString();
        phoneNumber = in.readString();
        height = in.readInt();
        weight = in.readFloat();
        gender = in.readInt();
        birthday = in.readInt();
        age = in.readInt();
        // time is written with writeLong, so it must be read with readLong here to keep the
        // following string reads aligned.
        time = in.readLong();
        province = in.readString();
        city = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(healthCode);
        dest.writeString(userName);
        dest.writeString(userPhoto);
        dest.writeString(photo);
        dest.writeString(phoneNumber);
        dest.writeInt(height);
        dest.writeFloat(weight);
        dest.writeInt(gender);
        dest.writeInt(birthday);
        dest.writeInt(age);
        dest.writeLong(time);
        dest.writeString(province);
        dest.writeString(city);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents hold no file descriptors, which is true because
        // every field is a string or a number.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * Parcel, so it must keep that name.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Parcel uses this to allocate typed arrays, and the slots start null.
            return new UserInfoBean[size];
        }
    };

    public String getHealthCode() {
        return this.healthCode;
    }
    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserPhoto() {
        return this.userPhoto;
    }
    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
    public String getPhoto() {
        return this.photo;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }
    public String getPhoneNumber() {
        return this.phoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public int getHeight() {
        return this.height;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public float getWeight() {
        return this.weight;
    }
    public void setWeight(float weight) {
        this.weight = weight;
    }
    public int getGender() {
        return this.gender;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }
    public int getBirthday() {
        return this.birthday;
    }
    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }
    public int getAge() {
        return this.age;
    }
    public void setAge(int age) {
        this.age = age;
    }
    public long getTime() {
        return this.time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public String getProvince() {
        return this.province;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public String getCity() {
        return this.city;
    }
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' in quotes, so a missing value looks the same as the text
        // null.
        return "UserInfoBean{" +
                "healthCode='" + healthCode + '\'' +
                ", userName='" + userName + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", photo='" + photo + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", gender=" + gender +
                ", birthday=" + birthday +
                ", age=" + age +
                ", time=" + time +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
