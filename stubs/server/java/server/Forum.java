// Stand-in for the app's backend (not the real one): the community forum (posts, comments,
// replies, praises, reports) and the praise and reply messages built from it.
package server;

import server.Api.Call;
import server.Api.Fail;
import server.Model.Comment;
import server.Model.NewMessageView;
import server.Model.Post;
import server.Model.PostView;
import server.Model.Praise;
import server.Model.PraiseMeView;
import server.Model.Reply1View;
import server.Model.ReplyMeView;
import server.Model.ReplyView;
import server.Model.Report;
import server.Model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Forum {

    private static final List<String> POST_TYPES = Arrays.asList("01", "02", "03", "04");

    private final Accounts accounts;
    private final Map<String, Post> posts = new LinkedHashMap<>();
    /** First-level comments and the replies under them, one id sequence. */
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    /** In praise order. */
    private final List<Praise> praises = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    /** User id → highest praise / comment id counted as read. */
    private final Map<String, Long> praiseRead = new HashMap<>();
    private final Map<String, Long> replyRead = new HashMap<>();
    private long nextPostId = 1;
    private long nextCommentId = 1;
    private long nextPraiseId = 1;
    private long nextReportId = 1;

    Forum(Accounts accounts) {
        this.accounts = accounts;
    }

    // ---- lookups and views ----------------------------------------------------------------------

    private Post post(String id) throws Fail {
        Post p = id == null ? null : posts.get(id);
        if (p == null) {
            throw Api.notFound("帖子不存在");
        }
        return p;
    }

    private Comment firstLevelComment(String id) throws Fail {
        Comment c = id == null ? null : comments.get(id);
        if (c == null || c.parentId != null) {
            throw Api.notFound("评论不存在");
        }
        return c;
    }

    private List<Comment> comments(Predicate<Comment> filter) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (filter.test(c)) {
                list.add(c);
            }
        }
        return Model.newestFirst(list);
    }

    private List<Comment> firstLevel(Post p) {
        return comments(c -> c.parentId == null && c.postId.equals(p.id));
    }

    private List<Comment> children(Comment parent) {
        return comments(c -> parent.id.equals(c.parentId));
    }

    private PostView view(Post p) {
        PostView v = new PostView().by(accounts.user(p.userId));
        v.id = p.id;
        v.city = p.city;
        v.type = p.type;
        v.message = p.message;
        v.pics = new ArrayList<>(p.pics);
        v.commentNumber = firstLevel(p).size();
        v.praiseUserHeadIcon = new ArrayList<>();
        for (Praise praise : praises) {
            if (praise.postId.equals(p.id)) {
                v.praiseUserHeadIcon.add(accounts.user(praise.userId).headIcon);
            }
        }
        v.praiseNumber = v.praiseUserHeadIcon.size();
        v.createTime = p.createTime;
        v.view = p.view;
        return v;
    }

    private List<PostView> views(List<Post> list) {
        List<PostView> out = new ArrayList<>();
        for (Post p : list) {
            out.add(view(p));
        }
        return out;
    }

    /** A comment or reply; childComment is left out unless the caller sets it. */
    private ReplyView view(Comment c) {
        ReplyView v = new ReplyView().by(accounts.user(c.userId));
        v.id = c.id;
        v.message = c.message;
        v.createTime = c.createTime;
        v.childNumber = c.parentId == null ? children(c).size() : 0;
        return v;
    }

    private List<ReplyView> replyViews(List<Comment> list) {
        List<ReplyView> out = new ArrayList<>();
        for (Comment c : list) {
            out.add(view(c));
        }
        return out;
    }

    // ---- reading --------------------------------------------------------------------------------

    Object mainPage(Call c) throws Fail {
        return views(c.page(Model.newestFirst(posts.values())));
    }

    Object userPosts(Call c) throws Fail {
        String userId = c.param(0);
        List<Post> mine = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.userId.equals(userId)) {
                mine.add(p);
            }
        }
        return views(c.page(Model.newestFirst(mine)));
    }

    Object detail(Call c) throws Fail {
        Post p = post(c.param(0));
        p.view++;
        return view(p);
    }

    Object comments(Call c) throws Fail {
        Post p = post(c.param(0));
        List<Comment> all = firstLevel(p);
        Reply1View v = new Reply1View();
        v.commentNumber = all.size();
        v.commentVoList = replyViews(c.page(all));
        return v;
    }

    Object commentDetail(Call c) throws Fail {
        Comment comment = firstLevelComment(c.param(0));
        List<Comment> all = children(comment);
        ReplyView v = view(comment);
        v.childComment = replyViews(c.page(all));
        return v;
    }

    // ---- writing --------------------------------------------------------------------------------

    Object create(Call c) throws Fail {
        User user = requireUser(c);
        Api.Body b = c.json();
        String type = b.str("type");
        if (!POST_TYPES.contains(type)) {
            throw Api.badParam("type");
        }
        Post p = new Post();
        p.message = b.text("message");
        List<String> pics = b.strings("pics");
        p.pics = pics == null ? new ArrayList<>() : pics;
        String city = b.str("city");
        p.city = city == null ? "" : city;
        p.type = type;
        p.userId = user.id;
        p.id = String.valueOf(nextPostId++);
        p.createTime = Api.format(Api.now());
        posts.put(p.id, p);
        return view(p);
    }

    Object comment(Call c) throws Fail {
        User user = requireUser(c);
        Api.Body b = c.json();
        Post p = post(b.str("forumId"));
        ReplyView v = view(addComment(p.id, null, user, b.text("message")));
        v.childComment = new ArrayList<>();
        return v;
    }

    Object reply(Call c) throws Fail {
        User user = requireUser(c);
        Api.Body b = c.json();
        Comment parent = firstLevelComment(b.str("commentId"));
        return view(addComment(parent.postId, parent.id, user, b.text("message")));
    }

    private Comment addComment(String postId, String parentId, User user, String message) {
        Comment comment = new Comment();
        comment.id = String.valueOf(nextCommentId++);
        comment.postId = postId;
        comment.parentId = parentId;
        comment.userId = user.id;
        comment.message = message;
        comment.createTime = Api.format(Api.now());
        comments.put(comment.id, comment);
        return comment;
    }

    Object report(Call c) throws Fail {
        User user = requireUser(c);
        Api.Body b = c.json();
        Report r = new Report();
        r.postId = post(b.str("forumId")).id;
        r.reason = b.text("message");
        r.userId = user.id;
        r.id = String.valueOf(nextReportId++);
        r.createTime = Api.format(Api.now());
        reports.add(r);
        return null;
    }

    Object praise(Call c) throws Fail {
        User user = requireUser(c);
        Post p = post(c.param(0));
        for (Praise praise : praises) {
            if (praise.postId.equals(p.id) && praise.userId.equals(user.id)) {
                throw Api.conflict("已经点过赞了");
            }
        }
        Praise praise = new Praise();
        praise.id = String.valueOf(nextPraiseId++);
        praise.postId = p.id;
        praise.userId = user.id;
        praise.createTime = Api.format(Api.now());
        praises.add(praise);
        return null;
    }

    Object delete(Call c) throws Fail {
        User user = requireUser(c);
        Post p = post(c.param(0));
        if (!p.userId.equals(user.id)) {
            throw Api.forbidden("只能删除自己的帖子");
        }
        posts.remove(p.id);
        comments.values().removeIf(x -> x.postId.equals(p.id));
        praises.removeIf(x -> x.postId.equals(p.id));
        reports.removeIf(x -> x.postId.equals(p.id));
        return null;
    }

    private User requireUser(Call c) throws Fail {
        return accounts.requireLogin(c).user;
    }

    // ---- messages -------------------------------------------------------------------------------

    /** Other users' praises of the user's posts, newest first. */
    private List<Praise> praisesOf(User me) {
        List<Praise> list = new ArrayList<>();
        for (Praise praise : praises) {
            if (!praise.userId.equals(me.id) && posts.get(praise.postId).userId.equals(me.id)) {
                list.add(praise);
            }
        }
        return Model.newestFirst(list);
    }

    /** Other users' comments on the user's posts and replies to the user's comments. */
    private List<Comment> repliesTo(User me) {
        return comments(c -> !c.userId.equals(me.id) && (c.parentId == null
                ? posts.get(c.postId).userId.equals(me.id)
                : comments.get(c.parentId).userId.equals(me.id)));
    }

    private static boolean anyAfter(List<? extends Model.Item> items, Long read) {
        for (Model.Item item : items) {
            if (read == null || Long.parseLong(item.id) > read) {
                return true;
            }
        }
        return false;
    }

    Object newMessage(Call c) throws Fail {
        User me = requireUser(c);
        NewMessageView v = new NewMessageView();
        v.praise = anyAfter(praisesOf(me), praiseRead.get(me.id));
        v.reply = anyAfter(repliesTo(me), replyRead.get(me.id));
        return v;
    }

    Object praiseMe(Call c) throws Fail {
        User me = requireUser(c);
        List<PraiseMeView> out = new ArrayList<>();
        for (Praise praise : c.page(praisesOf(me))) {
            PraiseMeView v = new PraiseMeView().by(accounts.user(praise.userId));
            v.id = praise.id;
            v.createTime = praise.createTime;
            v.forumId = praise.postId;
            v.forumCreaterId = me.id;
            out.add(v);
        }
        if (c.pageIndex() == 1) {
            praiseRead.put(me.id, nextPraiseId - 1);
        }
        return out;
    }

    Object replyMe(Call c) throws Fail {
        User me = requireUser(c);
        List<ReplyMeView> out = new ArrayList<>();
        for (Comment comment : c.page(repliesTo(me))) {
            ReplyMeView v = new ReplyMeView().by(accounts.user(comment.userId));
            v.id = comment.id;
            v.message = comment.message;
            v.createTime = comment.createTime;
            v.forumId = comment.postId;
            v.forumCreaterId = posts.get(comment.postId).userId;
            out.add(v);
        }
        if (c.pageIndex() == 1) {
            replyRead.put(me.id, nextCommentId - 1);
        }
        return out;
    }
}
