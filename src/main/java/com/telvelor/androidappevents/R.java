package com.telvelor.androidappevents;

public final class R {
    private R() {
    }
}
