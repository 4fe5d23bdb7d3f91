/*
 * Holds one prize's id, name and grade as strings and an image value as an int, each with a plain
 * getter and setter.
 */
package com.galdenia.beans;

public class PrizeBean {

    private String prizeId;
    private String prizeName;
    private String prize_grade;
    private int prizeImage;

    /**
     * The parameter order (id, image, name, grade) differs from the field order, with the int
     * second. Name and grade are both Strings, so swapping them still compiles.
     */
    public PrizeBean(String prizeId, int prizeImage, String prizeName, String prize_grade) {
        this.prizeId = prizeId;
        this.prizeImage = prizeImage;
        this.prizeName = prizeName;
        this.prize_grade = prize_grade;
    }

    public int getPrizeImage() {
        return prizeImage;
    }

    public void setPrizeImage(int prizeImage) {
        this.prizeImage = prizeImage;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrize_grade() {
        return prize_grade;
    }

    public void setPrize_grade(String prize_grade) {
        this.prize_grade = prize_grade;
    }
}
