package app.dvb;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import decoder.SectionContext;

import metadata.OverlayHelper;

import parsing.BitReader;

/**
 * Reads an application information section and yields one AppInfoTable per application that has
 * both a URL base and a location.
 */
public final class DvbAppInfoParser extends OverlayHelper {
    /**
     * Returns null when the first byte is not the expected table id, or when no application has
     * both parts.
     */
    @Override
    public final Metadata decode(SectionContext sectionContext, ByteBuffer byteBuffer) {
        boolean isAppInfoTable;
        ArrayList arrayList;
        String name;
        String name2;
        int index;
        // 116 is the table id of an application information section
        isAppInfoTable = byteBuffer.get() == 116;
        if (isAppInfoTable) {
            // The reader starts at index 0 of the backing array, so the first skip also passes
            // over the table id byte.
            BitReader bitReader = new BitReader(byteBuffer.array(), byteBuffer.limit());
            bitReader.skipBits(12);
            // The 12-bit length counts bytes after itself; e.g. length 100 read at byte 3 ends the
            // section at byte 103.
            int sectionEnd = bitReader.readBits(12) + bitReader.getBytePosition();
            // The last 4 bytes of the section are the checksum, so they are not read as
            // application data.
            int dataEnd = sectionEnd - 4;
            bitReader.skipBits(44);
            // The common descriptor loop is skipped by its 12-bit length.
            bitReader.skipBytes(bitReader.readBits(12));
            bitReader.skipBits(16);
            arrayList = new ArrayList();
            // Each pass handles one application: a 48-bit identifier, a control code, then its own
            // descriptor loop.
            while (bitReader.getBytePosition() < dataEnd) {
                bitReader.skipBits(48);
                int controlCode = bitReader.readBits(8);
                bitReader.skipBits(4);
                int appEnd = bitReader.readBits(12) + bitReader.getBytePosition();
                name = null;
                name2 = null;
                while (bitReader.getBytePosition() < appEnd) {
                    int descriptorTag = bitReader.readBits(8);
                    int descriptorLength = bitReader.readBits(8);
                    int descriptorEnd = descriptorLength + bitReader.getBytePosition();
                    if (descriptorTag == 2) {
                        int type = bitReader.readBits(16);
                        bitReader.skipBits(8);
                        if (type == 3) {
                            // Only the last URL base in the descriptor is kept; its extension
                            // entries are skipped by length.
                            while (bitReader.getBytePosition() < descriptorEnd) {
                                int valueLength = bitReader.readBits(8);
                                Charset charset = StandardCharsets.US_ASCII;
                                byte[] bytes = new byte[valueLength];
                                bitReader.readBytes(bytes, valueLength);
                                String value = new String(bytes, charset);
                                int entryCount = bitReader.readBits(8);
                                for (index = 0; index < entryCount; index++) {
                                    int entryLength = bitReader.readBits(8);
                                    bitReader.skipBytes(entryLength);
                                }
                                name = value;
                            }
                        }
                    } 
                    else if (descriptorTag == 21) {
                        Charset charset2 = StandardCharsets.US_ASCII;
                        byte[] bytes = new byte[descriptorLength];
                        bitReader.readBytes(bytes, descriptorLength);
                        name2 = new String(bytes, charset2);
                    }
                    // Jumping to the descriptor's end makes unknown tags and partly read ones take
                    // exactly their declared length.
                    bitReader.setPosition(descriptorEnd * 8);
                }

                // Realigns to the declared end of the application even if its descriptors overran
                // or stopped short.
                bitReader.setPosition(appEnd * 8);
                if (name != null && name2 != null) {
                    // The base and the location are joined as read, with no separator added.
                    arrayList.add(new AppInfoTable(controlCode, name.concat(name2)));
                }
            }
            if (!arrayList.isEmpty()) {
                return new Metadata(arrayList);
            }
        }
        return null;
    }
}
