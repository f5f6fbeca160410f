/*
 * Marker interface that declares no methods, so implementing it requires nothing.
 */
package com.galsalin.zoomnetwork.localstorage.useralert.entity;

public interface UserAlertCallback { }
