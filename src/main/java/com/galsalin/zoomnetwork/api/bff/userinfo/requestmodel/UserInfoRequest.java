/*
 * Mutable request body for UserInfoService.postUserInfo that carries a single query string, which
 * must be set before the call.
 */
package com.galsalin.zoomnetwork.api.bff.userinfo.requestmodel;

public final class UserInfoRequest {
    private String query;

    public final String getQuery() {
        return query;
    }

    public final void setQuery(String query) {
        this.query = query;
    }
}
