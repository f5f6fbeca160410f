/*
 * Drives RequestHandler.INSTANCE.makeRequest with a FakeCall whose answer the test triggers by
 * hand. It records the callback events as strings, so a whole sequence can be compared in one
 * assertEquals.
 */
package com.galsalin.zoomnetwork.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsalin.zoomnetwork.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** How RequestHandler turns a call's outcome into callback events, and cancels by handle. */
public class RequestHandlerTest {

    /** A call that answers when told to, on the caller's thread. */
    static class FakeCall implements Call<String> {
        Callback<String> callback;
        boolean canceled;

        @Override public Response<String> execute() { throw new UnsupportedOperationException(); }
        /**
         * Storing the callback, and running nothing, lets the test choose when the call completes
         * and with what response.
         */
        @Override public void enqueue(Callback<String> callback) { this.callback = callback; }
        @Override public boolean isExecuted() { return false; }
        @Override public void cancel() { canceled = true; }
        @Override public boolean isCanceled() { return canceled; }
        /**
         * A clone is a fresh, unanswered call with no stored callback and no cancel flag.
         */
        @Override public Call<String> clone() { return new FakeCall(); }
        @Override public Request request() { return new Request.Builder().url("http://localhost/").build(); }
        @Override public Timeout timeout() { return Timeout.NONE; }

        /**
         * Delivers the response synchronously on the test thread, so every event is recorded
         * before run returns.
         */
        void answer(Response<String> response) { callback.onResponse(this, response); }
    }

    static class Recorder implements ResponseCallback<String> {
        final List<String> events = new ArrayList<>();
        @Override public void onSuccess(String obj) { events.add("success:" + obj); }
        @Override public void onFailure(HttpException e) { events.add("failure:" + e.getStatusCode() + ":" + e.getBody()); }
        @Override public void onLoading() { events.add("loading"); }
    }

    private List<String> run(Response<String> response) {
        FakeCall call = new FakeCall();
        Recorder recorder = new Recorder();
        RequestHandler.INSTANCE.makeRequest(call, recorder);
        // makeRequest must have enqueued before this point; otherwise callback is still null and
        // answer throws.
        call.answer(response);
        return recorder.events;
    }

    @Test
    public void bodyGivesSuccess() {
        // onLoading fires when makeRequest is called, before any answer arrives.
        assertEquals(List.of("loading", "success:ok"), run(Response.success("ok")));
    }

    @Test
    public void errorBodyGivesFailureWithStatusAndBody() {
        Response<String> error = Response.error(400, ResponseBody.create(MediaType.parse("text/plain"), "bad zip"));
        assertEquals(List.of("loading", "failure:400:bad zip"), run(error));
    }

    @Test
    public void missingBodyGives404() {
        // A successful response with a null body is reported as a 404 failure with a fixed
        // message, not as a success carrying null.
        assertEquals(List.of("loading", "failure:404:RESPONSE HAS EMPTY BODY CONTENT NOT FOUND"),
                run(Response.success(null)));
    }

    @Test
    public void handleFindsItsPendingCallAndCancelsIt() {
        FakeCall call = new FakeCall();
        // A null callback is accepted. The returned handle reports the call as in progress until
        // it is cancelled through the handle, and that also cancels the call itself.
        NetworkRequestInstance instance = RequestHandler.INSTANCE.makeRequest(call, null);
        assertTrue(instance.isInProgress());
        instance.cancel();
        assertTrue(call.isCanceled());
        assertFalse(instance.isInProgress());
    }
}
