/*
 * Serializable postal address made of an id, an owning user id and text fields for street, number,
 * extra info, city, neighborhood, state, zipcode, receiver and reference. Ten fields have both a
 * getter and a setter. userId can only be written, and addressTitle, mainUserAddress and
 * lastUsedDate have no accessor in this class.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.Date;

public final class AddressDTO implements Serializable {

    /**
     * Because this is an int, it reads 0 until set, so an id of 0 cannot be told apart from a
     * missing one.
     */
    private int addressId;

    /**
     * userId has a setter but no getter here.
     */
    private int userId;
    private String addressTitle;
    private String addressPlace;
    private String addressNumber;
    private String additionalInfo;
    private String city;
    private String neighborhood;
    private String state;
    private String zipcode;
    private String addressReceiver;
    private String reference;
    /**
     * Defaults to false and has no accessor in this class.
     */
    private boolean mainUserAddress;
    /**
     * java.util.Date is mutable and has no accessor here.
     */
    private Date lastUsedDate;

    public final String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Returns 0 for an address whose id was never set.
     */
    public final int getAddressId() {
        return addressId;
    }

    public final String getAddressNumber() {
        return addressNumber;
    }

    public final String getAddressPlace() {
        return addressPlace;
    }

    public final String getAddressReceiver() {
        return addressReceiver;
    }

    public final String getCity() {
        return city;
    }

    public final String getNeighborhood() {
        return neighborhood;
    }

    public final String getReference() {
        return reference;
    }

    public final String getState() {
        return state;
    }

    public final String getZipcode() {
        return zipcode;
    }

    public final void setAdditionalInfo(final String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public final void setAddressId(final int addressId) {
        this.addressId = addressId;
    }

    public final void setAddressNumber(final String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public final void setAddressPlace(final String addressPlace) {
        this.addressPlace = addressPlace;
    }

    public final void setAddressReceiver(final String addressReceiver) {
        this.addressReceiver = addressReceiver;
    }

    public final void setCity(final String city) {
        this.city = city;
    }

    public final void setNeighborhood(final String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public final void setReference(final String reference) {
        this.reference = reference;
    }

    public final void setState(final String state) {
        this.state = state;
    }

    /**
     * Writes the owner id; this class has no matching reader.
     */
    public final void setUserId(final int userId) {
        this.userId = userId;
    }

    public final void setZipcode(final String zipcode) {
        this.zipcode = zipcode;
    }
}
