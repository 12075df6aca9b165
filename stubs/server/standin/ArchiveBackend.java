/*
 * Stand-in for the cloud archive service (com.gs.cloudstorage's backend): it keeps each registered
 * user's two archive slots in memory, with the bytes uploaded; an upload to another slot, or to
 * the first empty one when both are kept, is refused. Requests are multipart forms. A
 * refused call answers a code with an empty message; the config's "error_code" texts name it.
 * It is not the real service.
 */
package standin;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ArchiveBackend {
    static final String[] SLOTS = {"1", "2"};
    /** The most bytes one archive may hold; a larger upload is refused with 4201. */
    static final int QUOTA = 1 << 20;
    /** Registered users: user id to access token. */
    public static final Map<String, String> USERS = new ConcurrentHashMap<>();
    /** Each user's archives by slot. */
    public static final Map<String, Map<String, Archive>> STORE = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Gson GSON = new Gson();

    public static final class Archive {
        final String id, archiveDesc, archiveSlot;
        final long archiveTime, archiveSize;
        final transient byte[] bytes;

        Archive(String slot, String desc, long time, byte[] bytes) {
            id = String.valueOf(IDS.incrementAndGet());
            archiveSlot = slot;
            archiveDesc = desc;
            archiveTime = time;
            archiveSize = bytes.length;
            this.bytes = bytes;
        }
    }

    private ArchiveBackend() {
    }

    static void install(StandInServer server) {
        server.route("/config/getConfig", request -> ok(Map.of("error_code", Map.of(
                "4001", "user not registered", "4004", "archive not found", "4000", "userId and accessToken are required",
                "4201", "not enough cloud space", "4002", "no such archive slot"))));
        server.route("/account/registerAccount", request -> {
            Map<String, Object> form = form(request);
            String uid = (String) form.get("userId"), token = (String) form.get("accessToken");
            if (uid.isEmpty() || token.isEmpty()) return fail(4000);
            USERS.put(uid, token);
            STORE.putIfAbsent(uid, new ConcurrentHashMap<>());
            return ok(null);
        });
        server.route("/storage/mult/list", request -> user(form(request), (form, slots) -> {
            Object[] list = new Object[SLOTS.length];
            for (int i = 0; i < SLOTS.length; i++) {
                Archive a = slots.get(SLOTS[i]);
                list[i] = a != null ? a : Map.of("id", "-1", "archiveSlot", SLOTS[i]);
            }
            return ok(list);
        }));
        server.route("/storage/uploadStorage", request -> user(form(request), (form, slots) -> {
            if (((byte[]) form.get("file")).length > QUOTA) return fail(4201);
            String slot = (String) form.get("archiveSlot");
            if (slot.isEmpty()) { // the first empty slot; none if both are kept
                slot = !slots.containsKey(SLOTS[0]) ? SLOTS[0] : !slots.containsKey(SLOTS[1]) ? SLOTS[1] : "";
            }
            if (!java.util.Arrays.asList(SLOTS).contains(slot)) return fail(4002);
            slots.put(slot, new Archive(slot, (String) form.get("archiveDesc"),
                    Long.parseLong((String) form.get("archiveTime")), (byte[]) form.get("file")));
            return ok(null);
        }));
        server.route("/storage/downloadStorage", request -> user(form(request), (form, slots) -> {
            Archive a = find(slots, (String) form.get("archiveId"));
            return a == null ? fail(4004) : a.bytes;
        }));
        server.route("/storage/deleteStorage", request -> user(form(request), (form, slots) -> {
            Archive a = find(slots, (String) form.get("archiveId"));
            if (a == null) return fail(4004);
            slots.remove(a.archiveSlot);
            return ok(null);
        }));
    }

    private interface UserCall {
        Object handle(Map<String, Object> form, Map<String, Archive> slots);
    }

    /** The call for a registered user whose token matches, else code 4001. */
    private static Object user(Map<String, Object> form, UserCall call) {
        String uid = (String) form.get("userId");
        if (!form.get("accessToken").equals(USERS.get(uid))) return fail(4001);
        return call.handle(form, STORE.get(uid));
    }

    private static Archive find(Map<String, Archive> slots, String id) {
        for (Archive a : slots.values()) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    private static String ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", "ok");
        answer.put("data", data);
        return GSON.toJson(answer);
    }

    private static String fail(int code) {
        return "{\"code\":" + code + ",\"message\":\"\"}";
    }

    /** The parts of a multipart form: text as String, a file part ("filename=") as byte[]. */
    static Map<String, Object> form(StandInServer.Request request) {
        Map<String, Object> parts = new HashMap<>();
        String type = request.headers.get("Content-Type").get(0);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // ISO-8859-1 keeps one char per byte, so file parts come back byte for byte.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            boolean file = part.substring(0, head).contains("filename=");
            parts.put(key, file ? value : new String(value, StandardCharsets.UTF_8));
        }
        return parts;
    }
}
