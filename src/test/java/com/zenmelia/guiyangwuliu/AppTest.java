package com.zenmelia.guiyangwuliu;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.HttpUtil;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.LoadingActivity;
import com.zenmelia.guiyangwuliu.ui.center.DriverPersonActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;
import com.zenmelia.guiyangwuliu.ui.wheelview.WheelView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Host;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** Runs the app under Robolectric against the server stand-in, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PASSWORD = "abc123";
    protected static StandInServer server;
    /** What the stand-in prints, its SMS among it. */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    protected Host host;

    @Before
    public void startHost() {
        if (server == null) {
            System.setOut(new PrintStream(new TeeStream(System.out, printed), true));
            server = StandInServer.start(0);
            System.setProperty("gywl.host", "127.0.0.1:" + server.port());
        }
        server.reset();
        host = new Host();
    }

    /** The last SMS code that the stand-in sent to this mobile. */
    protected static String sms(String mobile) {
        Matcher m = Pattern.compile("SMS " + mobile + " (\\d{6})").matcher(printed.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Posts to the server as another device would, and returns the reply. */
    protected static JsonObject post(String path, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        String res = HttpUtil.httpPost(InterfaceFinals.URL_HEAD + "/gywl/" + path + "?", params);
        return JsonParser.parseString(res).getAsJsonObject();
    }

    /** Posts as this user: its consumerId and token go with the params. */
    protected static JsonObject as(UserObj u, String path, String... keyValues) {
        String[] all = Arrays.copyOf(new String[]{"consumerId", u.getTid(), "token", u.getToken()}, 4 + keyValues.length);
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return post(path, all);
    }

    /** "yyyy-MM-dd HH:mm" of the stand-in's now plus an offset. */
    protected static String at(long offset) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(StandInServer.now() + offset);
    }

    /** The shipper publishes goods open for bids now (fields override the defaults); returns its tid. */
    protected static String publish(UserObj shipper, String... fields) {
        String[] base = {"fromProvinceId", "520000", "fromCityId", "520100", "fromDistrictId", "520102",
                "fromAddress", "花果园", "receiveProvinceId", "510000", "receiveCityId", "510100",
                "receiveDistrictId", "510104", "receiveAddress", "春熙路", "mileage", "700", "weight", "30",
                "unitPrice", "0.5", "biddingMethod", "1", "servicePrice", "2:8", "achieveScore", "", "name", "钢材",
                "carLength", "9.6米", "carType", "高栏车", "biddingTime", at(0), "carTime", at(24 * 3600_000L),
                "consingneeTime", "", "loadingPerson", "张三", "loadingMobile", "13800000000",
                "consingneePerson", "李四", "consingneeMobile", "13900000000", "remark", ""};
        String[] all = Arrays.copyOf(base, base.length + fields.length);
        System.arraycopy(fields, 0, all, base.length, fields.length); // post keeps a key's last value
        assertEquals(1, as(shipper, "goods/saveGoods", all).get("code").getAsInt());
        return as(shipper, "goods/findMyGoodsList", "bidStatus", "", "nextPage", "0", "pageSize", "1")
                .getAsJsonArray("object").get(0).getAsJsonObject().get("tid").getAsString();
    }

    /** The driver bids this unit price for the goods. */
    protected static void bid(UserObj driver, String goods, String price) {
        assertEquals(1, as(driver, "goods/Goodsbiding", "goodsId", goods, "bidPrice", price,
                "biddingMethod", "1").get("code").getAsInt());
    }

    /** Goods of 10 t over 100 km open in a minute, the driver bids this unit price, the window closes: the order. */
    protected static JsonObject order(UserObj shipper, UserObj driver, String price) {
        String goods = publish(shipper, "fromAddress", "中华路1号", "mileage", "100", "weight", "10",
                "biddingTime", at(60_000));
        StandInServer.advanceClock(2 * 60_000);
        bid(driver, goods, price);
        StandInServer.advanceClock(31 * 60_000);
        return newest(shipper);
    }

    /** The newest order of this user, as the server lists it. */
    protected static JsonObject newest(UserObj u) {
        return as(u, "orders/findMyOrderList", "nextPage", "0", "pageSize", "10", "orderStatus", "")
                .getAsJsonArray("object").get(0).getAsJsonObject();
    }

    /** Uploads a photo as the app's call 13 does, and returns its path on the server. */
    protected static String upload() {
        try {
            File f = File.createTempFile("photo", ".jpg");
            Files.write(f.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
            HashMap<String, String> params = new HashMap<>();
            params.put("folderName", "authorized");
            HashMap<String, String> files = new HashMap<>();
            files.put("photoFile", f.getPath());
            String res = HttpUtil.postFile(InterfaceFinals.URL_HEAD + "/gywl/picture/photoUpload?", params, files);
            return JsonParser.parseString(res).getAsJsonObject()
                    .getAsJsonObject("object").get("picturePath").getAsString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers a user of this role (1 finance, 2 shipper, 3 driver, 4 dispatcher) on the server. */
    protected static UserObj register(String mobile, int role) {
        post("nologinConsumer/getRegistCode", "mobile", mobile, "type", "1");
        String invitation = role <= 2 ? "HZ1001" : "CD2001";
        post("nologinConsumer/regist", "mobile", mobile, "code", sms(mobile), "password", PASSWORD,
                "signlogin", "test", "Invitationcode", invitation);
        return new Gson().fromJson(post("nologinConsumer/registStep", "mobile", mobile, "signlogin", "test",
                "type", String.valueOf(role)).get("object"), UserObj.class);
    }

    /** Starts the app and passes the guide pages (if it shows them), to the login screen. */
    protected void toLogin() {
        host.launch();
        if (host.top() instanceof LoadingActivity) {
            host.swipe("vp_loading").swipe("vp_loading").tap("vp_loading");
        }
        host.top(LoginActivity.class);
    }

    /** Starts the app and logs in on its login screen, past the guide pages. */
    protected void login(String mobile) {
        toLogin();
        host.type("et_login_phone", mobile).type("et_login_password", PASSWORD).tap("tv_login");
    }

    /** Registers a user of this role and logs in as it. */
    protected UserObj loginAs(String mobile, int role) {
        register(mobile, role);
        login(mobile);
        return user();
    }

    /** The driver's person page: the 我 tab (which reloads the user), then its user row. */
    protected void openPerson() {
        host.tap("ll_bottom4").tap("ll_driver_member_user").top(DriverPersonActivity.class);
    }

    /** Picks row n of the wheel dialog that the tapped row opens. */
    protected void wheel(String row, int n) {
        host.tap(row);
        ((WheelView) host.view("wv_view")).setCurrentItem(n);
        host.tap("tv_surehint");
    }

    /** The user the app stores now (its token is the one the login issued). */
    protected UserObj user() {
        return ((BaseActivity) host.top()).getUserData();
    }

    /**
     * From now on each AsyncTask's request waits in the returned list, in the order they were
     * started, until the test runs it: a request still in flight. Its reply arrives on the next settle.
     */
    protected static List<Runnable> hold() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    private static class TeeStream extends OutputStream {
        private final OutputStream a, b;

        TeeStream(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void write(int c) throws IOException {
            a.write(c);
            b.write(c);
        }

        @Override
        public void write(byte[] buf, int off, int len) throws IOException {
            a.write(buf, off, len);
            b.write(buf, off, len);
        }
    }
}
