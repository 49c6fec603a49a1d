// Stand-in for the app's backend (not the real one): the records the stand-in server keeps in
// memory, the seed records it reads from data/, and the JSON shapes it answers with. JSON names
// follow the app's Gson classes (AccountWrap.Account, Post, Reply, AdvListWrap.Adv, ...).
package server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Model {

    private Model() {
    }

    // ---- stored records ---------------------------------------------------------------------

    /** Anything with an id and a creation time; NEWEST orders createTime desc, then id desc. */
    abstract static class Item {
        String id;
        String createTime;
    }

    static final Comparator<Item> NEWEST = (a, b) -> {
        int byTime = b.createTime.compareTo(a.createTime);
        return byTime != 0 ? byTime : Api.compareIds(b.id, a.id);
    };

    static <T extends Item> List<T> newestFirst(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort(NEWEST);
        return list;
    }

    static final class User extends Item {
        String identityType;
        String identityAccount;
        String nickName;
        String realName = "";
        int sex;
        int age;
        String headIcon;
        String telephone;
        String agentNo;
        /** VIP entries by category; expired ones are kept but never shown. */
        final Map<String, VipEntry> vip = new TreeMap<>();

        List<VipDataView> currentVip(LocalDateTime now) {
            List<VipDataView> list = new ArrayList<>();
            for (VipEntry e : vip.values()) {
                if (e.end.isAfter(now)) {
                    list.add(new VipDataView(e.category, Api.format(e.begin), Api.format(e.end)));
                }
            }
            return list;
        }

        boolean isVip() {
            return !currentVip(Api.now()).isEmpty();
        }
    }

    static final class VipEntry {
        final String category;
        LocalDateTime begin;
        LocalDateTime end;

        VipEntry(String category, LocalDateTime begin, LocalDateTime end) {
            this.category = category;
            this.begin = begin;
            this.end = end;
        }
    }

    static final class Post extends Item {
        String userId;
        String city;
        String type;
        String message;
        List<String> pics;
        int view;
    }

    /** A first-level comment (parentId null) or a reply under one. */
    static final class Comment extends Item {
        String postId;
        String parentId;
        String userId;
        String message;
    }

    static final class Praise extends Item {
        String postId;
        String userId;
    }

    static final class Report extends Item {
        String postId;
        String userId;
        String reason;
    }

    static final class Order extends Item {
        String userId;
        List<String> category;
        int money;
        String payWay;
        String agentNo;
        String source;
        boolean paid;
    }

    /** One paid VIP category; id is the order id and createTime the time it was paid. */
    static final class Grant extends Item {
        String userId;
        String category;
        String beginTime;
        String endTime;
    }

    static final class Feedback extends Item {
        String message;
        List<String> pics;
        String telephone;
    }

    static final class Picture {
        final byte[] bytes;
        final String type;

        Picture(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    // ---- seed records (data/*.json), also answered as they are ---------------------------------

    static final class Adv {
        String id;
        String title;
        String advUrl;
        String advLink;
        String locate;
        String type;
        String province;
        String city;
        int sequence;
        String validEndTime;
        String createTime;
    }

    static final class School {
        String id;
        String nickName;
        String pic;
        float score;
        String province;
        String city;
        String county;
        String address;
        double latitude;
        double longitude;
        int classPrice;
        String className;
        String classLicenseType;
        List<String> driverLicenses;
        int service;
        int signCount;
        float distance;
    }

    static final class Video {
        String id;
        String type;
        String logo;
        String title;
        String description;
        int number;
        int play;
        int praise;
        String time;
        String url;
        boolean hasPraise;
        /** Ids of the users who praised this video. */
        transient Set<String> praisedBy = new HashSet<>();
    }

    static final class Config {
        int androidVersionCode;
        String androidVersionName;
        String androidUploadLog;
        /** Name of the current release's APK in files/, or absent. */
        String apkFile;
        int userVipTime;
        List<VipPrice> vipPrices;
        String aliAppId;
        String aliPid;
        String wxAppId;
        String wxPartnerId;
    }

    static final class VipPrice {
        String category;
        int price;
        int discount;
    }

    // ---- reply shapes ---------------------------------------------------------------------------

    static final class ConfigView {
        int androidVersionCode;
        String androidVersionName;
        String androidUploadLog;
        String androidDownloadUrl;
        long androidAPKSize;
        int userVipTime;
        List<VipPrice> vipPrices;
    }

    static final class AccountView {
        String id;
        String identityType;
        String identityAccount;
        String nickName;
        String role = "student";
        String realName;
        int sex;
        int age;
        String headIcon;
        float money;
        String telephone;
        boolean vip;
        List<VipDataView> vipData;
        String sessionId;
        String createTime;
    }

    static final class VipDataView {
        final String category;
        final String beginTime;
        final String endTime;

        VipDataView(String category, String beginTime, String endTime) {
            this.category = category;
            this.beginTime = beginTime;
            this.endTime = endTime;
        }
    }

    /** The author or actor fields shared by posts, comments and message rows, as they stand now. */
    abstract static class Authored {
        String id;
        String userId;
        String userCreateTime;
        String headIcon;
        String nickName;
        boolean vip;

        <T extends Authored> T by(User user) {
            userId = user.id;
            userCreateTime = user.createTime;
            headIcon = user.headIcon;
            nickName = user.nickName;
            vip = user.isVip();
            @SuppressWarnings("unchecked") T self = (T) this;
            return self;
        }
    }

    static final class PostView extends Authored {
        String city;
        String type;
        String message;
        List<String> pics;
        int commentNumber;
        int praiseNumber;
        List<String> praiseUserHeadIcon;
        String createTime;
        int view;
    }

    static final class ReplyView extends Authored {
        String message;
        String createTime;
        int childNumber;
        List<ReplyView> childComment;
    }

    static final class Reply1View {
        int commentNumber;
        List<ReplyView> commentVoList;
    }

    static final class PraiseMeView extends Authored {
        String createTime;
        String forumId;
        String forumCreaterId;
    }

    static final class ReplyMeView extends Authored {
        String message;
        String createTime;
        String forumId;
        String forumCreaterId;
    }

    static final class NewMessageView {
        boolean praise;
        boolean reply;
    }

    static final class AdvPageView {
        int total;
        int pageIndex;
        int pageSize;
        List<Adv> data;
    }

    static final class RecentVipView {
        String id;
        String category;
        String beginTime;
        String endTime;
        String createTime;
        String headIcon;
        String nickName;
        String realName = "";
        String telephone;
        boolean vip = true;
    }

    static final class OrderStatusView {
        String status;
        AccountView userVo;
    }
}
