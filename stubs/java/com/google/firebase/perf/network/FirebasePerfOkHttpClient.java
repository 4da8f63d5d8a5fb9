// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf; not served by the
// registries here), written from the app's calls. Timings are kept in memory instead of being sent.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;

/** Runs an OkHttp call and records its URL, HTTP status and duration. */
public final class FirebasePerfOkHttpClient {

    /** One measured request (code -1 when the call failed). */
    public static final class Trace {
        public final String url;
        public final int code;
        public final long durationMillis;

        Trace(String url, int code, long durationMillis) {
            this.url = url;
            this.code = code;
            this.durationMillis = durationMillis;
        }
    }

    private static final List<Trace> TRACES = Collections.synchronizedList(new ArrayList<>());

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        long start = System.nanoTime();
        int code = -1;
        try {
            Response response = call.execute();
            code = response.code();
            return response;
        } finally {
            TRACES.add(new Trace(call.request().url().toString(), code, (System.nanoTime() - start) / 1_000_000L));
        }
    }

    /** The requests measured so far, oldest first. */
    public static List<Trace> getTraces() {
        synchronized (TRACES) {
            return new ArrayList<>(TRACES);
        }
    }
}
