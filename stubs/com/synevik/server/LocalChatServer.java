package com.synevik.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.Buffer;
import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the support chat's server. It answers, on the device and with no network, the REST
 * calls of the chat's ApiService and AuthService and its socket.io connections, for every host
 * under "localhost" (the chat's address setting points there): applications and their departments,
 * device registration and customer sign-in, chats, messages, read marks, unread counts, events and
 * uploads. It keeps what it was sent (customers, devices, chats, messages, files) and answers from
 * it. The application of an organization (its id, agents, departments and the greeting its agent
 * sends when the customer first has a new chat open) is configured data. Socket clients get the events of what changed:
 * messages added and unread counts, and the typing notes of the others.
 */
public final class LocalChatServer implements Interceptor, WebSocket.Factory {
    public static final LocalChatServer instance = new LocalChatServer();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int CLOSED = 5;

    private final Map<String, JSONObject> applications = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> customers = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> devices = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> chats = new LinkedHashMap<>();
    private final Map<Integer, List<JSONObject>> messages = new LinkedHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    /** Chats whose agent greets the customer once the customer has the chat open. */
    private final Map<Integer, String> greetings = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<Connection> connections = new ArrayList<>();
    private final ExecutorService socketThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "local-chat-socket");
        t.setDaemon(true);
        return t;
    });
    private OkHttpClient network;
    private int counter;

    private LocalChatServer() {
        try {
            putApplication("example-org", new JSONObject("{\"id\":1,\"greeting\":\"Hello! How can we help you?\","
                    + "\"agents\":[{\"agentId\":1,\"name\":\"Support team\",\"online\":true}],"
                    + "\"departments\":[{\"id\":1,\"title\":\"Support\"}]}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------ what the stand-in holds

    /** The application of an organization: "id", "agents", "departments" and an optional "greeting". */
    public synchronized void putApplication(String organization, JSONObject application) {
        applications.put(organization, application);
    }

    /** The messages of a chat, oldest first. */
    public synchronized List<JSONObject> messages(int chatId) {
        List<JSONObject> list = messages.get(chatId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized List<JSONObject> chats() {
        return new ArrayList<>(chats.values());
    }

    public synchronized List<JSONObject> customers() {
        return new ArrayList<>(customers.values());
    }

    /** The bytes of an uploaded file, by the name the upload answered. */
    public synchronized byte[] file(String cdnName) {
        return files.get(cdnName);
    }

    /** An agent writes in a chat: the message is stored and the customer's sockets hear of it. */
    public synchronized JSONObject agentWrites(int chatId, String text) throws JSONException {
        JSONObject chat = chats.get(chatId);
        if (chat == null) throw new IllegalArgumentException("no chat " + chatId);
        JSONObject message = addMessage(chat, "agent", chat.optInt("assignee"), text, null, null);
        announce(chat, message);
        return message;
    }

    /** Forgets every customer, chat and file (the configured applications stay). */
    public synchronized void clear() {
        customers.clear();
        devices.clear();
        tokens.clear();
        chats.clear();
        messages.clear();
        events.clear();
        greetings.clear();
        files.clear();
        connections.clear();
    }

    // ------------------------------------------------------------ REST

    private static boolean isLocal(HttpUrl url) {
        String host = url.host();
        return host.equals("localhost") || host.endsWith(".localhost");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isLocal(request.url())) return chain.proceed(request);
        int code = 200;
        Object body;
        try {
            body = answer(request);
            if (body == null) {
                code = 404;
                body = error("not_found");
            }
        } catch (Refused e) {
            code = e.code;
            body = error(e.getMessage());
        } catch (JSONException e) {
            code = 400;
            body = error("bad_request");
        }
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code)
                .message(code == 200 ? "OK" : "Error")
                .body(ResponseBody.create(JSON, body.toString())).build();
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", message);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private synchronized Object answer(Request request) throws JSONException, IOException {
        HttpUrl url = request.url();
        String organization = url.host().substring(0, url.host().indexOf('.') < 0 ? 0 : url.host().indexOf('.'));
        List<String> p = url.pathSegments();
        String path = String.join("/", p);
        String method = request.method();
        JSONObject application = applications.get(organization);
        if (application == null) throw new Refused(404, "unknown_organization");

        if (path.equals("new-api/customer/auth")) return auth(method, request, organization);
        if (path.startsWith("api/v2/applications/")) {
            return application.getInt("id") == Integer.parseInt(p.get(3)) ? applicationJson(application) : null;
        }
        if (path.matches("new-api/application/\\d+/departments")) {
            if (application.getInt("id") != Integer.parseInt(p.get(2))) return null;
            JSONArray all = application.optJSONArray("departments");
            all = all == null ? new JSONArray() : all;
            boolean online = anyAgentOnline(application);
            return new JSONObject().put("data", new JSONObject().put("available", all)
                    .put("online", online ? all : new JSONArray()));
        }
        if (path.equals("api/v2/devices") && method.equals("POST")) {
            return registerDevice(application, organization, readJson(request), -1);
        }
        if (path.equals("uploadcare")) return upload(request);

        // The rest is asked for by a signed-in customer.
        JSONObject customer = signedIn(request);
        if (path.equals("api/v2/ping")) return "ok";
        if (path.matches("api/v2/devices/\\d+")) {
            int deviceId = Integer.parseInt(p.get(3));
            JSONObject device = devices.get(deviceId);
            if (device == null || device.getInt("customer") != customer.getInt("id")) return null;
            return registerDevice(application, organization, readJson(request), deviceId);
        }
        if (path.matches("api/v2/devices/\\d+/events")) {
            JSONObject event = readJson(request).put("device", Integer.parseInt(p.get(3)));
            events.add(event);
            return new JSONObject();
        }
        if (path.equals("new-api/customer/unread-chats")) {
            int total = 0;
            for (JSONObject chat : chats.values()) {
                if (chat.getInt("customerId") == customer.getInt("id") && chat.getInt("unreadCount") > 0) total++;
            }
            return new JSONObject().put("data", new JSONObject().put("total", total));
        }
        if (path.equals("new-api/customer/chat")) {
            if (method.equals("POST")) return createChat(application, customer, readJson(request));
            return listChats(customer, url);
        }
        if (p.size() >= 4 && path.startsWith("new-api/customer/chat/")) {
            JSONObject chat = chats.get(Integer.parseInt(p.get(3)));
            if (chat == null || chat.getInt("customerId") != customer.getInt("id")) return null;
            String rest = p.size() > 4 ? p.get(4) : "";
            if (rest.equals("messages") && method.equals("POST")) return sendMessage(chat, readJson(request));
            if (rest.equals("messages")) return listMessages(chat, url);
            if (rest.equals("read")) return markRead(chat);
            if (method.equals("PUT")) return updateChat(chat, readJson(request));
            return new JSONObject().put("data", chatJson(chat));
        }
        // No broadcast chats or marketing messages are held here.
        return null;
    }

    private JSONObject auth(String method, Request request, String organization) throws JSONException {
        if (method.equals("DELETE")) {
            String token = bearer(request);
            if (token != null) tokens.remove(token);
            return new JSONObject();
        }
        Map<String, String> form = new LinkedHashMap<>();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) form.put(body.name(i), body.value(i));
        }
        Integer customerId;
        if (method.equals("PUT")) {
            customerId = tokens.get("refresh:" + form.get("refresh_token"));
        } else {
            JSONObject device = devices.get(parseInt(form.get("device")));
            customerId = device == null ? null : device.getInt("customer");
            if (customerId != null && form.get("customer_id") != null
                    && parseInt(form.get("customer_id")) != customerId) customerId = null;
        }
        if (customerId == null || !organization.equals(form.getOrDefault("organization", organization))) {
            throw new Refused(401, "unauthorized");
        }
        String access = newToken(customerId);
        String refresh = UUID.randomUUID().toString();
        tokens.put("refresh:" + refresh, customerId);
        return new JSONObject().put("accessToken", access).put("refreshToken", refresh).put("expiresIn", 3600);
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String newToken(int customerId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, customerId);
        return token;
    }

    private static String bearer(Request request) {
        String header = request.header("Authorization");
        if (header == null) return null;
        return header.startsWith("Bearer ") ? header.substring(7) : header;
    }

    private JSONObject signedIn(Request request) {
        String token = bearer(request);
        Integer id = token == null ? null : tokens.get(token);
        if (id == null || customers.get(id) == null) throw new Refused(401, "unauthorized");
        return customers.get(id);
    }

    private static boolean anyAgentOnline(JSONObject application) {
        JSONArray agents = application.optJSONArray("agents");
        for (int i = 0; agents != null && i < agents.length(); i++) {
            if (agents.optJSONObject(i).optBoolean("online")) return true;
        }
        return false;
    }

    private static JSONObject applicationJson(JSONObject application) throws JSONException {
        JSONObject byId = new JSONObject();
        JSONArray agents = application.optJSONArray("agents");
        for (int i = 0; agents != null && i < agents.length(); i++) {
            JSONObject agent = agents.getJSONObject(i);
            byId.put(String.valueOf(agent.getInt("agentId")), agent);
        }
        boolean online = anyAgentOnline(application);
        return new JSONObject().put("settings", new JSONObject().put("agentsById", byId))
                .put("branding", application.optBoolean("branding", true))
                .put("isAutoStart", application.optBoolean("attachments", true))
                .put("isRateChats", application.optBoolean("rateChats", true))
                .put("isChatScreen", true)
                .put("isJsonValidation", online)
                .put("isSoftV2", online)
                .put("isOldCaps", application.optBoolean("enabled", true));
    }

    /** Registers a device (deviceId -1) or updates one; the customer is found by its own user id. */
    private JSONObject registerDevice(JSONObject application, String organization, JSONObject body, int deviceId)
            throws JSONException {
        JSONObject data = body.optJSONObject("data");
        if (data == null) throw new Refused(422, "no_device");
        JSONObject relationships = data.optJSONObject("relationships");
        JSONObject app = relationships == null ? null : relationships.optJSONObject("application");
        if (deviceId < 0 && (app == null || app.optJSONObject("data") == null
                || app.getJSONObject("data").optInt("id") != application.getInt("id"))) {
            throw new Refused(422, "unknown_application");
        }
        JSONObject sent = relationships == null ? null : relationships.optJSONObject("customer");
        JSONObject customer = deviceId >= 0 ? customers.get(devices.get(deviceId).getInt("customer")) : null;
        String userId = sent == null ? null : sent.optString("userId", null);
        if (customer == null && userId != null && !userId.isEmpty()) {
            for (JSONObject c : customers.values()) {
                if (userId.equals(c.optString("userId", null)) && organization.equals(c.getString("organization"))) {
                    customer = c;
                }
            }
        }
        if (customer == null) {
            customer = new JSONObject().put("id", ++counter).put("organization", organization)
                    .put("blocked", false);
            customers.put(customer.getInt("id"), customer);
        }
        if (sent != null) {
            for (String key : new String[]{"userId", "name", "email", "phone", "customData"}) {
                if (!sent.isNull(key) && sent.has(key)) customer.put(key, sent.get(key));
            }
        }
        if (deviceId < 0) deviceId = ++counter;
        devices.put(deviceId, new JSONObject().put("id", deviceId).put("customer", customer.getInt("id"))
                .put("attributes", data.optJSONObject("attributes")));
        JSONObject user = new JSONObject().put("userId", customer.optString("userId", null))
                .put("name", customer.optString("name", null)).put("email", customer.optString("email", null))
                .put("phone", customer.optString("phone", null)).put("blocked", customer.getBoolean("blocked"))
                .put("attributesMap", customer.opt("customData"));
        return new JSONObject()
                .put("data", new JSONObject().put("id", deviceId).put("token", newToken(customer.getInt("id"))))
                .put("included", new JSONArray().put(new JSONObject().put("type", "customers")
                        .put("id", customer.getInt("id")).put("user", user)));
    }

    private JSONObject createChat(JSONObject application, JSONObject customer, JSONObject body) throws JSONException {
        JSONObject first = body.optJSONObject("message");
        if (first == null || (isBlank(first.optString("text", null)) && first.optJSONObject("file") == null)) {
            throw new Refused(422, "empty_message");
        }
        JSONArray agents = application.optJSONArray("agents");
        int agent = agents != null && agents.length() > 0 ? agents.getJSONObject(0).getInt("agentId") : 0;
        JSONArray departments = application.optJSONArray("departments");
        long now = System.currentTimeMillis();
        JSONObject chat = new JSONObject().put("id", ++counter).put("customerId", customer.getInt("id"))
                .put("status", 1).put("unreadCount", 0).put("unreadByAgents", 0).put("createdAt", now)
                .put("assignee", agent)
                .put("agents", agent > 0 ? new JSONArray().put(agent) : new JSONArray())
                .put("department", departments != null && departments.length() > 0
                        ? departments.getJSONObject(0).getInt("id") : JSONObject.NULL);
        chats.put(chat.getInt("id"), chat);
        messages.put(chat.getInt("id"), new ArrayList<>());
        addMessage(chat, "customer", customer.getInt("id"), first.optString("text", null),
                first.optString("key", null), first.optJSONObject("file"));
        String greeting = application.optString("greeting", null);
        if (!isBlank(greeting) && agent > 0) greetings.put(chat.getInt("id"), greeting);
        return new JSONObject().put("data", chatJson(chat));
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private JSONObject sendMessage(JSONObject chat, JSONObject body) throws JSONException {
        if (isBlank(body.optString("text", null)) && body.optJSONObject("file") == null) {
            throw new Refused(422, "empty_message");
        }
        // A closed chat opens again when the customer writes.
        if (chat.getInt("status") == CLOSED) chat.put("status", 1);
        JSONObject message = addMessage(chat, "customer", chat.getInt("customerId"), body.optString("text", null),
                body.optString("key", null), body.optJSONObject("file"));
        return new JSONObject().put("message", message);
    }

    private JSONObject addMessage(JSONObject chat, String from, int author, String text, String key, JSONObject file)
            throws JSONException {
        long now = System.currentTimeMillis();
        JSONObject message = new JSONObject().put("id", ++counter).put("chat", chat.getInt("id")).put("from", from)
                .put("author", author).put("text", text == null ? JSONObject.NULL : text)
                .put("body", text == null ? JSONObject.NULL : text)
                .put("key", key == null ? JSONObject.NULL : key).put("createdAt", now).put("delivered", true)
                .put("read", false);
        if (file != null) message.put("file", file);
        messages.get(chat.getInt("id")).add(message);
        chat.put("lastMessageId", message.getInt("id")).put("lastMessageAt", now).put("updatedAt", now);
        if (from.equals("agent")) chat.put("unreadCount", chat.getInt("unreadCount") + 1);
        else chat.put("unreadByAgents", chat.getInt("unreadByAgents") + 1);
        return message;
    }

    private JSONObject chatJson(JSONObject chat) throws JSONException {
        JSONObject json = new JSONObject(chat.toString());
        json.remove("customerId");
        JSONObject customer = customers.get(chat.getInt("customerId"));
        json.put("customer", new JSONObject().put("id", customer.getInt("id"))
                .put("name", customer.optString("name", null)).put("userId", customer.optString("userId", null))
                .put("email", customer.optString("email", null)).put("blocked", customer.getBoolean("blocked")));
        List<JSONObject> list = messages.get(chat.getInt("id"));
        if (!list.isEmpty()) json.put("lastMessage", list.get(list.size() - 1));
        return json;
    }

    private JSONObject listChats(JSONObject customer, HttpUrl url) throws JSONException {
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject chat : chats.values()) {
            if (chat.getInt("customerId") == customer.getInt("id")) own.add(chat);
        }
        String search = url.queryParameter("searchQuery");
        boolean byUnread = "unread".equals(url.queryParameter("orderBy"));
        Collections.sort(own, (a, b) -> {
            if (byUnread) {
                int unread = Integer.compare(b.optInt("unreadCount"), a.optInt("unreadCount"));
                if (unread != 0) return unread;
            }
            return Long.compare(b.optLong("lastMessageAt"), a.optLong("lastMessageAt"));
        });
        int offset = Math.max(0, parseInt(url.queryParameter("offset")));
        int limit = url.queryParameter("limit") == null ? own.size() : parseInt(url.queryParameter("limit"));
        JSONArray data = new JSONArray();
        for (int i = offset; i < own.size() && data.length() < limit; i++) {
            JSONObject chat = chatJson(own.get(i));
            if (isBlank(search) || chat.toString().toLowerCase().contains(search.toLowerCase())) data.put(chat);
        }
        return new JSONObject().put("data", data);
    }

    /** Newest first: a page by limit and offset, or the messages before a message id. */
    private JSONObject listMessages(JSONObject chat, HttpUrl url) {
        List<JSONObject> list = new ArrayList<>(messages.get(chat.optInt("id")));
        Collections.reverse(list);
        String before = url.queryParameter("before");
        JSONArray data = new JSONArray();
        if (before != null) {
            long id = Long.parseLong(before);
            for (JSONObject m : list) if (m.optLong("id") < id) data.put(m);
        } else {
            int offset = Math.max(0, parseInt(url.queryParameter("offset")));
            int limit = url.queryParameter("limit") == null ? list.size() : parseInt(url.queryParameter("limit"));
            for (int i = offset; i < list.size() && data.length() < limit; i++) data.put(list.get(i));
        }
        try {
            return new JSONObject().put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject markRead(JSONObject chat) throws JSONException {
        for (JSONObject m : messages.get(chat.getInt("id"))) {
            if (m.getString("from").equals("agent")) m.put("read", true);
        }
        chat.put("unreadCount", 0);
        announceUnread(chat.getInt("customerId"));
        return new JSONObject();
    }

    private JSONObject updateChat(JSONObject chat, JSONObject body) throws JSONException {
        if (body.has("status")) chat.put("status", body.getInt("status"));
        if (body.has("rating")) {
            if (chat.getInt("status") != CLOSED) throw new Refused(422, "chat_not_closed");
            chat.put("rating", body.getInt("rating"));
        }
        return new JSONObject();
    }

    private JSONObject upload(Request request) throws IOException, JSONException {
        if (!(request.body() instanceof MultipartBody)) throw new Refused(400, "no_file");
        MultipartBody.Part part = ((MultipartBody) request.body()).part(0);
        Buffer buffer = new Buffer();
        part.body().writeTo(buffer);
        String disposition = part.headers() == null ? null : part.headers().get("Content-Disposition");
        String name = "file";
        if (disposition != null && disposition.contains("filename=\"")) {
            int start = disposition.indexOf("filename=\"") + 10;
            name = disposition.substring(start, disposition.indexOf('"', start));
        }
        String cdnName = UUID.randomUUID().toString();
        byte[] bytes = buffer.readByteArray();
        files.put(cdnName, bytes);
        MediaType type = part.body().contentType();
        return new JSONObject().put("cdnName", cdnName).put("originalFilename", name)
                .put("format", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "")
                .put("bytes", bytes.length).put("mimeType", type == null ? JSONObject.NULL : type.toString());
    }

    private static JSONObject readJson(Request request) throws IOException, JSONException {
        RequestBody body = request.body();
        if (body == null) return new JSONObject();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String text = buffer.readUtf8();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    // ------------------------------------------------------------ socket.io

    @Override
    public WebSocket newWebSocket(Request request, WebSocketListener listener) {
        if (!isLocal(request.url())) {
            synchronized (this) {
                if (network == null) network = new OkHttpClient();
            }
            return network.newWebSocket(request, listener);
        }
        Connection connection = new Connection(request, listener);
        synchronized (this) {
            connections.add(connection);
        }
        socketThread.execute(() -> {
            listener.onOpen(connection, new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(101).message("Switching Protocols").build());
            // engine.io's open packet; pings are not asked for within the hour.
            connection.deliver("0{\"sid\":\"" + UUID.randomUUID() + "\",\"upgrades\":[],"
                    + "\"pingInterval\":3600000,\"pingTimeout\":3600000,\"maxPayload\":1000000}");
        });
        return connection;
    }

    /** Tells the chat's customer of a new message and of the unread count. */
    private void announce(JSONObject chat, JSONObject message) throws JSONException {
        int customer = chat.getInt("customerId");
        String organization = customers.get(customer).getString("organization");
        emit("message[" + organization + "][" + customer + "].added", message);
        announceUnread(customer);
    }

    private void announceUnread(int customer) throws JSONException {
        String organization = customers.get(customer).getString("organization");
        int total = 0;
        for (JSONObject chat : chats.values()) {
            if (chat.getInt("customerId") == customer && chat.getInt("unreadCount") > 0) total++;
        }
        emit("navCounters[" + organization + "][" + customer + "].changed", new JSONObject().put("total", total));
    }

    private void emit(String eventId, Object data) {
        for (Connection c : new ArrayList<>(connections)) {
            if (c.subscriptions.contains(eventId)) c.send(eventId, data);
        }
    }

    private synchronized void received(Connection from, String packet) {
        try {
            if (packet.startsWith("1")) {
                connections.remove(from);
                return;
            }
            if (!packet.startsWith("4")) return; // pongs and the like
            String io = packet.substring(1);
            if (io.startsWith("0")) {
                from.deliver("40{\"sid\":\"" + UUID.randomUUID() + "\"}");
            } else if (io.startsWith("2")) {
                JSONArray args = new JSONArray(io.substring(1));
                String name = args.getString(0);
                JSONObject data = args.optJSONObject(1);
                if (data == null) return;
                if (name.equals("subscribe")) {
                    String eventId = data.getString("event_id");
                    from.subscriptions.add(eventId);
                    // A customer with the chat open hears its typing: the agent greets them then.
                    if (eventId.startsWith("typingInsight[") && eventId.endsWith("]")) {
                        int chatId = parseInt(eventId.substring(eventId.lastIndexOf('[') + 1, eventId.length() - 1));
                        String greeting = greetings.remove(chatId);
                        JSONObject chat = chats.get(chatId);
                        if (greeting != null && chat != null) {
                            announce(chat, addMessage(chat, "agent", chat.getInt("assignee"), greeting, null, null));
                        }
                    }
                } else if (name.equals("message")) {
                    String eventId = data.getString("event_id");
                    Object eventData = data.opt("event_data");
                    for (Connection c : new ArrayList<>(connections)) {
                        if (c != from && c.subscriptions.contains(eventId)) c.send(eventId, eventData);
                    }
                }
            } else if (io.startsWith("1")) {
                from.subscriptions.clear();
            }
        } catch (JSONException ignored) {
            // a packet that is not understood is dropped, as a server does
        }
    }

    /** One client connection: engine.io packets in both directions, socket.io within them. */
    private final class Connection implements WebSocket {
        final Request request;
        final WebSocketListener listener;
        final Set<String> subscriptions = Collections.synchronizedSet(new HashSet<>());
        private volatile boolean open = true;

        Connection(Request request, WebSocketListener listener) {
            this.request = request;
            this.listener = listener;
        }

        void deliver(String packet) {
            socketThread.execute(() -> {
                if (open) listener.onMessage(this, packet);
            });
        }

        void send(String event, Object data) {
            deliver("42" + new JSONArray().put(event).put(data == null ? JSONObject.NULL : data));
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public long queueSize() {
            return 0;
        }

        @Override
        public boolean send(String text) {
            if (!open) return false;
            received(this, text);
            return true;
        }

        @Override
        public boolean send(ByteString bytes) {
            return open;
        }

        @Override
        public boolean close(int code, String reason) {
            if (!open) return false;
            open = false;
            synchronized (LocalChatServer.this) {
                connections.remove(this);
            }
            socketThread.execute(() -> listener.onClosed(this, code, reason == null ? "" : reason));
            return true;
        }

        @Override
        public void cancel() {
            close(1001, "cancelled");
        }
    }
}
