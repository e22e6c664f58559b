package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HTTP client and the downloader against a server on this machine that echoes each request. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + type + "\n" + body)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsItsParametersInTheQuery() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city", "Trinidad & Tobago");
        assertTrue(HttpClient.getInstance().get(base + "/weather", params).startsWith("GET /weather?city=Trinidad%20%26%20Tobago "));
    }

    @Test
    public void postAndUploadSendJsonAndAMultipartFile() throws IOException {
        String post = HttpClient.getInstance().postBody(base + "/save", "{\"a\":1}");
        assertTrue(post.startsWith("POST /save application/json"));
        assertTrue(post.endsWith("{\"a\":1}"));

        File file = folder.newFile("note.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        String upload = HttpClient.getInstance().uploadFile(base + "/upload", file);
        assertTrue(upload.startsWith("POST /upload multipart/form-data"));
        assertTrue(upload.contains("name=\"file\""));
        assertTrue(upload.contains("hello"));
    }

    @Test
    public void asyncGetAnswersItsCallback() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        HttpClient.getInstance().getAsync(base + "/ping", new HttpClient.Callback() {
            @Override
            public void onSuccess(String response) {
                result.set(response);
                done.countDown();
            }

            @Override
            public void onError(Request request, IOException e) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(result.get().startsWith("GET /ping "));
    }

    @Test
    public void aDownloadIsWrittenToItsFileWithProgress() throws IOException {
        List<Integer> progress = new ArrayList<>();
        AtomicReference<File> written = new AtomicReference<>();
        String dir = new File(folder.getRoot(), "downloads").getPath();
        FileDownloader.getInstance().download(base + "/file.bin", "file.bin", dir, new Headers.Builder().build(),
                new FileDownloader.ProgressListener() {
                    public void onProgress(int value) { progress.add(value); }
                    public void onError(Exception e) { }
                    public void onComplete(File file) { written.set(file); }
                });
        assertEquals(new File(dir, "file.bin"), written.get());
        assertTrue(new String(Files.readAllBytes(written.get().toPath()), StandardCharsets.UTF_8).startsWith("GET /file.bin "));
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void aDownloadThatCannotConnectReportsTheError() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AtomicReference<Exception> error = new AtomicReference<>();
        FileDownloader.getInstance().download("http://127.0.0.1:" + closedPort + "/file.bin", "file.bin",
                folder.getRoot().getPath(), new Headers.Builder().build(), new FileDownloader.ProgressListener() {
                    public void onProgress(int value) { }
                    public void onError(Exception e) { error.set(e); }
                    public void onComplete(File file) { }
                });
        assertTrue(error.get() instanceof IOException);
    }
}
