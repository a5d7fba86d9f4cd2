package com.zenmevan.nudgecorev2.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the nudge SDK's server. It answers, on the device and with no network, the calls
 * that the SDK's repository makes under the path "/nudge/" of its configured address: identify,
 * track, users/{uid}, campaigns, leads, errors, stories/event and signout. It keeps what it was sent (users,
 * events, leads, error reports) and the campaigns that it was given, and answers from them.
 * Requests without a real API key are refused.
 */
public final class LocalNudgeServer implements Interceptor {
    public static final LocalNudgeServer instance = new LocalNudgeServer();

    private static final String ROOT = "/nudge/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> uidByExtId = new LinkedHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final List<JSONObject> campaigns = new ArrayList<>();
    private final List<JSONObject> leads = new ArrayList<>();
    private final List<JSONObject> errors = new ArrayList<>();
    private final List<JSONObject> storyEvents = new ArrayList<>();
    private final JSONObject blacklist = new JSONObject();
    private int counter;

    private LocalNudgeServer() {
    }

    // ------------------------------------------------------------ what the stand-in holds

    /** A campaign task: "id", the "event" that opens it, "default_root" and its "roots". */
    public synchronized void putCampaign(JSONObject campaign) {
        campaigns.add(campaign);
    }

    /** Tells the SDK not to track this event. */
    public synchronized void blacklist(String event) {
        try {
            blacklist.put(event, "blocked");
        } catch (JSONException ignored) {
        }
    }

    public synchronized List<JSONObject> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<JSONObject> errors() {
        return new ArrayList<>(errors);
    }

    public synchronized List<JSONObject> storyEvents() {
        return new ArrayList<>(storyEvents);
    }

    public synchronized List<JSONObject> leads() {
        return new ArrayList<>(leads);
    }

    public synchronized void reset() {
        users.clear();
        uidByExtId.clear();
        events.clear();
        campaigns.clear();
        leads.clear();
        errors.clear();
        storyEvents.clear();
        Iterator<String> keys = blacklist.keys();
        List<String> names = new ArrayList<>();
        while (keys.hasNext()) names.add(keys.next());
        for (String name : names) blacklist.remove(name);
    }

    // ------------------------------------------------------------ requests

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        if (!path.startsWith(ROOT)) return chain.proceed(request);
        String key = request.header("x-api-key");
        if (key == null || key.isEmpty() || key.equals("API_KEY_NOT_SET")) {
            return answer(request, 401, "{\"message\":\"missing API key\"}");
        }
        String route = path.substring(ROOT.length());
        try {
            JSONObject body = readBody(request);
            String text;
            synchronized (this) {
                text = route(request.method(), route, request, body);
            }
            if (text == null) return answer(request, 404, "{\"message\":\"no route " + route + "\"}");
            return answer(request, 200, text);
        } catch (JSONException e) {
            return answer(request, 400, JSONObject.quote(String.valueOf(e.getMessage())));
        }
    }

    private String route(String method, String route, Request request, JSONObject body) throws JSONException {
        if (method.equals("POST")) {
            switch (route) {
                case "identify": return identify(body).toString();
                case "track": return track(body).toString();
                case "leads": return addLeads(body).toString();
                case "errors":
                    errors.add(body);
                    return new JSONObject().put("ok", true).toString();
                case "signout": return new JSONObject().put("ok", true).toString();
                case "stories/event":
                    storyEvents.add(body);
                    return new JSONObject().put("ok", true).toString();
                default: return null;
            }
        }
        if (route.startsWith("users/")) {
            JSONObject user = users.get(route.substring("users/".length()));
            if (user == null) return null;
            JSONObject out = new JSONObject(user.toString());
            out.put("client_ext_id", user.optString("ext_id"));
            return out.toString();
        }
        if (route.equals("campaigns")) {
            String uid = request.url().queryParameter("uid");
            if (uid == null || !users.containsKey(uid)) return null;
            JSONArray list = new JSONArray();
            for (JSONObject c : campaigns) list.put(c);
            return new JSONObject().put("campaigns", list).toString();
        }
        return null;
    }

    private JSONObject identify(JSONObject body) throws JSONException {
        String extId = body.getString("ext_id");
        String uid = body.optString("uid", "");
        if (uid.isEmpty() || !users.containsKey(uid)) uid = uidByExtId.get(extId);
        JSONObject user;
        if (uid == null) {
            uid = "u" + (++counter);
            user = new JSONObject().put("uid", uid).put("properties", new JSONObject());
            users.put(uid, user);
        } else {
            user = users.get(uid);
        }
        uidByExtId.put(extId, uid);
        user.put("ext_id", extId);
        for (String field : new String[]{"name", "email", "phone", "ref_code"}) {
            if (body.has(field)) user.put(field, body.get(field));
        }
        user.put("is_guest", body.optBoolean("is_guest"));
        JSONObject props = user.getJSONObject("properties");
        for (String group : new String[]{"props_text", "props_bool", "props_num"}) {
            JSONObject given = body.optJSONObject(group);
            if (given == null) continue;
            Iterator<String> keys = given.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                props.put(k, given.get(k));
            }
        }
        return new JSONObject().put("uid", uid).put("ext_id", extId).put("blacklist", new JSONObject(blacklist.toString()));
    }

    /**
     * Records the event; its answer is the campaign task that the event opens (status triggered),
     * else the event's own record (status not triggered).
     */
    private JSONObject track(JSONObject body) throws JSONException {
        String uid = body.optString("uid", "");
        if (!users.containsKey(uid)) {
            return new JSONObject().put("message", "unknown user");
        }
        String name = body.getString("name");
        JSONObject event = new JSONObject(body.toString()).put("id", "e" + (++counter));
        events.add(event);
        for (JSONObject c : campaigns) {
            if (name.equals(c.optString("event"))) {
                JSONArray rewards = c.optJSONArray("rewards");
                return new JSONObject()
                        .put("data", c)
                        .put("rewards", rewards != null ? rewards : new JSONArray())
                        .put("status", new JSONObject().put("triggered", true).put("bucket", 0));
            }
        }
        return new JSONObject()
                .put("data", new JSONObject().put("id", event.getString("id")).put("name", name))
                .put("rewards", new JSONArray())
                .put("status", new JSONObject().put("triggered", false));
    }

    private JSONObject addLeads(JSONObject body) throws JSONException {
        JSONArray referees = body.optJSONArray("referees");
        int n = referees == null ? 0 : referees.length();
        for (int i = 0; i < n; i++) {
            leads.add(new JSONObject(referees.getJSONObject(i).toString()).put("referrer", body.optString("uid")));
        }
        return new JSONObject().put("ok", true).put("count", n);
    }

    // ------------------------------------------------------------ plumbing

    private static JSONObject readBody(Request request) throws IOException, JSONException {
        if (request.body() == null) return new JSONObject();
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        String text = buffer.readUtf8();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static Response answer(Request request, int code, String text) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(code == 200 ? "OK" : "Error")
                .body(ResponseBody.create(JSON, text))
                .build();
    }
}
