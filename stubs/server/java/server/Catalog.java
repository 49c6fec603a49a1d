// Stand-in for the app's backend (not the real one): the seeded catalogue read from data/ (ads,
// config, schools, videos) and the files it serves under files/.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import server.Api.Call;
import server.Api.Fail;
import server.Model.Adv;
import server.Model.AdvPageView;
import server.Model.ConfigView;
import server.Model.School;
import server.Model.User;
import server.Model.Video;
import server.Model.VipPrice;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Catalog {

    static final String ALI_APP_ID = "2021000000000000";
    static final String ALI_PID = "2088000000000000";
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";
    static final String PLACEHOLDER_SIGN = "STAND_IN_UNSIGNED";

    private static final Gson GSON = new Gson();

    private final String base;
    private final File files;
    private final Model.Config config;
    private final List<Adv> ads;
    private final List<School> schools;
    private final List<Video> videos;

    Catalog(File dataDir, String base) throws IOException {
        this.base = base;
        this.files = new File(dataDir, "files");
        this.config = read(new File(dataDir, "config.json"), Model.Config.class);
        this.ads = read(new File(dataDir, "ads.json"), new TypeToken<List<Adv>>() { }.getType());
        this.schools = read(new File(dataDir, "schools.json"),
                new TypeToken<List<School>>() { }.getType());
        this.videos = read(new File(dataDir, "videos.json"),
                new TypeToken<List<Video>>() { }.getType());
        videos.sort(Comparator.comparingInt(v -> v.number));
    }

    private static <T> T read(File file, Type type) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            T value = GSON.fromJson(in, type);
            if (value == null) {
                throw new IOException("empty seed file " + file);
            }
            return value;
        }
    }

    /** A deep copy through JSON, so replies never share state with the seed. */
    private static <T> T copy(T value, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(value), type);
    }

    static String or(String value, String fallback) {
        return Api.blank(value) ? fallback : value;
    }

    /** A seed file name made absolute with the public base; absolute URLs stay as they are. */
    String fileUrl(String name) {
        if (Api.blank(name) || name.startsWith("http://") || name.startsWith("https://")) {
            return name;
        }
        return base + "files/" + name;
    }

    Model.Config config() {
        return config;
    }

    void setRelease(int versionCode, String versionName) {
        config.androidVersionCode = versionCode;
        config.androidVersionName = versionName;
    }

    VipPrice price(String category) {
        for (VipPrice p : Api.nonNull(config.vipPrices)) {
            if (category.equals(p.category)) {
                return p;
            }
        }
        return null;
    }

    // ---- files/<name> ---------------------------------------------------------------------------

    Api.Raw file(Call c) throws IOException {
        String name = c.param(0);
        File file = new File(files, name == null ? "" : name);
        if (name == null || name.contains("/") || name.contains("\\") || name.contains("..")
                || !file.isFile()) {
            return null;
        }
        return new Api.Raw(Files.readAllBytes(file.toPath()), contentType(name));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html; charset=UTF-8";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    // ---- manager/readConfig, manager/adv/list ---------------------------------------------------

    Object readConfig(Call c) {
        ConfigView v = new ConfigView();
        v.androidVersionCode = config.androidVersionCode;
        v.androidVersionName = config.androidVersionName;
        v.androidUploadLog = config.androidUploadLog;
        File apk = Api.blank(config.apkFile) ? null : new File(files, config.apkFile);
        boolean hasApk = apk != null && apk.isFile() && apk.length() > 0;
        v.androidDownloadUrl = hasApk ? fileUrl(config.apkFile) : "";
        v.androidAPKSize = hasApk ? apk.length() : 0;
        v.userVipTime = config.userVipTime;
        v.vipPrices = new ArrayList<>(Api.nonNull(config.vipPrices));
        return v;
    }

    Object ads(Call c) throws Fail {
        int pageIndex = c.pageIndex();
        int pageSize = c.pageSize();
        Api.Body b = c.json();
        String locate = b.str("locate");
        String type = b.str("type");
        String province = b.str("province");
        String city = b.str("city");
        String now = Api.format(Api.now());
        List<Adv> matches = new ArrayList<>();
        for (Adv a : ads) {
            if ((locate == null || locate.equals(a.locate))
                    && (type == null || type.equals(a.type))
                    && sameArea(a.province, province) && sameArea(a.city, city)
                    && (a.validEndTime == null || a.validEndTime.compareTo(now) > 0)) {
                Adv copy = copy(a, Adv.class);
                copy.advUrl = fileUrl(a.advUrl);
                copy.advLink = fileUrl(a.advLink);
                matches.add(copy);
            }
        }
        matches.sort(Comparator.<Adv>comparingInt(a -> a.sequence)
                .thenComparing(a -> a.createTime == null ? "" : a.createTime,
                        Comparator.reverseOrder()));
        AdvPageView page = new AdvPageView();
        page.total = matches.size();
        page.pageIndex = pageIndex;
        page.pageSize = pageSize;
        page.data = c.page(matches);
        return page;
    }

    /** An ad for the whole country (empty area) matches any request; otherwise names must agree. */
    private static boolean sameArea(String adArea, String asked) {
        return asked == null || Api.blank(adArea) || areaName(adArea).equals(areaName(asked));
    }

    private static String areaName(String name) {
        String n = name.trim();
        return n.endsWith("市") || n.endsWith("省") ? n.substring(0, n.length() - 1) : n;
    }

    // ---- school/signCount, school/search --------------------------------------------------------

    Object signCount(Call c) {
        int sum = 0;
        for (School s : schools) {
            sum += s.signCount;
        }
        return sum;
    }

    Object searchSchools(Call c) throws Fail {
        c.pageIndex();
        c.pageSize();
        Api.Body b = c.json();
        String city = b.str("city");
        String county = b.str("county");
        List<String> licenses = b.strings("driverLicenses");
        String key = b.str("key");
        Integer service = b.integer("service");
        Double latitude = b.number("latitude");
        Double longitude = b.number("longitude");
        String orderField = b.str("orderField");
        Integer orderMode = b.integer("orderMode");
        if (orderField == null) {
            orderField = "multiple";
        }
        if (!orderField.equals("multiple") && !orderField.equals("distance")
                && !orderField.equals("price")) {
            throw Api.badParam("orderField");
        }
        if (orderMode != null && orderMode != 1 && orderMode != -1) {
            throw Api.badParam("orderMode");
        }
        boolean located = latitude != null && longitude != null && (latitude != 0 || longitude != 0);

        List<School> found = new ArrayList<>();
        for (School s : schools) {
            if ((city == null || cityName(city).equals(cityName(s.city)))
                    && (county == null || county.equals(s.county))
                    && (licenses == null || licenses.isEmpty() || teachesAny(s, licenses))
                    && (key == null || contains(s.nickName, key) || contains(s.address, key))
                    && (service == null || (s.service & service) == service)) {
                School copy = copy(s, School.class);
                copy.pic = fileUrl(s.pic);
                copy.distance = located ? distanceKm(latitude, longitude, s.latitude, s.longitude) : 0;
                found.add(copy);
            }
        }

        if (orderField.equals("distance") && !located) {
            orderField = "multiple";
        }
        Comparator<School> order;
        if (orderField.equals("distance")) {
            order = Comparator.comparingDouble(s -> s.distance);
        } else if (orderField.equals("price")) {
            order = Comparator.comparingInt(s -> s.classPrice);
        } else {
            order = Comparator.<School>comparingDouble(s -> s.score).thenComparingInt(s -> s.signCount);
        }
        int mode = orderMode != null ? orderMode : orderField.equals("multiple") ? -1 : 1;
        if (mode < 0) {
            order = order.reversed();
        }
        found.sort(order.thenComparing((x, y) -> Api.compareIds(x.id, y.id)));
        return c.page(found);
    }

    private static String cityName(String city) {
        String n = city == null ? "" : city.trim();
        return n.endsWith("市") ? n.substring(0, n.length() - 1) : n;
    }

    private static boolean teachesAny(School s, List<String> licenses) {
        for (String l : Api.nonNull(s.driverLicenses)) {
            if (licenses.contains(l)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String text, String key) {
        return text != null
                && text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    /** Great-circle distance in km, one decimal. */
    private static float distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        double km = 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
        return Math.round(km * 10) / 10f;
    }

    // ---- video/info/all -------------------------------------------------------------------------

    /** All videos by number; hasPraise for the signed-in user (null = guest). */
    List<Video> videos(User user) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos) {
            Video copy = copy(v, Video.class);
            copy.logo = fileUrl(v.logo);
            copy.url = fileUrl(v.url);
            copy.hasPraise = user != null && v.praisedBy.contains(user.id);
            list.add(copy);
        }
        return list;
    }
}
