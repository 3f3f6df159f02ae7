// Stand-in for the app's backend (api_fe): a small working server, JDK only, that keeps in memory what the app sends
// and answers from it and from a seed file (stubs/backend/seed.txt). Run alone: java stubs/backend/StandInBackend.java [port] [seed]
// POST {base}/api_fe (form, `_mode` first) -> HTTP 200 {"Success":bool,"Message":str,"Data":...}; GET {base}/files/<id>
// serves stored photos and files, GET /version.json the update check. base = http://127.0.0.1:<port>/api.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

public class StandInBackend {
    public static final String DEFAULT_SEED = "stubs/backend/seed.txt";
    static final ZoneId WIB = ZoneId.of("Asia/Jakarta");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final List<String> PRESENCE_MODES = List.of("in", "out", "ovt_in", "ovt_out");

    /** A failure answer: Success=false, this message, Data {}. */
    static class Fail extends RuntimeException { Fail(String m) { super(m); } }
    /** A success answer with its own message. */
    record Ok(String message, Object data) {}

    private final Map<String, List<Map<String, String>>> db = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> modes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; });
    private long seq = 1000;

    public static StandInBackend start(int port) throws IOException { return start(port, DEFAULT_SEED); }

    /** Starts on 127.0.0.1:port (0 = a free port) with the rows of seedPath. */
    public static StandInBackend start(int port, String seedPath) throws IOException { return new StandInBackend(port, seedPath); }

    public static void main(String[] args) throws IOException {
        StandInBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("Stand-in backend: POST " + b.baseUrl() + "/api_fe, GET " + b.baseUrl() + "/files/<id>, GET http://127.0.0.1:" + b.port() + "/version.json");
    }

    private StandInBackend(int port, String seedPath) throws IOException {
        seed(Path.of(seedPath));
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api"; }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    /** Test support: the live rows of a table (upper-case column names); every request is also kept in table "call". */
    public synchronized List<Map<String, String>> rows(String table) { return t(table); }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/api_fe")) {
                Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(ex, 200, "application/json; charset=utf-8", json(api(p)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/laporan/cuti/")) { // the leave PDF (reports server)
                byte[] pdf = leavePdf(path, ex.getRequestURI().getRawQuery());
                if (pdf == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, "application/pdf", pdf);
            } else if (path.contains("/person-report/")) { // report history page and its export
                reportHistoryPage(ex, path);
            } else if (path.endsWith("/version.json")) {
                Map<String, String> v;
                synchronized (this) { v = t("version").isEmpty() ? null : t("version").get(0); }
                if (v == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, "application/json", json(obj("version_name", v(v, "VERSION_NAME"), "download_url", v(v, "DOWNLOAD_URL"), "update_info", v(v, "UPDATE_INFO"))).getBytes(StandardCharsets.UTF_8));
            } else if (path.contains("/slip/")) { // payslip pages
                slipPage(ex, path, String.valueOf(ex.getRequestURI().getQuery()));
            } else {
                byte[] b;
                synchronized (this) { b = files.get(path.substring(path.lastIndexOf('/') + 1)); }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf" : "image/jpeg", b);
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Form fields with names made UPPER_SNAKE: peopleCode, people_code and PEOPLE_CODE are all PEOPLE_CODE. */
    static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            m.put(k.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase(), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    synchronized Map<String, Object> api(Map<String, String> p) {
        String mode = g(p, "_MODE").toLowerCase();
        Map<String, String> call = new LinkedHashMap<>(p);
        call.put("AT", stamp());
        t("call").add(call);
        try {
            Function<Map<String, String>, Object> h = modes.get(mode);
            if (h == null) throw new Fail("Mode tidak dikenal: " + mode);
            Object r = h.apply(p);
            return r instanceof Ok ok ? env(true, ok.message(), ok.data()) : env(true, "OK", r);
        } catch (Fail f) {
            return env(false, f.getMessage(), new LinkedHashMap<>());
        } catch (RuntimeException e) {
            return env(false, "Kesalahan server: " + e, new LinkedHashMap<>());
        }
    }

    static Map<String, Object> env(boolean ok, String msg, Object data) {
        return obj("Success", ok, "Message", msg == null ? "" : msg, "Data", data == null ? new LinkedHashMap<>() : data);
    }

    static String json(Object o) { StringBuilder b = new StringBuilder(); w(b, o); return b.toString(); }

    static void w(StringBuilder b, Object o) {
        if (o == null) b.append("null");
        else if (o instanceof Map<?, ?> m) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) { b.append(sep); w(b, String.valueOf(e.getKey())); b.append(':'); w(b, e.getValue()); sep = ","; }
            b.append('}');
        } else if (o instanceof Collection<?> c) {
            b.append('[');
            String sep = "";
            for (Object e : c) { b.append(sep); w(b, e); sep = ","; }
            b.append(']');
        } else if (o instanceof Number || o instanceof Boolean) b.append(o);
        else {
            b.append('"');
            for (char ch : o.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                else b.append(ch);
            }
            b.append('"');
        }
    }

    // ---------------------------------------------------------------- tables

    private void seed(Path path) throws IOException {
        for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            Map<String, String> r = new LinkedHashMap<>();
            for (int i = 1; i < f.length; i++) {
                int e = f[i].indexOf('=');
                String v = f[i].substring(e + 1).trim();
                // "+2h" / "+1d": that long after start, as a WIB stamp (meetings that stay in the future)
                if (v.matches("\\+\\d+[hd]")) {
                    long n = Long.parseLong(v.substring(1, v.length() - 1));
                    v = now().plus(v.endsWith("h") ? Duration.ofHours(n) : Duration.ofDays(n)).withSecond(0).format(STAMP);
                }
                r.put(f[i].substring(0, e).trim().toUpperCase(), v);
            }
            t(f[0].trim()).add(r);
        }
    }

    private List<Map<String, String>> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }

    /** Rows whose columns equal (ignoring case) the given column/value pairs. */
    private List<Map<String, String>> where(String table, String... kv) {
        return t(table).stream().filter(r -> {
            for (int i = 0; i < kv.length; i += 2) if (!v(r, kv[i]).equalsIgnoreCase(kv[i + 1])) return false;
            return true;
        }).collect(Collectors.toList());
    }

    private Map<String, String> find(String table, String... kv) { List<Map<String, String>> l = where(table, kv); return l.isEmpty() ? null : l.get(0); }

    private Map<String, String> add(String table, String... kv) {
        Map<String, String> r = row(kv);
        r.putIfAbsent("REC_ID", String.valueOf(++seq));
        t(table).add(r);
        return r;
    }

    private Map<String, String> upsert(String table, String... kv) { Map<String, String> r = find(table, kv); return r != null ? r : add(table, kv); }

    static Map<String, String> row(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return r;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> pick(Map<String, String> r, String... cols) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String c : cols) o.put(c, v(r, c));
        return o;
    }

    private List<Map<String, Object>> pickAll(List<Map<String, String>> rows, String... cols) {
        return rows.stream().map(r -> pick(r, cols)).collect(Collectors.toList());
    }

    static String v(Map<String, String> r, String col) { return r == null ? "" : r.getOrDefault(col, ""); }

    /** The first non-blank of the named parameters, trimmed, or "". */
    static String g(Map<String, String> p, String... names) {
        for (String n : names) { String s = p.get(n); if (s != null && !s.isBlank()) return s.trim(); }
        return "";
    }

    static String need(Map<String, String> p, String msg, String... names) {
        String s = g(p, names);
        if (s.isEmpty()) throw new Fail(msg);
        return s;
    }

    static LocalDateTime now() { return LocalDateTime.now(WIB); }
    static String stamp() { return now().format(STAMP); }
    static int num(String s, int def) { try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; } }
    static boolean yes(String s) { return s != null && (s.equalsIgnoreCase("true") || s.equals("1")); }

    private String setting(String key) { return v(find("setting", "KEY", key), "VALUE"); }

    /** Stores base64 bytes (line breaks allowed) and gives their URL, {base}/files/<id>. */
    private String store(String b64, String prefix, String ext) {
        String id = prefix + (++seq) + "." + (ext.isBlank() ? "jpg" : ext.toLowerCase());
        files.put(id, Base64.getMimeDecoder().decode(b64));
        return baseUrl() + "/files/" + id;
    }

    private byte[] file(String ref) { return ref == null || ref.isBlank() ? null : files.get(ref.substring(ref.lastIndexOf('/') + 1)); }

    private Map<String, String> person(String code) {
        Map<String, String> r = find("people", "PEOPLE_CODE", code);
        if (r == null && !code.isBlank()) r = find("people", "USER_CODE", code);
        if (r == null) throw new Fail("Data karyawan tidak ditemukan: " + code);
        return r;
    }

    private Map<String, String> loc(Map<String, String> person) { return find("location", "LOC_CODE", v(person, "LOC_CODE")); }

    // ---------------------------------------------------------------- modes

    /** Registers a handler under one or more space-separated mode names. */
    private void on(String names, Function<Map<String, String>, Object> h) { for (String n : names.split(" ")) modes.put(n, h); }

    private void routes() {
        // --- start: device status, registration, token, re-activation, logs
        on("device_status", p -> {
            String maint = setting("MAINTENANCE");
            if (!maint.isBlank()) throw new Fail(maint);
            Map<String, String> d = find("device", "DEVICE_ID", need(p, "DEVICE_ID kosong", "DEVICE_ID"));
            if (d == null) return obj("exists", false);
            d.put("APP_VERSION", g(p, "APP_VERSION"));
            d.put("PLATFORM", g(p, "PLATFORM"));
            d.put("LAST_SEEN", stamp());
            Map<String, String> ps = find("people", "PEOPLE_CODE", v(d, "PEOPLE_CODE")), app = find("app", "APP_CODE", v(d, "APP_CODE")), l = loc(ps);
            boolean active = yes(d.get("ACTIVE")) && ps != null && !yes(d.get("NON_ACTIVE"));
            return obj("exists", true, "rec_id", v(d, "REC_ID"), "people_code", active ? v(ps, "PEOPLE_CODE") : "",
                    "people_name", v(ps, "PEOPLE_NAME"), "people_job", v(ps, "JABATAN"), "people_locs", v(l, "LOC_NAME"),
                    "kode_loks", v(ps, "LOC_CODE"), "app_code", v(d, "APP_CODE"), "sys_module", v(app, "SYS_MODULE"),
                    "user_code", v(d, "USER_CODE"), "non_active", yes(d.get("NON_ACTIVE")) ? 1 : 0,
                    "has_foto", ps != null && find("face", "PEOPLE_CODE", v(ps, "PEOPLE_CODE")) != null, "header_url", v(app, "HEADER_URL"));
        });
        on("register_device", p -> {
            String dev = need(p, "DEVICE_ID kosong", "DEVICE_ID"), uc = g(p, "USER_CODE"), ac = g(p, "APP_CODE");
            if (uc.isEmpty()) throw new Fail("UserCode Kosong");
            Map<String, String> ps = where("people", "USER_CODE", uc).stream()
                    .filter(r -> ac.isEmpty() || ac.equalsIgnoreCase(r.get("APP_CODE"))).findFirst().orElse(null);
            if (ps == null) {
                add("error_log", "MODULE", "REGISTER", "ERROR_MESSAGE", "UserCode tidak ditemukan: " + uc, "DEVICE_ID", dev, "APP_CODE", ac, "AT", stamp());
                throw new Fail("UserCode tidak ditemukan. Admin telah diberitahu untuk memperbaiki data Anda.");
            }
            String app = ps.get("APP_CODE");
            boolean auto = yes(v(find("app", "APP_CODE", app), "AUTO_ACTIVATE"));
            Map<String, String> d = upsert("device", "DEVICE_ID", dev);
            p.forEach((k, val) -> { if (!k.startsWith("_")) d.put(k, val); });
            d.putAll(row("APP_CODE", app, "USER_CODE", ps.get("USER_CODE"), "PEOPLE_CODE", ps.get("PEOPLE_CODE"), "ACTIVE", auto ? "1" : "0", "NON_ACTIVE", "0", "REGISTERED_AT", stamp()));
            return new Ok(auto ? "Registrasi berhasil" : "Registrasi berhasil, menunggu aktivasi Admin",
                    obj("people_code", auto ? ps.get("PEOPLE_CODE") : "", "people_name", v(ps, "PEOPLE_NAME"), "people_job", v(ps, "JABATAN"),
                            "location", v(loc(ps), "LOC_NAME"), "kode_loks", v(ps, "LOC_CODE"), "app_code", app, "user_code", v(ps, "USER_CODE")));
        });
        on("register_device_token", p -> {
            upsert("device_token", "DEVICE_ID", need(p, "DEVICE_ID kosong", "DEVICE_ID")).putAll(row("FCM_TOKEN", need(p, "Token kosong", "FCM_TOKEN", "TOKEN"), "AT", stamp()));
            return new LinkedHashMap<>();
        });
        on("re_activate", p -> {
            Map<String, String> d = find("device", "DEVICE_ID", g(p, "DEVICE_ID"));
            if (d == null) throw new Fail("Perangkat belum terdaftar");
            d.putAll(row("ACTIVE", "0", "NON_ACTIVE", "0", "REACTIVATED_AT", stamp()));
            return new Ok("Perangkat menunggu aktivasi Admin", new LinkedHashMap<>());
        });
        on("log_re_activate log_view slip_view", p -> log(p, "log"));
        on("mode_error_log", p -> {
            if (!g(p, "_ACT").equalsIgnoreCase("insert")) throw new Fail("_act tidak dikenal: " + g(p, "_ACT"));
            return log(p, "error_log");
        });

        // --- tenant data: messages, parameters, apps, dashboard, running text, FAQ, person
        on("msg", p -> pickAll(where("msg", "SYS_CD", g(p, "SYS_CD", "APP_CODE")).stream()
                .filter(r -> g(p, "SYS_MODULE").isEmpty() || g(p, "SYS_MODULE").equalsIgnoreCase(r.get("SYS_MODULE"))).collect(Collectors.toList()),
                "MSG_CODE", "SYS_MS", "ENG_MS"));
        on("para", p -> pickAll(where("para", "APP_CODE", g(p, "APP_CODE")), "KEY_FIELD", "KEY_CONTEN"));
        on("app_list", p -> pickAll(t("app"), "APP_CODE", "COMPANY", "DISPLAY_NAME"));
        on("dashboard", p -> pickAll(where("dash", "APP_CODE", g(p, "APP_CODE")), "DASH_CODE", "DASH_LABEL", "DASH_COLOR", "TEXT_COLOR", "DASH_ICON", "DASH_LINK"));
        on("running_text", p -> {
            Map<String, String> r = find("running_text", "APP_CODE", g(p, "APP_CODE"));
            if (r == null) return obj("text", "", "textColor", "#000000", "bgColor", "#FFFFFF", "speed", 30);
            return obj("text", v(r, "TEXT"), "textColor", v(r, "TEXT_COLOR"), "bgColor", v(r, "BG_COLOR"), "speed", num(v(r, "SPEED"), 30));
        });
        on("faq_list", p -> where("faq", "APP_CODE", g(p, "APP_CODE")).stream()
                .map(r -> obj("moduleCode", v(r, "MODULE_CODE"), "category", v(r, "CATEGORY"), "question", v(r, "QUESTION"), "answer", v(r, "ANSWER"), "appCode", v(r, "APP_CODE")))
                .collect(Collectors.toList()));
        on("get_person_data", p -> personInfo(person(need(p, "PEOPLE_CODE kosong", "PEOPLE_CODE"))));
        on("fe_person_update_save", this::personUpdate);
        on("fe_due_card", p -> {
            String limit = now().toLocalDate().plusDays(30).toString();
            return pickAll(where("card", "PEOPLE_CODE", person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE")).stream()
                    .filter(r -> v(r, "VALID_UNTIL").compareTo(limit) <= 0).collect(Collectors.toList()), "CARD_TYPE", "VALID_UNTIL");
        });

        // --- attendance: schedule, presence, overtime, report, photos, face vectors, NFC and GPS points
        on("kiosk_schedule", p -> schedule(person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), LocalDate.parse(g(p, "DATE", "WORK_DATE").isEmpty() ? now().toLocalDate().toString() : g(p, "DATE", "WORK_DATE"))));
        on("check_presence", p -> {
            Map<String, String> ps = person(g(p, "PEOPLE_CODE"));
            String mode = g(p, "MODE").toLowerCase();
            Map<String, String> r = find("presence", "PEOPLE_CODE", ps.get("PEOPLE_CODE"), "WORK_DATE", workDate(ps.get("PEOPLE_CODE"), mode), "MODE", mode);
            return obj("exists", r != null ? "true" : "false", "TIME", r == null ? "" : v(r, "TIME").substring(11), "utc_offset", num(v(ps, "UTC_OFFSET"), 7));
        });
        on("save_presence", p -> {
            String pc = person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), mode = g(p, "MODE").toLowerCase(), at = stamp();
            if (!PRESENCE_MODES.contains(mode)) throw new Fail("Mode absen tidak dikenal: " + mode);
            // one record per person, work date and mode: a second save replaces the time (the app may also resend)
            Map<String, String> r = upsert("presence", "PEOPLE_CODE", pc, "WORK_DATE", workDate(pc, mode), "MODE", mode);
            r.putAll(row("APP_CODE", g(p, "APP_CODE"), "DEVICE_ID", g(p, "DEVICE_ID"), "TIME", at));
            String why = g(p, "ALASAN", "ALASAN_LEMBUR", "REASON");
            if (!why.isEmpty()) r.put("ALASAN", why);
            return new Ok("Absen berhasil disimpan", obj("TIME", at));
        });
        on("overtime_status", p -> {
            String pc = person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE");
            boolean open = find("presence", "PEOPLE_CODE", pc, "WORK_DATE", workDate(pc, "ovt_out"), "MODE", "ovt_in") != null
                    && find("presence", "PEOPLE_CODE", pc, "WORK_DATE", workDate(pc, "ovt_out"), "MODE", "ovt_out") == null;
            return obj("ongoing", open ? "true" : "false");
        });
        on("overtime_photo_upload", p -> {
            String pc = person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), at = g(p, "PRESENCE_TIME");
            List<Map<String, String>> ovt = where("presence", "PEOPLE_CODE", pc).stream().filter(r -> v(r, "MODE").startsWith("ovt_"))
                    .sorted(Comparator.comparing((Map<String, String> r) -> v(r, "TIME")).reversed()).collect(Collectors.toList());
            Map<String, String> r = ovt.stream().filter(x -> v(x, "TIME").equals(at)).findFirst().orElse(ovt.isEmpty() ? null : ovt.get(0));
            if (r == null) throw new Fail("Data lembur tidak ditemukan");
            r.put("PHOTO", store(need(p, "Foto kosong", "PHOTO", "PHOTO_BASE64", "IMAGE"), "ovt_", "jpg"));
            return new Ok("Foto lembur tersimpan", new LinkedHashMap<>());
        });
        on("presence_report", p -> presenceReport(person(g(p, "PEOPLE_CODE"))));
        on("presence_get_photo", p -> b64(need(p, "Path foto kosong", "PATH", "RELATIVE_PATH", "PHOTO_REF", "URL")));
        on("kiosk_vectors", p -> where("face", "APP_CODE", g(p, "APP_CODE")).stream()
                .map(r -> obj("PEOPLE_CODE", v(r, "PEOPLE_CODE"), "PEOPLE_NAME", v(find("people", "PEOPLE_CODE", v(r, "PEOPLE_CODE")), "PEOPLE_NAME"), "FACE_VECTOR", v(r, "FACE_VECTOR")))
                .collect(Collectors.toList()));
        on("face_record", p -> {
            Map<String, String> ps = person(g(p, "PEOPLE_CODE"));
            String app = g(p, "APP_CODE").isEmpty() ? ps.get("APP_CODE") : g(p, "APP_CODE");
            upsert("face", "PEOPLE_CODE", ps.get("PEOPLE_CODE"), "APP_CODE", app).put("FACE_VECTOR", need(p, "Data wajah kosong", "FACE_VECTOR", "VECTOR"));
            if (!g(p, "PHOTO").isEmpty()) ps.put("FOTO", store(g(p, "PHOTO"), "face_", "jpg"));
            return new Ok("Data wajah tersimpan", new LinkedHashMap<>());
        });
        on("kiosk_nfc", p -> where("location", "APP_CODE", appOf(p)).stream().filter(r -> !v(r, "NFC_CODE").isEmpty())
                .map(r -> obj("CODE", v(r, "LOC_CODE"), "NFC_CODE", v(r, "NFC_CODE"), "NAME", v(r, "LOC_NAME"))).collect(Collectors.toList()));
        on("kiosk_geo", p -> {
            Map<String, Object> s = schedule(person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), now().toLocalDate());
            return obj("points", where("location", "APP_CODE", appOf(p)).stream().map(r -> obj("GEO_CODE", v(r, "LOC_CODE"), "GEO_NAME", v(r, "LOC_NAME"),
                            "LATITUDE", Double.parseDouble(v(r, "LATITUDE")), "LONGITUDE", Double.parseDouble(v(r, "LONGITUDE")), "RADIUS", num(v(r, "RADIUS"), 100))).collect(Collectors.toList()),
                    "CLOCK_IN_TIME", s.get("CLOCK_IN_TIME"), "CLOCK_OUT_TIME", s.get("CLOCK_OUT_TIME"), "ANYWHERE_ALLOWED", yes(v(person(g(p, "PEOPLE_CODE")), "ANYWHERE")) ? "true" : "false");
        });

        // --- chat with the admin (per device)
        on("chat_list", p -> {
            long last = num(g(p, "LAST_REC_ID", "LAST_ID"), 0);
            return where("chat", "DEVICE_ID", g(p, "DEVICE_ID")).stream().filter(r -> Long.parseLong(r.get("REC_ID")) > last)
                    .map(r -> obj("id", Long.parseLong(r.get("REC_ID")), "sender", v(r, "SENDER"), "message", v(r, "MESSAGE"), "created_at", v(r, "CREATED_AT"), "msg_type", v(r, "MSG_TYPE")))
                    .collect(Collectors.toList());
        });
        on("chat_send", p -> {
            Map<String, String> r = add("chat", "DEVICE_ID", need(p, "DEVICE_ID kosong", "DEVICE_ID"), "APP_CODE", g(p, "APP_CODE"), "DISPLAY_NAME", g(p, "DISPLAY_NAME"),
                    "SENDER", g(p, "SENDER").isEmpty() ? "user" : g(p, "SENDER"), "MESSAGE", need(p, "Pesan kosong", "MESSAGE"),
                    "MSG_TYPE", g(p, "TYPE", "MSG_TYPE").isEmpty() ? "text" : g(p, "TYPE", "MSG_TYPE"), "CREATED_AT", LocalDateTime.now(ZoneOffset.UTC).format(STAMP));
            long id = Long.parseLong(r.get("REC_ID"));
            return obj("msg_id", id, "id", id);
        });
        on("chat_upload_image", p -> {
            String url = store(need(p, "Gambar kosong", "IMAGE", "IMAGE_BASE64", "BASE64", "PHOTO"), "images_chat_", g(p, "EXT"));
            return obj("url", url, "path", url.substring(url.indexOf("/files/") + 1));
        });

        // --- tablet link sessions
        on("linked_create_qr", p -> {
            String token = "LINK_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
            add("link", "SESSION_TOKEN", token, "STATUS", "PENDING", "TABLET_ID", g(p, "DEVICE_ID"), "CREATED_AT", stamp());
            return obj("session_token", token);
        });
        on("linked_check_status", p -> {
            Map<String, String> r = link(p);
            return obj("status", v(r, "STATUS"), "device_id", v(r, "DEVICE_ID"), "people_code", v(r, "PEOPLE_CODE"), "app_code", v(r, "APP_CODE"));
        });
        on("linked_authorize", p -> {
            Map<String, String> r = link(p);
            if (!v(r, "STATUS").equals("PENDING")) throw new Fail("QR sudah tidak berlaku, buat QR baru di Tablet");
            r.putAll(row("STATUS", "AUTHORIZED", "DEVICE_ID", need(p, "DEVICE_ID kosong", "DEVICE_ID"), "PEOPLE_CODE", person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"),
                    "APP_CODE", g(p, "APP_CODE"), "AUTHORIZED_AT", stamp()));
            return new Ok("Tablet berhasil dihubungkan!", new LinkedHashMap<>());
        });
        on("linked_disconnect", p -> {
            String pc = need(p, "PEOPLE_CODE kosong", "PEOPLE_CODE");
            where("link", "PEOPLE_CODE", pc).forEach(r -> r.put("STATUS", "DISCONNECTED"));
            return new Ok("Semua sesi Tablet telah diputus", new LinkedHashMap<>());
        });

        // --- meetings, reports, location messages, guest queue
        on("vcon_list", p -> {
            String dev = g(p, "DEVICE_ID"), app = v(find("device", "DEVICE_ID", dev), "APP_CODE");
            return t("vcon").stream().filter(r -> v(r, "APP_CODE").isEmpty() || v(r, "APP_CODE").equalsIgnoreCase(app)).map(r -> {
                Map<String, String> j = find("vcon_join", "VCON_ID", v(r, "REC_ID"), "DEVICE_ID", dev);
                Map<String, Object> o = pick(r, "REC_ID", "TITLE", "ROOM_NAME", "ROOM_URL", "START_TIME", "TIME_ZONE", "STATUS");
                o.put("PARTICIPANT_STATUS", j == null ? "invited" : "joined");
                o.put("JOINED_AT", j == null ? null : v(j, "JOINED_AT"));
                return o;
            }).collect(Collectors.toList());
        });
        on("vcon_join", p -> {
            if (find("vcon", "REC_ID", g(p, "REC_ID")) == null) throw new Fail("Meeting tidak ditemukan");
            upsert("vcon_join", "VCON_ID", g(p, "REC_ID"), "DEVICE_ID", need(p, "DEVICE_ID kosong", "DEVICE_ID")).put("JOINED_AT", stamp());
            return new LinkedHashMap<>();
        });
        on("create_report", p -> {
            String pc = person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), photo = g(p, "PHOTO", "PHOTO_B64");
            add("report", "PEOPLE_CODE", pc, "APP_CODE", g(p, "APP_CODE"), "TEXT", need(p, "Isi laporan kosong", "TEXT", "REPORT_TEXT"), "REPORT_DATE", g(p, "REPORT_DATE"),
                    "START_TIME", g(p, "START_TIME"), "END_TIME", g(p, "END_TIME"), "PHOTO", photo.isEmpty() ? "" : store(photo, "report_", "jpg"), "AT", stamp());
            return new Ok("Laporan berhasil dikirim", new LinkedHashMap<>());
        });
        on("shift_change_submit", p -> {
            Map<String, String> r = add("shift", "PEOPLE_CODE", person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), "AT", stamp());
            p.forEach((k, val) -> { if (!k.startsWith("_") && !k.equals("PHOTO")) r.putIfAbsent(k, val); });
            if (!g(p, "PHOTO").isEmpty()) r.put("PHOTO_0", store(g(p, "PHOTO"), "shift_", "jpg"));
            return new Ok("Serah terima shift terkirim", obj("REC_ID", r.get("REC_ID")));
        });
        on("shift_change_photo_upload", p -> {
            shift(p).put("PHOTO_" + num(g(p, "INDEX"), 0), store(need(p, "Foto kosong", "PHOTO"), "shift_", "jpg"));
            return new Ok("Foto terkirim", new LinkedHashMap<>());
        });
        on("shift_change_confirm", p -> {
            Map<String, String> r = shift(p);
            if (!v(r, "RECEIVED_AT").isEmpty()) throw new Fail("Serah terima shift sudah dikonfirmasi");
            r.putAll(row("RECEIVED_BY", person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), "POST_COND_NEXT", g(p, "POST_CONDITION"), "NOTES_FROM_NEXT", g(p, "NOTES"),
                    "TOOLS_NEXT", g(p, "TOOLS"), "RECEIVED_AT", stamp()));
            return new Ok("Serah terima shift berhasil dikonfirmasi", new LinkedHashMap<>());
        });
        // stored images as base64 Data: the column of a row found by REC_ID (a shift photo by INDEX), or a person's photo
        on("shift_change_photo", p -> b64(v(shift(p), "PHOTO_" + num(g(p, "INDEX"), 0))));
        on("leave_signature", p -> b64(v(find("leave", "REC_ID", g(p, "REC_ID")), "SIGNATURE")));
        on("ijin_signature", p -> b64(v(find("ijin", "REC_ID", g(p, "REC_ID")), "SIGNATURE")));
        on("patrol_photo", p -> b64(v(find("patrol", "REC_ID", g(p, "REC_ID")), "PHOTO")));
        on("person_photo", p -> b64(v(person(g(p, "PEOPLE_CODE")), "FOTO")));
        on("fe_loc_message", p -> {
            Map<String, String> ps = find("people", "PEOPLE_CODE", g(p, "PEOPLE_CODE"));
            String lc = v(ps, "LOC_CODE"), app = g(p, "APP_CODE");
            if (p.containsKey("MESSAGE") || p.containsKey("JOB_CODE") || p.containsKey("IS_ACTIVE")) {
                if (ps == null) throw new Fail("Data karyawan tidak ditemukan");
                upsert("loc_msg", "LOC_CODE", lc, "APP_CODE", app).putAll(row("JOB_CODE", g(p, "JOB_CODE"), "ROUTE_CODE", g(p, "ROUTE_CODE"), "MESSAGE", g(p, "MESSAGE"),
                        "IS_ACTIVE", g(p, "IS_ACTIVE").equals("0") ? "0" : "1", "PEOPLE_CODE", v(ps, "PEOPLE_CODE"), "AT", stamp()));
                return new Ok("Pesan lokasi tersimpan", new LinkedHashMap<>());
            }
            Map<String, String> e = find("loc_msg", "LOC_CODE", lc, "APP_CODE", app);
            return obj("JOBS", pickAll(where("loc_job", "APP_CODE", app), "JOB_CODE", "JOB_NAME"), "ROUTES", pickAll(where("route", "LOC_CODE", lc), "ROUTE_CODE", "LABEL"),
                    "LOCATION_CODE", lc, "EXISTING", e == null ? null : pick(e, "JOB_CODE", "ROUTE_CODE", "MESSAGE", "IS_ACTIVE"));
        });
        on("queue_petugas_list", p -> {
            String lc = v(person(g(p, "PEOPLE_CODE")), "LOC_CODE");
            return where("queue", "LOC_CODE", lc).stream().filter(r -> !v(r, "STATUS").equals("DONE"))
                    .map(r -> { Map<String, Object> o = pick(r, "REC_ID", "GUEST_NAME", "GUEST_PHONE", "QUEUE_NO", "SERVICE_CODE", "STATUS", "SERVED_BY");
                        o.put("QUEUE_NO", num(v(r, "QUEUE_NO"), 0)); return o; }).collect(Collectors.toList());
        });
        on("queue_petugas_serve", p -> {
            Map<String, String> r = queue(p);
            if (!v(r, "STATUS").equals("WAITING")) throw new Fail("Antrian sudah dilayani petugas lain");
            r.putAll(row("STATUS", "SERVING", "SERVED_BY", person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), "SERVED_AT", stamp()));
            return new Ok("Antrian dilayani", new LinkedHashMap<>());
        });
        on("queue_petugas_finish", p -> {
            Map<String, String> r = queue(p);
            String pc = person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE");
            if (!v(r, "STATUS").equals("SERVING") || !(v(r, "SERVED_BY").isEmpty() || v(r, "SERVED_BY").equals(pc))) throw new Fail("Antrian tidak sedang Anda layani");
            r.putAll(row("STATUS", "DONE", "SERVED_BY", pc, "FINISHED_AT", stamp()));
            return new Ok("Antrian selesai", new LinkedHashMap<>());
        });
        on("queue_guest_add", p -> { // what the guest book page sends
            String lc = need(p, "Lokasi kosong", "LOC", "LOC_CODE");
            int no = where("queue", "LOC_CODE", lc).stream().mapToInt(r -> num(v(r, "QUEUE_NO"), 0)).max().orElse(0) + 1;
            Map<String, String> r = add("queue", "APP_CODE", g(p, "APP_CODE"), "LOC_CODE", lc, "GUEST_NAME", need(p, "Nama tamu kosong", "GUEST_NAME"), "GUEST_PHONE", g(p, "GUEST_PHONE"),
                    "QUEUE_NO", String.valueOf(no), "SERVICE_CODE", g(p, "SERVICE_CODE").isEmpty() ? "A" : g(p, "SERVICE_CODE"), "STATUS", "WAITING", "SERVED_BY", "", "PERSON_CODE", g(p, "PERSON_CODE"));
            return obj("REC_ID", r.get("REC_ID"), "QUEUE_NO", no);
        });
        leaveIjinShift();
        patrolChecklistReportModes();
    }

    // ---------------------------------------------------------------- leave, permission (ijin), approvals, shift handover
    // Leave and ijin rows: STATUS 3 waiting, 1 approved (SIGNATURE = the approver's signature file), 2 rejected. An approver
    // sees the requests of the others of the same APP_CODE. SEEN=0 marks a decision the requester hasn't listed yet.

    private void leaveIjinShift() {
        on("leave_list", p -> {
            String pc = person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE");
            List<Map<String, String>> mine = where("leave", "PEOPLE_CODE", pc);
            List<Object> out = mine.stream().map(r -> request(r, LEAVE_COLS)).collect(Collectors.toList());
            mine.forEach(r -> r.put("SEEN", "1"));
            return out;
        });
        on("leave_detail", p -> request(own("leave", "LEAVE_NO", p), LEAVE_COLS));
        on("leave_save", p -> {
            Map<String, String> ps = person(g(p, "PEOPLE_CODE"));
            String date = need(p, "Tanggal cuti kosong", "DATE"), end = g(p, "END_DATE");
            int days = num(g(p, "DURATION"), 0);
            if (days < 1) throw new Fail("Jumlah hari cuti minimal 1");
            if (!end.isEmpty() && LocalDate.parse(end).isBefore(LocalDate.parse(date))) throw new Fail("Tanggal akhir sebelum tanggal mulai");
            Map<String, String> r = g(p, "LEAVE_NO").isEmpty() ? add("leave", "PEOPLE_CODE", ps.get("PEOPLE_CODE"), "APP_CODE", v(ps, "APP_CODE"), "STATUS", "3") : waiting(own("leave", "LEAVE_NO", p));
            r.putIfAbsent("LEAVE_NO", r.get("REC_ID"));
            r.putAll(row("DATE", date, "END_DATE", end.isEmpty() ? date : end, "DURATION", String.valueOf(days), "REASON", need(p, "Alasan cuti kosong", "REASON"),
                    "CHANGER_NAME", g(p, "CHANGER_NAME"), "CHANGER_PHONE", g(p, "CHANGER_PHONE"), "AT", stamp()));
            String files = g(p, "ATTACHMENTS");
            for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{\"NAME\":\"([^\"]*)\",\"DATA\":\"([^\"]*)\"}").matcher(files); m.find(); ) {
                String n = m.group(1);
                add("leave_file", "LEAVE_NO", r.get("LEAVE_NO"), "NAME", n, "FILE", store(m.group(2), "leave_", n.contains(".") ? n.substring(n.lastIndexOf('.') + 1) : "jpg"));
            }
            return new Ok("Pengajuan cuti tersimpan", obj("LEAVE_NO", num(r.get("LEAVE_NO"), 0)));
        });
        on("leave_delete", p -> {
            t("leave").remove(waiting(own("leave", "LEAVE_NO", p)));
            return new Ok("Pengajuan cuti dihapus", new LinkedHashMap<>());
        });
        on("leave_approval_list", p -> others("leave", p).stream().map(r -> request(r, LEAVE_COLS)).collect(Collectors.toList()));
        on("leave_process", p -> decide("leave", "LEAVE_NO", p));
        on("leave_counts", p -> {
            String pc = person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE");
            long waiting = others("leave", p).stream().filter(r -> v(r, "STATUS").equals("3")).count();
            return obj("APPROVAL_COUNT", waiting, "LEAVE_APPROVED_COUNT", where("leave", "PEOPLE_CODE", pc, "STATUS", "1", "SEEN", "0").size());
        });
        on("ijin_list", p -> where("ijin", "PEOPLE_CODE", person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE")).stream().map(r -> request(r, IJIN_COLS)).collect(Collectors.toList()));
        on("ijin_save", p -> {
            Map<String, String> ps = person(g(p, "PEOPLE_CODE"));
            String date = need(p, "Tanggal ijin kosong", "DATE"), end = need(p, "Tanggal ijin kosong", "END_DATE"), pgs = g(p, "IS_PGS").equals("1") ? "1" : "0";
            if (LocalDate.parse(end).isBefore(LocalDate.parse(date))) throw new Fail("Tanggal akhir sebelum tanggal mulai");
            if (pgs.equals("1") && g(p, "PGS_NAME").isEmpty()) throw new Fail("Nama pengganti kosong");
            Map<String, String> r = g(p, "REC_ID").isEmpty() ? add("ijin", "PEOPLE_CODE", ps.get("PEOPLE_CODE"), "APP_CODE", v(ps, "APP_CODE"), "STATUS", "3") : waiting(own("ijin", "REC_ID", p));
            r.putAll(row("DATE", date, "END_DATE", end, "ABSEN_TYPE", g(p, "ABSEN_TYPE").isEmpty() ? "1" : g(p, "ABSEN_TYPE"), "REASON", need(p, "Alasan ijin kosong", "REASON"),
                    "NOTE", g(p, "NOTE"), "IS_PGS", pgs, "PGS_NAME", pgs.equals("1") ? g(p, "PGS_NAME") : "", "AT", stamp()));
            return new Ok("Pengajuan ijin tersimpan", obj("REC_ID", r.get("REC_ID")));
        });
        on("ijin_approval_list", p -> others("ijin", p).stream().map(r -> request(r, IJIN_COLS)).collect(Collectors.toList()));
        on("ijin_process", p -> decide("ijin", "REC_ID", p));
        on("shift_candidates", p -> {
            Map<String, String> ps = person(g(p, "PEOPLE_CODE"));
            return where("people", "APP_CODE", v(ps, "APP_CODE")).stream().filter(r -> r != ps)
                    .map(r -> obj("PEOPLE_CODE", v(r, "PEOPLE_CODE"), "NAME", v(r, "PEOPLE_NAME"))).collect(Collectors.toList());
        });
        on("shift_tools", p -> {
            String lc = v(person(g(p, "PEOPLE_CODE")), "LOC_CODE");
            return obj("LOCATION_CODE", lc, "TOOLS", where("tool", "LOC_CODE", lc).stream()
                    .map(r -> obj("TOOL_ID", v(r, "TOOL_ID"), "TOOL_NAME", v(r, "TOOL_NAME"), "QTY", num(v(r, "QTY"), 0))).collect(Collectors.toList()));
        });
        // handovers named to this guard (IN_PERSON is the code or the name typed) and not yet received
        on("shift_change_pending", p -> {
            Map<String, String> ps = person(g(p, "PEOPLE_CODE"));
            return t("shift").stream().filter(r -> v(r, "RECEIVED_AT").isEmpty()
                    && (v(r, "IN_PERSON").equalsIgnoreCase(ps.get("PEOPLE_CODE")) || v(r, "IN_PERSON").equalsIgnoreCase(v(ps, "PEOPLE_NAME")))).map(r -> {
                Map<String, Object> o = pick(r, "REC_ID", "LOCATION_CODE", "IN_PERSON", "POST_CONDITION", "OTHERS_NOTE", "IMPORTANT_MATTER", "MESSAGE_TO_NEXT", "TOOLS");
                o.putAll(obj("OUT_PERSON", v(r, "PEOPLE_CODE"), "OUT_PERSON_NAME", v(find("people", "PEOPLE_CODE", v(r, "PEOPLE_CODE")), "PEOPLE_NAME"),
                        "LOCATION_NAME", v(find("location", "LOC_CODE", v(r, "LOCATION_CODE")), "LOC_NAME"),
                        "PHOTO_COUNT", r.keySet().stream().filter(k -> k.startsWith("PHOTO_")).count()));
                return o;
            }).collect(Collectors.toList());
        });
    }

    static final String[] LEAVE_COLS = {"LEAVE_NO", "REC_ID", "PEOPLE_CODE", "DATE", "END_DATE", "DURATION", "REASON", "CHANGER_NAME", "CHANGER_PHONE", "STATUS", "STATUS_DESC"};
    static final String[] IJIN_COLS = {"REC_ID", "PEOPLE_CODE", "DATE", "END_DATE", "ABSEN_TYPE", "REASON", "NOTE", "IS_PGS", "PGS_NAME", "STATUS", "STATUS_DESC"};

    private Map<String, Object> request(Map<String, String> r, String[] cols) {
        Map<String, Object> o = pick(r, cols);
        for (String c : new String[]{"LEAVE_NO", "DURATION", "STATUS", "ABSEN_TYPE", "IS_PGS"}) if (o.containsKey(c)) o.put(c, num(v(r, c), 0));
        o.put("NAME", v(find("people", "PEOPLE_CODE", v(r, "PEOPLE_CODE")), "PEOPLE_NAME"));
        return o;
    }

    /** The caller's own request by its key. */
    private Map<String, String> own(String table, String key, Map<String, String> p) {
        Map<String, String> r = find(table, key, need(p, key + " kosong", key), "PEOPLE_CODE", person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"));
        if (r == null) throw new Fail("Pengajuan tidak ditemukan");
        return r;
    }

    private static Map<String, String> waiting(Map<String, String> r) {
        if (!v(r, "STATUS").equals("3")) throw new Fail("Pengajuan yang sudah diproses tidak dapat diubah");
        return r;
    }

    /** Requests of the others of the approver's APP_CODE. */
    private List<Map<String, String>> others(String table, Map<String, String> p) {
        Map<String, String> ps = person(g(p, "PEOPLE_CODE"));
        return t(table).stream().filter(r -> v(r, "APP_CODE").equals(v(ps, "APP_CODE")) && !v(r, "PEOPLE_CODE").equals(ps.get("PEOPLE_CODE"))).collect(Collectors.toList());
    }

    /** ACTION approve (needs SIGNATURE, base64 image) or reject on a waiting request of another person. */
    private Object decide(String table, String key, Map<String, String> p) {
        Map<String, String> r = others(table, p).stream().filter(x -> v(x, key).equals(g(p, key))).findFirst().orElseThrow(() -> new Fail("Pengajuan tidak ditemukan"));
        waiting(r);
        String act = g(p, "ACTION").toLowerCase();
        if (act.equals("approve")) r.putAll(row("STATUS", "1", "STATUS_DESC", "Disetujui", "SIGNATURE", store(need(p, "Tanda tangan kosong", "SIGNATURE"), "sign_", "jpg")));
        else if (act.equals("reject")) r.putAll(row("STATUS", "2", "STATUS_DESC", "Ditolak"));
        else throw new Fail("Aksi tidak dikenal: " + act);
        r.putAll(row("APPROVER", person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), "NOTE_APPROVER", g(p, "NOTE"), "PROCESSED_AT", stamp(), "SEEN", "0"));
        return new Ok(act.equals("approve") ? "Pengajuan disetujui" : "Pengajuan ditolak", new LinkedHashMap<>());
    }

    /** GET /laporan/cuti/<leaveNo>/pdf?user_code=: the approved leave as a one-page PDF, for its owner. */
    private synchronized byte[] leavePdf(String path, String query) {
        Map<String, String> r = find("leave", "LEAVE_NO", path.replaceAll(".*/cuti/(\\d+)/pdf$", "$1"));
        String uc = query == null ? "" : URLDecoder.decode(query.replaceAll("(^|.*&)user_code=([^&]*).*", "$2"), StandardCharsets.UTF_8);
        Map<String, String> ps = r == null ? null : find("people", "PEOPLE_CODE", v(r, "PEOPLE_CODE"));
        if (r == null || !v(r, "STATUS").equals("1") || !(uc.equals(v(ps, "PEOPLE_CODE")) || uc.equals(v(ps, "USER_CODE")))) return null;
        String text = "BT /F1 14 Tf 50 780 Td (Surat Cuti " + v(r, "LEAVE_NO") + ": " + v(ps, "PEOPLE_NAME") + ", " + v(r, "DATE") + " s/d " + v(r, "END_DATE") + ", disetujui) Tj ET";
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>", "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>", "<</Length " + text.length() + ">>stream\n" + text + "\nendstream"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) { at.add(b.length()); b.append(i + 1).append(" 0 obj").append(objs[i]).append("endobj\n"); }
        int xref = b.length();
        b.append("xref\n0 6\n0000000000 65535 f \n");
        at.forEach(o -> b.append(String.format("%010d 00000 n \n", o)));
        return b.append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF").toString().getBytes(StandardCharsets.ISO_8859_1);
    }
    // ---------------------------------------------------------------- mode helpers

    private Object log(Map<String, String> p, String table) {
        Map<String, String> r = new LinkedHashMap<>(p);
        r.put("AT", stamp());
        t(table).add(r);
        return new LinkedHashMap<>();
    }

    private String appOf(Map<String, String> p) {
        return !g(p, "APP_CODE").isEmpty() ? g(p, "APP_CODE") : v(find("people", "PEOPLE_CODE", g(p, "PEOPLE_CODE")), "APP_CODE");
    }

    private Map<String, String> link(Map<String, String> p) {
        String tok = need(p, "Token kosong", "SESSION_TOKEN", "TOKEN");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("LINK_[A-Za-z0-9_]*").matcher(tok);
        Map<String, String> r = find("link", "SESSION_TOKEN", m.find() ? m.group() : tok);
        if (r == null) throw new Fail("Sesi tidak ditemukan");
        return r;
    }

    private Map<String, String> shift(Map<String, String> p) {
        Map<String, String> r = find("shift", "REC_ID", need(p, "REC_ID kosong", "REC_ID"));
        if (r == null) throw new Fail("Serah terima shift tidak ditemukan");
        return r;
    }

    private String b64(String ref) {
        byte[] b = file(ref);
        if (b == null) throw new Fail("Gambar tidak ditemukan");
        return Base64.getEncoder().encodeToString(b);
    }

    private Map<String, String> queue(Map<String, String> p) {
        Map<String, String> r = find("queue", "REC_ID", need(p, "REC_ID kosong", "REC_ID"));
        if (r == null) throw new Fail("Antrian tidak ditemukan");
        return r;
    }

    /** The work date a presence of this mode belongs to: an out after midnight closes yesterday's open in. */
    private String workDate(String pc, String mode) {
        String today = now().toLocalDate().toString(), yesterday = now().toLocalDate().minusDays(1).toString();
        String pair = mode.equals("out") ? "in" : mode.equals("ovt_out") ? "ovt_in" : null;
        if (pair != null && find("presence", "PEOPLE_CODE", pc, "WORK_DATE", today, "MODE", pair) == null
                && find("presence", "PEOPLE_CODE", pc, "WORK_DATE", yesterday, "MODE", pair) != null
                && find("presence", "PEOPLE_CODE", pc, "WORK_DATE", yesterday, "MODE", mode) == null) return yesterday;
        return today;
    }

    /** A dated schedule row wins over a weekly one (DAY=MON,TUE,...); none means a day off. */
    private Map<String, Object> schedule(String pc, LocalDate d) {
        String dow = d.getDayOfWeek().toString().substring(0, 3);
        Map<String, String> r = where("schedule", "PEOPLE_CODE", pc).stream()
                .sorted(Comparator.comparing((Map<String, String> x) -> v(x, "DATE").isEmpty()))
                .filter(x -> v(x, "DATE").equals(d.toString()) || (v(x, "DATE").isEmpty() && Arrays.asList(v(x, "DAY").split(",")).contains(dow)))
                .findFirst().orElse(null);
        return obj("CLOCK_IN_TIME", v(r, "CLOCK_IN_TIME"), "CLOCK_OUT_TIME", v(r, "CLOCK_OUT_TIME"), "WORK_DATE", d.toString(),
                "NEXT_DAY", yes(v(r, "NEXT_DAY")) ? "true" : "false", "IS_OFF", r == null || yes(v(r, "IS_OFF")) ? "true" : "false",
                "HAS_SCHEDULE", r != null ? "true" : "false", "SOURCE", r == null ? "" : v(r, "DATE").isEmpty() ? "pattern" : "schedule");
    }

    private Map<String, Object> personInfo(Map<String, String> ps) {
        Map<String, Object> o = new LinkedHashMap<>();
        Map<String, String> docs = new LinkedHashMap<>();
        ps.forEach((k, val) -> {
            if (k.startsWith("DOC_")) docs.put(k.substring(4).toLowerCase(), val);
            else if (!List.of("USER_CODE", "APP_CODE", "LOC_CODE", "FOTO", "ANYWHERE").contains(k)) o.put(k.toLowerCase(), val);
        });
        Map<String, String> l = loc(ps);
        o.putAll(obj("lokasi", v(l, "LOC_NAME"), "lokasi_code", v(ps, "LOC_CODE"), "customer", v(l, "CUSTOMER"),
                "agama", v(find("option", "TYPE", "religion", "CODE", v(ps, "AGAMA_CODE")), "NAME"), "utc_offset", num(v(ps, "UTC_OFFSET"), 7),
                "foto_url", v(ps, "FOTO"), "foto_doc_urls", docs,
                "religions", where("option", "TYPE", "religion").stream().map(r -> obj("code", r.get("CODE"), "name", r.get("NAME"))).collect(Collectors.toList()),
                "statuses", where("option", "TYPE", "status").stream().map(r -> obj("code", r.get("CODE"), "name", r.get("NAME"))).collect(Collectors.toList())));
        return o;
    }

    /** fe_person_update_save wire name -> people column (get_person_data gives the column lower-cased). */
    static final String[] PERSON_FIELDS = ("PEOPLE_NAME PEOPLE_NAME BIRTH_PLC TEMPAT_LAHIR BIRTH_DATE TANGGAL_LAHIR AGAMA AGAMA_CODE GOL_DARAH GOLONGAN_DARAH "
            + "NO_HP NO_HP EMAIL EMAIL MARRIAGE STATUS JML_ANAK JML_ANAK SPOUSE_NAME NAMA_PASANGAN NO_NPWP NO_NPWP NO_BPJS_TK NO_BPJS_TK "
            + "NO_BPJS_KES NO_BPJS_KES ALAMAT ALAMAT RES_ADDRESS ALAMAT_DOMISILI NO_KTP NO_KTP PRS_RT RT PRS_RW RW NO_KTA KTA_NOMOR "
            + "CERT_NO NO_SERTIFIKAT VALID_UNTIL KTA_BERLAKU REG_NUMBER REG_NUMBER KELURAHAN KELURAHAN NAMA_BANK NAMA_BANK "
            + "NO_REKENING NO_REKENING ZIP_CODE KODE_POS").split(" ");

    private Object personUpdate(Map<String, String> p) {
        Map<String, String> ps = person(need(p, "PEOPLE_CODE kosong", "PEOPLE_CODE"));
        if (!yes(ps.get("ALLOW_PERSON_UPDATE"))) throw new Fail("Perubahan data belum diizinkan Admin");
        Map<String, String> h = add("person_update", "PEOPLE_CODE", ps.get("PEOPLE_CODE"), "APP_CODE", g(p, "APP_CODE"), "AT", stamp());
        for (int i = 0; i < PERSON_FIELDS.length; i += 2) {
            String val = p.get(PERSON_FIELDS[i]);
            if (val != null) { ps.put(PERSON_FIELDS[i + 1], val.trim()); h.put(PERSON_FIELDS[i], val.trim()); }
        }
        p.forEach((k, val) -> {
            if (!k.startsWith("PHOTO") || val.isBlank()) return;
            String url = store(val, "person_", "jpg");
            ps.put(k.equals("PHOTO") ? "FOTO" : "DOC_" + k.substring(6), url);
            h.put(k, url);
        });
        if (!v(ps, "KTA_BERLAKU").isEmpty()) upsert("card", "PEOPLE_CODE", ps.get("PEOPLE_CODE"), "CARD_TYPE", "KTA").put("VALID_UNTIL", ps.get("KTA_BERLAKU"));
        return new Ok("Perubahan data berhasil disimpan.", new LinkedHashMap<>());
    }

    /** One row a work date (last 3 months, newest first) from the presence records. */
    private List<Map<String, Object>> presenceReport(Map<String, String> ps) {
        String pc = ps.get("PEOPLE_CODE"), from = now().toLocalDate().minusMonths(3).toString();
        Map<String, String> l = loc(ps);
        TreeMap<String, Map<String, Object>> days = new TreeMap<>(Comparator.reverseOrder());
        Map<String, String[]> ovt = new HashMap<>();
        for (Map<String, String> r : where("presence", "PEOPLE_CODE", pc)) {
            String date = v(r, "WORK_DATE"), mode = v(r, "MODE"), hhmm = v(r, "TIME").substring(11, 16);
            if (date.compareTo(from) < 0) continue;
            Map<String, Object> d = days.computeIfAbsent(date, k -> {
                Map<String, Object> o = obj("TANGGAL", k, "MASUK", "", "PULANG", "", "LEMBUR", "", "SELESAI", "", "JAM", 0, "LEMBUR_FOTO", "", "SELESAI_FOTO", "",
                        "KEPERLUAN", "", "OVT_RESULT", "", "OVT_ORDER_NAME", v(l, "MGR_NAME"), "OVT_ORDER_JOB", v(l, "MGR_JOB"), "OVT_USER_NAME", v(ps, "PEOPLE_NAME"),
                        "OVT_USER_JOB", v(ps, "JABATAN"), "OVT_KNOWN_NAME", v(l, "SPV_NAME"), "OVT_KNOWN_JOB", v(l, "SPV_JOB"), "OVT_LOCATION_DESC", v(l, "LOC_NAME"));
                return o;
            });
            switch (mode) {
                case "in" -> d.put("MASUK", hhmm);
                case "out" -> d.put("PULANG", hhmm);
                case "ovt_in" -> { d.put("LEMBUR", hhmm); d.put("LEMBUR_FOTO", v(r, "PHOTO")); d.put("KEPERLUAN", v(r, "ALASAN")); ovt.computeIfAbsent(date, k -> new String[2])[0] = v(r, "TIME"); }
                case "ovt_out" -> { d.put("SELESAI", hhmm); d.put("SELESAI_FOTO", v(r, "PHOTO")); d.put("OVT_RESULT", v(r, "ALASAN")); ovt.computeIfAbsent(date, k -> new String[2])[1] = v(r, "TIME"); }
                default -> { }
            }
        }
        ovt.forEach((date, io) -> {
            if (io[0] != null && io[1] != null)
                days.get(date).put("JAM", (int) Duration.between(LocalDateTime.parse(io[0], STAMP), LocalDateTime.parse(io[1], STAMP)).toHours());
        });
        return new ArrayList<>(days.values());
    }

    // ---------------------------------------------------------------- payslip pages
    // GET {host}/slip/{app}/{people}/{yyyy-MM}: the month's slip as HTML with links to the month before and after;
    // with pdf=1 the same slip as a one-page PDF. An unknown person or app gives 404. Each page served is kept in "slip_page".

    private void slipPage(HttpExchange ex, String path, String query) throws IOException {
        String[] s = path.substring(path.indexOf("/slip/") + 6).split("/");
        Map<String, String> ps;
        synchronized (this) { ps = s.length == 3 ? find("people", "PEOPLE_CODE", s[1], "APP_CODE", s[0]) : null; }
        if (ps == null || !s[2].matches("\\d{4}-\\d{2}")) { send(ex, 404, "text/plain", "404 Not Found".getBytes()); return; }
        boolean pdf = query.contains("pdf=1");
        synchronized (this) { add("slip_page", "APP_CODE", s[0], "PEOPLE_CODE", s[1], "YYYY_MM", s[2], "PDF", pdf ? "1" : "0", "AT", stamp()); }
        String line = "Slip Gaji " + s[2] + " - " + v(ps, "PEOPLE_NAME") + " (" + s[1] + ") " + v(ps, "JABATAN");
        if (pdf) {
            String text = "BT /F1 12 Tf 40 800 Td (" + line + ") Tj ET";
            // The slip PDF is written with no cross-reference table, no startxref line and no
            // /Size in its trailer. A PDF file under the published format carries these before
            // %%EOF, as the one built in leavePdf does.
            String body = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                    + "4 0 obj<</Length " + text.length() + ">>stream\n" + text + "\nendstream endobj\n5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF";
            send(ex, 200, "application/pdf", body.getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        java.time.YearMonth ym = java.time.YearMonth.parse(s[2]);
        String base = path.substring(0, path.lastIndexOf('/') + 1);
        String html = "<html><head><meta name=viewport content='width=device-width'></head><body><h3>" + line + "</h3>"
                + "<a id=prev href='" + base + ym.minusMonths(1) + "'>" + ym.minusMonths(1) + "</a> | <a id=next href='" + base + ym.plusMonths(1) + "'>" + ym.plusMonths(1) + "</a></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- patrol, checklist, reports

    private void patrolChecklistReportModes() {
        // patrol points of the person's work location; checks by client REC_ID (a resend replaces, never doubles)
        on("patrol_points", p -> where("patrol_point", "LOC_CODE", v(person(g(p, "PEOPLE_CODE")), "LOC_CODE")).stream().map(r -> obj("POINT_CODE", v(r, "POINT_CODE"),
                "POINT_NAME", v(r, "POINT_NAME"), "LOCATION", v(r, "DESC"), "LOC_NAME", v(find("location", "LOC_CODE", v(r, "LOC_CODE")), "LOC_NAME"), "ORDER", num(v(r, "ORDER"), 0),
                "LATITUDE", v(r, "LATITUDE"), "LONGITUDE", v(r, "LONGITUDE"), "RADIUS", v(r, "RADIUS"), "NFC_CODE", v(r, "NFC_CODE"))).collect(Collectors.toList()));
        on("patrol_save", p -> {
            Map<String, String> ps = person(g(p, "PERSON_CODE", "PEOPLE_CODE")), l = loc(ps);
            Map<String, String> pt = find("patrol_point", "LOC_CODE", v(ps, "LOC_CODE"), "POINT_CODE", need(p, "Titik patroli kosong", "POINT_CODE"));
            if (pt == null) throw new Fail("Titik patroli tidak dikenal: " + g(p, "POINT_CODE"));
            Map<String, String> r = upsert("patrol", "REC_ID", need(p, "REC_ID kosong", "REC_ID"));
            r.putAll(row("EPOCH_MS", String.valueOf(System.currentTimeMillis()), "POINT_CODE", v(pt, "POINT_CODE"), "LOC_NAME", v(pt, "POINT_NAME"),
                    "WORK_LOC_CODE", v(l, "LOC_CODE"), "WORK_LOC_NAME", v(l, "LOC_NAME"), "CUSTOMER", v(l, "CUSTOMER"), "NOTES", g(p, "NOTES"),
                    "CHECK_STATUS", g(p, "CHECK_STATUS"), "DISTANCE", String.valueOf((long) Double.parseDouble("0" + g(p, "DISTANCE_M"))), "APP_CODE", v(ps, "APP_CODE"),
                    "PEOPLE_NAME", v(ps, "PEOPLE_NAME"), "PERSON_CODE", v(ps, "PEOPLE_CODE"), "UTC_OFFSET", v(ps, "UTC_OFFSET"),
                    "PHOTO", g(p, "PHOTO").isEmpty() ? "" : store(g(p, "PHOTO"), "patrol_", "jpg")));
            return new Ok("Data sudah berhasil disimpan.", obj("REC_ID", r.get("REC_ID")));
        });
        // by person (PEOPLE_CODE) or work location (LOC_CODE), for a day (DATE) or a month (YEAR, MONTH); newest first
        on("patrol_report", p -> {
            String pc = g(p, "PEOPLE_CODE").isEmpty() ? "" : person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE");
            String day = g(p, "DATE"), ym = g(p, "YEAR").isEmpty() ? "" : String.format("%s-%02d", g(p, "YEAR"), num(g(p, "MONTH"), 1));
            return t("patrol").stream().filter(r -> (pc.isEmpty() || v(r, "PERSON_CODE").equals(pc)) && (g(p, "LOC_CODE").isEmpty() || v(r, "WORK_LOC_CODE").equals(g(p, "LOC_CODE")))
                            && checkDay(r).startsWith(day) && checkDay(r).startsWith(ym))
                    .sorted(Comparator.comparing((Map<String, String> r) -> Long.parseLong(v(r, "EPOCH_MS"))).reversed())
                    .map(r -> { Map<String, Object> o = pick(r, "REC_ID", "EPOCH_MS", "LOC_NAME", "WORK_LOC_NAME", "CUSTOMER", "NOTES", "CHECK_STATUS", "DISTANCE", "APP_CODE",
                            "PEOPLE_NAME", "PERSON_CODE", "UTC_OFFSET"); o.put("LOC_ID", v(r, "POINT_CODE")); return o; }).collect(Collectors.toList());
        });
        on("patrol_locations", p -> {
            Map<String, String> d = find("device", "DEVICE_ID", g(p, "DEVICE_ID"));
            String app = d != null ? v(d, "APP_CODE") : appOf(p);
            return pickAll(where("location", "APP_CODE", app), "LOC_CODE", "LOC_NAME", "CUSTOMER");
        });
        // checklist: areas and items of the person's location, today's checks and photos, the month's report
        on("checklist_list", p -> {
            Map<String, String> ps = person(g(p, "PEOPLE_CODE"));
            String today = now().toLocalDate().toString();
            return checklistAreas(ps, it -> obj("REC_ID", v(it, "REC_ID"), "DESC", v(it, "DESC"), "SCHEDULE", v(it, "SCHEDULE"),
                    "CHECKED", find("cl_check", "ITEM_ID", v(it, "REC_ID"), "PEOPLE_CODE", ps.get("PEOPLE_CODE"), "DATE", today) != null,
                    "PHOTO_BEFORE", find("cl_photo", "ITEM_ID", v(it, "REC_ID"), "DATE", today, "TYPE", "before") != null,
                    "PHOTO_AFTER", find("cl_photo", "ITEM_ID", v(it, "REC_ID"), "DATE", today, "TYPE", "after") != null));
        });
        on("checklist_photo", p -> {
            Map<String, String> it = checklistItem(need(p, "Item kosong", "ITEM_ID"));
            add("cl_photo", "ITEM_ID", it.get("REC_ID"), "PEOPLE_CODE", person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), "TYPE", g(p, "TYPE"),
                    "DATE", now().toLocalDate().toString(), "PHOTO", store(need(p, "Foto kosong", "PHOTO"), "cl_", "jpg"));
            return new Ok("Foto terkirim", new LinkedHashMap<>());
        });
        on("checklist_save", p -> {
            String pc = person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), today = now().toLocalDate().toString();
            String[] ids = need(p, "Belum ada item yang dicentang", "ITEMS").split(",");
            for (String id : ids) checklistItem(id.trim());
            for (String id : ids) upsert("cl_check", "ITEM_ID", id.trim(), "PEOPLE_CODE", pc, "DATE", today).put("TIME", now().format(DateTimeFormatter.ofPattern("HH:mm")));
            return new Ok("Checklist berhasil disimpan", new LinkedHashMap<>());
        });
        on("checklist_report", p -> {
            Map<String, String> ps = person(g(p, "PEOPLE_CODE"));
            String period = g(p, "PERIOD").isEmpty() ? now().toLocalDate().toString().substring(0, 7) : g(p, "PERIOD");
            return obj("PERIOD", period, "DAYS", java.time.YearMonth.parse(period).lengthOfMonth(), "AREAS", checklistAreas(ps, it -> {
                Map<String, Object> jam = new TreeMap<>();
                for (Map<String, String> c : where("cl_check", "ITEM_ID", v(it, "REC_ID"), "PEOPLE_CODE", ps.get("PEOPLE_CODE")))
                    if (v(c, "DATE").startsWith(period)) jam.put(String.valueOf(Integer.parseInt(v(c, "DATE").substring(8))), v(c, "TIME"));
                return obj("REC_ID", v(it, "REC_ID"), "DESC", v(it, "DESC"), "SCHEDULE", v(it, "SCHEDULE"), "JAM", jam);
            }));
        });
        // reports: several photos in PHOTO, comma-separated (base64 holds no comma)
        on("create_report", p -> {
            String pc = person(g(p, "PEOPLE_CODE")).get("PEOPLE_CODE"), photos = g(p, "PHOTO", "PHOTO_B64");
            add("report", "PEOPLE_CODE", pc, "APP_CODE", g(p, "APP_CODE"), "TEXT", need(p, "Isi laporan kosong", "TEXT", "REPORT_TEXT"), "REPORT_DATE", g(p, "REPORT_DATE"),
                    "START_TIME", g(p, "START_TIME"), "END_TIME", g(p, "END_TIME"), "AT", stamp(),
                    "PHOTO", Arrays.stream(photos.split(",")).filter(b -> !b.isBlank()).map(b -> store(b, "report_", "jpg")).collect(Collectors.joining(",")));
            return new Ok("Laporan berhasil dikirim", new LinkedHashMap<>());
        });
    }

    private static String checkDay(Map<String, String> r) {
        return java.time.Instant.ofEpochMilli(Long.parseLong(v(r, "EPOCH_MS"))).atZone(WIB).toLocalDate().toString();
    }

    private Map<String, String> checklistItem(String id) {
        Map<String, String> it = find("cl_item", "REC_ID", id);
        if (it == null) throw new Fail("Item checklist tidak dikenal: " + id);
        return it;
    }

    private List<Map<String, Object>> checklistAreas(Map<String, String> ps, Function<Map<String, String>, Map<String, Object>> item) {
        return where("cl_area", "LOC_CODE", v(ps, "LOC_CODE")).stream().map(a -> {
            Map<String, Object> o = pick(a, "REC_ID", "AREA_CODE", "AREA_NAME", "CLS_CUST", "CLS_LOC", "CLS_DESC");
            o.put("ITEMS", where("cl_item", "AREA_CODE", v(a, "AREA_CODE")).stream().map(item).collect(Collectors.toList()));
            return o;
        }).collect(Collectors.toList());
    }

    /** GET /person-report/public?karyawan=<code>: the person's reports, with an Excel export link (GET /person-report/export). */
    private void reportHistoryPage(HttpExchange ex, String path) throws IOException {
        String q = Optional.ofNullable(ex.getRequestURI().getRawQuery()).orElse(""), code = "";
        for (String kv : q.split("&")) if (kv.startsWith("karyawan=")) code = URLDecoder.decode(kv.substring(9), StandardCharsets.UTF_8);
        List<Map<String, String>> rs;
        synchronized (this) { Map<String, String> ps = find("people", "PEOPLE_CODE", code); if (ps == null) ps = find("people", "USER_CODE", code);
            rs = ps == null ? List.of() : where("report", "PEOPLE_CODE", ps.get("PEOPLE_CODE")); }
        StringBuilder b = new StringBuilder();
        if (path.endsWith("/export")) {
            b.append("Tanggal\tMulai\tSelesai\tLaporan\n");
            for (Map<String, String> r : rs) b.append(String.join("\t", v(r, "REPORT_DATE"), v(r, "START_TIME"), v(r, "END_TIME"), v(r, "TEXT"))).append('\n');
            // The export body is tab-separated UTF-8 text, although it is sent with the Office
            // Open XML spreadsheet content type and an .xlsx file name. A real .xlsx file is a ZIP
            // package of XML parts.
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"laporan.xlsx\"");
            send(ex, 200, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", b.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        b.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Riwayat Laporan</title></head><body><h3>Riwayat Laporan</h3><table>");
        for (Map<String, String> r : rs) b.append("<tr><td>").append(v(r, "REPORT_DATE")).append("</td><td>").append(v(r, "START_TIME")).append("-").append(v(r, "END_TIME"))
                .append("</td><td>").append(v(r, "TEXT").replace("&", "&amp;").replace("<", "&lt;")).append("</td><td>")
                .append(v(r, "PHOTO").isEmpty() ? 0 : v(r, "PHOTO").split(",").length).append(" foto</td></tr>");
        b.append("</table><a id=\"export\" href=\"/person-report/export?karyawan=").append(code).append("\" download>Export Excel</a></body></html>");
        send(ex, 200, "text/html; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }
}
