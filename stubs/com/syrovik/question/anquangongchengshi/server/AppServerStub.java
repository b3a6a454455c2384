// Stands in for the app's server, which can't be had: a plain JDK HTTP server on 127.0.0.1 answering
// the calls of APIService, each answer computed from the request and the server's own small course table.
package com.syrovik.question.anquangongchengshi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okio.Okio;

public class AppServerStub {

    // subject code, subject, course id, course, price, learners, introduction, teacher, about the teacher, lessons
    private static final String[][] COURSES = {
            {"aqfg", "安全生产法律法规", "101", "安全生产法律法规精讲班", "199.00", "1286",
                    "系统讲解安全生产法律法规的考点与真题。", "王老师", "法规科目主讲，十年授课经验。", "法律体系概述,安全生产法,相关法律条款"},
            {"aqgl", "安全生产管理", "102", "安全生产管理精讲班", "299.00", "863",
                    "覆盖安全生产管理全部章节，配套习题讲解。", "李老师", "管理科目主讲，注册安全工程师。", "安全管理理论,安全生产规章制度,安全评价"},
    };

    private final HttpServer server;
    private final Map<String, Map<String, byte[]>> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger orderCounter = new AtomicInteger();

    private AppServerStub(HttpServer server) {
        this.server = server;
    }

    /** port 0 takes any free port. */
    public static AppServerStub start(int port) throws IOException {
        AppServerStub stub = new AppServerStub(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public byte[] uploaded(String userId, String fileName) {
        Map<String, byte[]> files = uploads.get(userId);
        return files == null ? null : files.get(fileName);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = Okio.buffer(Okio.source(ex.getRequestBody())).readByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(params(new String(body, StandardCharsets.UTF_8)));
        }
        switch (ex.getRequestURI().getPath()) {
            case "/video/playUrl": {
                String videoUrl = q.get("videoUrl");
                if (videoUrl == null || !videoUrl.contains("m3u8")) {
                    send(ex, 400, "不是m3u8视频地址");
                } else {
                    // the same path on this server's HLS base
                    send(ex, 200, url() + "hls" + URI.create(videoUrl).getPath());
                }
                return;
            }
            case "/user/uploadDB": {
                // one multipart part: its bytes lie between its blank line and the next boundary
                String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
                String text = new String(body, StandardCharsets.ISO_8859_1);
                int from = text.indexOf("\r\n\r\n") + 4;
                byte[] file = Arrays.copyOfRange(body, from, text.indexOf(boundary, from));
                uploads.computeIfAbsent(q.get("userId"), k -> new ConcurrentHashMap<>()).put(q.get("fileName"), file);
                JsonObject answer = new JsonObject();
                answer.addProperty("fileName", q.get("fileName"));
                answer.addProperty("size", file.length);
                send(ex, 200, answer);
                return;
            }
            case "/user/login": {
                String phone = q.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    send(ex, 400, "请输入正确的手机号");
                    return;
                }
                JsonObject user = new JsonObject();
                user.addProperty("userId", String.valueOf(phone.hashCode() & 0x7fffffff));
                user.addProperty("token", UUID.nameUUIDFromBytes(phone.getBytes(StandardCharsets.UTF_8)).toString());
                user.addProperty("phone", phone);
                user.addProperty("userName", "用户" + phone.substring(7));
                user.addProperty("vip", false);
                user.addProperty("vipDueDateStr", "");
                send(ex, 200, user);
                return;
            }
            case "/course/list": {
                JsonArray list = new JsonArray();
                for (String[] c : COURSES) {
                    JsonObject teacher = new JsonObject();
                    teacher.addProperty("name", c[7]);
                    teacher.addProperty("introduce", c[8]);
                    JsonArray teachers = new JsonArray();
                    teachers.add(teacher);
                    JsonObject course = new JsonObject();
                    course.addProperty("typeCode", c[0]);
                    course.addProperty("typeDesc", c[1]);
                    course.addProperty("classParentId", c[2]);
                    course.addProperty("className", c[3]);
                    course.addProperty("salePrice", c[4]);
                    course.addProperty("saleNum", Integer.parseInt(c[5]));
                    course.addProperty("introduce", c[6]);
                    course.add("videoTeacherDtoList", teachers);
                    course.addProperty("appHomePicUrl", url() + "img/" + c[2] + ".png");
                    list.add(course);
                }
                send(ex, 200, list);
                return;
            }
            case "/course/videos": {
                JsonArray list = new JsonArray();
                String[] c = find(q.get("classParentId"));
                String[] lessons = c == null ? new String[0] : c[9].split(",");
                for (int i = 0; i < lessons.length; i++) {
                    JsonObject video = new JsonObject();
                    video.addProperty("title", "第" + (i + 1) + "讲 " + lessons[i]);
                    // the last lesson is a plain mp4, the others HLS playlists
                    video.addProperty("videoUrl", url() + "video/" + c[2] + "/" + (i + 1) + (i == lessons.length - 1 ? ".mp4" : ".m3u8"));
                    list.add(video);
                }
                send(ex, 200, list);
                return;
            }
            case "/order/create": {
                String[] c = find(q.get("classParentId"));
                if (c == null) {
                    send(ex, 400, "课程不存在");
                    return;
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", String.format("NO%06d", orderCounter.incrementAndGet()));
                order.addProperty("title", q.get("title"));
                order.addProperty("classParentId", c[2]);
                order.addProperty("salePrice", c[4]);
                order.addProperty("type", Integer.parseInt(q.get("type")));
                order.addProperty("paid", false);
                send(ex, 200, order);
                return;
            }
            default:
                send(ex, 404, "未知接口");
        }
    }

    private static String[] find(String classParentId) {
        for (String[] c : COURSES) {
            if (c[2].equals(classParentId)) return c;
        }
        return null;
    }

    private static Map<String, String> params(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (s != null) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (body instanceof JsonElement ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
