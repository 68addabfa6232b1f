/*
 * Uploads a known 1 KB file through UploadRepository to the stub server, then checks the MD5 sent
 * in the multipart body. It then fetches the URL given by the upload status and compares its bytes
 * with the original. The status request uses the task id returned by the upload, so the two calls
 * must run in this order.
 */
package com.alvera.app.scaffold.http.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvera.app.scaffold.common.App;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;

import observer.CallbackObserver;
import stub.server.StubServer;
import support.AppTest;

public class UploadRepositoryTest extends AppTest {

    @Test
    public void anUploadSendsTheFileWithItsMd5AndItsStatusGivesTheStoredUrl() throws Exception {
        signIn("ann@example.com");
        byte[] bytes = new byte[1024];
        // A fixed seed makes the 1024 bytes, and so the expected MD5, the same on every run.
        new java.util.Random(7).nextBytes(bytes);
        File file = new File(App.instance.getCacheDir(), "cover.png");
        Files.write(file.toPath(), bytes);
        UploadRepository repository = new UploadRepository();
        Object[] result = new Object[2];
        repository.uploadFile(file).subscribe(new CallbackObserver<TaskData>(task -> result[0] = task, error -> result[0] = error));
        waitFor(() -> result[0] != null);
        // Signum 1 reads the digest as a positive number and %032x pads it to 32 lowercase hex
        // digits, so a digest starting with byte 0x0a keeps its leading zero as "0a...".
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        // The failure message shows the error when the upload produced no TaskData.
        assertTrue(String.valueOf(result[0]), result[0] instanceof TaskData);
        assertEquals(md5, multipartField(StubServer.last("/ous/api/single/upload").body, "md5"));
        repository.getUploadStatus(((TaskData) result[0]).getObsTaskId())
                .subscribe(new CallbackObserver<UploadStatusData>(status -> result[1] = status, error -> result[1] = error));
        waitFor(() -> result[1] != null);
        try (InputStream in = new URL(((UploadStatusData) result[1]).getUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /**
     * Reads one multipart field's value: from the part's name header, skip past the blank CRLF
     * CRLF line (4 characters) and take the text up to the next CRLF.
     */
    private static String multipartField(String body, String name) {
        int start = body.indexOf("name=\"" + name + "\"");
        int value = body.indexOf("\r\n\r\n", start) + 4;
        return body.substring(value, body.indexOf("\r\n", value));
    }
}
