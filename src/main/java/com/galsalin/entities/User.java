package com.galsalin.entities;

/**
 * The user entity of the older API; the sign-up form sends a Gender constant's name.
 */
public class User {

    public enum Gender {
        Male,
        Female
    }
}
