// The consult (question and answer) logic of the back-end stand-in (server.StubServer), for runs
// and tests on this machine: questions and options computed from the title, grade and answers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

final class Consult {
    /** Option types as in the app's ConsultOptionType. */
    static final int TOPIC = 0, TITLE = 4, STYLE = 5, OBJECT = 6, EVENT = 7, SCENE = 8;
    static final String[] KEYS = {"topic", "style", "object", "event", "scene", "essayTitle"};
    static final int[] TYPES = {TOPIC, STYLE, OBJECT, EVENT, SCENE, TITLE};

    /** Kinds of composition: narrative, person, scenery, thing/animal, imagination. */
    static final String[] KINDS = {"记事", "写人", "写景", "状物", "想象"};
    private static final String[] STYLE_LOW = {"写一件事", "写一个人", "写一处景物", "写一样东西或小动物", "编一个想象故事"};
    private static final String[] STYLE_HIGH = {"记事作文", "写人作文", "写景作文", "状物作文", "想象作文"};
    private static final String[][] WORDS = {
        {"第一次", "难忘", "比赛", "活动", "旅行", "游记", "运动会", "生日", "春节", "中秋", "一件事"},
        {"妈妈", "爸爸", "奶奶", "爷爷", "外婆", "外公", "老师", "同学", "同桌", "朋友", "弟弟", "妹妹", "哥哥", "姐姐", "邻居", "家人"},
        {"春天", "夏天", "秋天", "冬天", "公园", "校园", "家乡", "大海", "海边", "田野", "小区", "花园", "雪景", "景色", "风景"},
        {"小狗", "小猫", "金鱼", "兔子", "小鸟", "乌龟", "仓鼠", "宠物", "动物", "玩具", "书包", "文具", "台灯", "植物", "水果", "风筝"},
        {"未来", "假如", "如果", "想象", "梦", "童话", "变成", "神奇", "魔法", "外星", "机器人"}};
    private static final String[][] OBJECTS = {
        {"我自己", "家人", "同学", "老师", "好朋友"},
        {"妈妈", "爸爸", "老师", "同学", "爷爷奶奶"},
        {"校园", "公园", "家乡", "小区花园", "海边"},
        {"小狗", "小猫", "一盆花", "心爱的玩具", "书包"},
        {"未来的我", "机器人朋友", "会说话的小动物", "外星来客", "神奇的魔法笔"}};
    private static final String[][] EVENTS = {
        {"和%s一起参加一次比赛", "%s帮我解决了一个难题", "第一次独自完成一件事", "和%s闹了矛盾又和好了"},
        {"%s在雨天给我送伞", "%s耐心地教我一项本领", "生病时%s照顾我", "%s做了一件让我感动的事"},
        {"周末去%s游玩", "在%s发现了美丽的变化", "雨后漫步%s", "和家人在%s散步"},
        {"第一次见到%s", "%s陪我度过的快乐时光", "我照顾%s的一天", "发现了%s的小秘密"},
        {"%s带我去未来旅行", "我和%s的奇妙冒险", "%s帮大家解决了一个难题", "一觉醒来遇见了%s"}};
    private static final String[][] SCENES = {
        {"梦里的奇幻王国", "二十年后的城市", "遥远的星球"},
        {"放学后的教室", "周末的家里", "热闹的操场", "安静的图书馆", "下雨天的上学路上", "夜晚的小区"}};

    private Consult() {
    }

    /** Opens an order for the typed title, or refuses it with -422. */
    static Order open(String orderId, Account owner, Long gender, Long grade, String methodKey, String title) {
        String input = title == null ? "" : title.trim();
        requireWorkable(input, "题目", 500);
        List<String> topics = new ArrayList<>();
        for (String part : input.split("[\\r\\n;；、]+")) {
            String t = part.replaceFirst("^\\s*[(（]?\\d{1,2}[)）.．:：]\\s*", "").trim();
            if (problem(t, 100) == null && !topics.contains(t)) topics.add(t);
        }
        if (topics.isEmpty()) throw noConsult("没能从“" + input + "”里找出可以写的题目，请换一个说法再试试。");
        int g = grade == null || grade < 1 || grade > 6 ? 3 : grade.intValue();
        Order o = new Order(orderId, owner, gender == null || gender < 0 || gender > 1 ? -1 : gender.intValue(), g,
                methodKey == null || methodKey.isBlank() ? "CARD_WRITING" : methodKey,
                input, topics.size() > 1 ? topics : List.of());
        o.subject = topics.size() > 1 ? null : topics.get(0);
        for (String key : KEYS) {
            if (!key.equals("topic") || topics.size() > 1) o.plan.add(key);
        }
        return o;
    }

    /** The answer to the order's current question (param as the app's List of OptionVO). */
    static void answer(Order o, int currentIndex, JsonArray param) {
        if (o.state != Order.REVIEWING) throw StubServer.fail("这个订单已经在生成或已完成");
        if (o.index >= o.plan.size()) throw StubServer.fail("问答已经结束");
        if (currentIndex != o.index) throw StubServer.fail("问题已更新，请返回重新进入");
        Order.Step s = current(o);
        List<String> picked = new ArrayList<>();
        for (JsonElement e : param == null ? new JsonArray() : param) {
            if (!e.isJsonObject()) continue;
            JsonObject j = e.getAsJsonObject();
            String text = StubServer.str(j, "option");
            if (text == null || text.isBlank()) continue;
            text = text.trim();
            boolean custom = j.has("customInput") && j.get("customInput").getAsBoolean();
            boolean offered = false;
            for (Order.Opt opt : s.options) {
                if (opt.option().equals(text) && opt.customInput() && custom) throw StubServer.fail("请填写内容");
                offered |= opt.option().equals(text) && !opt.customInput();
            }
            if (custom) requireWorkable(text, "内容", s.type == TITLE ? 40 : 100);
            else if (!offered) throw StubServer.fail("请从给出的选项中选择");
            if (!picked.contains(text)) picked.add(text);
        }
        if (picked.isEmpty()) throw StubServer.fail("请选择或填写一个选项");
        int max = s.type == EVENT || s.type == SCENE ? 2 : 1;
        s.answer = String.join("；", picked.subList(0, Math.min(max, picked.size())));
        if (s.type == TOPIC) o.subject = s.answer;
        if (s.type == STYLE) o.kind = kindOf(s.answer, o);
        o.index++;
    }

    /** The ConsultResponse for the order's current question, or the finished one. */
    static Map<String, Object> response(Order o) {
        Map<String, Object> r = StubServer.map("orderId", o.orderId, "currentIndex", o.index,
                "multiple", false, "context", context(o));
        if (o.index >= o.plan.size()) {
            r.put("consultFinish", true);
        } else {
            Order.Step s = current(o);
            r.put("question", s.question);
            r.put("optionType", s.type);
            r.put("options", s.options);
            r.put("consultFinish", false);
        }
        return r;
    }

    /** The context map the app echoes back: the order's settings and the answers so far. */
    static Map<String, String> context(Order o) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("methodKey", o.methodKey);
        c.put("gender", String.valueOf(o.gender));
        c.put("grade", String.valueOf(o.grade));
        c.put("input", o.input);
        if (o.subject != null) c.put("subject", o.subject);
        for (Order.Step s : o.steps) {
            if (s.answer != null) c.put(s.key, s.answer);
        }
        return c;
    }

    /** The current question, made when first asked (its options depend on the earlier answers). */
    static Order.Step current(Order o) {
        while (o.steps.size() <= o.index) o.steps.add(build(o, o.plan.get(o.steps.size())));
        return o.steps.get(o.index);
    }

    private static Order.Step build(Order o, String key) {
        int kind = Math.max(o.kind, 0);
        String obj = o.answer("object");
        obj = obj == null ? "" : obj;
        List<String> opts = new ArrayList<>();
        switch (key) {
            case "topic":
                return new Order.Step(key, TOPIC, "你输入了几个题目，先选一个来写吧", options(o.topics, null));
            case "style": {
                String[] labels = o.grade <= 2 ? STYLE_LOW : STYLE_HIGH;
                int guess = guessKind(o.subject);
                opts.add(labels[guess]);
                for (String l : labels) if (!opts.contains(l)) opts.add(l);
                return new Order.Step(key, STYLE, "《" + o.subject + "》想写成哪一类作文？", options(opts, "其他类型"));
            }
            case "object": {
                for (int k = 1; k <= 3; k++) for (String w : WORDS[k]) if (o.subject.contains(w)) opts.add(w);
                for (String w : OBJECTS[kind]) opts.add(w);
                String[] q = {"这件事主要和谁有关？", "这篇作文主要写谁？", "主要写哪里的景色？", "主要写什么动物或物品？", "故事的主角是谁？"};
                return new Order.Step(key, OBJECT, q[kind], options(distinct(opts, 6), "其他（自己填写）"));
            }
            case "event": {
                String[] t = EVENTS[kind];
                int shift = Math.floorMod(o.subject.hashCode(), t.length);
                for (int i = 0; i < t.length; i++) opts.add(String.format(t[(i + shift) % t.length], obj));
                if (o.grade >= 5) opts.add(obj + "让我明白了一个道理");
                return new Order.Step(key, EVENT, "围绕“" + obj + "”，写一件什么事？（还可以补充一件）", options(opts, null));
            }
            case "scene": {
                String text = o.subject + obj + o.answer("event");
                String[][] seasons = {{"春", "春天的公园"}, {"夏", "夏天的傍晚"}, {"秋", "秋天的田野"}, {"冬", "下雪的早晨"}, {"雪", "下雪的早晨"}, {"雨", "雨后的小路"}};
                for (String[] s : seasons) if (text.contains(s[0])) opts.add(s[1]);
                if (kind == 2) for (String when : new String[]{"清晨的", "傍晚的", "雨后的"}) opts.add(when + obj);
                if (kind == 4) opts.addAll(List.of(SCENES[0]));
                opts.addAll(List.of(SCENES[1]));
                return new Order.Step(key, SCENE, "这件事发生在什么时间、地点？", options(distinct(opts, 6), null));
            }
            default: {
                String event = o.answer("event").split("；")[0];
                if (o.subject.length() <= 20) opts.add(o.subject);
                String[][] titles = {{"难忘的一件事", "那一次，我长大了", "我和" + obj + "的故事"}, {"我的" + obj, obj + "，谢谢您", "我眼中的" + obj},
                    {"美丽的" + obj, obj + "真美"}, {"可爱的" + obj, "我心爱的" + obj}, {obj + "奇遇记", "假如我有" + obj}};
                opts.addAll(List.of(titles[kind]));
                if (event.length() <= 14) opts.add(event);
                return new Order.Step(key, TITLE, "最后，给作文定个题目吧", options(distinct(opts, 5), "自拟题目"));
            }
        }
    }

    private static List<Order.Opt> options(List<String> labels, String customLabel) {
        List<Order.Opt> list = new ArrayList<>();
        for (String l : labels) list.add(new Order.Opt(l, false));
        if (customLabel != null) list.add(new Order.Opt(customLabel, true));
        return list;
    }

    private static List<String> distinct(List<String> list, int max) {
        Set<String> set = new LinkedHashSet<>(list);
        set.remove("");
        return new ArrayList<>(set).subList(0, Math.min(max, set.size()));
    }

    private static int guessKind(String text) {
        for (int k : new int[]{4, 1, 2, 3, 0}) {
            for (String w : WORDS[k]) if (text.contains(w)) return k;
        }
        return 0;
    }

    private static int kindOf(String style, Order o) {
        for (String[] labels : new String[][]{STYLE_LOW, STYLE_HIGH}) {
            for (int k = 0; k < labels.length; k++) if (labels[k].equals(style)) return k;
        }
        String[][] hints = {{"事", "记"}, {"人"}, {"景", "游"}, {"物", "动物", "植物"}, {"想象", "童话", "科幻", "故事"}};
        for (int k : new int[]{4, 1, 2, 3, 0}) {
            for (String h : hints[k]) if (style.contains(h)) return k;
        }
        return guessKind(o.subject);
    }

    /** Why the text can't be worked with, or null. */
    private static String problem(String t, int max) {
        if (t.codePointCount(0, t.length()) < 2) return "太短了";
        if (t.length() > max) return "太长了";
        if (t.codePoints().noneMatch(Character::isLetter)) return "里没有能看懂的文字";
        return null;
    }

    private static void requireWorkable(String text, String what, int max) {
        String p = problem(text, max);
        if (p != null) throw noConsult("你输入的" + what + p + "，请换一个说法再试试。");
    }

    private static StubServer.ApiError noConsult(String content) {
        return new StubServer.ApiError(StubServer.NO_CONSULT, "无法继续引导",
                StubServer.map("title", "无法继续引导", "content", content));
    }
}
