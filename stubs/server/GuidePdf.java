// Writes the writing-guide PDF for the back-end stand-in (server.StubServer), for runs and tests on
// this machine: title page, the consult's answers and an outline, with PDFBox and a CJK font.
package server;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.*;

final class GuidePdf {
    /** Debian's fonts-droid-fallback: holds Chinese characters and full-width Latin ones. */
    static final String FONT = "/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf";
    private static final float MARGIN = 56, WIDTH = PDRectangle.A4.getWidth() - 2 * MARGIN;

    private final PDDocument doc = new PDDocument();
    private final Map<Integer, Boolean> hasGlyph = new HashMap<>();
    private PDType0Font font;
    private PDPageContentStream cs;
    private float y;

    private GuidePdf() {
    }

    static void write(Order o, File out) throws IOException {
        GuidePdf w = new GuidePdf();
        try {
            File fontFile = new File(FONT);
            if (!fontFile.isFile()) throw new IOException(FONT + " is missing: apt-get install -y fonts-droid-fallback");
            w.font = PDType0Font.load(w.doc, fontFile);
            w.doc.getDocumentInformation().setTitle("写作指导：" + o.answer("essayTitle"));
            w.content(o);
            w.cs.close();
            w.doc.save(out);
        } finally {
            w.doc.close();
        }
    }

    private void content(Order o) throws IOException {
        String[] gender = {"男孩", "女孩"};
        newPage();
        line("AI 写作指导", 24, 0, 18);
        line("《" + o.answer("essayTitle") + "》", 20, 0, 24);
        line("原题：" + o.input, 12, 0, 4);
        if (!o.input.equals(o.subject)) line("所选题目：" + o.subject, 12, 0, 4);
        line("年级：" + "一二三四五六".charAt(o.grade - 1) + "年级", 12, 0, 4);
        if (o.gender == 0 || o.gender == 1) line("性别：" + gender[o.gender], 12, 0, 4);
        line("作文类型：" + Consult.KINDS[Math.max(o.kind, 0)], 12, 0, 4);
        line("订单号：" + o.orderId, 12, 0, 4);
        line("生成时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), 12, 0, 4);

        newPage();
        line("一、你的选择", 16, 0, 10);
        int n = 0;
        for (Order.Step s : o.steps) {
            line(++n + ". " + s.question, 12, 0, 2);
            line("答：" + s.answer, 12, 24, 8);
        }

        newPage();
        line("二、写作提纲", 16, 0, 10);
        String obj = o.answer("object"), scene = o.answer("scene").replace("；", "，"), title = o.answer("essayTitle");
        String[] events = o.answer("event").split("；");
        int kind = Math.max(o.kind, 0);
        String[] middle = {
            "交代事情的起因：“" + events[0] + "”是怎么开始的，当时你在想什么。",
            "先写" + obj + "的外貌和性格特点，选一两个最能代表" + obj + "的细节。",
            "按一定的顺序（由远到近、从上到下或按时间先后）描写" + obj + "，写出颜色、形状和声音。",
            "写" + obj + "的样子：外形、颜色、大小，再写它的习性或用处。",
            "介绍" + obj + "的神奇之处，想象要大胆，也要合情合理。"};
        String[] ending = {"写出这件事带给你的感受或启发", "写出你对" + obj + "的感情", "抒发你对" + obj + "的喜爱之情",
            "写出你对" + obj + "的喜爱", "回到现实，写出你的愿望"};
        line("开头", 13, 0, 2);
        line("用一两句话交代时间和地点（" + scene + "），点出" + obj + "，引出题目《" + title + "》。", 12, 24, 8);
        line("中间", 13, 0, 2);
        line("1. " + middle[kind], 12, 24, 2);
        line("2. 重点写“" + events[0] + "”：把起因、经过、结果写清楚，用上动作、语言、神态和心理描写。", 12, 24, 2);
        if (events.length > 1) line("3. 再写“" + events[1] + "”，和上一件事互相呼应。", 12, 24, 2);
        y -= 6;
        line("结尾", 13, 0, 2);
        line(ending[kind] + "，和开头呼应。", 12, 24, 14);

        line("三、写作小贴士", 16, 0, 10);
        String[] words = {"100 到 200", "100 到 200", "300 到 400", "300 到 400", "450 到 600", "450 到 600"};
        line("・篇幅：" + o.grade + " 年级建议写 " + words[o.grade - 1] + " 字。", 12, 0, 4);
        line("・多用比喻、拟人等修辞，让" + obj + "更生动。", 12, 0, 4);
        line("・写完读一读，改一改错别字和不通顺的句子。", 12, 0, 4);
    }

    private void newPage() throws IOException {
        if (cs != null) cs.close();
        PDPage page = new PDPage(PDRectangle.A4);
        doc.addPage(page);
        cs = new PDPageContentStream(doc, page);
        y = page.getMediaBox().getHeight() - MARGIN;
    }

    /** Writes text wrapped to the page width, going on to a new page when the page is full. */
    private void line(String text, float size, float indent, float gapAfter) throws IOException {
        for (String l : wrap(printable(text), size, WIDTH - indent)) {
            if (y - size * 1.6f < MARGIN) newPage();
            y -= size * 1.6f;
            cs.beginText();
            cs.setFont(font, size);
            cs.newLineAtOffset(MARGIN + indent, y);
            cs.showText(l);
            cs.endText();
        }
        y -= gapAfter;
    }

    /** Greedy wrap by character (ASCII has become full-width, so there are no Latin words to keep whole). */
    private List<String> wrap(String text, float size, float width) throws IOException {
        List<String> lines = new ArrayList<>();
        int start = 0;
        for (int i = 1; i <= text.length(); i++) {
            if (i == text.length() || font.getStringWidth(text.substring(start, i + 1)) / 1000 * size > width) {
                lines.add(text.substring(start, i));
                start = i;
            }
        }
        return lines;
    }

    /**
     * Replaces control characters by spaces, and characters the font has no glyph for: the Droid
     * fallback font has no ASCII letters, digits or marks, so those become their full-width forms.
     */
    private String printable(String text) {
        StringBuilder sb = new StringBuilder();
        text.codePoints().forEach(cp -> {
            int k = "“”‘’—–".indexOf(cp);
            int c = Character.isISOControl(cp) ? ' ' : k >= 0 ? "「」『』－－".charAt(k) : cp;
            if (!hasGlyph(c)) c = c > 0x20 && c < 0x7F && hasGlyph(c + 0xFEE0) ? c + 0xFEE0 : '？';
            sb.appendCodePoint(c);
        });
        return sb.toString();
    }

    private boolean hasGlyph(int cp) {
        return hasGlyph.computeIfAbsent(cp, k -> {
            try {
                font.encode(new String(Character.toChars(cp)));
                return true;
            } catch (IOException | IllegalArgumentException e) {
                return false;
            }
        });
    }
}
