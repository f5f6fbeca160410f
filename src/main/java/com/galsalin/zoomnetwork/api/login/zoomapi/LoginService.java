/*
 * Interface with no declared members or endpoints.
 */
package com.galsalin.zoomnetwork.api.login.zoomapi;

public interface LoginService {
}
