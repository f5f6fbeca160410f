/*
 * Buyer identity for DoCheckoutDTO: CPF, phone, first and last name and email.
 */
package com.galsalin.zoomnetwork.api.checkout.requestmodel;

import java.io.Serializable;

final public class PersonalDataDTO implements Serializable {
    /**
     * Write-only here, like userPhone; no getter exists for either.
     */
    private String cpf;
    private String userPhone;

    private String firstName;
    private String lastName;

    /**
     * Readable through getEmail, like firstName and lastName; the fields left unset stay null.
     */
    private String email;

    /**
     * Getters
     */

    public final String getEmail() {
        return this.email;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    /**
     * Setters
     */

    public final void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
