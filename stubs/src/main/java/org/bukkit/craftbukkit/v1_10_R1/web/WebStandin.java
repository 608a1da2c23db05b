// Stand-in for the web services the plug-in calls (api.spiget.org, api.mojang.com, sessionserver.mojang.com,
// crafatar.com): one HTTPS server on 127.0.0.1:443 that tells them apart by the Host header and answers from a data
// folder the run or test fills:
//   spiget/resources/<id>.json   a resource as Spiget describes it ("author": {"id": n}, "file": {"type", ...})
//   spiget/authors/<id>.json     an author;  spiget/versions/<resource id>.json  its versions [{id, name, releaseDate}]
//   spiget/downloads/<id>.jar    the direct download of a resource whose file type is not "external"
//   mojang/<uuid without dashes>.json  a player {"id", "name"};  mojang/<uuid without dashes>.png  that player's skin
// Its key pair and certificate are made with the JDK's keytool on first start, next to the trust store that
// -Djavax.net.ssl.trustStore names (written there too, trusting that certificate); hosts reach it through
// -Djdk.net.hosts.file.
package org.bukkit.craftbukkit.v1_10_R1.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebStandin {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String HOSTS = "dns:api.spiget.org,dns:api.mojang.com,dns:sessionserver.mojang.com,"
            + "dns:crafatar.com,dns:localhost,ip:127.0.0.1";
    private static final Pattern RESOURCE = Pattern.compile("/v2/resources/(\\d+)(/.*)?");
    private static HttpsServer server;
    private static volatile File data;
    private static PrivateKey signingKey;

    private WebStandin() {
    }

    /** Starts the stand-in (once per JVM; a later call only changes the data folder) and answers from folder. */
    public static synchronized void start(File folder) throws Exception {
        data = folder.getAbsoluteFile();
        data.mkdirs();
        if (server != null) {
            return;
        }
        KeyStore keys = keyStore();
        signingKey = (PrivateKey) keys.getKey("standin", PASSWORD);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", WebStandin::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "Web stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static KeyStore keyStore() throws Exception {
        String trustName = System.getProperty("javax.net.ssl.trustStore");
        File trust = trustName == null ? null : new File(trustName).getAbsoluteFile();
        File dir = trust == null ? data : trust.getParentFile();
        File file = new File(dir, "standin-web-key.p12");
        boolean made = !file.isFile();
        if (made) {
            dir.mkdirs();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=Stand-in web services", "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + file);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, PASSWORD);
        }
        if (trust != null && (made || !trust.isFile())) {
            KeyStore trusted = KeyStore.getInstance("JKS");
            trusted.load(null, null);
            trusted.setCertificateEntry("standin", keys.getCertificate("standin"));
            try (OutputStream out = new FileOutputStream(trust)) {
                trusted.store(out, PASSWORD);
            }
        }
        return keys;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            String query = String.valueOf(ex.getRequestURI().getQuery());
            if (host.equals("api.spiget.org")) {
                spiget(ex, path);
            } else if (host.equals("api.mojang.com") && path.startsWith("/users/profiles/minecraft/")) {
                // Mojang's real name lookup takes a player name only; here player() also matches a
                // UUID, with or without dashes.
                JsonObject player = player(path.substring("/users/profiles/minecraft/".length()));
                send(ex, player == null ? 204 : 200, player);
            } else if (host.equals("sessionserver.mojang.com") && path.startsWith("/session/minecraft/profile/")) {
                // Mojang's session server looks profiles up by UUID only; this one also accepts a
                // player name.
                JsonObject player = player(path.substring("/session/minecraft/profile/".length()));
                send(ex, player == null ? 204 : 200, player == null ? null : session(player, query.contains("unsigned=false")));
            } else if (host.equals("crafatar.com") && path.startsWith("/avatars/")) {
                avatar(ex, player(path.substring("/avatars/".length()).replaceFirst("\\.png$", "")), query);
            } else {
                send(ex, 404, error("Not Found"));
            }
        } catch (Exception e) {
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void spiget(HttpExchange ex, String path) throws IOException {
        Matcher m = RESOURCE.matcher(path);
        if (path.startsWith("/v2/authors/")) {
            JsonElement author = json("spiget/authors/" + path.substring("/v2/authors/".length()) + ".json");
            send(ex, author == null ? 404 : 200, author == null ? error("author not found") : author);
            return;
        }
        JsonObject resource = m.matches() ? (JsonObject) json("spiget/resources/" + m.group(1) + ".json") : null;
        if (resource == null) {
            send(ex, 404, error("resource not found"));
            return;
        }
        String sub = m.group(2) == null ? "" : m.group(2);
        JsonElement versions = json("spiget/versions/" + m.group(1) + ".json");
        if (sub.isEmpty()) {
            send(ex, 200, resource);
        } else if (sub.equals("/author")) {
            JsonElement author = json("spiget/authors/" + resource.getAsJsonObject("author").get("id").getAsString() + ".json");
            send(ex, author == null ? 404 : 200, author == null ? error("author not found") : author);
        } else if (sub.equals("/versions") && versions != null) {
            send(ex, 200, versions);
        } else if (sub.equals("/versions/latest") && versions != null && versions.getAsJsonArray().size() > 0) {
            JsonElement latest = null;
            for (JsonElement v : versions.getAsJsonArray()) {
                if (latest == null || v.getAsJsonObject().get("releaseDate").getAsLong()
                        >= latest.getAsJsonObject().get("releaseDate").getAsLong()) {
                    latest = v;
                }
            }
            send(ex, 200, latest);
        } else if (sub.equals("/download")) {
            JsonObject file = resource.getAsJsonObject("file");
            File jar = new File(data, "spiget/downloads/" + m.group(1) + ".jar");
            if (file != null && "external".equalsIgnoreCase(file.get("type").getAsString()) && file.has("externalUrl")) {
                ex.getResponseHeaders().set("Location", file.get("externalUrl").getAsString());
                send(ex, 302, "text/plain", new byte[0]);
            } else if (jar.isFile()) {
                send(ex, 200, "application/java-archive", Files.readAllBytes(jar.toPath()));
            } else {
                send(ex, 404, error("no direct download"));
            }
        } else {
            send(ex, 404, error("Not Found"));
        }
    }

    /** The player of data/mojang whose id (with or without dashes) or name (any case) is given; null if none. */
    private static JsonObject player(String idOrName) throws IOException {
        File[] files = new File(data, "mojang").listFiles((d, n) -> n.endsWith(".json"));
        for (File f : files == null ? new File[0] : files) {
            JsonObject p = (JsonObject) json("mojang/" + f.getName());
            if (p.get("id").getAsString().equalsIgnoreCase(idOrName.replace("-", ""))
                    || p.get("name").getAsString().equalsIgnoreCase(idOrName)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("id", p.get("id").getAsString());
                answer.addProperty("name", p.get("name").getAsString());
                return answer;
            }
        }
        return null;
    }

    private static JsonObject session(JsonObject player, boolean signed) throws Exception {
        String id = player.get("id").getAsString();
        JsonObject textures = new JsonObject();
        File skin = new File(data, "mojang/" + id + ".png");
        if (skin.isFile()) {
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(skin.toPath()))) {
                hash.append(String.format("%02x", b));
            }
            JsonObject url = new JsonObject();
            url.addProperty("url", "http://textures.minecraft.net/texture/" + hash);
            textures.add("SKIN", url);
        }
        JsonObject value = new JsonObject();
        value.addProperty("timestamp", System.currentTimeMillis());
        value.addProperty("profileId", id);
        value.addProperty("profileName", player.get("name").getAsString());
        value.add("textures", textures);
        JsonObject property = new JsonObject();
        property.addProperty("name", "textures");
        property.addProperty("value", Base64.getEncoder().encodeToString(value.toString().getBytes(StandardCharsets.UTF_8)));
        if (signed) {
            Signature sign = Signature.getInstance("SHA1withRSA");
            sign.initSign(signingKey);
            sign.update(property.get("value").getAsString().getBytes(StandardCharsets.UTF_8));
            property.addProperty("signature", Base64.getEncoder().encodeToString(sign.sign()));
        }
        JsonArray properties = new JsonArray();
        properties.add(property);
        JsonObject profile = player.deepCopy();
        profile.add("properties", properties);
        return profile;
    }

    /** The face of the player's skin (with its hat layer when asked for "overlay"), size pixels square. */
    private static void avatar(HttpExchange ex, JsonObject player, String query) throws IOException {
        File skin = player == null ? null : new File(data, "mojang/" + player.get("id").getAsString() + ".png");
        if (skin == null || !skin.isFile()) {
            send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Matcher m = Pattern.compile("(?:^|&)size=(\\d+)").matcher(query);
        int size = m.find() ? Math.max(1, Math.min(512, Integer.parseInt(m.group(1)))) : 160;
        BufferedImage skinImage = ImageIO.read(skin);
        BufferedImage face = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = face.createGraphics();
        g.drawImage(skinImage, 0, 0, size, size, 8, 8, 16, 16, null);
        if (query.matches("(.*&)?overlay(=.*|&.*)?")) {
            g.drawImage(skinImage, 0, 0, size, size, 40, 8, 48, 16, null);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(face, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static JsonElement json(String name) throws IOException {
        File file = new File(data, name);
        return file.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, status == 204 || body.length == 0 ? -1 : body.length);
        if (body.length > 0 && status != 204) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
