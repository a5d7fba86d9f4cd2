// Stand-in for Firestore's back end and cache (a local document store): every document of the
// app, keyed by its path, kept in one file in the app's files folder; writes, queries' ordering
// and the snapshot listeners live here.
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class LocalStore {
    static final int SET = 0, MERGE = 1, UPDATE = 2, DELETE = 3;

    /** One write of a batch; for UPDATE the keys of data are dotted field paths. */
    static final class Write {
        final String path;
        final int kind;
        final Map<String, Object> data;

        Write(String path, int kind, Map<String, Object> data) {
            this.path = path;
            this.kind = kind;
            this.data = data;
        }
    }

    /** A snapshot listener on one document or one query. */
    final class Listener implements ListenerRegistration {
        final DocumentReference doc;
        final Query query;
        final EventListener<Object> listener;
        volatile boolean active = true, pending;
        boolean fired;
        DocumentSnapshot lastDoc;
        QuerySnapshot lastQuery;

        @SuppressWarnings("unchecked")
        Listener(DocumentReference doc, Query query, EventListener<?> listener) {
            this.doc = doc;
            this.query = query;
            this.listener = (EventListener<Object>) listener;
        }

        void fire() {
            pending = false;
            if (!active) return;
            if (doc != null) {
                DocumentSnapshot now = doc.snapshot();
                if (fired && lastDoc.sameAs(now)) return;
                lastDoc = now;
                fired = true;
                listener.onEvent(now, null);
            } else {
                QuerySnapshot now = query.snapshot();
                if (fired && lastQuery.sameAs(now)) return;
                lastQuery = now;
                fired = true;
                listener.onEvent(now, null);
            }
        }

        @Override
        public void remove() {
            active = false;
            synchronized (LocalStore.this) {
                listeners.remove(this);
            }
        }
    }

    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private File file;
    private Handler main;

    // ---- reads ----

    synchronized Map<String, Object> get(String path) {
        load();
        return docs.get(path);
    }

    /** The documents directly in the collection at the given path, in path order. */
    synchronized List<Map.Entry<String, Map<String, Object>>> collection(String path) {
        load();
        List<Map.Entry<String, Map<String, Object>>> out = new ArrayList<>();
        int n = path.length() + 1;
        for (Map.Entry<String, Map<String, Object>> e : docs.subMap(path + "/", path + "0").entrySet()) {
            if (e.getKey().indexOf('/', n) < 0) out.add(e);
        }
        return out;
    }

    // ---- writes ----

    synchronized Task<Void> commit(List<Write> writes) {
        load();
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        Map<String, Map<String, Object>> before = new LinkedHashMap<>();
        for (Write w : writes) {
            if (!before.containsKey(w.path)) before.put(w.path, docs.get(w.path));
            Map<String, Object> old = docs.get(w.path);
            if (w.kind == DELETE) {
                docs.remove(w.path);
                continue;
            }
            if (w.kind == UPDATE && old == null) {
                for (Map.Entry<String, Map<String, Object>> e : before.entrySet()) {
                    if (e.getValue() == null) docs.remove(e.getKey());
                    else docs.put(e.getKey(), e.getValue());
                }
                done.setException(new FirebaseFirestoreException("No document to update: " + w.path,
                        FirebaseFirestoreException.Code.NOT_FOUND));
                return done.getTask();
            }
            Map<String, Object> now = w.kind == SET || old == null ? new LinkedHashMap<>() : copyMap(old);
            if (w.kind == UPDATE) {
                for (Map.Entry<String, Object> f : w.data.entrySet()) setPath(now, split(f.getKey()), f.getValue());
            } else {
                merge(now, w.data);
            }
            docs.put(w.path, now);
        }
        for (Map.Entry<String, Map<String, Object>> e : before.entrySet()) {
            ServerTriggers.written(e.getKey(), e.getValue(), docs.get(e.getKey()), docs);
        }
        save();
        for (Listener l : listeners) post(l);
        // The result is set before commit returns, so the caller gets a task that is already
        // complete, whereas in the library a commit's task completes only once the server has
        // accepted the writes.
        done.setResult(null);
        return done.getTask();
    }

    /** Puts each entry of data into target, merging nested maps and resolving FieldValue sentinels. */
    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = e.getValue();
            // For a nested map, the map already stored is kept and extended, even when the given
            // map is empty; the library instead sets a field to an empty map when it is given one.
            if (v instanceof Map) {
                Object cur = target.get(e.getKey());
                if (!(cur instanceof Map)) {
                    cur = new LinkedHashMap<String, Object>();
                    target.put(e.getKey(), cur);
                }
                merge((Map<String, Object>) cur, (Map<String, Object>) v);
            } else {
                put(target, e.getKey(), v);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void setPath(Map<String, Object> target, List<String> path, Object value) {
        Map<String, Object> m = target;
        for (int i = 0; i < path.size() - 1; i++) {
            Object next = m.get(path.get(i));
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                m.put(path.get(i), next);
            }
            m = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value instanceof Map) {
            Map<String, Object> fresh = new LinkedHashMap<>();
            merge(fresh, (Map<String, Object>) value);
            m.put(last, fresh);
        } else {
            put(m, last, value);
        }
    }

    private static void put(Map<String, Object> m, String key, Object v) {
        if (!(v instanceof FieldValue)) {
            m.put(key, copy(v));
            return;
        }
        FieldValue f = (FieldValue) v;
        Object cur = m.get(key);
        switch (f.kind) {
            // Accepted in every kind of write here, whereas the library throws
            // IllegalArgumentException when delete() is used in set() without merge.
            case FieldValue.DELETE:
                m.remove(key);
                break;
            case FieldValue.SERVER_TIMESTAMP:
                // Uses the device clock at commit and is readable at once, whereas in the library
                // the server sets the time and local snapshots read the field as null until then,
                // by default.
                m.put(key, Timestamp.now());
                break;
            default: // INCREMENT: a number that is not there counts as 0
                Number by = f.operand;
                if (cur instanceof Long && by instanceof Long) m.put(key, (Long) cur + (Long) by);
                else if (cur instanceof Number) m.put(key, ((Number) cur).doubleValue() + by.doubleValue());
                else m.put(key, by);
        }
    }

    static int indexOf(List<?> list, Object o) {
        for (int i = 0; i < list.size(); i++) if (compare(list.get(i), o) == 0) return i;
        return -1;
    }

    // ---- listeners ----

    synchronized ListenerRegistration listen(DocumentReference doc, Query query, EventListener<?> l) {
        load();
        Listener r = new Listener(doc, query, l);
        listeners.add(r);
        post(r);
        return r;
    }

    /** Runs the listener on the main thread, once for any number of changes made meanwhile. */
    private void post(Listener l) {
        if (l.pending) return;
        l.pending = true;
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(l::fire);
    }

    // ---- values ----

    /** Firestore's order of types: null, booleans, numbers, timestamps, strings, points, arrays, maps. */
    static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        // Ranks 5 and 6, which Firestore gives to bytes and references, are never returned here,
        // so a value of any type not tested above falls to the map rank 9.
        if (v instanceof GeoPoint) return 7;
        if (v instanceof List) return 8;
        return 9;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 0:
                return 0;
            case 1:
                return ((Boolean) a).compareTo((Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return ((Long) a).compareTo((Long) b);
                // Double.compare puts NaN after every other number and -0.0 below 0.0, whereas
                // Firestore puts NaN before all numbers and counts -0.0 and 0.0 as equal.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 7:
                GeoPoint ga = (GeoPoint) a, gb = (GeoPoint) b;
                int c = Double.compare(ga.getLatitude(), gb.getLatitude());
                return c != 0 ? c : Double.compare(ga.getLongitude(), gb.getLongitude());
            case 8:
                List<Object> la = (List<Object>) a, lb = (List<Object>) b;
                for (int i = 0; i < la.size() && i < lb.size(); i++) {
                    int d = compare(la.get(i), lb.get(i));
                    if (d != 0) return d;
                }
                return Integer.compare(la.size(), lb.size());
            default:
                Iterator<Map.Entry<String, Object>> ia = new TreeMap<>((Map<String, Object>) a).entrySet().iterator();
                Iterator<Map.Entry<String, Object>> ib = new TreeMap<>((Map<String, Object>) b).entrySet().iterator();
                while (ia.hasNext() && ib.hasNext()) {
                    Map.Entry<String, Object> ea = ia.next(), eb = ib.next();
                    int d = ea.getKey().compareTo(eb.getKey());
                    if (d == 0) d = compare(ea.getValue(), eb.getValue());
                    if (d != 0) return d;
                }
                return Boolean.compare(ia.hasNext(), ib.hasNext());
        }
    }

    /** Reads a dotted field path; ABSENT when a part of it is missing. */
    static final Object ABSENT = new Object();

    @SuppressWarnings("unchecked")
    static Object field(Map<String, Object> data, List<String> path) {
        Object v = data;
        for (String p : path) {
            if (!(v instanceof Map) || !((Map<String, Object>) v).containsKey(p)) return ABSENT;
            v = ((Map<String, Object>) v).get(p);
        }
        return v;
    }

    static List<String> split(String dotted) {
        // Every dot splits and empty parts are kept, so "a..b" gives ["a", "", "b"], whereas the
        // library throws IllegalArgumentException for a field path that is empty, starts or ends
        // with a dot, or contains "..".
        return Arrays.asList(dotted.split("\\.", -1));
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) return copyMap((Map<String, Object>) v);
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(copy(o));
            return out;
        }
        return v;
    }

    static Map<String, Object> copyMap(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    // ---- the file ----

    /** Reads the file at first use, and again when the app's files folder changes (a new app under test). */
    private void load() {
        File f = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firestore.db");
        if (f.equals(file)) return;
        file = f;
        docs.clear();
        listeners.clear();
        if (!file.exists()) {
            seed();
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            for (int n = in.readInt(); n > 0; n--) {
                String path = readString(in);
                @SuppressWarnings("unchecked")
                Map<String, Object> data = (Map<String, Object>) read(in);
                docs.put(path, data);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** A new store starts with the server's configuration documents (seed.json beside this class). */
    private void seed() {
        try (InputStream in = LocalStore.class.getResourceAsStream("seed.json")) {
            if (in == null) return;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            JSONObject all = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (Iterator<String> it = all.keys(); it.hasNext(); ) {
                String path = it.next();
                @SuppressWarnings("unchecked")
                Map<String, Object> data = (Map<String, Object>) fromJson(all.get(path));
                docs.put(path, data);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the seed documents", e);
        }
    }

    private static Object fromJson(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, fromJson(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(fromJson(a.get(i)));
            return l;
        }
        if (v instanceof Integer) return ((Integer) v).longValue();
        if (v == JSONObject.NULL) return null;
        return v;
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(docs.size());
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                writeString(out, e.getKey());
                write(out, e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        if (!tmp.renameTo(file)) throw new IllegalStateException("Cannot write " + file);
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void write(DataOutputStream out, Object v) throws IOException {
        int r = rank(v);
        if (r == 2 && !(v instanceof Long)) r = 5; // doubles
        out.writeByte(r);
        switch (r) {
            case 1: out.writeBoolean((Boolean) v); break;
            case 2: out.writeLong((Long) v); break;
            case 5: out.writeDouble(((Number) v).doubleValue()); break;
            case 3:
                out.writeLong(((Timestamp) v).getSeconds());
                out.writeInt(((Timestamp) v).getNanoseconds());
                break;
            case 4: writeString(out, (String) v); break;
            case 7:
                out.writeDouble(((GeoPoint) v).getLatitude());
                out.writeDouble(((GeoPoint) v).getLongitude());
                break;
            case 8:
                out.writeInt(((List<?>) v).size());
                for (Object o : (List<?>) v) write(out, o);
                break;
            case 9:
                out.writeInt(((Map<?, ?>) v).size());
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    writeString(out, (String) e.getKey());
                    write(out, e.getValue());
                }
                break;
            default:
        }
    }

    private static Object read(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 1: return in.readBoolean();
            case 2: return in.readLong();
            case 5: return in.readDouble();
            case 3: return new Timestamp(in.readLong(), in.readInt());
            case 4: return readString(in);
            case 7: return new GeoPoint(in.readDouble(), in.readDouble());
            case 8: {
                List<Object> list = new ArrayList<>();
                for (int n = in.readInt(); n > 0; n--) list.add(read(in));
                return list;
            }
            case 9: {
                Map<String, Object> map = new LinkedHashMap<>();
                for (int n = in.readInt(); n > 0; n--) map.put(readString(in), read(in));
                return map;
            }
            default: return null;
        }
    }
}
