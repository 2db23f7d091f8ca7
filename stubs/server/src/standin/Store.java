/*
 * State and rules of the server stand-in (see StandInServer): accounts, dictionary, goods and
 * bids, orders, comments, messages, bills and uploads, all in memory. Replies are the app's
 * beans; server-only data (passwords, tokens, codes, per-driver rates) stays in the records here.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.obj.BankVo;
import com.zenmelia.guiyangwuliu.obj.BidVo;
import com.zenmelia.guiyangwuliu.obj.BilldetailVo;
import com.zenmelia.guiyangwuliu.obj.CarAuthorizedVo;
import com.zenmelia.guiyangwuliu.obj.CityListObj;
import com.zenmelia.guiyangwuliu.obj.CommentsVo;
import com.zenmelia.guiyangwuliu.obj.DistinctListObj;
import com.zenmelia.guiyangwuliu.obj.GoodsVo;
import com.zenmelia.guiyangwuliu.obj.GpsInfoVo;
import com.zenmelia.guiyangwuliu.obj.MessageVo;
import com.zenmelia.guiyangwuliu.obj.OrdersVo;
import com.zenmelia.guiyangwuliu.obj.PersonAuthorizedVo;
import com.zenmelia.guiyangwuliu.obj.PictureUploadObj;
import com.zenmelia.guiyangwuliu.obj.ProvinceListObj;
import com.zenmelia.guiyangwuliu.obj.UserObj;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    /**
     * Sent when the consumerId is unknown, the account has no session yet, or the token differs
     * from the one issued by the latest login or registStep.
     */
    static final String STALE = "你的帐号已在别处登录，请重新登录";
    static final String BAD_STATE = "当前状态不能进行此操作";
    /**
     * Only these paths skip the consumerId/token check in call(); every other path needs a live
     * session.
     */
    private static final Set<String> OPEN = Set.of("nologinConsumer/login", "nologinConsumer/regist",
            "nologinConsumer/getRegistCode", "nologinConsumer/resetNewPwdByCode", "nologinConsumer/registStep",
            "dictionary/findAllProvince", "dictionary/findCityByProvinceId", "dictionary/findDistrictByCityId",
            "picture/photoUpload");
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Thrown by any handler to stop the call; call() turns its message into a code-0 envelope.
     */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    static class Upload {
        String fileName;
        byte[] data;
    }

    static class Company {
        String tid, name, invitationCode;
        int type;
    }

    static class Region {
        String tid, name;
        List<Region> cities, districts;
    }

    /**
     * token "" means no session has been issued yet; role stays null and currentStep 1 until
     * registStep; incomeRatio is copied from the store setting at registStep and does not follow
     * later resets of that setting.
     */
    static class Account {
        String tid, mobile, password, token = "", name = "", accountHolder = "", bankname = "", bankAcount = "";
        long createTime;
        int currentStep = 1;
        Integer role;
        Company company;
        BigDecimal money = BigDecimal.ZERO;
        double incomeRatio;
        PersonAuthorizedVo person;
        CarAuthorizedVo car;
        BankVo bank;
    }

    /**
     * start is the bidding opening time in epoch ms; order is set once, by settle(), when the
     * window has closed with bids.
     */
    static class Goods {
        GoodsVo vo;
        Account shipper;
        long start;
        final List<Bid> bids = new ArrayList<>();
        Order order;
    }

    /**
     * price keeps the driver's text as sent, for display; amount is its parsed value, used for
     * ranking and totals.
     */
    static class Bid {
        String tid, price;
        BigDecimal amount;
        long time;
        Account driver;
        Goods goods;
    }

    static class Order {
        OrdersVo vo;
        Account shipper, driver;
        final List<GpsInfoVo> gps = new ArrayList<>();
    }

    static class Comment {
        Account driver;
        int load, travel, reback, service, safe;
        String content;
    }

    static class Msg {
        Account to;
        MessageVo vo;
    }

    static class Bill {
        Account to;
        long time;
        BilldetailVo vo;
    }

    private final File uploadDir;
    /**
     * Length of the bidding window after Goods.start, in ms.
     */
    private long windowMs;
    private double incomeRatio;
    /**
     * Shared by every kind of record, so tids are unique across accounts, goods, bids, orders and
     * messages.
     */
    private long seq;
    /**
     * Keyed by invitation code, the value regist() looks up.
     */
    private final Map<String, Company> companies = new HashMap<>();
    private List<Region> provinces = new ArrayList<>();
    /**
     * Provinces, cities and districts flattened into one map by tid, for children() and
     * regionName().
     */
    private final Map<String, Region> regions = new HashMap<>();
    /**
     * Keyed by tid; insertion order means byMobile() finds accounts in registration order.
     */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * SMS codes keyed "type:mobile"; a new request for the same key replaces the old code.
     */
    private final Map<String, String> codes = new HashMap<>();
    private final List<Goods> goods = new ArrayList<>();
    /**
     * Every live bid in bidding order, for findMyBids; each bid also sits in its goods' own list.
     */
    private final List<Bid> bids = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Bill> bills = new ArrayList<>();
    /**
     * Keyed by the picture path given to the app; the value is the file in uploadDir.
     */
    private final Map<String, File> uploads = new HashMap<>();

    Store() {
        try {
            uploadDir = Files.createTempDirectory("standin-uploads").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Loads the seed before the first call; a missing or unreadable seed makes construction
        // fail.
        reset();
    }

    synchronized void reset() {
        dropUploads();
        companies.clear();
        regions.clear();
        accounts.clear();
        codes.clear();
        goods.clear();
        bids.clear();
        orders.clear();
        comments.clear();
        messages.clear();
        bills.clear();
        // The first id() after a reset is therefore "1001".
        seq = 1000;
        // Default 1800 s, giving a 1,800,000 ms window.
        windowMs = Long.getLong("standin.biddingWindowSeconds", 1800L) * 1000L;
        // Percent of an order's total paid to the driver on signing; 80 means 80 %.
        incomeRatio = Double.parseDouble(System.getProperty("standin.driverIncomeratio", "80"));
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                    System.getProperty("standin.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            Company c = GSON.fromJson(e, Company.class);
            // Later companies with the same invitation code replace earlier ones.
            companies.put(c.invitationCode, c);
        }
        provinces = GSON.fromJson(seed.get("provinces"), new TypeToken<List<Region>>() {
        }.getType());
        // Walks the three levels; list() lets a level without children count as empty.
        for (Region p : provinces) {
            regions.put(p.tid, p);
            for (Region c : list(p.cities)) {
                regions.put(c.tid, c);
                for (Region d : list(c.districts)) {
                    regions.put(d.tid, d);
                }
            }
        }
    }

    synchronized void dropUploads() {
        for (File f : uploads.values()) {
            f.delete();
        }
        uploads.clear();
    }

    /**
     * Maps a GET path below /guiyangwuliu/ back to the stored file; any path photoUpload did not
     * issue gives null, which StandInServer answers with 404.
     */
    synchronized File file(String picturePath) {
        return uploads.get(picturePath);
    }

    /** One call: path below /guiyangwuliu/gywl/, its params, and the file part of 13. */
    synchronized JsonObject call(String path, Map<String, String> p, Upload upload) {
        // Runs before the token check so every call, open or not, sees orders for windows that
        // have just closed.
        settle();
        Account me = null;
        if (!OPEN.contains(path)) {
            me = accounts.get(p.get("consumerId"));
            // An empty token is refused even if the request also sends an empty one, so an account
            // that never got a session cannot call.
            if (me == null || me.token.isEmpty() || !me.token.equals(p.get("token"))) {
                // The stale-session refusal carries an empty string as its object, unlike handler
                // refusals, which carry null.
                return envelope(0, STALE, new JsonPrimitive(""));
            }
        }
        try {
            switch (path) {
                case "nologinConsumer/login": return ok(login(p));
                case "nologinConsumer/regist": return ok(regist(p));
                case "nologinConsumer/getRegistCode": return ok(registCode(p));
                case "nologinConsumer/resetNewPwdByCode": return ok(resetPassword(p));
                case "nologinConsumer/registStep": return ok(registStep(p));
                case "goods/saveGoods": return ok(saveGoods(me, p));
                case "dictionary/findAllProvince": return ok(dictionary(provinces, ProvinceListObj.class));
                case "dictionary/findCityByProvinceId": return ok(dictionary(children(v(p, "provinceId")), CityListObj.class));
                case "dictionary/findDistrictByCityId": return ok(dictionary(children(v(p, "cityId")), DistinctListObj.class));
                case "consumer/findConsumerById": return ok(tree(userView(me)));
                case "personAuthorized/savePersonAuthorized": return ok(savePerson(me, p));
                case "picture/photoUpload": return ok(photoUpload(p, upload));
                case "goods/findGoodsList": return ok(findGoodsList(me, p));
                case "goods/findGoodsVoById": return ok(tree(goodsView(goods(v(p, "goodsId")), me, true)));
                case "carAuthorized/saveCarAuthorized": return ok(saveCar(me, p));
                case "bank/saveBank": return ok(saveBank(me, p));
                case "bank/withdraw": return ok(withdraw(me, p));
                case "comments/findCommentsById": return ok(tree(commentsView(me)));
                case "billdetail/findBilldetailList": return ok(findBills(me, p));
                case "goods/findMyGoodsList": return ok(findMyGoods(me, p));
                case "message/findMessageList": return ok(findMessages(me, p));
                case "message/findMessageById": return ok(readMessage(me, p));
                case "bid/findBidByConsumerId": return ok(findMyBids(me, p));
                case "orders/findMyOrderList": return ok(findMyOrders(me, p));
                case "goods/Goodsbiding": return ok(bid(me, p));
                case "goods/cancleGoods": return ok(cancelGoods(me, p));
                case "orders/cancleOrder": return ok(cancelOrder(p));
                case "orders/findOrderById": return ok(tree(order(v(p, "orderId")).vo));
                case "orders/sendOrder": return ok(sendOrder(p));
                case "orders/signOrder": return ok(signOrder(p));
                case "orders/createComments": return ok(createComments(me, p));
                case "orders/findOrderGPSInfo": return ok(GSON.toJsonTree(order(v(p, "orderId")).gps));
                // Builds its own envelope, because this reply adds a "map" member beside "object".
                case "bid/findBidByGoodIdList": return bidsOfGoods(p);
                default: return envelope(0, "接口不存在", JsonNull.INSTANCE);
            }
        } catch (Refused r) {
            // Every Refused thrown by a handler ends here, with code 0 and "object":null.
            return envelope(0, r.getMessage(), JsonNull.INSTANCE);
        }
    }

    // ---------------------------------------------------------------- envelope and helpers

    private static JsonObject envelope(int code, String message, JsonElement object) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("object", object);
        return o;
    }

    private static JsonObject ok(JsonElement object) {
        return envelope(1, "成功", object);
    }

    private static JsonElement tree(Object bean) {
        return GSON.toJsonTree(bean);
    }

    /**
     * The object of calls that have no result to return.
     */
    private static final JsonElement NONE = new JsonPrimitive("");

    /** A param as sent; a missing one counts as "". */
    private static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s;
    }

    /**
     * Treats a missing (null) child list from the seed as empty.
     */
    private static <T> List<T> list(List<T> l) {
        return l == null ? Collections.<T>emptyList() : l;
    }

    /**
     * Pre-increment, so ids run 1001, 1002, … after a reset.
     */
    private String id() {
        return String.valueOf(++seq);
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static long now() {
        return StandInServer.now();
    }

    /**
     * A new formatter each call, using the JVM's default time zone.
     */
    private static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(ms);
    }

    /**
     * Two decimals, half up, never in exponent form: 2.345 gives "2.35", 7 gives "7.00".
     */
    private static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Any text that is not a plain decimal, including "" and null (the trim throws inside the
     * try), reads as zero.
     */
    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Items [nextPage*pageSize, +pageSize) of a list already in newest-first order. */
    private static <T> List<T> page(List<T> newestFirst, Map<String, String> p) {
        // nextPage is 0-based; a non-numeric value reads as 0. A missing pageSize means 10, but a
        // non-numeric one reads as 0 and yields an empty page.
        int page = (int) number(v(p, "nextPage")).longValue();
        int size = v(p, "pageSize").isEmpty() ? 10 : (int) number(v(p, "pageSize")).longValue();
        // Negative values clamp to 0. Example: nextPage=1, pageSize=10 over 25 items gives items
        // 10 to 19; nextPage=3 gives an empty list.
        int from = Math.max(0, page) * Math.max(0, size);
        if (from >= newestFirst.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(newestFirst.subList(from, Math.min(newestFirst.size(), from + size)));
    }

    /**
     * The store's lists only ever append, so reversing the filtered list puts the newest record
     * first.
     */
    private static <T> List<T> newestFirst(List<T> all, Predicate<T> keep) {
        List<T> l = all.stream().filter(keep).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    /**
     * An empty filter parameter means no filtering on that field.
     */
    private static boolean any(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    /**
     * Messages start unread ("1"); readMessage marks them "2". Order events use type "1", account
     * and certification events use type "2".
     */
    private void message(Account to, String type, String title, String content) {
        MessageVo m = new MessageVo();
        m.setTid(id());
        m.setTitle(title);
        m.setContent(content);
        m.setCreateTime(String.valueOf(now()));
        m.setIsRead("1");
        m.setType(type);
        Msg msg = new Msg();
        msg.to = to;
        msg.vo = m;
        messages.add(msg);
    }

    // ---------------------------------------------------------------- accounts

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private void unregistered(String mobile) {
        if (byMobile(mobile) != null) {
            throw new Refused("该手机号已注册");
        }
    }

    private Account registered(String mobile) {
        Account a = byMobile(mobile);
        if (a == null) {
            throw new Refused("该手机号未注册");
        }
        return a;
    }

    private JsonElement login(Map<String, String> p) {
        Account a = byMobile(v(p, "mobile"));
        if (a == null || !a.password.equals(v(p, "password"))) {
            throw new Refused("手机号或密码错误");
        }
        // A fresh token on every login invalidates the previous session, so the other device gets
        // STALE on its next call.
        a.token = uuid();
        // An account that has not chosen a role gets only its step, company type and mobile, and
        // no tid or token; registStep issues the session.
        if (a.currentStep == 1) {
            UserObj u = new UserObj();
            u.setCurrentStep(1);
            u.setCompanytype(a.company.type);
            u.setMobile(a.mobile);
            return tree(u);
        }
        return tree(userView(a));
    }

    private JsonElement registCode(Map<String, String> p) {
        String mobile = v(p, "mobile");
        String type = v(p, "type");
        // Type "1" (registration) needs an unused mobile and type "2" (password reset) a
        // registered one; any other type is sent unchecked.
        if ("1".equals(type)) {
            unregistered(mobile);
        }
        if ("2".equals(type)) {
            registered(mobile);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(type + ":" + mobile, code);
        System.out.println("SMS " + mobile + " " + code);
        return NONE;
    }

    private void checkCode(String type, String mobile, String code) {
        // An empty code is refused first, so a mobile with no stored code (null) can never match.
        if (code.isEmpty() || !code.equals(codes.get(type + ":" + mobile))) {
            throw new Refused("验证码错误");
        }
    }

    private JsonElement regist(Map<String, String> p) {
        String mobile = v(p, "mobile");
        // Checks run code, then mobile, then invitation code; the code is removed only after all
        // pass, so a wrong invitation code leaves the SMS code usable.
        checkCode("1", mobile, v(p, "code"));
        unregistered(mobile);
        Company c = companies.get(v(p, "Invitationcode"));
        if (c == null) {
            throw new Refused("邀请码无效");
        }
        codes.remove("1:" + mobile);
        Account a = new Account();
        a.tid = id();
        a.mobile = mobile;
        a.password = v(p, "password");
        a.company = c;
        a.createTime = now();
        accounts.put(a.tid, a);
        // The new account starts at currentStep 1 with no role and no token.
        message(a, "2", "注册成功", "欢迎加入" + c.name + "，您的帐号" + mobile + "已注册成功。");
        return tree(userView(a));
    }

    private JsonElement resetPassword(Map<String, String> p) {
        String mobile = v(p, "mobile");
        checkCode("2", mobile, v(p, "code"));
        Account a = registered(mobile);
        // The code is single use: it is removed before the password changes.
        codes.remove("2:" + mobile);
        a.password = v(p, "newPwd");
        return NONE;
    }

    private JsonElement registStep(Map<String, String> p) {
        Account a = registered(v(p, "mobile"));
        String type = v(p, "type");
        // Roles 1 to 4; findMyOrders and the role checks treat 2 as shipper and 3 as driver, 4 as
        // seeing its company's drivers' orders and 1 its company's shippers' orders.
        if (!Set.of("1", "2", "3", "4").contains(type)) {
            throw new Refused("帐号类型无效");
        }
        a.role = Integer.valueOf(type);
        a.currentStep = 2;
        // The current store ratio is copied into the account here and kept for its lifetime.
        a.incomeRatio = incomeRatio;
        a.token = uuid();
        return tree(userView(a));
    }

    /**
     * Builds the full user bean from the account record; passwords and SMS codes never enter it.
     */
    private UserObj userView(Account a) {
        UserObj u = new UserObj();
        u.setTid(a.tid);
        u.setToken(a.token);
        u.setMobile(a.mobile);
        u.setCreateTime(String.valueOf(a.createTime));
        u.setCurrentStep(a.currentStep);
        u.setCompanytype(a.company.type);
        u.setCompanyId(a.company.tid);
        u.setCompanyname(a.company.name);
        u.setRole(a.role);
        u.setName(a.name);
        u.setAccoutMoney(money(a.money));
        // Index 5 of rates() is the overall average, "0" before any comment.
        u.setTotalCommentRate(rates(a)[5]);
        u.setAccountHolder(a.accountHolder);
        u.setBankname(a.bankname);
        u.setBankAcount(a.bankAcount);
        // Only roles 3 and 4 get the income ratio in their view.
        if (a.role != null && (a.role == 3 || a.role == 4)) {
            u.setDriverIncomeratio(a.incomeRatio);
        }
        u.setPersonAuthorized(a.person);
        if (a.person != null) {
            u.setPersonAudioStatus(a.person.getAudioStatus());
        }
        u.setCarAuthorizedVo(a.car);
        u.setBankVo(a.bank);
        return u;
    }

    // ---------------------------------------------------------------- dictionary and uploads

    private List<Region> children(String tid) {
        Region r = regions.get(tid);
        if (r == null) {
            return Collections.emptyList();
        }
        // A province record carries cities and a city record districts, so this returns the next
        // level down; a district or an unknown tid gives an empty list.
        return list(r.cities != null ? r.cities : r.districts);
    }

    private String regionName(String tid) {
        Region r = regions.get(tid);
        return r == null ? "" : r.name;
    }

    private static JsonElement dictionary(List<Region> regions, Class<?> bean) {
        JsonArray a = new JsonArray();
        for (Region r : regions) {
            JsonObject o = new JsonObject();
            o.addProperty("tid", r.tid);
            o.addProperty("name", r.name);
            // Round-trip through the app's bean so the reply carries exactly its fields.
            a.add(tree(GSON.fromJson(o, bean)));
        }
        return a;
    }

    private JsonElement photoUpload(Map<String, String> p, Upload upload) {
        if (upload == null || upload.data == null || upload.data.length == 0) {
            throw new Refused("请选择图片");
        }
        // Anything outside letters, digits, '_' and '-' is stripped, so the folder cannot reach
        // outside its one path segment.
        String folder = v(p, "folderName").replaceAll("[^A-Za-z0-9_-]", "");
        if (folder.isEmpty()) {
            folder = "upload";
        }
        String ext = ".jpg";
        String name = upload.fileName == null ? "" : upload.fileName.toLowerCase();
        int dot = name.lastIndexOf('.');
        // Keeps an extension of one to five letters or digits after the last dot, lowercased:
        // "IMG.PNG" gives ".png", "a.tar.gz" gives ".gz", and "photo" or "x.jpeg2018" fall back to
        // ".jpg".
        if (dot >= 0 && name.substring(dot).matches("\\.[a-z0-9]{1,5}")) {
            ext = name.substring(dot);
        }
        String uuid = uuid();
        // Files are stored flat under the random name; the folder only appears in the path key
        // returned to the app.
        File f = new File(uploadDir, uuid + ext);
        try {
            Files.write(f.toPath(), upload.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String path = folder + "/" + uuid + ext;
        uploads.put(path, f);
        PictureUploadObj o = new PictureUploadObj();
        o.setPicturePath(path);
        return tree(o);
    }

    // ---------------------------------------------------------------- certification, bank, comments, bills

    private boolean uploaded(String... paths) {
        // True only when every given path is non-empty and was issued by photoUpload in this
        // store's life; with no paths it is true.
        for (String s : paths) {
            if (s.isEmpty() || !uploads.containsKey(s)) {
                return false;
            }
        }
        return true;
    }

    private JsonElement savePerson(Account me, Map<String, String> p) {
        PersonAuthorizedVo a = new PersonAuthorizedVo();
        a.setTid(id());
        a.setConsumerId(me.tid);
        a.setName(v(p, "name"));
        a.setIdcard(v(p, "idcard"));
        a.setFrontIcon(v(p, "frontIcon"));
        a.setBackIcon(v(p, "backIcon"));
        String t = String.valueOf(now());
        a.setCreateTime(t);
        a.setApplyTime(t);
        // The back office's stand-in audits at once.
        String reason = null;
        // Completeness is checked before the ID number, so an incomplete form always reports
        // incomplete, whatever its number.
        if (a.getName().isEmpty() || a.getIdcard().isEmpty() || !uploaded(a.getFrontIcon(), a.getBackIcon())) {
            reason = "资料不完整";
        } else if (!validIdCard(a.getIdcard())) {
            reason = "身份证号码有误";
        }
        a.setAudioTime(t);
        if (reason == null) {
            // "2" means passed and "-1" refused; only a pass copies the name into the account,
            // which bids and orders show as the driver's or shipper's name.
            a.setAudioStatus("2");
            me.name = a.getName();
            message(me, "2", "身份认证已通过", "您的身份认证已审核通过。");
        } else {
            a.setAudioStatus("-1");
            a.setReason(reason);
            message(me, "2", "身份认证未通过", "您的身份认证未通过审核：" + reason + "。");
        }
        // Each submission replaces the previous record, whether it passed or not.
        me.person = a;
        return tree(userView(me));
    }

    /** 18 characters: 17 digits with a valid yyyyMMdd birth date at 6..14, then the check digit. */
    static boolean validIdCard(String id) {
        // Only the last place may be X or x; the first 17 are digits, so each charAt minus '0'
        // below is 0 to 9.
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as a 30th of February instead of rolling them over.
        f.setLenient(false);
        try {
            f.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        // The weighted sum modulo 11 picks the check character from this table: a sum of 200
        // leaves 2 (198 is 18 × 11), which must be X or x; a remainder of 0 needs '1'.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private JsonElement saveCar(Account me, Map<String, String> p) {
        CarAuthorizedVo c = new CarAuthorizedVo();
        c.setTid(id());
        c.setConsumerId(me.tid);
        c.setCarNumber(v(p, "carNumber"));
        c.setCarType(v(p, "carType"));
        c.setCarLength(v(p, "carLength"));
        c.setCarSave(v(p, "carSave"));
        c.setTravelIcon(v(p, "travelIcon"));
        c.setOperatingIcon(v(p, "operatingIcon"));
        c.setLicenseCode(v(p, "licenseCode"));
        c.setCarheadPhoto(v(p, "carheadPhoto"));
        c.setIsownsCar(v(p, "isownsCar"));
        String t = String.valueOf(now());
        c.setCreateTime(t);
        c.setApplyTime(t);
        c.setAudioTime(t);
        // Five text fields must be filled and all four photo paths must be uploads; licenseCode is
        // checked as an uploaded picture path, not as text.
        boolean complete = !c.getCarNumber().isEmpty() && !c.getCarType().isEmpty() && !c.getCarLength().isEmpty()
                && !c.getCarSave().isEmpty() && !c.getIsownsCar().isEmpty()
                && uploaded(c.getTravelIcon(), c.getOperatingIcon(), c.getLicenseCode(), c.getCarheadPhoto());
        if (complete) {
            c.setAudioStatus("2");
            message(me, "2", "车辆认证已通过", "您的车辆" + c.getCarNumber() + "认证已审核通过。");
        } else {
            c.setAudioStatus("-1");
            c.setReason("资料不完整");
            message(me, "2", "车辆认证未通过", "您的车辆认证未通过审核：资料不完整。");
        }
        me.car = c;
        return tree(userView(me));
    }

    private JsonElement saveBank(Account me, Map<String, String> p) {
        me.bankname = v(p, "name");
        me.accountHolder = v(p, "accountholder");
        me.bankAcount = v(p, "bankAccount");
        BankVo b = new BankVo();
        // Rebinding keeps the first bank record's tid but refreshes its details and createTime.
        b.setTid(me.bank == null ? id() : me.bank.getTid());
        b.setCorrelationId(me.tid);
        b.setName(me.bankname);
        b.setAccountholder(me.accountHolder);
        b.setBankAccount(me.bankAcount);
        b.setCreateTime(String.valueOf(now()));
        me.bank = b;
        return tree(userView(me));
    }

    private JsonElement withdraw(Account me, Map<String, String> p) {
        BigDecimal amount = number(v(p, "money"));
        // Checks run in this order: a positive amount (non-numeric text reads as 0), then enough
        // balance, then a bound bank card.
        if (amount.signum() <= 0) {
            throw new Refused("请输入正确的金额");
        }
        if (amount.compareTo(me.money) > 0) {
            throw new Refused("可转出金额不足");
        }
        if (me.bank == null) {
            throw new Refused("请先绑定银行卡");
        }
        // The balance drops before bill() runs, so the bill shows the balance after the
        // withdrawal.
        me.money = me.money.subtract(amount);
        bill(me, "1", amount, now());
        return NONE;
    }

    /** Records a bill detail of this type ("1" expense, "2" income) with the balance after it. */
    private void bill(Account to, String type, BigDecimal amount, long now) {
        BilldetailVo b = new BilldetailVo();
        b.setType(type);
        b.setAmountMoney(money(amount));
        b.setCreateTime(format(now, "yyyy-MM-dd HH:mm:ss"));
        b.setBalance(money(to.money));
        Bill bill = new Bill();
        bill.to = to;
        bill.time = now;
        bill.vo = b;
        bills.add(bill);
    }

    /** A driver's averages: load, travel, reback, service, goodsafe, total, count. */
    private String[] rates(Account driver) {
        // Matches by account identity, over every comment ever made about this driver.
        List<Comment> cs = comments.stream().filter(c -> c.driver == driver).collect(Collectors.toList());
        if (cs.isEmpty()) {
            // A driver with no comments shows "0" for all seven values.
            return new String[]{"0", "0", "0", "0", "0", "0", "0"};
        }
        double n = cs.size();
        // Each average is the plain mean: loads of 5 and 4 give 4.5.
        double[] avg = {
                cs.stream().mapToInt(c -> c.load).sum() / n,
                cs.stream().mapToInt(c -> c.travel).sum() / n,
                cs.stream().mapToInt(c -> c.reback).sum() / n,
                cs.stream().mapToInt(c -> c.service).sum() / n,
                cs.stream().mapToInt(c -> c.safe).sum() / n};
        String[] r = new String[7];
        double total = 0;
        for (int i = 0; i < 5; i++) {
            r[i] = oneDecimal(avg[i]);
            total += avg[i];
        }
        // The total is the mean of the five unrounded averages: 4.5, 5, 4, 3 and 4 sum to 20.5 and
        // give "4.1".
        r[5] = oneDecimal(total / 5);
        r[6] = String.valueOf(cs.size());
        return r;
    }

    private static String oneDecimal(double d) {
        return BigDecimal.valueOf(d).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    private CommentsVo commentsView(Account me) {
        String[] r = rates(me);
        CommentsVo c = new CommentsVo();
        c.setLoadRateavg(r[0]);
        c.setTravelRateavg(r[1]);
        c.setRebackRateavg(r[2]);
        c.setServiceRateavg(r[3]);
        c.setGoodsafeRateavg(r[4]);
        c.setTotalRate(r[5]);
        c.setCommentconut(r[6]);
        return c;
    }

    private JsonElement findBills(Account me, Map<String, String> p) {
        String type = v(p, "type");
        String begin = v(p, "begindate");
        String end = v(p, "enddate");
        List<Bill> l = newestFirst(bills, b -> {
            // Days compare as fixed-width "yyyy-MM-dd" text, so the text order is the date order;
            // begindate and enddate are both inclusive and must use the same form.
            String day = format(b.time, "yyyy-MM-dd");
            return b.to == me && any(type, b.vo.getType())
                    && (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
        });
        return GSON.toJsonTree(page(l, p).stream().map(b -> b.vo).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- messages

    private JsonElement findMessages(Account me, Map<String, String> p) {
        String type = v(p, "type");
        List<Msg> l = newestFirst(messages, m -> m.to == me && any(type, m.vo.getType()));
        return GSON.toJsonTree(page(l, p).stream().map(m -> m.vo).collect(Collectors.toList()));
    }

    /**
     * Only a message addressed to the caller is found; reading marks it read and returns it.
     */
    private JsonElement readMessage(Account me, Map<String, String> p) {
        String tid = v(p, "messageId");
        for (Msg m : messages) {
            if (m.to == me && m.vo.getTid().equals(tid)) {
                m.vo.setIsRead("2");
                return tree(m.vo);
            }
        }
        throw new Refused("消息不存在");
    }

    // ---------------------------------------------------------------- goods and bids

    private Goods goods(String tid) {
        for (Goods g : goods) {
            if (g.vo.getTid().equals(tid)) {
                return g;
            }
        }
        throw new Refused("货源不存在");
    }

    /** "0" before biddingTime, "1" within the window, then "2" with bids or "3" without. */
    private String status(Goods g) {
        // Example with a 30-minute window opening at 10:00: at 09:59 "0", at 10:15 "1", from 10:30
        // on "2" with bids or "3" without; the exact end instant already counts as closed.
        long now = now();
        if (now < g.start) {
            return "0";
        }
        if (now < g.start + windowMs) {
            return "1";
        }
        return g.bids.isEmpty() ? "3" : "2";
    }

    /** Bids lowest price first; equal prices keep bidding order. */
    private static List<Bid> ranked(Goods g) {
        List<Bid> l = new ArrayList<>(g.bids);
        // List.sort is stable, so bids with equal amounts stay in bidding order; BigDecimal
        // comparison makes "100" and "100.0" equal.
        l.sort(Comparator.comparing((Bid b) -> b.amount));
        return l;
    }

    private String bidStatus(Bid b) {
        String s = status(b.goods);
        // The bid is itself in the list, so get(0) always exists.
        boolean lowest = ranked(b.goods).get(0) == b;
        // While the window is open, "1" is the current lowest bid and "0" outbid; once closed, "2"
        // won and "3" lost.
        if ("1".equals(s)) {
            return lowest ? "1" : "0";
        }
        return lowest ? "2" : "3";
    }

    /** Closes every window that has passed with bids: creates the order once. */
    private void settle() {
        // Windows close lazily: the order appears at the first call after the window ends, and
        // g.order stops a second one being created.
        for (Goods g : goods) {
            if (g.order == null && "2".equals(status(g))) {
                createOrder(g, ranked(g).get(0));
            }
        }
    }

    private JsonElement saveGoods(Account me, Map<String, String> p) {
        // Only role 2 may publish goods.
        if (me.role == null || me.role != 2) {
            throw new Refused("只有货主可以发布货源");
        }
        JsonObject o = new JsonObject();
        // Every form parameter is copied into the bean by name, so any GoodsVo field can come from
        // the form; the fields set below then overwrite what the form sent for them.
        for (Map.Entry<String, String> e : p.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        // These fields are computed per viewer by goodsView and are never taken from the shipper's
        // form.
        for (String k : new String[]{"isalreadybid", "bidlist", "atbid"}) {
            o.remove(k);
        }
        GoodsVo vo = GSON.fromJson(o, GoodsVo.class);
        long now = now();
        vo.setTid(id());
        vo.setConsumerId(me.tid);
        vo.setCreateTime(String.valueOf(now));
        // Unknown or missing region ids give empty names.
        vo.setFromProvinceIdname(regionName(vo.getFromProvinceId()));
        vo.setFromCityIdname(regionName(vo.getFromCityId()));
        vo.setFromDistrictIdname(regionName(vo.getFromDistrictId()));
        vo.setReceiveProvinceIdname(regionName(vo.getReceiveProvinceId()));
        vo.setReceiveCityIdname(regionName(vo.getReceiveCityId()));
        vo.setReceiveDistrictIdname(regionName(vo.getReceiveDistrictId()));
        Goods g = new Goods();
        g.vo = vo;
        g.shipper = me;
        g.start = now;
        try {
            // Parsed in the JVM's default time zone; a time in the past opens the window at once
            // but it still closes windowMs after that time.
            g.start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(v(p, "biddingTime")).getTime();
        } catch (ParseException e) {
            // no usable bidding time: bidding opens at once
        }
        goods.add(g);
        return NONE;
    }

    private GoodsVo goodsView(Goods g, Account viewer, boolean detail) {
        // A deep copy through JSON, so the per-viewer fields set below never reach the stored
        // bean.
        GoodsVo vo = GSON.fromJson(GSON.toJsonTree(g.vo), GoodsVo.class);
        vo.setBidStatus(status(g));
        vo.setBidcounts(String.valueOf(g.bids.size()));
        vo.setIsbidgoods("1");
        // 1 when this viewer has already bid on these goods, else 0.
        vo.setIsalreadybid(g.bids.stream().anyMatch(b -> b.driver == viewer) ? 1 : 0);
        if (g.order != null) {
            vo.setOrdersId(g.order.vo.getTid());
        }
        if (detail) {
            // Only the detail view carries the bids, lowest first, with the leader as atbid and
            // its car number and rating on the goods.
            ArrayList<BidVo> list = bidViews(ranked(g));
            vo.setBidlist(list);
            if (!list.isEmpty()) {
                BidVo at = list.get(0);
                vo.setAtbid(at);
                vo.setCarNumber(at.getCarNumber());
                vo.setTotalRate(at.getTotalRate());
            }
        }
        return vo;
    }

    private BidVo bidView(Bid b) {
        GoodsVo g = b.goods.vo;
        Account d = b.driver;
        // Rates are worked out fresh for each bid view, so they reflect all comments made so far.
        String[] r = rates(d);
        BidVo v = new BidVo();
        v.setTid(b.tid);
        v.setGoodId(g.getTid());
        v.setConsumerId(d.tid);
        v.setMyPrice(b.price);
        v.setCreateTime(String.valueOf(b.time));
        v.setBidStatus(bidStatus(b));
        v.setCarNumber(d.car == null ? "" : d.car.getCarNumber());
        v.setBearerName(d.name);
        v.setBearerMobile(d.mobile);
        v.setCompanyName(d.company.name);
        v.setLoadRate(r[0]);
        v.setTravelRate(r[1]);
        v.setRebackRate(r[2]);
        v.setServiceRate(r[3]);
        v.setGoodsafeRate(r[4]);
        v.setTotalRate(r[5]);
        v.setAvgscore(r[5]);
        v.setCommentcount(r[6]);
        v.setFromProvinceIdname(g.getFromProvinceIdname());
        v.setFromCityIdname(g.getFromCityIdname());
        v.setFromDistrictIdname(g.getFromDistrictIdname());
        v.setFromAddress(g.getFromAddress());
        v.setReceiveProvinceIdname(g.getReceiveProvinceIdname());
        v.setReceiveCityIdname(g.getReceiveCityIdname());
        v.setReceiveDistrictIdname(g.getReceiveDistrictIdname());
        v.setReceiveAddress(g.getReceiveAddress());
        v.setName(g.getName());
        v.setGoodsWeight(g.getWeight());
        v.setMileage(g.getMileage());
        v.setCarLength(g.getCarLength());
        v.setCarType(g.getCarType());
        v.setBiddingTime(g.getBiddingTime());
        v.setBiddingMethod(g.getBiddingMethod());
        return v;
    }

    private ArrayList<BidVo> bidViews(List<Bid> l) {
        ArrayList<BidVo> out = new ArrayList<>();
        for (Bid b : l) {
            out.add(bidView(b));
        }
        return out;
    }

    private JsonElement findGoodsList(Account me, Map<String, String> p) {
        String status = v(p, "bidstatus");
        List<String> names = new ArrayList<>();
        // A comma list of goods names, trimmed with empty items dropped; goods match when their
        // name equals one of them exactly.
        for (String n : v(p, "names").split(",")) {
            if (!n.trim().isEmpty()) {
                names.add(n.trim());
            }
        }
        List<Goods> l = newestFirst(goods, g -> {
            GoodsVo vo = g.vo;
            // Every filter is exact text equality and an empty one matches all; note the parameter
            // names here differ from the bean fields (fromProvinceID against fromProvinceId).
            return any(status, status(g))
                    && any(v(p, "fromProvinceID"), vo.getFromProvinceId())
                    && any(v(p, "fromCityID"), vo.getFromCityId())
                    && any(v(p, "fromDistrictID"), vo.getFromDistrictId())
                    && any(v(p, "toProvinceID"), vo.getReceiveProvinceId())
                    && any(v(p, "toCityID"), vo.getReceiveCityId())
                    && any(v(p, "toDistrictID"), vo.getReceiveDistrictId())
                    && (names.isEmpty() || names.contains(vo.getName()))
                    && any(v(p, "cartype"), vo.getCarType())
                    && any(v(p, "carlength"), vo.getCarLength());
        });
        return goodsList(page(l, p), me);
    }

    private JsonElement findMyGoods(Account me, Map<String, String> p) {
        // Unlike findGoodsList, this filter parameter is spelled "bidStatus".
        String status = v(p, "bidStatus");
        return goodsList(page(newestFirst(goods, g -> g.shipper == me && any(status, status(g))), p), me);
    }

    private JsonElement goodsList(List<Goods> l, Account viewer) {
        List<GoodsVo> out = new ArrayList<>();
        for (Goods g : l) {
            out.add(goodsView(g, viewer, false));
        }
        return GSON.toJsonTree(out);
    }

    private JsonElement bid(Account me, Map<String, String> p) {
        // Only role 3 may bid, only while the window is open, and only once per goods.
        if (me.role == null || me.role != 3) {
            throw new Refused("只有司机可以竞标");
        }
        Goods g = goods(v(p, "goodsId"));
        if (!"1".equals(status(g))) {
            throw new Refused("当前不在竞标时间内");
        }
        if (g.bids.stream().anyMatch(b -> b.driver == me)) {
            throw new Refused("您已参与过该货源的竞标");
        }
        Bid b = new Bid();
        try {
            // An empty or non-numeric price throws NumberFormatException and is refused; nothing
            // has been stored yet at that point.
            b.amount = new BigDecimal(v(p, "bidPrice"));
        } catch (NumberFormatException e) {
            throw new Refused("请输入正确的价格");
        }
        b.tid = id();
        b.price = v(p, "bidPrice");
        b.time = now();
        b.driver = me;
        b.goods = g;
        // The bid goes in both lists: the goods' own list for ranking and the global one for
        // findMyBids.
        g.bids.add(b);
        bids.add(b);
        return NONE;
    }

    private JsonElement cancelGoods(Account me, Map<String, String> p) {
        Goods g = goods(v(p, "goodId"));
        if (g.shipper != me) {
            throw new Refused("只能删除自己的货源");
        }
        // The view is built before removal so the reply still shows the goods' status and bid
        // count.
        GoodsVo view = goodsView(g, me, false);
        goods.remove(g);
        // The goods' bids leave the global list too, so they no longer show in any driver's bid
        // list.
        bids.removeAll(g.bids);
        return tree(view);
    }

    private JsonElement findMyBids(Account me, Map<String, String> p) {
        String status = v(p, "bidStatus");
        List<Bid> l = newestFirst(bids, b -> b.driver == me && any(status, bidStatus(b)));
        return GSON.toJsonTree(bidViews(page(l, p)));
    }

    /** InfCode 51: the goods' bids plus "map":{"orderid"}; object is never null. */
    private JsonObject bidsOfGoods(Map<String, String> p) {
        JsonObject map = new JsonObject();
        JsonObject reply;
        try {
            // Note the parameter is "goodid" here, against "goodsId" or "goodId" elsewhere.
            Goods g = goods(v(p, "goodid"));
            reply = ok(GSON.toJsonTree(bidViews(ranked(g))));
            map.addProperty("orderid", g.order == null ? "" : g.order.vo.getTid());
        } catch (Refused r) {
            // Unknown goods still give an empty array, not null, as the object.
            reply = envelope(0, r.getMessage(), new JsonArray());
            map.addProperty("orderid", "");
        }
        reply.add("map", map);
        return reply;
    }

    // ---------------------------------------------------------------- orders

    private Order order(String tid) {
        for (Order o : orders) {
            if (o.vo.getTid().equals(tid)) {
                return o;
            }
        }
        throw new Refused("订单不存在");
    }

    private void createOrder(Goods g, Bid win) {
        GoodsVo gv = g.vo;
        Account d = win.driver;
        Account s = g.shipper;
        OrdersVo o = new OrdersVo();
        o.setTid(id());
        // Fourteen timestamp digits followed by the new tid, so numbers stay unique even within
        // one second.
        o.setOrderNumber(format(now(), "yyyyMMddHHmmss") + o.getTid());
        // Orders start at "1"; transition() moves them to "2" on sending, "3" on signing, or "-1"
        // on cancelling.
        o.setOrderStatus("1");
        o.setCreateTime(String.valueOf(now()));
        o.setIsComments("0");
        o.setGoodsId(gv.getTid());
        o.setFromProvinceId(gv.getFromProvinceId());
        o.setFromCityId(gv.getFromCityId());
        o.setFromDistrictId(gv.getFromDistrictId());
        o.setFromProvinceName(gv.getFromProvinceIdname());
        o.setFromCityName(gv.getFromCityIdname());
        o.setFromDistrictName(gv.getFromDistrictIdname());
        o.setFromAddress(gv.getFromAddress());
        o.setReceiveProvinceId(gv.getReceiveProvinceId());
        o.setReceiveCityId(gv.getReceiveCityId());
        o.setReceiveDistrictId(gv.getReceiveDistrictId());
        o.setReceiveProvinceName(gv.getReceiveProvinceIdname());
        o.setReceiveCityName(gv.getReceiveCityIdname());
        o.setReceiveDistrictName(gv.getReceiveDistrictIdname());
        o.setReceiveAddress(gv.getReceiveAddress());
        o.setName(gv.getName());
        o.setCarTime(gv.getCarTime());
        o.setLoadingPerson(gv.getLoadingPerson());
        o.setLoadingMobile(gv.getLoadingMobile());
        o.setConsingneePerson(gv.getConsingneePerson());
        o.setConsingneeMobile(gv.getConsingneeMobile());
        o.setConsingneeTime(gv.getConsingneeTime());
        o.setRemark(gv.getRemark());
        o.setBiddingMethod(gv.getBiddingMethod());
        o.setServicePrice(gv.getServicePrice());
        o.setBidWeight(gv.getWeight());
        o.setBidDistance(gv.getMileage());
        // Method "1" prices per weight and distance: a price of 2.5 with weight 10 and mileage 100
        // gives 2500.00; a missing weight or mileage reads as 0 and gives 0.00. Any other method
        // takes the bid as the total.
        if ("1".equals(gv.getBiddingMethod())) {
            o.setBidPrice(win.price);
            o.setTotalPrice(money(win.amount.multiply(number(nz(gv.getWeight()))).multiply(number(nz(gv.getMileage())))));
        } else {
            o.setTotalbidPrice(win.price);
            o.setTotalPrice(win.price);
        }
        o.setBearer(d.tid);
        o.setBearerName(d.name);
        o.setBearerMobile(d.mobile);
        o.setBearerCarNumber(d.car == null ? "" : d.car.getCarNumber());
        o.setBearerCompanyId(d.company.tid);
        o.setShippers(s.tid);
        o.setShippersName(s.name);
        o.setShippersMobile(s.mobile);
        o.setShippersCompanyId(s.company.tid);
        Order order = new Order();
        order.vo = o;
        order.shipper = s;
        order.driver = d;
        orders.add(order);
        g.order = order;
        notifyParties(order, "订单已生成", "已生成");
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private void notifyParties(Order o, String title, String what) {
        // Both parties get the same type "1" message.
        String content = "订单" + o.vo.getOrderNumber() + what;
        message(o.shipper, "1", title, content);
        message(o.driver, "1", title, content);
    }

    private JsonElement findMyOrders(Account me, Map<String, String> p) {
        String status = v(p, "orderStatus");
        // An account without a role sees no orders; roles 4 and 1 see orders by company of the
        // driver or shipper, not by their own account.
        int role = me.role == null ? 0 : me.role;
        List<Order> l = newestFirst(orders, o -> any(status, o.vo.getOrderStatus())
                && (role == 2 && o.shipper == me
                || role == 3 && o.driver == me
                || role == 4 && o.driver.company == me.company
                || role == 1 && o.shipper.company == me.company));
        return GSON.toJsonTree(page(l, p).stream().map(o -> o.vo).collect(Collectors.toList()));
    }

    private Order transition(Map<String, String> p, String from, String to) {
        Order o = order(v(p, "orderId"));
        // The current status is checked before it changes, so repeating a send or sign is refused
        // rather than done twice.
        if (!from.equals(o.vo.getOrderStatus())) {
            throw new Refused(BAD_STATE);
        }
        o.vo.setOrderStatus(to);
        return o;
    }

    private JsonElement cancelOrder(Map<String, String> p) {
        Order o = transition(p, "1", "-1");
        // The reason is read from the parameter spelled "cancleReasone".
        o.vo.setCancleReason(v(p, "cancleReasone"));
        o.vo.setCancleTime(String.valueOf(now()));
        notifyParties(o, "订单已取消", "已取消");
        return NONE;
    }

    private void gps(Order o, String province, String city, String district, String address) {
        GpsInfoVo g = new GpsInfoVo();
        // Name parts are joined with no separator; null parts read as "".
        g.setAddress(nz(province) + nz(city) + nz(district) + nz(address));
        g.setCreateTime(String.valueOf(now()));
        o.gps.add(g);
    }

    private JsonElement sendOrder(Map<String, String> p) {
        Order o = transition(p, "1", "2");
        OrdersVo v = o.vo;
        v.setSendPhoto(v(p, "sendPhoto"));
        v.setBillCode(v(p, "billCode"));
        v.setSendWeight(v(p, "sendWeight"));
        v.setSendRmark(v(p, "sendRemark"));
        v.setSendDate(String.valueOf(now()));
        // Sending records one GPS point at the loading address; signing adds one at the receiving
        // address.
        gps(o, v.getFromProvinceName(), v.getFromCityName(), v.getFromDistrictName(), v.getFromAddress());
        notifyParties(o, "订单已发货", "已发货");
        return NONE;
    }

    private JsonElement signOrder(Map<String, String> p) {
        Order o = transition(p, "2", "3");
        OrdersVo v = o.vo;
        v.setSignPhoto(v(p, "signPhoto"));
        v.setSignUser(v(p, "signUser"));
        v.setBillCode(v(p, "billCode"));
        v.setSignWeight(v(p, "signWeight"));
        v.setSignDistance(v(p, "signDistance"));
        v.setSignRemark(v(p, "signRemark"));
        long now = now();
        v.setSignDate(String.valueOf(now));
        gps(o, v.getReceiveProvinceName(), v.getReceiveCityName(), v.getReceiveDistrictName(), v.getReceiveAddress());
        // The driver's share, as OrderDetatilsActivity shows the split.
        Account d = o.driver;
        // Driver share = total × income ratio / 100, rounded to cents: a total of 2500.00 at ratio
        // 80 pays 2000.00.
        BigDecimal share = number(v.getTotalPrice()).multiply(BigDecimal.valueOf(d.incomeRatio))
                .divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP);
        // The balance rises before bill() so the income bill shows the new balance.
        d.money = d.money.add(share);
        bill(d, "2", share, now);
        notifyParties(o, "订单已签收", "已签收");
        return NONE;
    }

    private JsonElement createComments(Account me, Map<String, String> p) {
        Order o = order(v(p, "orderId"));
        String s = o.vo.getOrderStatus();
        // Only the order's shipper may comment, only once, and only when the status is "3" or "4".
        if (o.shipper != me || !("3".equals(s) || "4".equals(s)) || "1".equals(o.vo.getIsComments())) {
            throw new Refused(BAD_STATE);
        }
        Comment c = new Comment();
        c.driver = o.driver;
        // Ratings are truncated to whole numbers and non-numeric ones read as 0: "4.7" counts as
        // 4.
        c.load = number(v(p, "inTimeRate")).intValue();
        c.travel = number(v(p, "travelRate")).intValue();
        c.reback = number(v(p, "backRate")).intValue();
        c.service = number(v(p, "serviceRate")).intValue();
        c.safe = number(v(p, "safeRate")).intValue();
        c.content = v(p, "content");
        comments.add(c);
        o.vo.setIsComments("1");
        return NONE;
    }
}
