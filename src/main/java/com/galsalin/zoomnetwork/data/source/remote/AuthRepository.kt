/*
 * Declares a repository implementing AuthDataSource, with a delegate field and a companion
 * instance slot.
 */
package com.galsalin.zoomnetwork.data.source.remote

class AuthRepository : AuthDataSource {
    private lateinit var mAuthRemoteDataSource: AuthDataSource

    companion object {
        private var INSTANCE: AuthRepository? = null
    }
}
