// One order (a consult and the writing guide made from it) of the back-end stand-in
// (server.StubServer), for runs and tests on this machine.
package server;

import java.util.*;

public class Order {
    /** The app's order states (com.telvorix.aiwriter.constant.OrderState). */
    public static final int REVIEWING = 0, GENERATING = 1, FINISHED = 2;

    public final String orderId;
    public final Account owner;
    public final long orderTime = System.currentTimeMillis();
    public final int gender, grade;
    public final String methodKey;
    /** The text the user typed (trimmed). */
    public final String input;
    /** The topics found in the input when it holds several, else empty. */
    public final List<String> topics;
    /** The topic being written about: the input, or the topic picked from topics. */
    public volatile String subject;
    /** Index into Consult.KINDS, set by the answer to the style question; -1 before. */
    public volatile int kind = -1;
    /** Keys of the questions this order goes through, in order (see Consult.KEYS). */
    public final List<String> plan = new ArrayList<>();
    /** The questions asked so far, with their answers. */
    public final List<Step> steps = new ArrayList<>();
    /** Index of the question being asked; plan.size() once all are answered. */
    public volatile int index;
    public volatile int state = REVIEWING;
    /** File name of the guide under dataDir/files once it exists. */
    public volatile String pdfName;

    Order(String orderId, Account owner, int gender, int grade, String methodKey, String input, List<String> topics) {
        this.orderId = orderId;
        this.owner = owner;
        this.gender = gender;
        this.grade = grade;
        this.methodKey = methodKey;
        this.input = input;
        this.topics = topics;
    }

    public String answer(String key) {
        for (Step s : steps) {
            if (s.key.equals(key)) return s.answer;
        }
        return null;
    }

    public static final class Step {
        public final String key;
        public final int type;
        public final String question;
        public final List<Opt> options;
        public volatile String answer;

        Step(String key, int type, String question, List<Opt> options) {
            this.key = key;
            this.type = type;
            this.question = question;
            this.options = options;
        }
    }

    /** An option as the app's OptionVO reads it. */
    public record Opt(String option, boolean customInput) {
    }
}
