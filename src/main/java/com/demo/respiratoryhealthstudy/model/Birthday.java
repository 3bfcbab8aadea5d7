/*
 * Plain mutable year, month and day holder with no validation, so any int combination, such as
 * month 13 or day 0, is accepted as is.
 */
package com.demo.respiratoryhealthstudy.model;

/**
 * A date picked in the birthday dialog; month is 1-12.
 */
public class Birthday {
    private int year;
    private int month;
    private int day;

    /**
     * Leaves all three fields at 0 until the setters run.
     */
    public Birthday() {
    }

    public Birthday(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
