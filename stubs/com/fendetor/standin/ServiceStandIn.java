/*
 * Each accepted connection is served on a pooled thread. That thread parses one request by hand,
 * dispatches on host plus path to a handler under the instance lock, and writes a JSON or
 * plain-text reply. The handlers share the in-memory maps and lists that the synchronized
 * accessors read. The constructor reads businesses.tsv and skips lines that start with '#' or have
 * fewer than three tab-separated columns. start must run before stop has anything to close.
 */
package com.fendetor.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the shop's web services that the app calls on its placeholder *.example hosts,
 * one small server on 127.0.0.1 for all of them: http on port 80 and https on port 443 with a
 * self-signed certificate. The app's URLs stay as they are; the JVM the app runs
 * in resolves the hosts through the hosts file beside this class (-Djdk.net.hosts.file) and trusts
 * the certificate through trust.p12 (-Djavax.net.ssl.trustStore).
 *
 * <ul>
 * <li>checkBusinoAndReturnValue.json / checkBusino.json (api.bizcheck.example/app/ and
 * api.service.example/): the 10-digit business number is checked by its check digit, then looked
 * up in businesses.tsv and in the businesses that sent receipts. Lookup: 0000 with gageName and
 * memberName, else E000. Check: 0000 known business, 2222 valid number not known here, E000 wrong
 * number.</li>
 * <li>saveReceiptInfo_api.json (jsonData in the query string) stores the receipt by orderId;
 * sendPosPeceipInfoPriceEmail.json records an e-mail of it.</li>
 * <li>saveBeautyInfo_api.json (form body jsonData) stores the price sheet and its signature PNG;
 * sendBeautyPriceEmail.json records an e-mail with the signature attached.</li>
 * <li>regMenu.json stores a menu backup under the member phone number as sent; getMenuList.json
 * lists that number's backups, newest first.</li>
 * </ul>
 * What it is sent is kept in memory while it runs; tests read it through the accessors below. The
 * request target is read as raw UTF-8, because the receipt upload puts unencoded JSON in the query
 * string, which com.sun.net.httpserver refuses. Each answer closes the connection.
 */
public class ServiceStandIn {

    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    /** Store and key password of standin.p12. */
    private static final char[] KEY_PASSWORD = "standin".toCharArray();
    private static final int[] BUSINO_WEIGHTS = {1, 3, 7, 1, 3, 7, 1, 3, 5};

    /** Business number → {gageName (상호), memberName (대표자)}. */
    private final Map<String, String[]> businesses = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> receipts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> priceSheets = new LinkedHashMap<>();
    private final Map<String, byte[]> signatures = new HashMap<>();
    private final List<Map<String, Object>> menuBackups = new ArrayList<>();
    private final List<Mail> mails = new ArrayList<>();
    /** "METHOD host/path" of every request served, in order. */
    private final List<String> requests = new ArrayList<>();
    private int lastBackupMenuId;

    private final Path dir;
    private final List<ServerSocket> listeners = new ArrayList<>();
    private ExecutorService workers;

    /** An e-mail the services were asked to send, kept where a test can read it. */
    public static final class Mail {
        public final String to;
        public final String subject;
        public final String body;
        /** File name and bytes of the attachment, or null. */
        public final String attachmentName;
        public final byte[] attachment;

        Mail(String to, String subject, String body, String attachmentName, byte[] attachment) {
            this.to = to;
            this.subject = subject;
            this.body = body;
            this.attachmentName = attachmentName;
            this.attachment = attachment;
        }
    }

    /**
     * @param dir the folder holding businesses.tsv and standin.p12 (this class's folder under
     *            stubs/)
     */
    public ServiceStandIn(Path dir) throws IOException {
        this.dir = dir;
        for (String line : Files.readAllLines(dir.resolve("businesses.tsv"), StandardCharsets.UTF_8)) {
            String[] cols = line.split("\t");
            if (line.startsWith("#") || cols.length < 3) {
                continue;
            }
            businesses.put(cols[0].trim(), new String[]{cols[1].trim(), cols[2].trim()});
        }
    }

    /** Starts the stand-in beside the app: port 80 and 443 on 127.0.0.1 (needs root). */
    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/com/fendetor/standin");
        new ServiceStandIn(dir).start(HTTP_PORT, HTTPS_PORT);
        System.out.println("Service stand-in listening on 127.0.0.1:" + HTTP_PORT + " (http) and :" + HTTPS_PORT + " (https)");
    }

    public void start(int httpPort, int httpsPort) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("standin.p12"))) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        workers = Executors.newCachedThreadPool();
        listen(new ServerSocket(httpPort, 50, loopback));
        listen(tls.getServerSocketFactory().createServerSocket(httpsPort, 50, loopback));
    }

    public void stop() {
        for (ServerSocket listener : listeners) {
            try {
                listener.close();
            } catch (IOException ignored) {
            }
        }
        listeners.clear();
        if (workers != null) {
            workers.shutdownNow();
        }
    }

    private void listen(ServerSocket listener) {
        listeners.add(listener);
        workers.execute(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket socket = listener.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    // ---- what a test reads ------------------------------------------------------------------

    public synchronized Map<String, Object> receipt(String orderId) {
        return receipts.get(orderId);
    }

    public synchronized Map<String, Object> priceSheet(String orderId) {
        return priceSheets.get(orderId);
    }

    public synchronized byte[] signature(String orderId) {
        return signatures.get(orderId);
    }

    public synchronized List<Mail> mails() {
        return new ArrayList<>(mails);
    }

    /** "METHOD host/path" of every request handled so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The backups stored for a member phone number, oldest first. */
    public synchronized List<Map<String, Object>> menuBackups(String phoneNumber) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> backup : menuBackups) {
            if (backup.get("phoneNumber").equals(phoneNumber)) {
                list.add(backup);
            }
        }
        return list;
    }

    /** The Korean business registration number check: 10 digits, the last a check digit. */
    public static boolean isValidBusino(String busino) {
        if (busino == null || !busino.matches("\\d{10}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (busino.charAt(i) - '0') * BUSINO_WEIGHTS[i];
        }
        sum += (busino.charAt(8) - '0') * 5 / 10;
        return (10 - sum % 10) % 10 == busino.charAt(9) - '0';
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);

            // "METHOD target HTTP/1.1"; the target may hold raw JSON.
            String method = requestLine.substring(0, requestLine.indexOf(' '));
            String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
            String host = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "");
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            String query = q < 0 ? "" : target.substring(q + 1);

            Reply reply;
            try {
                reply = handle(method, host + path, query, body);
            } catch (RuntimeException e) {
                reply = fail("요청을 처리하지 못했습니다. (" + e.getMessage() + ")");
            }
            String answer = reply.contentType.startsWith("application/json") ? new String(reply.body, StandardCharsets.UTF_8) : "";
            System.out.println("[stand-in] " + method + " " + host + path + " -> " + reply.status + " "
                    + (answer.length() > 200 ? answer.substring(0, 200) + "…" : answer));

            OutputStream out = s.getOutputStream();
            String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Not Found") + "\r\n"
                    + "Content-Type: " + reply.contentType + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Cache-Control: no-store\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("[stand-in] " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** One parameter of a URL-encoded query or form body, or "" when absent. */
    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private synchronized Reply handle(String method, String hostPath, String query, String body) {
        requests.add(method + " " + hostPath);
        switch (hostPath) {
            case "api.bizcheck.example/app/checkBusinoAndReturnValue.json":
            case "api.service.example/checkBusinoAndReturnValue.json":
                return lookupBusiness(param(query, "busino"));
            case "api.bizcheck.example/app/checkBusino.json":
            case "api.service.example/checkBusino.json":
                return checkBusiness(param(query, "busino"));
            case "api.receipt-service.example/api/pos/saveReceiptInfo_api.json":
                return saveReceipt(query);
            case "m.shopnote.example/api/shopnote/pos/sendPosPeceipInfoPriceEmail.json":
                return mailReceipt(param(query, "orderId"), param(query, "email"));
            case "www.shop-service.example/api/beauty/saveBeautyInfo_api.json":
                return savePriceSheet(param(body, "jsonData"));
            case "m.pricemail.example/app/sendBeautyPriceEmail.json":
                return mailPriceSheet(param(query, "orderId"), param(query, "email"));
            case "pos-backup.example/backup/regMenu.json":
                return registerMenu(body);
            case "pos-backup.example/backup/getMenuList.json":
                return listMenus(body);
            default:
                return new Reply(404, "text/plain; charset=utf-8", "Not found: " + hostPath);
        }
    }

    private static Reply ok(Map<String, Object> fields) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("resultCode", "0000");
        json.putAll(fields);
        return new Reply(200, "application/json; charset=utf-8", Json.write(json));
    }

    private static Reply code(String resultCode, String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("resultCode", resultCode);
        json.put("resultMessage", message);
        return new Reply(200, "application/json; charset=utf-8", Json.write(json));
    }

    private static Reply fail(String message) {
        return code("E000", message);
    }

    // ---- business numbers ---------------------------------------------------------------------

    private Reply lookupBusiness(String busino) {
        if (!isValidBusino(busino)) {
            return fail("사업자번호가 올바르지 않습니다.");
        }
        String[] business = businesses.get(busino);
        if (business == null) {
            return fail("등록되지 않은 사업자번호입니다.");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("busino", busino);
        fields.put("gageName", business[0]);
        fields.put("memberName", business[1]);
        return ok(fields);
    }

    private Reply checkBusiness(String busino) {
        if (!isValidBusino(busino)) {
            return fail("사업자번호가 올바르지 않습니다.");
        }
        if (!businesses.containsKey(busino)) {
            return code("2222", "유효한 사업자번호이나 등록된 사업자 정보가 없습니다.");
        }
        return ok(new LinkedHashMap<>());
    }

    // ---- receipts -----------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private Reply saveReceipt(String query) {
        int at = query.indexOf("jsonData=");
        if (at < 0) {
            return fail("영수증 정보가 없습니다.");
        }
        // The app sends the JSON unencoded (spaces removed); a client that encodes it is read too.
        String raw = query.substring(at + "jsonData=".length());
        Map<String, Object> receipt;
        try {
            receipt = (Map<String, Object>) Json.parse(raw.startsWith("{") ? raw : URLDecoder.decode(raw, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | ClassCastException e) {
            return fail("영수증 정보가 올바르지 않습니다.");
        }
        String orderId = text(receipt.get("orderId"));
        if (orderId.isEmpty()) {
            return fail("주문번호가 없습니다.");
        }
        String busino = text(receipt.get("busiNo"));
        if (!isValidBusino(busino)) {
            return fail("사업자번호가 올바르지 않습니다.");
        }
        receipts.put(orderId, receipt);
        // The shop that issues receipts is a business known to the service from now on.
        businesses.putIfAbsent(busino, new String[]{text(receipt.get("offNm")), text(receipt.get("custNm"))});
        return ok(new LinkedHashMap<>());
    }

    private Reply mailReceipt(String orderId, String email) {
        Map<String, Object> receipt = receipts.get(orderId);
        if (receipt == null) {
            return fail("영수증 정보가 없습니다.");
        }
        if (!isEmail(email)) {
            return fail("이메일 주소가 올바르지 않습니다.");
        }
        mails.add(new Mail(email, "[" + text(receipt.get("offNm")) + "] 영수증",
                receiptText(receipt) + "\n영수증 보기: http://m.receipt-service.example/pos/view_receipt_info.do?orderId=" + orderId,
                null, null));
        System.out.println("[stand-in] mail to " + email + ": receipt " + orderId);
        return ok(new LinkedHashMap<>());
    }

    private static String receiptText(Map<String, Object> receipt) {
        StringBuilder text = new StringBuilder();
        String busino = text(receipt.get("busiNo"));
        String date = text(receipt.get("receiptDate"));
        text.append(text(receipt.get("offNm"))).append(" (").append(text(receipt.get("custNm"))).append(")\n");
        text.append("사업자번호 : ").append(busino, 0, 3).append('-').append(busino, 3, 5).append('-').append(busino, 5, 10).append('\n');
        text.append(text(receipt.get("busiConditions"))).append(" - ").append(text(receipt.get("busiCode"))).append('\n');
        text.append(text(receipt.get("busiPlace"))).append('\n');
        if (date.length() == 8) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
        text.append("일자 : ").append(date).append('\n');
        text.append("------------------------------\n");
        long total = 0;
        for (Object item : list(receipt.get("menuList"))) {
            Map<?, ?> menu = (Map<?, ?>) item;
            long price = number(menu.get("menuPrice"));
            total += price;
            text.append(text(menu.get("menuNm"))).append("  ").append(number(menu.get("menuQty")))
                    .append("  ").append(won(price)).append('\n');
        }
        text.append("------------------------------\n");
        text.append("합계 : ").append(won(total)).append('\n');
        long credit = number(receipt.get("intoCredit"));
        if (credit > 0) {
            text.append("외상 : ").append(won(credit)).append('\n');
        }
        return text.toString();
    }

    // ---- beauty price sheets ------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private Reply savePriceSheet(String jsonData) {
        Map<String, Object> sheet;
        try {
            sheet = (Map<String, Object>) Json.parse(jsonData);
        } catch (IllegalArgumentException | ClassCastException e) {
            return fail("요금표 정보가 올바르지 않습니다.");
        }
        String orderId = text(sheet.get("orderId"));
        if (orderId.isEmpty()) {
            return fail("주문번호가 없습니다.");
        }
        byte[] sign;
        try {
            // Android's Base64.DEFAULT breaks lines every 76 characters.
            sign = Base64.getMimeDecoder().decode(text(sheet.get("signbase64code")));
        } catch (IllegalArgumentException e) {
            return fail("서명 이미지가 올바르지 않습니다.");
        }
        priceSheets.put(orderId, sheet);
        signatures.put(orderId, sign);
        return ok(new LinkedHashMap<>());
    }

    private Reply mailPriceSheet(String orderId, String email) {
        Map<String, Object> sheet = priceSheets.get(orderId);
        if (sheet == null) {
            return fail("요금표 정보가 없습니다.");
        }
        if (!isEmail(email)) {
            return fail("이메일 주소가 올바르지 않습니다.");
        }
        byte[] sign = signatures.get(orderId);
        mails.add(new Mail(email, "[미용 요금표] " + text(sheet.get("custNm")) + " 고객님",
                priceSheetText(sheet) + "\n요금표 보기: https://m.shop-service.example/beauty/view_beauty_price_info.do?orderId=" + orderId,
                sign.length > 0 ? "sign.png" : null, sign.length > 0 ? sign : null));
        System.out.println("[stand-in] mail to " + email + ": price sheet " + orderId);
        return ok(new LinkedHashMap<>());
    }

    private static String priceSheetText(Map<String, Object> sheet) {
        StringBuilder text = new StringBuilder();
        text.append(text(sheet.get("custNm"))).append(" 고객님\n");
        text.append("디자이너 : ").append(text(sheet.get("designerNm"))).append('\n');
        text.append("------------------------------\n");
        for (Object item : list(sheet.get("sisulList"))) {
            Map<?, ?> sisul = (Map<?, ?>) item;
            text.append(text(sisul.get("name"))).append("  ").append(won(number(sisul.get("price")))).append('\n');
            for (Object add : list(sisul.get("addPriceList"))) {
                Map<?, ?> addPrice = (Map<?, ?>) add;
                text.append("  + ").append(text(addPrice.get("name"))).append("  ").append(won(number(addPrice.get("price")))).append('\n');
            }
        }
        text.append("------------------------------\n");
        text.append("기본요금 : ").append(won(number(sheet.get("price")))).append('\n');
        text.append("할인요금 : ").append(won(number(sheet.get("dcPrice")))).append('\n');
        text.append("최종요금 : ").append(won(number(sheet.get("finalPrice")))).append('\n');
        return text.toString();
    }

    // ---- menu backups -------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private Reply registerMenu(String body) {
        Map<String, Object> request;
        try {
            request = (Map<String, Object>) Json.parse(body);
        } catch (IllegalArgumentException | ClassCastException e) {
            return fail("백업 요청이 올바르지 않습니다.");
        }
        String phoneNumber = text(request.get("phoneNumber"));
        if (phoneNumber.isEmpty()) {
            return fail("회원 전화번호가 없습니다.");
        }
        Object menu = request.get("menu");
        if (!(menu instanceof Map) || !(((Map<?, ?>) menu).get("categories") instanceof List)
                || !(((Map<?, ?>) menu).get("menus") instanceof List)) {
            return fail("백업할 메뉴 정보가 올바르지 않습니다.");
        }
        Map<String, Object> backup = new LinkedHashMap<>();
        backup.put("backupmenuid", ++lastBackupMenuId);
        backup.put("phoneNumber", phoneNumber);
        backup.put("backupdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(new Date()));
        backup.put("memo", text(request.get("memo")));
        backup.put("type", text(request.get("type")));
        backup.put("totalcount", ((List<?>) ((Map<?, ?>) menu).get("menus")).size());
        backup.put("menu", Json.write(menu));
        menuBackups.add(backup);
        return ok(new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private Reply listMenus(String body) {
        Map<String, Object> request;
        try {
            request = (Map<String, Object>) Json.parse(body);
        } catch (IllegalArgumentException | ClassCastException e) {
            return fail("조회 요청이 올바르지 않습니다.");
        }
        String phoneNumber = text(request.get("phoneNumber"));
        if (phoneNumber.isEmpty()) {
            return fail("회원 전화번호가 없습니다.");
        }
        List<Object> list = new ArrayList<>();
        List<Map<String, Object>> backups = menuBackups(phoneNumber);
        for (int i = backups.size() - 1; i >= 0; i--) {
            Map<String, Object> item = new LinkedHashMap<>(backups.get(i));
            item.remove("phoneNumber");
            list.add(item);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("list", list);
        return ok(fields);
    }

    // ---- small helpers ------------------------------------------------------------------------

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static long number(Object value) {
        return value instanceof Number ? Math.round(((Number) value).doubleValue()) : 0;
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    private static String won(long amount) {
        return String.format(Locale.KOREA, "%,d원", amount);
    }

    private static boolean isEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}
