/*
 * Stand-in for the app's PHP backend (the "App Scripts/<script>.php" hosts named in the app's code),
 * for its image folders, and for Google's Maps web service (geocode, directions, place autocomplete).
 * Answers on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, stubs/server/keystore.p12); the app's JVM
 * resolves the hosts here through stubs/hosts. Data comes from stubs/server/catalogue.json (system
 * property stubserver.catalogue overrides the path); everything the app writes is kept in memory.
 * Scripts are answered over https only (403 over http). Tests can break a script (breakScript).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

public class StubServer {

    /**
     * The billing service's answer to "is this charge paid?". The stand-in never makes a charge paid
     * by itself; only test code may hand it another answer.
     */
    public static volatile Predicate<String> billing = chargeId -> false;

    // Shared between copies of this class loaded by different class loaders (the JDK's own types only).
    private static final String RUNNING = "stubserver.running";
    /**
     * Each value kept under these keys is a JDK collection or functional interface, because a copy
     * of this class from another class loader is a distinct type and casting to it would throw
     * ClassCastException.
     */
    private static final String BILLING = "stubserver.billing";
    private static final String RESET = "stubserver.reset";
    private static final String QUERY = "stubserver.query";
    private static final String BROKEN = "stubserver.broken";

    static {
        // Every loaded copy of this class offers its own billing field to the running server.
        billingHooks().add(chargeId -> billing.test(chargeId));
    }

    @SuppressWarnings("unchecked")
    private static List<Predicate<String>> billingHooks() {
        synchronized (System.getProperties()) {
            Object hooks = System.getProperties().get(BILLING);
            if (hooks == null) {
                hooks = java.util.Collections.synchronizedList(new ArrayList<Predicate<String>>());
                System.getProperties().put(BILLING, hooks);
            }
            return (List<Predicate<String>>) hooks;
        }
    }

    private static boolean chargePaid(String chargeId) {
        List<Predicate<String>> hooks = billingHooks();
        // Iterating a synchronizedList needs its lock held by hand; the charge counts as paid once
        // any copy's predicate says so, and with all of them at their default it stays unpaid.
        synchronized (hooks) {
            for (Predicate<String> hook : hooks) {
                if (hook.test(chargeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static synchronized void start() {
        synchronized (System.getProperties()) {
            // Only the first start in the JVM binds the ports; any later call, from this copy or
            // another loaded one, returns here, even after a BindException marked the ports as
            // held elsewhere.
            if (System.getProperties().get(RUNNING) != null) {
                return;
            }
            StubServer server = new StubServer();
            try {
                server.listen();
            } catch (BindException e) {
                // another copy of the stand-in already answers on these ports
                System.getProperties().put(RUNNING, "elsewhere");
                return;
            } catch (Exception e) {
                throw new IllegalStateException("stub server could not start: " + e, e);
            }
            System.getProperties().put(RUNNING, "true");
            // The reset and query hooks are published only by the copy that owns the server; when
            // another process holds the ports they stay absent, so reset() then clears only local
            // billing and broken-script state and recorded() gives null.
            System.getProperties().put(RESET, (Runnable) server::load);
            System.getProperties().put(QUERY, (Function<String, String>) server::query);
        }
    }

    /** Test hook: the script answers with this HTTP status (0: the connection drops unanswered) until reset. */
    public static void breakScript(String script, int status) {
        // Scripts are matched by the last path segment, so breakScript("getUser.php", 500) makes
        // every https call ending in getUser.php answer 500 with "broken"; with 0 nothing is sent
        // and handle() closes the exchange unanswered.
        broken().put(script, status);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> broken() {
        synchronized (System.getProperties()) {
            Object broken = System.getProperties().get(BROKEN);
            if (broken == null) {
                broken = new java.util.concurrent.ConcurrentHashMap<String, Integer>();
                System.getProperties().put(BROKEN, broken);
            }
            return (Map<String, Integer>) broken;
        }
    }

    /** Reloads the catalogue, forgets everything the app wrote, mends broken scripts, and puts this class's billing answer back to unpaid. */
    public static void reset() {
        // Only this copy's field is put back; a predicate set through another loaded copy stays
        // reachable through that copy's hook and can still mark charges paid.
        billing = chargeId -> false;
        broken().clear();
        Object reset = System.getProperties().get(RESET);
        if (reset != null) {
            ((Runnable) reset).run();
        }
    }

    /**
     * What the stand-in recorded, as JSON text: "customers", "favorites", "cards", "charges",
     * "voucherUses", "orders", "orderMails", "resetMails".
     */
    @SuppressWarnings("unchecked")
    public static String recorded(String what) {
        Object query = System.getProperties().get(QUERY);
        return query == null ? null : ((Function<String, String>) query).apply(what);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server listening on 127.0.0.1:80 and 127.0.0.1:443");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- state

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Object lock = new Object();

    private JsonObject catalogue;
    private Map<String, JsonObject> products;
    private Map<String, JsonObject> customers;          // id → customer (Customer's keys)
    private Map<String, Set<String>> favorites;         // customer id → product ids
    private Map<String, JsonObject> billingCustomers;   // omise id → {email, card}
    private Map<String, JsonObject> charges;            // charge id → charge
    private Set<String> voucherUses;                    // customer id + "|" + voucher id
    private List<JsonObject> orders;
    private List<JsonObject> orderMails;
    private List<JsonObject> resetMails;
    private int nextNumber;

    private void load() {
        synchronized (lock) {
            String path = System.getProperty("stubserver.catalogue", "stubs/server/catalogue.json");
            try {
                // Every collection below is rebuilt from a fresh parse, so a reset drops
                // everything the app added; the rows that scripts change are deep copies, which
                // leaves the parsed catalogue as read from the file.
                catalogue = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read catalogue " + path, e);
            }
            products = new LinkedHashMap<>();
            for (JsonElement p : catalogue.getAsJsonArray("products")) {
                products.put(text(p.getAsJsonObject(), "ID"), p.getAsJsonObject());
            }
            customers = new LinkedHashMap<>();
            favorites = new HashMap<>();
            billingCustomers = new LinkedHashMap<>();
            for (JsonElement c : catalogue.getAsJsonArray("customers")) {
                JsonObject row = c.getAsJsonObject().deepCopy();
                String id = text(row, "id");
                Set<String> favs = new LinkedHashSet<>();
                for (JsonElement f : row.getAsJsonArray("favorites")) {
                    favs.add(f.getAsString());
                }
                favorites.put(id, favs);
                // A catalogue customer gets a billing record only if it has both a card and a
                // non-empty billing id; the card is then stripped from the customer row, so
                // customer answers never carry card data.
                if (row.has("card") && text(row, "omiseID").length() > 0) {
                    JsonObject billingRecord = new JsonObject();
                    billingRecord.addProperty("email", text(row, "email"));
                    billingRecord.add("card", row.get("card"));
                    billingCustomers.put(text(row, "omiseID"), billingRecord);
                }
                row.remove("favorites");
                row.remove("card");
                customers.put(id, row);
            }
            charges = new LinkedHashMap<>();
            voucherUses = new LinkedHashSet<>();
            orders = new ArrayList<>();
            for (JsonElement o : catalogue.getAsJsonArray("orders")) {
                orders.add(o.getAsJsonObject().deepCopy());
            }
            orderMails = new ArrayList<>();
            resetMails = new ArrayList<>();
            // Orders, cards, billing customers and charges share this counter, so after a load the
            // first new order is "1003" and a charge made right after it is chrg_test_1004.
            nextNumber = 1003;
        }
    }

    private String query(String what) {
        synchronized (lock) {
            switch (what) {
                case "customers": return gson.toJson(customers.values());
                case "favorites": return gson.toJson(favorites);
                case "cards": return gson.toJson(billingCustomers);
                case "charges": return gson.toJson(charges.values());
                case "voucherUses": return gson.toJson(voucherUses);
                case "orders": return gson.toJson(orders);
                case "orderMails": return gson.toJson(orderMails);
                case "resetMails": return gson.toJson(resetMails);
                default: return null;
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void listen() throws Exception {
        load();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create();
        try {
            https.bind(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            // Port 80 is already bound at this point, so it is released before rethrowing; start()
            // then records the ports as held elsewhere without keeping one of them.
            http.stop(0);
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stubserver.keystore", "stubs/server/keystore.p12");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("GET")) {
                // Maps requests are answered with no API key check, whereas the real web service
                // refuses requests that lack a valid key.
                if (path.startsWith("/maps/api/")) {
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(maps(path, form(exchange.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8));
                } else if (path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|webp)")) {
                    // Every image path gets a generated 96 by 96 PNG labelled image/png even for
                    // jpg, gif or webp names; the hue comes from the file name's hashCode, so one
                    // name always gives one colour.
                    send(exchange, 200, "image/png", placeholder(path.substring(path.lastIndexOf('/') + 1)));
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String script = path.substring(path.lastIndexOf('/') + 1);
            Integer status = exchange instanceof HttpsExchange ? broken().get(script) : Integer.valueOf(403); // customer data only over https
            if (status != null) {
                if (status > 0) {
                    send(exchange, status, "text/plain; charset=utf-8", "broken".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JsonObject answer;
            // Scripts run under the same lock as load() and query(), so a reset or a recorded()
            // read never sees a script half applied.
            synchronized (lock) {
                answer = script(script, form(new String(body, StandardCharsets.UTF_8)));
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** A plain placeholder picture per name: a solid disc on a light background, coloured by the name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.85f));
        g.fillOval(16, 16, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- scripts

    private JsonObject script(String script, Map<String, String> f) {
        switch (script) {
            case "getShops.php": return list("shops", catalogue.getAsJsonArray("shops"));
            case "getRestaurants.php": return list("restaurants", catalogue.getAsJsonArray("restaurants"));
            case "getShopProducts.php": return productList(p -> f.getOrDefault("shopID", "").equals(text(p, "Shop_ID")), false);
            case "getRestaurantProducts.php": return productList(p -> f.getOrDefault("restaurantID", "").equals(text(p, "Restaurant_ID")), false);
            case "getCategoryProducts.php": return categoryProducts(f.getOrDefault("category", ""));
            case "getLikeProducts.php": {
                String search = f.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
                return productList(p -> search.length() > 0 && text(p, "Name").toLowerCase(Locale.ROOT).contains(search), false);
            }
            case "getBuy1Get1Products.php": return productList(p -> p.has("Shop_ID") && p.get("Buy_1_Get_1").getAsBoolean(), false);
            case "getPercentageDiscountProducts.php": return productList(p -> p.has("Shop_ID") && text(p, "Percentage_Discount").contains("/"), true);
            case "getBundleProducts.php": return bundles();
            case "getChangeableFields.php": {
                JsonArray rows = new JsonArray();
                rows.add(catalogue.getAsJsonObject("fields").deepCopy());
                return list("fields", rows);
            }
            case "getUser.php": return getUser(f);
            case "getUserThroughEmail.php": return customerAnswer(byEmail(f.get("email")));
            case "addUser.php": return addUser(f.get("email"), f.getOrDefault("password", ""), f.getOrDefault("firstName", ""), f.getOrDefault("lastName", ""), f.getOrDefault("contactNumber", ""), false);
            case "addFacebookUser.php": return addUser(f.get("email"), "", "", "", "", true);
            case "updateUser.php": {
                JsonObject c = customers.get(f.get("id"));
                if (c != null) {
                    for (String key : new String[]{"firstname", "lastname", "postal", "street", "number"}) {
                        if (f.containsKey(key)) {
                            c.addProperty(key, f.get(key));
                        }
                    }
                }
                return customerAnswer(c);
            }
            case "updateUserCard.php": {
                JsonObject c = customers.get(f.get("id"));
                if (c != null && f.containsKey("omiseid")) {
                    c.addProperty("omiseID", f.get("omiseid"));
                }
                return customerAnswer(c);
            }
            case "updateUserPassword.php": {
                JsonObject c = byEmail(f.get("email"));
                if (c != null && f.getOrDefault("password", "").length() > 0) {
                    c.addProperty("password", f.get("password"));
                    return customerAnswer(c);
                }
                return c == null ? customerAnswer(null) : failure("password missing");
            }
            case "sendPasswordResetEmail.php": {
                JsonObject c = byEmail(f.get("email"));
                if (c == null) {
                    return failure("user not found");
                }
                JsonObject mail = new JsonObject();
                mail.addProperty("to", text(c, "email"));
                mail.addProperty("customerID", text(c, "id"));
                resetMails.add(mail);
                return success();
            }
            case "getCustomerPoints.php": {
                JsonObject c = customers.get(f.get("customerID"));
                if (c == null) {
                    return failure("user not found");
                }
                JsonObject answer = success();
                answer.addProperty("points", c.get("points").getAsInt());
                return answer;
            }
            case "addPointsCustomer.php": {
                JsonObject c = customers.get(f.get("id"));
                if (c == null) {
                    return failure("user not found");
                }
                // Missing or unreadable point fields count as 0 and the balance is floored at 0,
                // e.g. 120 + 30 − 200 gives −50, stored as 0.
                int points = c.get("points").getAsInt() + number(f.get("newPoints")) - number(f.get("spentPoints"));
                c.addProperty("points", Math.max(points, 0));
                JsonObject answer = success();
                answer.addProperty("points", c.get("points").getAsInt());
                return answer;
            }
            case "getFavorites.php": {
                Set<String> favs = favorites.getOrDefault(f.getOrDefault("customerID", ""), new LinkedHashSet<>());
                return productList(p -> favs.contains(text(p, "ID")), false);
            }
            case "addToFavorites.php": {
                if (!customers.containsKey(f.get("customerID")) || !products.containsKey(f.get("productID"))) {
                    return failure("unknown customer or product");
                }
                favorites.computeIfAbsent(f.get("customerID"), k -> new LinkedHashSet<>()).add(f.get("productID"));
                return success();
            }
            case "removeFromFavorites.php": {
                Set<String> favs = favorites.get(f.get("customerID"));
                return favs != null && favs.remove(f.get("productID")) ? success() : failure("not a favorite");
            }
            case "addCustomer.php": return addCustomer(f.getOrDefault("email", ""), f.getOrDefault("token", ""));
            case "addNewCard.php": {
                JsonObject record = billingCustomers.get(f.get("omiseid"));
                if (record == null || f.getOrDefault("token", "").isEmpty()) {
                    return failure("customer or token not found");
                }
                JsonObject card = newCard(f.get("token"));
                if (card == null) {
                    return failure("token not found");
                }
                record.add("card", card);
                return cardAnswer(card, false);
            }
            case "getCustomerCard.php": {
                JsonObject record = billingCustomers.get(f.get("omiseid"));
                return record == null || !record.has("card") ? failure("no card") : cardAnswer(record.getAsJsonObject("card"), true);
            }
            case "chargeCustomer.php": return charge(f.get("omiseid"), f.get("cardid"), f.get("amount"));
            case "retrieveCharge.php": {
                // Charges are keyed by charge id, so this script's omiseid field must carry a
                // chrg_test_ id; paid is asked of billing again on every call, which lets a test
                // mark a charge paid after it was made.
                JsonObject charge = charges.get(f.get("omiseid"));
                if (charge == null) {
                    return failure("charge not found");
                }
                charge.addProperty("paid", chargePaid(text(charge, "chargeID")));
                JsonObject answer = success();
                answer.addProperty("paid", charge.get("paid").getAsBoolean());
                answer.addProperty("chargeID", text(charge, "chargeID"));
                answer.addProperty("transactionID", text(charge, "transactionID"));
                return answer;
            }
            case "insertOrderTest.php": return insertOrder(f);
            case "insertOrderAndProducts.php": {
                JsonObject order = order(f.get("orderID"));
                if (order == null) {
                    return failure("order not found");
                }
                JsonObject row = new JsonObject();
                row.addProperty("productID", f.getOrDefault("productID", ""));
                row.addProperty("quantity", number(f.get("quantity")));
                row.addProperty("productPrice", number(f.get("totalPrice")));
                row.addProperty("productDiscountPrice", 0);
                row.addProperty("buy1get1", false);
                row.addProperty("minQuantity", 0);
                row.addProperty("percentage", 0);
                row.addProperty("bundleID", "");
                order.getAsJsonArray("Products").add(row);
                return success();
            }
            case "sendOrderEmailTest.php": {
                if (order(f.get("orderID")) == null) {
                    return failure("order not found");
                }
                JsonObject mail = new JsonObject();
                for (Map.Entry<String, String> field : f.entrySet()) {
                    mail.addProperty(field.getKey(), field.getValue());
                }
                orderMails.add(mail);
                return success();
            }
            case "getCurrentOrderTest.php": return orders(f.get("id"), true);
            case "getHistoryOrdersTest.php": return orders(f.get("id"), false);
            case "checkVoucher.php": return checkVoucher(f.getOrDefault("voucher", "").trim(), f.getOrDefault("id", ""));
            case "addVoucherCustomer.php": {
                JsonObject voucher = voucher(f.getOrDefault("voucher", "").trim());
                String use = f.getOrDefault("id", "") + "|" + (voucher == null ? "" : text(voucher, "ID"));
                if (voucher == null || !customers.containsKey(f.get("id")) || voucherUses.contains(use)) {
                    return failure("voucher not usable");
                }
                voucherUses.add(use);
                return success();
            }
            default: return failure("unknown script " + script);
        }
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failure");
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject list(String key, JsonArray rows) {
        if (rows.size() == 0) {
            return failure("nothing found");
        }
        JsonObject answer = success();
        answer.add(key, rows.deepCopy());
        return answer;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int number(String value) {
        try {
            // Rounds to the nearest whole number ("12.5" gives 13); null, blank or non-numeric
            // text gives 0 because the NullPointerException or NumberFormatException is caught.
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- products

    private JsonObject restaurant(String id) {
        for (JsonElement r : catalogue.getAsJsonArray("restaurants")) {
            if (text(r.getAsJsonObject(), "ID").equals(id)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    private String shopName(String id) {
        for (JsonElement s : catalogue.getAsJsonArray("shops")) {
            if (text(s.getAsJsonObject(), "ID").equals(id)) {
                return text(s.getAsJsonObject(), "Name");
            }
        }
        return "";
    }

    /** A product row as the app's product handlers read it: Shop_Name for shop products, left out for restaurant products. */
    private JsonObject productRow(JsonObject p, boolean withPercentage) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"ID", "Name", "Description", "Halal", "Price", "Discount", "Buying_Price", "Size", "Category", "Image", "Back_Image", "In_Stock"}) {
            row.addProperty(key, text(p, key));
        }
        if (p.has("Shop_ID")) {
            row.addProperty("Shop_Name", shopName(text(p, "Shop_ID")));
        } else {
            JsonObject r = restaurant(text(p, "Restaurant_ID"));
            row.addProperty("Restaurant_ID", text(p, "Restaurant_ID"));
            row.addProperty("Restaurant_Name", r == null ? "" : text(r, "Name"));
            row.addProperty("Opening_Hour", r == null ? "" : text(r, "Opening_Hour"));
            row.addProperty("Closing_Hour", r == null ? "" : text(r, "Closing_Hour"));
            row.addProperty("Restaurant_Status", r == null ? "" : text(r, "Status"));
            row.addProperty("Email_1", r == null ? "" : text(r, "Email_1"));
            row.addProperty("Email_2", r == null ? "" : text(r, "Email_2"));
        }
        if (withPercentage) {
            row.addProperty("Percentage_Discount", text(p, "Percentage_Discount"));
        }
        return row;
    }

    private JsonObject productList(Predicate<JsonObject> which, boolean withPercentage) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : products.values()) {
            if (which.test(p)) {
                rows.add(productRow(p, withPercentage));
            }
        }
        return list("products", rows);
    }

    private JsonObject categoryProducts(String category) {
        Set<String> categories = new LinkedHashSet<>();
        JsonObject groups = catalogue.getAsJsonObject("categoryGroups");
        if (groups.has(category)) {
            for (JsonElement c : groups.getAsJsonArray(category)) {
                categories.add(c.getAsString());
            }
        } else {
            categories.add(category);
        }
        return productList(p -> p.has("Shop_ID") && categories.contains(text(p, "Category")), false);
    }

    private JsonObject bundles() {
        JsonArray rows = new JsonArray();
        for (JsonElement b : catalogue.getAsJsonArray("bundles")) {
            JsonObject bundle = b.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"Bundle_ID", "Name", "Price", "Discount"}) {
                row.addProperty(key, text(bundle, key));
            }
            JsonArray items = new JsonArray();
            for (JsonElement id : bundle.getAsJsonArray("products")) {
                if (products.containsKey(id.getAsString())) {
                    items.add(productRow(products.get(id.getAsString()), false));
                }
            }
            row.add("products", items);
            rows.add(row);
        }
        return list("bundles", rows);
    }

    // ---------------------------------------------------------------- customers and cards

    private JsonObject byEmail(String email) {
        if (email == null) {
            return null;
        }
        for (JsonObject c : customers.values()) {
            if (text(c, "email").equalsIgnoreCase(email.trim())) {
                return c;
            }
        }
        return null;
    }

    private JsonObject customerAnswer(JsonObject customer) {
        if (customer == null) {
            return failure("user not found");
        }
        JsonObject answer = success();
        answer.add("customer", customer.deepCopy());
        return answer;
    }

    private JsonObject getUser(Map<String, String> f) {
        if (f.containsKey("id")) {
            return customerAnswer(customers.get(f.get("id")));
        }
        JsonObject customer = byEmail(f.get("email"));
        if (customer != null && f.containsKey("password") && !text(customer, "password").equals(f.get("password"))) {
            return failure("wrong password");
        }
        return customerAnswer(customer);
    }

    private JsonObject addUser(String email, String password, String firstName, String lastName, String contactNumber, boolean facebookUser) {
        if (email == null || email.trim().isEmpty()) {
            return failure("email missing");
        }
        if (byEmail(email) != null) {
            return failure("email already registered");
        }
        int id = 1;
        while (customers.containsKey(String.valueOf(id))) {
            id++;
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(id));
        c.addProperty("email", email.trim().toLowerCase(Locale.ROOT));
        c.addProperty("password", password);
        c.addProperty("firstname", firstName);
        c.addProperty("lastname", lastName);
        c.addProperty("postal", "");
        c.addProperty("street", "");
        c.addProperty("number", contactNumber);
        c.addProperty("omiseID", "");
        c.addProperty("facebookUser", facebookUser);
        c.addProperty("points", 0);
        customers.put(String.valueOf(id), c);
        favorites.put(String.valueOf(id), new LinkedHashSet<>());
        return customerAnswer(c);
    }

    /** The card the Omise stand-in Client made this token for (its shared token vault), or null for an unknown token. */
    private JsonObject newCard(String token) {
        Object made = ((Map<?, ?>) System.getProperties().getOrDefault("omise.tokens", new HashMap<>())).get(token);
        if (made == null) {
            return null;
        }
        JsonObject card = gson.toJsonTree(made).getAsJsonObject();
        card.addProperty("cardID", "card_test_" + (nextNumber++));
        return card;
    }

    private static JsonObject cardAnswer(JsonObject card, boolean full) {
        JsonObject answer = success();
        for (String key : full ? new String[]{"cardID", "last_digits", "brand", "expiration_month", "expiration_year", "name"} : new String[]{"cardID", "last_digits", "brand"}) {
            answer.add(key, card.get(key));
        }
        return answer;
    }

    private JsonObject addCustomer(String email, String token) {
        if (email.isEmpty() || token.isEmpty()) {
            return failure("email or token missing");
        }
        JsonObject card = newCard(token);
        if (card == null) {
            return failure("token not found");
        }
        String omiseID = "cust_test_" + (nextNumber++);
        JsonObject record = new JsonObject();
        record.addProperty("email", email);
        record.add("card", card);
        billingCustomers.put(omiseID, record);
        JsonObject answer = cardAnswer(card, false);
        answer.addProperty("omiseID", omiseID);
        return answer;
    }

    private JsonObject charge(String omiseID, String cardID, String amount) {
        JsonObject record = billingCustomers.get(omiseID);
        // Only the record's current card can be charged, so after addNewCard replaces a card the
        // old cardID is refused; an amount that rounds to 0 or less is refused too.
        if (record == null || !record.has("card") || !text(record.getAsJsonObject("card"), "cardID").equals(cardID) || number(amount) <= 0) {
            return failure("charge refused");
        }
        int n = nextNumber++;
        JsonObject charge = new JsonObject();
        charge.addProperty("chargeID", "chrg_test_" + n);
        charge.addProperty("transactionID", "trxn_test_" + n);
        charge.addProperty("omiseID", omiseID);
        charge.addProperty("cardID", cardID);
        charge.addProperty("amount", number(amount));
        charge.addProperty("authorize_uri", "https://shop.example/charges/chrg_test_" + n + "/authorize");
        charge.addProperty("paid", chargePaid("chrg_test_" + n));
        charges.put("chrg_test_" + n, charge);
        JsonObject answer = success();
        for (String key : new String[]{"chargeID", "authorize_uri", "paid"}) {
            answer.add(key, charge.get(key));
        }
        return answer;
    }

    // ---------------------------------------------------------------- orders

    private JsonObject order(String orderID) {
        for (JsonObject o : orders) {
            if (text(o, "Order_ID").equals(orderID)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject insertOrder(Map<String, String> f) {
        JsonObject customer = customers.get(f.get("customerID"));
        if (customer == null) {
            return failure("user not found");
        }
        JsonArray items;
        try {
            items = new JsonParser().parse(f.getOrDefault("productList", "{}")).getAsJsonObject().getAsJsonArray("Products");
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.size() == 0) {
            return failure("no products");
        }
        int points = number(f.get("points"));
        // Points are checked against the balance and taken at once, before the order is stored; a
        // request with no products fails earlier and keeps the points.
        if (points > customer.get("points").getAsInt()) {
            return failure("not enough points");
        }
        customer.addProperty("points", customer.get("points").getAsInt() - points);
        JsonObject order = new JsonObject();
        order.addProperty("Order_ID", String.valueOf(nextNumber++));
        order.addProperty("Customer_ID", text(customer, "id"));
        order.addProperty("Total_Price", number(f.get("total")));
        order.addProperty("Total_Items", number(f.get("totalItems")));
        order.addProperty("Delivery_Charges", number(f.get("deliveryCharges")));
        order.addProperty("Late_Night_Surcharge", number(f.get("surcharge")));
        order.addProperty("Voucher_Amount", number(f.get("voucherAmount")));
        order.addProperty("Points", points);
        order.addProperty("Order_Date", f.getOrDefault("orderDate", ""));
        order.addProperty("Status", f.getOrDefault("status", "Awaiting Confirmation"));
        order.addProperty("Expected_Delivery_Date_Time", (f.getOrDefault("deliveryDate", "") + " " + f.getOrDefault("deliveryTimeSlot", "")).trim());
        order.addProperty("Omise_Charge_ID", f.getOrDefault("omiseChargeID", ""));
        order.addProperty("Omise_Transaction_ID", f.getOrDefault("omiseTransactionID", ""));
        order.add("Products", items);
        orders.add(order);
        JsonObject answer = success();
        answer.addProperty("orderID", text(order, "Order_ID"));
        return answer;
    }

    private JsonObject orders(String customerID, boolean current) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : orders) {
            boolean finished = text(o, "Status").equals("Delivered") || text(o, "Status").equals("Cancelled");
            if (text(o, "Customer_ID").equals(customerID) && finished != current) {
                rows.add(orderRow(o));
            }
        }
        return list("orders", rows);
    }

    private JsonObject orderRow(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"Order_ID", "Order_Date", "Status", "Expected_Delivery_Date_Time"}) {
            row.addProperty(key, text(o, key));
        }
        for (String key : new String[]{"Total_Price", "Delivery_Charges", "Late_Night_Surcharge", "Voucher_Amount", "Points"}) {
            row.addProperty(key, o.get(key).getAsInt());
        }
        JsonArray productRows = new JsonArray();
        JsonArray bundleRows = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("Products")) {
            JsonObject item = e.getAsJsonObject();
            int quantity = number(text(item, "quantity"));
            int price = number(text(item, "productPrice"));
            int discount = number(text(item, "productDiscountPrice"));
            // With minQuantity set, price 35, quantity 3 and percentage 10 give 105 − ceil(10.5) =
            // 94; without it a discount of 80 on 2 items gives 160, and a discount of 0 charges
            // the plain price.
            int minQuantity = number(text(item, "minQuantity"));
            // A percentage-deal line is charged as the cart charges it: the regular price less
            // the deal's percentage, rounded up to whole baht.
            int total = minQuantity > 0 ? price * quantity - (int) Math.ceil(price * quantity * number(text(item, "percentage")) / 100.0)
                    : (discount > 0 ? discount : price) * quantity;
            if (text(item, "bundleID").length() > 0) {
                JsonObject bundle = null;
                for (JsonElement b : catalogue.getAsJsonArray("bundles")) {
                    if (text(b.getAsJsonObject(), "Bundle_ID").equals(text(item, "bundleID"))) {
                        bundle = b.getAsJsonObject();
                    }
                }
                JsonObject bundleRow = new JsonObject();
                bundleRow.addProperty("Bundle_ID", text(item, "bundleID"));
                bundleRow.addProperty("Name", bundle != null ? text(bundle, "Name") : text(item, "productName"));
                bundleRow.addProperty("Quantity", quantity);
                bundleRow.addProperty("Total_Price", total);
                JsonArray subRows = new JsonArray();
                if (bundle != null) {
                    for (JsonElement id : bundle.getAsJsonArray("products")) {
                        JsonObject p = products.get(id.getAsString());
                        if (p != null) {
                            subRows.add(subRow(text(p, "ID"), text(p, "Name")));
                        }
                    }
                } else if (item.has("subProducts")) {
                    for (JsonElement sub : item.getAsJsonArray("subProducts")) {
                        subRows.add(subRow("", text(sub.getAsJsonObject(), "productName")));
                    }
                }
                bundleRow.add("products", subRows);
                bundleRows.add(bundleRow);
            } else {
                JsonObject p = products.getOrDefault(text(item, "productID"), new JsonObject());
                JsonObject productRow = new JsonObject();
                productRow.addProperty("Product_ID", text(item, "productID"));
                productRow.addProperty("Name", p.has("Name") ? text(p, "Name") : text(item, "productName"));
                for (String key : new String[]{"Description", "Halal"}) {
                    productRow.addProperty(key, text(p, key));
                }
                productRow.addProperty("Price", price);
                productRow.addProperty("Discount", discount);
                productRow.addProperty("Buying_Price", p.has("Buying_Price") ? text(p, "Buying_Price") : text(item, "productBuyingPrice"));
                productRow.addProperty("Size", p.has("Size") ? text(p, "Size") : text(item, "productSize"));
                productRow.addProperty("Category", text(p, "Category"));
                JsonObject r = p.has("Restaurant_ID") ? restaurant(text(p, "Restaurant_ID")) : null;
                productRow.addProperty("Shop", p.has("Shop_ID") ? shopName(text(p, "Shop_ID")) : r != null ? text(r, "Name") : "");
                productRow.addProperty("Image", text(p, "Image"));
                productRow.addProperty("Back_Image", text(p, "Back_Image"));
                productRow.addProperty("Total_Price", total);
                productRow.addProperty("Quantity", quantity);
                productRow.addProperty("Buy_1_Get_1", item.has("buy1get1") && item.get("buy1get1").getAsBoolean());
                productRow.addProperty("Percentage_Discount", minQuantity > 0 ? minQuantity + "/" + number(text(item, "percentage")) : "");
                productRows.add(productRow);
            }
        }
        if (productRows.size() > 0) {
            row.add("products", productRows);
        }
        if (bundleRows.size() > 0) {
            row.add("bundles", bundleRows);
        }
        return row;
    }

    private JsonObject subRow(String id, String name) {
        JsonObject p = products.getOrDefault(id, new JsonObject());
        JsonObject row = new JsonObject();
        row.addProperty("Product_ID", id);
        row.addProperty("Name", name);
        row.addProperty("Buy_1_Get_1", p.has("Buy_1_Get_1") && p.get("Buy_1_Get_1").getAsBoolean());
        row.addProperty("Percentage_Discount", text(p, "Percentage_Discount"));
        return row;
    }

    // ---------------------------------------------------------------- vouchers

    /** A voucher by its code (as typed) or by its id (as the app keeps it after checkVoucher). */
    private JsonObject voucher(String codeOrId) {
        for (JsonElement v : catalogue.getAsJsonArray("vouchers")) {
            JsonObject voucher = v.getAsJsonObject();
            if (text(voucher, "Code").equalsIgnoreCase(codeOrId) || text(voucher, "ID").equals(codeOrId)) {
                return voucher;
            }
        }
        return null;
    }

    private JsonObject checkVoucher(String code, String customerID) {
        JsonObject voucher = null;
        for (JsonElement v : catalogue.getAsJsonArray("vouchers")) {
            if (text(v.getAsJsonObject(), "Code").equalsIgnoreCase(code)) {
                voucher = v.getAsJsonObject();
            }
        }
        // Expiry_Date must be in yyyy-MM-dd form or parsing throws and handle() answers 500; a
        // voucher is still valid on its expiry day, since only an earlier date fails.
        if (voucher == null || !customers.containsKey(customerID) || LocalDate.parse(text(voucher, "Expiry_Date")).isBefore(LocalDate.now())) {
            return failure("voucher not valid");
        }
        if (voucherUses.contains(customerID + "|" + text(voucher, "ID"))) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "customer used this voucher already");
            return answer;
        }
        JsonObject answer = success();
        answer.addProperty("id", text(voucher, "ID"));
        answer.addProperty("discount", voucher.get("Discount").getAsInt());
        answer.addProperty("shopID", text(voucher, "Shop_ID"));
        answer.addProperty("restaurantID", text(voucher, "Restaurant_ID"));
        answer.addProperty("productID", text(voucher, "Product_ID"));
        return answer;
    }

    // ---------------------------------------------------------------- Google Maps web service

    private JsonObject maps(String path, Map<String, String> q) {
        JsonObject answer = new JsonObject();
        if (path.startsWith("/maps/api/geocode/")) {
            JsonObject place = place(q.getOrDefault("address", ""));
            JsonArray results = new JsonArray();
            if (place != null) {
                JsonObject location = new JsonObject();
                location.add("lat", place.get("lat"));
                location.add("lng", place.get("lng"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.addProperty("formatted_address", text(place, "address"));
                result.add("geometry", geometry);
                results.add(result);
            }
            // Geocoding yields at most one result, holding only formatted_address and
            // geometry.location, while the real service also returns address components, a place
            // id and types.
            answer.addProperty("status", place != null ? "OK" : "ZERO_RESULTS");
            answer.add("results", results);
        } else if (path.startsWith("/maps/api/directions/")) {
            JsonObject origin = place(q.getOrDefault("origin", ""));
            JsonObject destination = place(q.getOrDefault("destination", ""));
            JsonArray routes = new JsonArray();
            if (origin != null && destination != null) {
                // Route length is the great-circle distance stretched by 1.3 and the duration
                // assumes 30 km/h, where the real service follows roads: 10,000 m straight gives
                // 13,000 m, "13.0 km", 1560 s and "26 mins".
                int metres = (int) Math.round(haversine(origin, destination) * 1.3);
                int seconds = (int) Math.round(metres / (30000.0 / 3600));
                JsonObject distance = new JsonObject();
                distance.addProperty("value", metres);
                distance.addProperty("text", String.format(Locale.ROOT, "%.1f km", metres / 1000.0));
                JsonObject duration = new JsonObject();
                duration.addProperty("value", seconds);
                duration.addProperty("text", Math.max(1, seconds / 60) + " mins");
                JsonObject leg = new JsonObject();
                leg.add("distance", distance);
                leg.add("duration", duration);
                JsonArray legs = new JsonArray();
                legs.add(leg);
                JsonObject route = new JsonObject();
                route.add("legs", legs);
                routes.add(route);
            }
            answer.addProperty("status", routes.size() > 0 ? "OK" : "NOT_FOUND");
            answer.add("routes", routes);
        } else if (path.startsWith("/maps/api/place/autocomplete/")) {
            String input = q.getOrDefault("input", "").trim().toLowerCase(Locale.ROOT);
            JsonArray predictions = new JsonArray();
            JsonArray places = catalogue.getAsJsonArray("places");
            for (int i = 0; i < places.size() && input.length() > 0; i++) {
                JsonObject place = places.get(i).getAsJsonObject();
                if (text(place, "name").toLowerCase(Locale.ROOT).contains(input) || text(place, "address").toLowerCase(Locale.ROOT).contains(input)) {
                    JsonObject prediction = new JsonObject();
                    // Each prediction carries name, address and coordinates directly and a
                    // place_id built from its 1-based catalogue position, unlike the real answer's
                    // opaque place ids and description fields without coordinates.
                    prediction.addProperty("place_id", "place_" + (i + 1));
                    prediction.addProperty("name", text(place, "name"));
                    prediction.addProperty("address", text(place, "address"));
                    prediction.add("lat", place.get("lat"));
                    prediction.add("lng", place.get("lng"));
                    predictions.add(prediction);
                }
            }
            answer.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
            answer.add("predictions", predictions);
        } else {
            answer.addProperty("status", "INVALID_REQUEST");
        }
        return answer;
    }

    /** A known place by name or address, or a "lat,lng" pair. */
    private JsonObject place(String text) {
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        if (wanted.isEmpty()) {
            return null;
        }
        if (wanted.matches("-?\\d+(\\.\\d+)?\\s*,\\s*-?\\d+(\\.\\d+)?")) {
            JsonObject point = new JsonObject();
            point.addProperty("address", text.trim());
            point.addProperty("lat", Double.parseDouble(wanted.split(",")[0].trim()));
            point.addProperty("lng", Double.parseDouble(wanted.split(",")[1].trim()));
            return point;
        }
        synchronized (lock) {
            for (JsonElement p : catalogue.getAsJsonArray("places")) {
                JsonObject place = p.getAsJsonObject();
                String name = text(place, "name").toLowerCase(Locale.ROOT);
                String address = text(place, "address").toLowerCase(Locale.ROOT);
                // The first catalogue place in file order that matches wins, by equal address, by
                // a query containing the name, or by either of query and address containing the
                // other.
                if (wanted.equals(address) || wanted.contains(name) || address.contains(wanted) || wanted.contains(address)) {
                    return place;
                }
            }
        }
        return null;
    }

    private static double haversine(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble());
        double lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Great-circle distance in metres on a sphere of radius 6,371 km.
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
