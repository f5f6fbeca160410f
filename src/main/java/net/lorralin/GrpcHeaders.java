/*
 * Builds the header list for an outgoing gRPC call over the framed transport. createHeaders checks
 * its required arguments and passes the Metadata to stripReservedHeaders. It then adds fixed
 * entries in order: scheme (https when the transport is secure, otherwise http), method (GET when
 * useGet is set, otherwise POST), authority, path, an entry carrying userAgent, content type
 * application/grpc, and te: trailers. appendMetadata then adds the serialized metadata as key and
 * value pairs after them, skipping pseudo headers.
 */
package net.lorralin;

import io.grpc.Metadata;
import io.grpc.internal.k2_2;
import io.grpc.internal.q0_2;

import java.util.ArrayList;
import java.util.List;

/** Utility functions for translating HTTP headers. */
abstract class GrpcHeaders {
  /**
   * Shared instances added to every built list rather than created per call.
   */
  public static final framed.Header SCHEME_HTTP = new framed.Header(framed.Header.TARGET_SCHEME, "http");
  public static final framed.Header SCHEME_HTTPS = new framed.Header(framed.Header.TARGET_SCHEME, "https");
  public static final framed.Header HTTP_METHOD = new framed.Header(framed.Header.TARGET_METHOD, "POST");
  public static final framed.Header HTTP_GET_METHOD = new framed.Header(framed.Header.TARGET_METHOD, "GET");
  public static final framed.Header CONTENT_TYPE_HEADER =
      new framed.Header(q0_2.j.d(), "application/grpc");
  public static final framed.Header TE_HEADER = new framed.Header("te", "trailers");

  public static List<framed.Header> createHeaders(Metadata headers, String defaultPath,
      String authority, String userAgent, boolean useGet, boolean isTransportSecure) {
    checks.Checks.checkNotNull(headers, "headers");
    checks.Checks.checkNotNull(defaultPath, "defaultPath");
    checks.Checks.checkNotNull(authority, "authority");
    stripReservedHeaders(headers);
    // The + 7 covers the seven fixed entries added below: scheme, method, authority, path, user
    // agent, content type and te.
    List<framed.Header> okhttpHeaders = new ArrayList<>(io.grpc.h_2.a(headers) + 7);
    if (isTransportSecure) {
      okhttpHeaders.add(SCHEME_HTTPS);
    } else {
      okhttpHeaders.add(SCHEME_HTTP);
    }
    if (useGet) {
      okhttpHeaders.add(HTTP_GET_METHOD);
    } else {
      okhttpHeaders.add(HTTP_METHOD);
    }
    okhttpHeaders.add(new framed.Header(framed.Header.TARGET_AUTHORITY, authority));
    okhttpHeaders.add(new framed.Header(framed.Header.TARGET_PATH, defaultPath));
    okhttpHeaders.add(new framed.Header(q0_2.l.d(), userAgent));

    okhttpHeaders.add(CONTENT_TYPE_HEADER);
    okhttpHeaders.add(TE_HEADER);

    // Metadata entries always come after the seven fixed entries, and the same list is returned.
    return appendMetadata(okhttpHeaders, headers);
  }

  private static void stripReservedHeaders(Metadata headers) {
    headers.e(q0_2.j);
    headers.e(q0_2.k);
    headers.e(q0_2.l);
  }

  private static List<framed.Header> appendMetadata(
      List<framed.Header> requestHeaders, Metadata headers) {
    // The serialized form alternates key and value arrays, so the loop steps by two: index 0 is a
    // key, index 1 its value, index 2 the next key.
    byte[][] serializedHeaders = k2_2.d(headers);
    for (int i = 0; i < serializedHeaders.length; i += 2) {
      okio.ByteString key = okio.ByteString.of(serializedHeaders[i]);
      // The size check runs first so getByte(0) is never called on an empty key; empty keys are
      // dropped too, and a key such as ':path' is skipped, so metadata cannot add pseudo headers.
      if (key.size() == 0 || key.getByte(0) == ':') {
        // Intentionally drop any pseudo headers
        continue;
      }

      requestHeaders.add(
          new framed.Header(key, okio.ByteString.of(serializedHeaders[i + 1])));
    }
    return requestHeaders;
  }
}
