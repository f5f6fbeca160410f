/*
 * Base class for wrapping a FrameWriter. Each override passes its arguments unchanged to the
 * wrapped writer and returns or throws whatever that writer does. The class declares no abstract
 * methods, so a subclass can override a single call and leave every other call forwarding. The
 * delegate is set once in the constructor and no method here replaces it.
 */
package net.lorralin;

import framed.ErrorCode;
import framed.FrameWriter;
import framed.Header;
import framed.Settings;

import java.io.IOException;
import java.util.List;

/**
 * A writer that delegates all calls to another writer.
 */
abstract class ForwardingFrameWriter implements FrameWriter {
  /**
   * Final, so every forwarded call reaches the same writer for the life of this object.
   */
  private final FrameWriter delegate;

  public ForwardingFrameWriter(FrameWriter delegate) {
    this.delegate = checks.Checks.checkNotNull(delegate, "delegate");
  }

  /**
   * The only forwarded method that declares no IOException; it returns the delegate's limit as is.
   */
  @Override public int maxDataLength() {
    return delegate.maxDataLength();
  }

  @Override public void connectionPreface() throws IOException {
    delegate.connectionPreface();
  }

  @Override public void settings(Settings settings) throws IOException {
    delegate.settings(settings);
  }

  @Override public void ping(boolean ack, int payload1, int payload2) throws IOException {
    delegate.ping(ack, payload1, payload2);
  }

  @Override public void rstStream(int streamId, ErrorCode errorCode) throws IOException {
    delegate.rstStream(streamId, errorCode);
  }

  @Override public void ackSettings(Settings settings) throws IOException {
    delegate.ackSettings(settings);
  }

  @Override public void synStream(
      boolean outFinished, boolean inFinished, int streamId, int associatedStreamId,
      List<Header> headerBlock) throws IOException {
    delegate.synStream(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
  }

  /**
   * The same Buffer and byteCount go through, so the delegate reads the bytes from the caller's
   * buffer.
   */
  @Override public void data(
      boolean outFinished, int streamId, okio.Buffer source, int byteCount)
      throws IOException {
    delegate.data(outFinished, streamId, source, byteCount);
  }

  @Override public void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData)
      throws IOException {
    delegate.goAway(lastGoodStreamId, errorCode, debugData);
  }

  @Override public void windowUpdate(int streamId, long windowSizeIncrement) throws IOException {
    delegate.windowUpdate(streamId, windowSizeIncrement);
  }

  @Override public void flush() throws IOException {
    delegate.flush();
  }

  /**
   * Closing the wrapper closes the delegate as well.
   */
  @Override public void close() throws IOException  {
    delegate.close();
  }
}
