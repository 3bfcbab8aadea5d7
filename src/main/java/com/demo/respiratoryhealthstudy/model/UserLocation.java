/*
 * Mutable pair of province and city strings, both null until set, with no check on their contents.
 */
package com.demo.respiratoryhealthstudy.model;

/**
 * Province and city of the user's position.
 */
public class UserLocation {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
