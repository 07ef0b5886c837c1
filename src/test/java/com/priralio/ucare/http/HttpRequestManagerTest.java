/*
 * Checks that an OCR POST to a port with nothing listening ends in onFailure with a
 * ConnectException, rather than hanging or reaching onResponse.
 */
package com.priralio.ucare.http;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {

    @Test
    public void ocrRequestThatCannotConnectReportsTheFailure() throws Exception {
        int closedPort;
        // Binding port 0 picks a free ephemeral port; closing it at once leaves that port with no
        // listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        final CountDownLatch failed = new CountDownLatch(1);
        // The callback runs on an OkHttp thread, so a one-slot array carries the error out and the
        // latch's countDown/await makes the write visible here.
        final IOException[] error = new IOException[1];
        HttpRequestManager.getInstance().requestPostOcr("http://127.0.0.1:" + closedPort + "/ocr", "{}", new Callback() {
            @Override public void onFailure(Call call, IOException e) { error[0] = e; failed.countDown(); }
            @Override public void onResponse(Call call, Response response) { }
        });
        // Ten seconds bounds the wait; a timeout fails on the latch rather than on the exception
        // type.
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertTrue(error[0] instanceof java.net.ConnectException);
    }
}
