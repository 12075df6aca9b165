/*
 * Stand-in for the analytics (FCount) service: the project config call names the ingest URL on
 * this server, and the ingest keeps each batch it gets (the gzip-ed JSON list, unpacked) in memory.
 * It is not the real service. It names its app key in the setting "snake.fcount.key".
 */
package standin;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class AnalyticsBackend {
    /** The app key (Base64; its first byte 0x00) that this stand-in accepts. */
    public static final String APP_KEY = "AHN0YW5kLWlu";
    /** Every batch received, as JSON text, in order. */
    public static final List<String> BATCHES = Collections.synchronizedList(new ArrayList<>());
    /** Test hook: while set, the ingest answers 500 and keeps nothing. */
    public static volatile boolean failIngest;

    private AnalyticsBackend() {
    }

    static void install(StandInServer server) {
        System.setProperty("snake.fcount.key", APP_KEY);
        String ingest = server.baseUrl() + "/fcount/ingest";
        server.route("/sdk/project_config", request -> "{\"status\":\"ok\",\"data\":{\"proxima_url\":\"" + ingest
                + "\",\"proxima_auth_user\":\"standin\",\"proxima_auth_token\":\"standin\",\"project_name\":\"standin\","
                + "\"project_secret\":\"standin\"}}");
        server.route("/fcount/ingest", request -> {
            if (failIngest) throw new IllegalStateException("ingest told to fail");
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.body))) {
                String batch = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                BATCHES.add(batch);
                StandInServer.log("analytics batch " + batch.length() + " chars");
            }
            return "{\"status\":\"ok\"}";
        });
    }
}
