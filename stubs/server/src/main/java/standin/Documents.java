/*
 * Part of the stand-in servers (stubs/server): the files a court's server hands out, made from the
 * data: a trial's materials (a PDF of one page naming the material and its case; other types as
 * plain bytes of their name).
 */
package standin;

import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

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

    /** A PDF of one page with these lines (Latin text). */
    static byte[] pdf(String... lines) throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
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
