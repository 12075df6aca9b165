/*
 * Stand-in for the event report service that Neurons posts its batches to: it keeps each batch
 * received (the JSON text) in memory and answers success. It is not the real service.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NeuronBackend {
    /** Every batch received, in order. */
    public static final List<String> BATCHES = Collections.synchronizedList(new ArrayList<>());

    private NeuronBackend() {
    }

    static void install(StandInServer server) {
        server.route("/log/neuron", request -> {
            BATCHES.add(request.text());
            return "{\"code\":0}";
        });
    }
}
