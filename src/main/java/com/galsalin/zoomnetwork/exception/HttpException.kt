/*
 * Carries an HTTP status code and response body as an IOException.
 */
package com.galsalin.zoomnetwork.exception

import java.io.IOException

class HttpException(val statusCode: Int, val body: String) : IOException()
