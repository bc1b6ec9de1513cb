/*
 * Part of the stand-in servers (stubs/server): the files a court's server hands out, made from the
 * data: a trial's materials (a PDF of one page naming the material and its case; other types as
 * plain bytes of their name) and evidence files of their type (a PDF page, a picture, a second
 * of silent sound, a second of video).
 */
package standin;

import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.jcodec.api.awt.AWTSequenceEncoder;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

final class Documents {
    private Documents() {
    }

    /** The bytes of a material of a trial plan. */
    static byte[] material(JsonObject plan, JsonObject material) throws IOException {
        String name = StandIn.string(material, "fileDownLoadName");
        if (name.toLowerCase().endsWith(".pdf")) {
            return pdf("Case " + StandIn.string(plan, "caseId") + ", trial plan " + StandIn.string(plan, "trialplanId"),
                    "Material: " + name);
        }
        return ("stand-in material " + name + " of case " + StandIn.string(plan, "caseId")).getBytes(StandardCharsets.UTF_8);
    }

    /** An evidence file of its type: pdf, png/jpg, wav, mp4. */
    static byte[] evidence(String name, String type) throws IOException {
        switch (type) {
            case "pdf":
                return pdf("Evidence file " + name.length() + " characters long");
            case "png":
            case "jpg": {
                BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                graphics.setColor(new Color(0x1E6FD9));
                graphics.fillRect(0, 0, 64, 48);
                graphics.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png".equals(type) ? "png" : "jpg", out);
                return out.toByteArray();
            }
            case "wav":
                return wav();
            case "mp4":
                return mp4();
            default:
                return ("stand-in evidence " + name).getBytes(StandardCharsets.UTF_8);
        }
    }

    /** One second of silence, 8 kHz 8-bit mono PCM. */
    private static byte[] wav() {
        int samples = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) 0x80);
        }
        return wav.array();
    }

    /** One second of a plain blue picture, H.264 in MP4. */
    private static byte[] mp4() throws IOException {
        File file = File.createTempFile("standin", ".mp4");
        try {
            AWTSequenceEncoder encoder = AWTSequenceEncoder.createSequenceEncoder(file, 5);
            BufferedImage frame = new BufferedImage(64, 48, BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D graphics = frame.createGraphics();
            graphics.setColor(new Color(0x1E6FD9));
            graphics.fillRect(0, 0, 64, 48);
            graphics.dispose();
            for (int i = 0; i < 5; i++) {
                encoder.encodeImage(frame);
            }
            encoder.finish();
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }

    /** A PDF of one page with these lines (Latin text). */
    static byte[] pdf(String... lines) throws IOException {
        return transcript(null, lines);
    }

    /**
     * A PDF of one page with these lines (Latin text) whose document subject holds a text of any
     * script, as a transcript's: no font here draws Chinese.
     */
    static byte[] transcript(String subject, String... lines) throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            document.getDocumentInformation().setSubject(subject);
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, 14);
                content.newLineAtOffset(72, 720);
                for (String line : lines) {
                    content.showText(line);
                    content.newLineAtOffset(0, -20);
                }
                content.endText();
            }
            document.save(out);
            return out.toByteArray();
        }
    }
}
