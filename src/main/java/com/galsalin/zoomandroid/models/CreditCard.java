/*
 * Holds display data for a credit card: a digits array, a name, an identification, a brand
 * drawable, the CVV length and a formatted name. Unlike most models here, it is not Serializable.
 */
package com.galsalin.zoomandroid.models;

import androidx.annotation.DrawableRes;

public class CreditCard  {

    /**
     * The getter and setter hand over this array itself, so a change made through either reference
     * shows in both.
     */
    private int[] numberDigits;
    private String name;
    private String identification;
    @DrawableRes
    private int brandFlag;
    private int cvvDigits;
    private String formatedName;

    public int getBrandFlag() {
        return brandFlag;
    }

    public int getCvvDigits() {
        return cvvDigits;
    }

    public String getFormatedName() {
        return formatedName;
    }

    public String getIdentification() {
        return identification;
    }

    public String getName() {
        return name;
    }

    public int[] getNumberDigtis() {
        return numberDigits;
    }

    public void setBrandFlag(int brandFlag) {
        this.brandFlag = brandFlag;
    }

    public void setCvvDigits(int cvvDigits) {
        this.cvvDigits = cvvDigits;
    }

    public void setFormatedName(String formatedName) {
        this.formatedName = formatedName;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberDigtis(int[] numberDigits) {
        this.numberDigits = numberDigits;
    }

}
