/*
 * Stand-in for the company's server, which cannot be had here. It serves every address the app
 * calls (helpers.ApiUrls and api.ApiService) on this machine, from data.json beside it, and keeps
 * what the app sends (registrations, orders, cancellations, enquiries) while it runs. Every reply
 * is computed from the request's parameters and that state; rates move between replies.
 * Start it alone with: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=server.StandInServer
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Serves images/ paths the placeholder PNG, runs a routed path's function on the body's form
 * fields merged with the query's (the query wins on a shared name) plus a host entry from the Host
 * header, and gives other paths a 404. Routes run one at a time under the server's lock, since
 * they move rates and grow the party, order and enquiry lists. Each scrip starts with 30 history
 * points, and each rate listing moves it once more by one step at most. A Market order is stored
 * as confirmed, any other as pending, and only a pending one can be cancelled.
 */
public class StandInServer {
    private static final int HISTORY = 30;

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Scrip> scrips = new HashMap<>();
    private final JsonArray parties;
    private final JsonArray orders;
    private final List<String> enquiries = new ArrayList<>();
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final Random random = new Random();
    private final byte[] placeholder;

    /** A scrip's rate, moved by one step at most each time a reply shows it. */
    private class Scrip {
        final JsonObject info;
        final double open;
        final List<Double> history = new ArrayList<>();
        double rate, high, low;
        String flag = "0";

        Scrip(JsonObject info) {
            this.info = info;
            open = rate = high = low = info.get("Rate").getAsDouble();
            history.add(rate);
        }

        void move() {
            double previous = rate;
            rate += info.get("Step").getAsDouble() * (random.nextInt(3) - 1);
            flag = rate > previous ? "1" : rate < previous ? "2" : "0";
            high = Math.max(high, rate);
            low = Math.min(low, rate);
            history.add(rate);
            if (history.size() > HISTORY) {
                history.remove(0);
            }
        }

        String format(double value) {
            return String.format("%." + info.get("Decimals").getAsInt() + "f", value);
        }
    }

    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("placeholder.png")) {
            placeholder = in.readAllBytes();
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("Scrips").entrySet()) {
            Scrip scrip = new Scrip(entry.getValue().getAsJsonObject());
            for (int i = 1; i < HISTORY; i++) {
                scrip.move();
            }
            scrips.put(entry.getKey(), scrip);
        }
        parties = data.getAsJsonArray("Parties");
        orders = data.getAsJsonArray("Orders");
        route();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://localhost:" + server.port() + "/");
    }

    private void route() {
        routes.put("NewsLine", p -> withCompany(p, c -> ok("Message", c.get("NewsLine").getAsString())));
        routes.put("Advertisements", p -> withCompany(p, c -> ok("AdvertiseA", c.get("Advertise"))));
        routes.put("CompanyProfile", p -> withCompany(p, c -> {
            JsonObject profile = c.deepCopy();
            for (String key : new String[]{"Forex", "Gold", "Silver", "Targets", "Products", "Banks", "Advertise"}) {
                profile.remove(key);
            }
            JsonArray list = new JsonArray();
            list.add(profile);
            return ok("CompanyProfileA", list);
        }));
        routes.put("CompanyProducts", p -> withCompany(p, c -> ok("ProductForCPA", products(c, p.get("host")))));
        routes.put("ProductList", routes.get("CompanyProducts"));
        routes.put("BankDetail", p -> withCompany(p, c -> {
            JsonArray banks = c.getAsJsonArray("Banks").deepCopy();
            banks.forEach(bank -> bank.getAsJsonObject().add("CompanyName", c.get("CompanyName")));
            return ok("BankDetailA", banks);
        }));
        routes.put("ForexRates", p -> withCompany(p, c -> ok("ForexRate", rates(c, "Forex", (name, s) -> {
            JsonObject row = row("ScripName", name, s);
            row.addProperty("Ask", s.format(s.rate));
            row.addProperty("Bid", s.format(s.rate - s.info.get("Spread").getAsDouble()));
            row.addProperty("Change", (s.rate >= s.open ? "+" : "") + s.format(s.rate - s.open));
            return row;
        }))));
        routes.put("Targets", p -> withCompany(p, c -> ok("FirstTargetC", rates(c, "Targets", (name, s) -> {
            JsonObject row = row("Name", name, s);
            row.add("Target", s.info.get("Target"));
            return row;
        }))));
        routes.put("GoldRates", p -> cityRates(p, "Gold"));
        routes.put("SilverRates", p -> cityRates(p, "Silver"));
        routes.put("Graph", this::graph);
        routes.put("Catalogue", this::catalogue);
        routes.put("ProductDetail", this::productDetail);
        routes.put("AboutUs", this::aboutUs);
        routes.put("Registration", this::register);
        routes.put("PartyProfile", this::profile);
        routes.put("PartyNotification", this::notifications);
        routes.put("Enquiry", this::enquiry);
        routes.put("PlaceOrder", this::placeOrder);
        routes.put("CancelOrder", this::cancelOrder);
        routes.put("PendingOrders", p -> orders(p, "pending"));
        routes.put("ConfirmedOrders", p -> orders(p, "confirmed"));
        routes.put("CancelledOrders", p -> orders(p, "cancelled"));
        routes.put("DeliveredOrders", p -> orders(p, "delivered"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (path.startsWith("images/")) {
            body = placeholder;
            type = "image/png";
        } else if (routes.containsKey(path)) {
            Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            params.putAll(form(exchange.getRequestURI().getRawQuery()));
            params.put("host", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            synchronized (this) {
                body = routes.get(path).apply(params).toString().getBytes(StandardCharsets.UTF_8);
            }
        } else {
            body = ("No address " + path).getBytes(StandardCharsets.UTF_8);
            code = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    // Replies

    private static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        return reply;
    }

    private static JsonObject ok(String key, Object value) {
        JsonObject reply = status("1", "Success");
        if (value instanceof JsonElement) {
            reply.add(key, (JsonElement) value);
        } else {
            reply.addProperty(key, String.valueOf(value));
        }
        return reply;
    }

    private static JsonObject fail(String message) {
        return status("0", message);
    }

    /** The order replies, read by Gson into the app's models, use lowercase keys. */
    private static JsonObject orderReply(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static String missing(Map<String, String> params, String... keys) {
        for (String key : keys) {
            if (params.get(key) == null || params.get(key).trim().isEmpty()) {
                return key + " is required";
            }
        }
        return null;
    }

    // Lookups

    private JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject withCompany(Map<String, String> params, Function<JsonObject, JsonObject> reply) {
        JsonObject company = find(data.getAsJsonArray("Companies"), "CompanyName", params.get("companyname"));
        return company == null ? fail("No company named " + params.get("companyname")) : reply.apply(company);
    }

    private JsonObject party(Map<String, String> params) {
        return find(parties, "MobileNo", params.get("mobileno"));
    }

    // Rates

    private JsonObject row(String nameKey, String name, Scrip scrip) {
        JsonObject row = new JsonObject();
        row.addProperty(nameKey, name);
        row.addProperty("Rate", scrip.format(scrip.rate));
        row.addProperty("High", scrip.format(scrip.high));
        row.addProperty("Low", scrip.format(scrip.low));
        row.addProperty("flag", scrip.flag);
        return row;
    }

    private JsonArray rates(JsonObject company, String kind, BiFunction<String, Scrip, JsonObject> row) {
        JsonArray rows = new JsonArray();
        for (JsonElement name : company.getAsJsonArray(kind)) {
            Scrip scrip = scrips.get(name.getAsString());
            scrip.move();
            rows.add(row.apply(name.getAsString(), scrip));
        }
        return rows;
    }

    private JsonObject cityRates(Map<String, String> params, String kind) {
        JsonArray companies = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("Companies")) {
            JsonObject company = element.getAsJsonObject();
            if (company.get("City").getAsString().equalsIgnoreCase(String.valueOf(params.get("city")))
                    && company.getAsJsonArray(kind).size() > 0) {
                JsonObject group = new JsonObject();
                group.add("CompanyName", company.get("CompanyName"));
                group.add("LiveRate", rates(company, kind, (name, s) -> {
                    JsonObject row = row("ScripName", name, s);
                    row.add("Buy", s.info.get("Buy"));
                    row.add("Sell", s.info.get("Sell"));
                    return row;
                }));
                companies.add(group);
            }
        }
        return companies.size() == 0 ? fail("No company deals in " + kind.toLowerCase() + " in " + params.get("city"))
                : ok("Company", companies);
    }

    private JsonObject graph(Map<String, String> params) {
        Scrip scrip = scrips.get(params.get("scripname"));
        if (scrip == null) {
            return fail("No scrip named " + params.get("scripname"));
        }
        JsonArray points = new JsonArray();
        for (double rate : scrip.history) {
            JsonObject point = new JsonObject();
            point.addProperty("Rate", scrip.format(rate));
            points.add(point);
        }
        return ok("GraphA", points);
    }

    // Products

    private JsonArray products(JsonObject company, String host) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : company.getAsJsonArray("Products")) {
            JsonObject product = find(data.getAsJsonArray("Products"), "ProductId", id.getAsString());
            JsonObject row = new JsonObject();
            row.add("ProductId", product.get("ProductId"));
            row.add("ProductName", product.get("ProductName"));
            row.addProperty("ImageUrl", host + "images/product-" + id.getAsString() + ".png");
            row.add("Wastage", product.get("Wastage"));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject catalogue(Map<String, String> params) {
        JsonObject product = find(data.getAsJsonArray("Products"), "ProductId", params.get("productid"));
        if (product == null) {
            return fail("No product with id " + params.get("productid"));
        }
        JsonArray images = new JsonArray();
        for (int i = 1; i <= product.get("Catalogue").getAsInt(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("ImageUrl", params.get("host") + "images/catalogue-" + product.get("ProductId").getAsString() + "-" + i + ".png");
            image.addProperty("SrNo", String.valueOf(i));
            images.add(image);
        }
        return ok("CatalogueA", images);
    }

    private JsonObject productDetail(Map<String, String> params) {
        JsonObject product = find(data.getAsJsonArray("Products"), "ProductName", params.get("productname"));
        if (product == null) {
            return fail("No product named " + params.get("productname"));
        }
        Map<String, JsonArray> cities = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("Companies")) {
            JsonObject company = element.getAsJsonObject();
            if (company.getAsJsonArray("Products").contains(product.get("ProductId"))) {
                JsonObject row = new JsonObject();
                row.add("CompanyName", company.get("CompanyName"));
                cities.computeIfAbsent(company.get("City").getAsString(), city -> new JsonArray()).add(row);
            }
        }
        JsonArray list = new JsonArray();
        cities.forEach((city, companies) -> {
            JsonObject group = new JsonObject();
            group.addProperty("City", city);
            group.add("Company1", companies);
            list.add(group);
        });
        return ok("CityC", list);
    }

    private JsonObject aboutUs(Map<String, String> params) {
        String name = params.get("companyname");
        JsonObject found = find(data.getAsJsonArray("Companies"), "CompanyName", name);
        if (found == null) {
            found = find(data.getAsJsonArray("Products"), "ProductName", name);
        }
        return found == null ? fail("No company or product named " + name) : ok("AboutUs", found.get("AboutUs"));
    }

    // Parties

    private JsonObject register(Map<String, String> params) {
        String missing = missing(params, "name", "companyname", "mobileno", "address", "password");
        if (missing != null) {
            return fail(missing);
        }
        if (party(params) != null) {
            return fail("Mobile number " + params.get("mobileno") + " is already registered");
        }
        int number = parties.size() + 1;
        JsonObject party = new JsonObject();
        party.addProperty("UserId", "U" + number);
        party.addProperty("PartyId", "P" + number);
        party.addProperty("Name", params.get("name"));
        party.addProperty("CompanyName", params.get("companyname"));
        party.addProperty("MobileNo", params.get("mobileno"));
        party.addProperty("Password", params.get("password"));
        party.addProperty("Address", params.get("address"));
        party.addProperty("GSTVATNo", "");
        party.addProperty("PANNo", "");
        party.addProperty("Margin", "1%");
        party.addProperty("AccountStatus", "Active");
        JsonObject welcome = new JsonObject();
        welcome.addProperty("Notification", "Welcome " + params.get("name") + ", your account is active.");
        welcome.addProperty("Date", now());
        JsonArray notifications = new JsonArray();
        notifications.add(welcome);
        party.add("Notifications", notifications);
        parties.add(party);
        JsonObject reply = status("1", "Registered " + params.get("name"));
        reply.add("UserId", party.get("UserId"));
        reply.add("PartyId", party.get("PartyId"));
        return reply;
    }

    private JsonObject profile(Map<String, String> params) {
        JsonObject party = party(params);
        if (party == null || !party.get("Password").getAsString().equals(params.get("password"))) {
            return fail("Mobile number or password is wrong");
        }
        JsonObject reply = status("1", "Success");
        for (String key : new String[]{"Name", "CompanyName", "MobileNo", "Address", "GSTVATNo", "PANNo", "Margin", "AccountStatus"}) {
            reply.add(key, party.get(key));
        }
        return reply;
    }

    /** The notification screen reads the lowercase "status". */
    private JsonObject notifications(Map<String, String> params) {
        return withCompany(params, c -> {
            JsonObject party = party(params);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", party == null ? "0" : "1");
            reply.addProperty("Message", party == null ? "No party with mobile number " + params.get("mobileno") : "Success");
            if (party != null) {
                reply.add("PartyNotificationDetailsA", party.get("Notifications"));
            }
            return reply;
        });
    }

    private JsonObject enquiry(Map<String, String> params) {
        String missing = missing(params, "name", "mobileno", "enquiry");
        if (missing != null) {
            return fail(missing);
        }
        return withCompany(params, c -> {
            enquiries.add(params.get("mobileno") + ": " + params.get("enquiry"));
            return status("1", "Thank you " + params.get("name") + ", your enquiry number " + enquiries.size()
                    + " has reached " + c.get("CompanyName").getAsString() + ".");
        });
    }

    // Orders

    private JsonObject placeOrder(Map<String, String> params) {
        JsonObject party = find(parties, "PartyId", params.get("partyid"));
        if (party == null || !party.get("UserId").getAsString().equals(params.get("userid"))) {
            return orderReply("0", "No party with id " + params.get("partyid"));
        }
        if (find(data.getAsJsonArray("Companies"), "CompanyName", params.get("companyname")) == null) {
            return orderReply("0", "No company named " + params.get("companyname"));
        }
        if (!scrips.containsKey(params.get("scripname"))) {
            return orderReply("0", "No scrip named " + params.get("scripname"));
        }
        boolean market = "Market".equalsIgnoreCase(params.get("type"));
        JsonObject order = new JsonObject();
        order.addProperty("srNo", String.valueOf(orders.size() + 1));
        order.add("mobileNo", party.get("MobileNo"));
        order.addProperty("scriptName", params.get("scripname"));
        order.addProperty("rate", params.get("price"));
        order.addProperty("quantity", params.get("quantity"));
        order.addProperty("orderDate", now());
        order.addProperty("orderType", market ? "Market" : "Pending");
        order.addProperty("tradeType", params.get("action"));
        order.addProperty("state", market ? "confirmed" : "pending");
        orders.add(order);
        return orderReply("1", "Order " + order.get("srNo").getAsString() + " " + (market ? "confirmed" : "placed as pending") + ": "
                + params.get("action") + " " + params.get("quantity") + " gm " + params.get("scripname") + " at " + params.get("price"));
    }

    private JsonObject cancelOrder(Map<String, String> params) {
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("srNo").getAsString().equals(params.get("srno")) && order.get("state").getAsString().equals("pending")
                    && order.get("mobileNo").getAsString().equals(params.get("mobileno"))) {
                order.addProperty("state", "cancelled");
                return orderReply("1", "Order " + params.get("srno") + " cancelled");
            }
        }
        return orderReply("0", "No pending order " + params.get("srno") + " for mobile number " + params.get("mobileno"));
    }

    private JsonObject orders(Map<String, String> params, String state) {
        if (find(data.getAsJsonArray("Companies"), "CompanyName", params.get("companyname")) == null) {
            return orderReply("0", "No company named " + params.get("companyname"));
        }
        if (party(params) == null) {
            return orderReply("0", "No party with mobile number " + params.get("mobileno"));
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("state").getAsString().equals(state) && order.get("mobileNo").getAsString().equals(params.get("mobileno"))) {
                rows.add(order);
            }
        }
        JsonObject reply = orderReply("1", rows.size() + " " + state + " orders");
        reply.add("orders", rows);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
    }
}
