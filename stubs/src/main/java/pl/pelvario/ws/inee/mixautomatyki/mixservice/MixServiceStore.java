/*
 * Stand-in for the MIX web service: the service's data, a JSON document in the file named by the
 * system property mixservice.data (default mixservice-data.json in the working directory),
 * created from the seed in this module's resources on first use. Every operation reads the file
 * under a file lock, works on it and writes it back, so running copies of the program share it.
 */
package pl.pelvario.ws.inee.mixautomatyki.mixservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.apache.axis2.databinding.types.NormalizedString;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

final class MixServiceStore {

    /** Session lifetime, well over the program's 9-minute keep-alive. */
    static final long SESSION_MS = 30 * 60 * 1000L;

    interface Operation<T> {
        T run(JSONObject db) throws InputExceptionMsg, ServiceExceptionMsg;
    }

    private MixServiceStore() {
    }

    static synchronized <T> T call(Operation<T> operation)
            throws InputExceptionMsg, ServiceExceptionMsg, ServerExceptionMsg {
        String file = System.getProperty("mixservice.data", "mixservice-data.json");
        try (FileChannel channel = FileChannel.open(Paths.get(file), StandardOpenOption.CREATE,
                StandardOpenOption.READ, StandardOpenOption.WRITE);
                FileLock lock = channel.lock()) {
            JSONObject db;
            if (channel.size() == 0) {
                try (InputStream seed = MixServiceStore.class.getResourceAsStream("/mixservice-seed.json")) {
                    db = parse(seed);
                }
            } else {
                db = parse(Channels.newInputStream(channel));
            }
            T result = operation.run(db);
            byte[] data = db.toJSONString().getBytes(StandardCharsets.UTF_8);
            channel.truncate(0);
            channel.write(ByteBuffer.wrap(data), 0);
            return result;
        } catch (IOException | org.json.simple.parser.ParseException ex) {
            throw new ServerExceptionMsg("Błąd danych usługi: " + ex.getMessage(), ex);
        }
    }

    private static JSONObject parse(InputStream in) throws IOException, org.json.simple.parser.ParseException {
        return (JSONObject) new JSONParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    // --- records ---

    static JSONArray list(JSONObject db, String name) {
        JSONArray list = (JSONArray) db.get(name);
        if (list == null) {
            list = new JSONArray();
            db.put(name, list);
        }
        return list;
    }

    static JSONObject find(JSONObject db, String name, String key, Object value) {
        for (Object o : list(db, name)) {
            JSONObject rec = (JSONObject) o;
            Object v = rec.get(key);
            if (v instanceof Number && value instanceof Number
                    ? ((Number) v).longValue() == ((Number) value).longValue()
                    : v != null && v.equals(value)) {
                return rec;
            }
        }
        return null;
    }

    static JSONObject need(JSONObject db, String name, String key, Object value, String what) throws InputExceptionMsg {
        JSONObject rec = find(db, name, key, value);
        if (rec == null) {
            throw new InputExceptionMsg(what + " " + value + " nie istnieje.");
        }
        return rec;
    }

    static int nextId(JSONObject db, String name, String key) {
        int max = 0;
        for (Object o : list(db, name)) {
            max = Math.max(max, i((JSONObject) o, key));
        }
        return max + 1;
    }

    static String s(JSONObject rec, String key) {
        Object v = rec.get(key);
        return v == null ? null : v.toString();
    }

    static int i(JSONObject rec, String key) {
        Object v = rec.get(key);
        return v == null ? 0 : ((Number) v).intValue();
    }

    /** The text of a wrapper or other value sent by the client; null when not sent. */
    static String text(Object value) {
        return value == null ? null : value.toString();
    }

    static String required(Object value, String what) throws InputExceptionMsg {
        String t = text(value);
        if (t == null || t.trim().isEmpty()) {
            throw new InputExceptionMsg("Nie podano pola: " + what + ".");
        }
        return t.trim();
    }

    static NormalizedString ns(String value) {
        return value == null ? null : new NormalizedString(value);
    }

    // --- dates ---

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Date date(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value);
        } catch (ParseException ex) {
            throw new IllegalStateException("Błędna data w danych usługi: " + value, ex);
        }
    }

    static Calendar calendar(String value) {
        Date d = date(value);
        if (d == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    // --- sessions ---

    static JSONObject newSession(JSONObject db, JSONObject user) {
        long time = System.currentTimeMillis();
        JSONArray sessions = list(db, "sesje");
        sessions.removeIf(o -> ((Number) ((JSONObject) o).get("wygasa")).longValue() < time);
        JSONObject session = new JSONObject();
        session.put("guid", UUID.randomUUID().toString());
        session.put("idUzytkownika", user.get("id"));
        session.put("wygasa", time + SESSION_MS);
        sessions.add(session);
        return session;
    }

    /** The user of a live session, whose expiry is moved on; else the session is refused. */
    static JSONObject user(JSONObject db, MIXServiceStub.TGUID guidSesji) throws ServiceExceptionMsg {
        JSONObject session = find(db, "sesje", "guid", text(guidSesji));
        long time = System.currentTimeMillis();
        if (session == null || ((Number) session.get("wygasa")).longValue() < time) {
            throw new ServiceExceptionMsg("Sesja wygasła lub jest nieznana.");
        }
        session.put("wygasa", time + SESSION_MS);
        return find(db, "uzytkownicy", "id", session.get("idUzytkownika"));
    }
}
