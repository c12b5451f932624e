package com.belmedor.library.xutil.http;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** HttpUtils' error routing: every failure reaches onCommonError once, then onFinished. */
@RunWith(AppTestRunner.class)
public class HttpUtilsTest {

    /**
     * Records the callbacks: the last value passed to onSuccess and onCommonError, a count of
     * onCommonError calls so a test can tell one call from several, and flags for onError and
     * onFinished. The finished flag is what the tests poll on.
     */
    static class Recorder implements HttpUtils.HttpCallback {
        String success;
        ErrorResultModel error;
        int commonErrors;
        boolean onErrorCalled;
        boolean finished;

        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            onErrorCalled = true;
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
            finished = true;
        }

        @Override
        public void onCommonError(ErrorResultModel errorResultModel) {
            error = errorResultModel;
            commonErrors++;
        }
    }

    @Test
    public void nonSuccessReplyGoesToOnCommonErrorWithItsBody() {
        // only DELETE is answered here, so the reply also shows that delete() sends a DELETE
        StandInServer.get().on("DELETE", "/public/library-test/seat", request -> {
            // The code in the reply body, 50001, is what the error model's status must carry
            // below, not the 409 HTTP status.
            throw new StandInServer.Failure(409, 50001, "座位已售完");
        });
        Recorder recorder = new Recorder();

        HttpUtils.getSington().delete(new RequestParams(System.getProperty("tmbus.server") + "/public/library-test/seat"), recorder);
        TestSupport.waitFor("the request to finish", () -> recorder.finished);

        assertNull(recorder.success);
        assertEquals(1, recorder.commonErrors);
        assertEquals(50001, recorder.error.getStatus());
        assertEquals("座位已售完", recorder.error.getMessage());
        assertFalse(recorder.onErrorCalled);
    }

    @Test
    public void transportFailureGoesToOnCommonErrorAsNetworkError() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port. Closing the socket at the end of the try block
        // leaves that port with no listener, so the request below cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder recorder = new Recorder();

        HttpUtils.getSington().get(new RequestParams("http://127.0.0.1:" + closedPort + "/public/anything"), recorder);
        TestSupport.waitFor("the request to finish", () -> recorder.finished);

        assertNull(recorder.success);
        assertEquals(1, recorder.commonErrors);
        // A failed connection is expected to carry status 70001, a code no server reply supplied.
        assertEquals(70001, recorder.error.getStatus());
        assertFalse(recorder.onErrorCalled);
    }
}
