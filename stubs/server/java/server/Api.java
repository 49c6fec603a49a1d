// Stand-in for the app's backend (not the real one): request parsing, failures, paging and times
// shared by every endpoint of the stand-in server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {

    private Api() {
    }

    // ---- times: "yyyy-MM-dd HH:mm:ss", China time --------------------------------------------

    private static final ZoneOffset CHINA = ZoneOffset.ofHours(8);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static LocalDateTime now() {
        return LocalDateTime.now(CHINA).withNano(0);
    }

    static String format(LocalDateTime time) {
        return TIME.format(time);
    }

    static LocalDateTime parse(String time) {
        return LocalDateTime.parse(time, TIME);
    }

    // ---- failures: every code other than "0000" ---------------------------------------------

    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    static Fail expired() {
        return new Fail("0001", "登录已过期，请重新登录");
    }

    static Fail badParam(String name) {
        return new Fail("0002", "参数错误：" + name);
    }

    static Fail notFound(String msg) {
        return new Fail("0003", msg);
    }

    static Fail forbidden(String msg) {
        return new Fail("0004", msg);
    }

    static Fail conflict(String msg) {
        return new Fail("0006", msg);
    }

    // ---- small helpers --------------------------------------------------------------------------

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Compares decimal ids by value (falls back to text for anything else). */
    static int compareIds(String a, String b) {
        if (a.matches("\\d+") && b.matches("\\d+") && a.length() != b.length()) {
            return Integer.compare(a.length(), b.length());
        }
        return a.compareTo(b);
    }

    /** An '&'-joined key=value string with URL-encoded values, in the given key order. */
    static String formString(Map<String, String> pairs) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : pairs.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

    /** A reply that is not wrapped in the envelope: a served file or picture. */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    // ---- one incoming call ----------------------------------------------------------------------

    static final class Call {
        private final List<String> params;
        private final Map<String, String> query = new HashMap<>();
        private final Map<String, String> headers;
        private final byte[] body;
        private final String contentType;

        Call(List<String> params, String rawQuery, Map<String, String> headers, byte[] body,
             String contentType) {
            this.params = params;
            this.headers = headers;
            this.body = body;
            this.contentType = contentType;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String value = decode(eq < 0 ? "" : pair.substring(eq + 1));
                    if (key != null && value != null && !query.containsKey(key)) {
                        query.put(key, value);
                    }
                }
            }
        }

        /** The n-th path group of the route, URL-decoded. */
        String param(int n) {
            return params.get(n);
        }

        /** A header value (lower-case name), or null. */
        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** A query value, or null when absent. */
        String query(String name) {
            return query.get(name);
        }

        String requireQuery(String name) throws Fail {
            String value = query.get(name);
            if (blank(value)) {
                throw badParam(name);
            }
            return value;
        }

        int intQuery(String name) throws Fail {
            try {
                return Integer.parseInt(requireQuery(name).trim());
            } catch (NumberFormatException e) {
                throw badParam(name);
            }
        }

        int pageIndex() throws Fail {
            int index = intQuery("pageIndex");
            if (index < 1) {
                throw badParam("pageIndex");
            }
            return index;
        }

        int pageSize() throws Fail {
            int size = intQuery("pageSize");
            if (size < 1 || size > 100) {
                throw badParam("pageSize");
            }
            return size;
        }

        /** Page pageIndex of an ordered list: items (n-1)*size .. n*size-1, [] past the end. */
        <T> List<T> page(List<T> ordered) throws Fail {
            int size = pageSize();
            long from = (long) (pageIndex() - 1) * size;
            if (from >= ordered.size()) {
                return new ArrayList<>();
            }
            int to = (int) Math.min(ordered.size(), from + size);
            return new ArrayList<>(ordered.subList((int) from, to));
        }

        /** The body as a JSON object. */
        Body json() throws Fail {
            try {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (!element.isJsonObject()) {
                    throw badParam("body");
                }
                return new Body(element.getAsJsonObject());
            } catch (RuntimeException e) {
                throw badParam("body");
            }
        }

        /** The parts of a multipart body (multipart/mixed or multipart/form-data). */
        List<Part> multipart() throws Fail {
            String type = contentType == null ? "" : contentType;
            Matcher m = BOUNDARY.matcher(type);
            if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/") || !m.find()) {
                throw badParam("file");
            }
            String boundary = m.group(1) != null ? m.group(1) : m.group(2);
            return Part.split(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        }

        private static final Pattern BOUNDARY =
                Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE);
    }

    // ---- JSON bodies with typed, checked access --------------------------------------------------

    static final class Body {
        private final JsonObject object;

        Body(JsonObject object) {
            this.object = object;
        }

        boolean has(String key) {
            return object.has(key) && !object.get(key).isJsonNull();
        }

        private JsonPrimitive primitive(String key) throws Fail {
            JsonElement e = object.get(key);
            if (!e.isJsonPrimitive()) {
                throw badParam(key);
            }
            return e.getAsJsonPrimitive();
        }

        /** A string, or null when absent. */
        String str(String key) throws Fail {
            if (!has(key)) {
                return null;
            }
            JsonPrimitive p = primitive(key);
            if (!p.isString()) {
                throw badParam(key);
            }
            return p.getAsString();
        }

        /** A whole number, or null when absent. */
        Integer integer(String key) throws Fail {
            Double d = number(key);
            if (d == null) {
                return null;
            }
            if (d != Math.rint(d) || Math.abs(d) > Integer.MAX_VALUE) {
                throw badParam(key);
            }
            return d.intValue();
        }

        /** A number, or null when absent. */
        Double number(String key) throws Fail {
            if (!has(key)) {
                return null;
            }
            JsonPrimitive p = primitive(key);
            if (!p.isNumber()) {
                throw badParam(key);
            }
            return p.getAsDouble();
        }

        /** A list of strings, or null when absent. */
        List<String> strings(String key) throws Fail {
            if (!has(key)) {
                return null;
            }
            JsonElement e = object.get(key);
            if (!e.isJsonArray()) {
                throw badParam(key);
            }
            List<String> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) e) {
                if (!item.isJsonPrimitive() || !item.getAsJsonPrimitive().isString()) {
                    throw badParam(key);
                }
                list.add(item.getAsString());
            }
            return list;
        }

        /** A string that must be present and not blank. */
        String text(String key) throws Fail {
            String s = str(key);
            if (blank(s)) {
                throw badParam(key);
            }
            return s;
        }
    }

    // ---- multipart ------------------------------------------------------------------------------

    static final class Part {
        final String name;
        final String filename;
        final String type;
        final byte[] bytes;

        private Part(String name, String filename, String type, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }

        private static final byte[] HEADER_END = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        private static final Pattern DISPOSITION_PARAM =
                Pattern.compile(";\\s*([A-Za-z*]+)=(?:\"([^\"]*)\"|([^;]*))");

        /** Splits a body at "--boundary" lines; the preamble and epilogue are skipped. */
        static List<Part> split(byte[] body, byte[] delimiter) throws Fail {
            List<Part> parts = new ArrayList<>();
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    return parts; // closing delimiter
                }
                start = skipLineEnd(body, start);
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    throw badParam("file");
                }
                int end = next;
                if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                    end -= 2;
                } else if (end >= 1 && body[end - 1] == '\n') {
                    end -= 1;
                }
                parts.add(parse(body, start, Math.max(start, end)));
                at = next;
            }
            throw badParam("file");
        }

        private static Part parse(byte[] body, int start, int end) throws Fail {
            int headerEnd;
            int contentStart;
            if (end - start >= 2 && body[start] == '\r' && body[start + 1] == '\n') {
                headerEnd = start; // a part without headers
                contentStart = start + 2;
            } else {
                headerEnd = indexOf(body, HEADER_END, start);
                if (headerEnd < 0 || headerEnd + 4 > end) {
                    throw badParam("file");
                }
                contentStart = headerEnd + 4;
            }
            String name = null;
            String filename = null;
            String type = null;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-type")) {
                    type = value;
                } else if (key.equals("content-disposition")) {
                    Matcher m = DISPOSITION_PARAM.matcher(value);
                    while (m.find()) {
                        String v = m.group(2) != null ? m.group(2) : m.group(3).trim();
                        if (m.group(1).equalsIgnoreCase("name")) {
                            name = v;
                        } else if (m.group(1).equalsIgnoreCase("filename")) {
                            filename = v;
                        }
                    }
                }
            }
            byte[] content = new byte[Math.max(0, end - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            return new Part(name, filename, type, content);
        }

        private static int skipLineEnd(byte[] body, int i) {
            if (i < body.length && body[i] == '\r') {
                i++;
            }
            if (i < body.length && body[i] == '\n') {
                i++;
            }
            return i;
        }

        private static int indexOf(byte[] haystack, byte[] needle, int from) {
            outer:
            for (int i = from; i <= haystack.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (haystack[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    static <T> List<T> nonNull(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
