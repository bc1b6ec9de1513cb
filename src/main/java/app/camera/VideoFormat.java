/*
 * Defines fixed video frame sizes as constants, each pairing a label with a width and height, and
 * maps integer codes onto them. Equality and hashing look only at the dimensions, so constants
 * with different labels but the same size compare equal and land in the same hash bucket. fromCode
 * is the lookup path: an int is tested against a chain of literal comparisons, and the first
 * constant whose test passes is returned, or null when none does.
 */
package app.camera;

public final class VideoFormat {
    /**
     * Its size is 0x0, the same as EXTENDED_RES, so the two compare equal.
     */
    public static final VideoFormat UNKNOWN = new VideoFormat("UNKNOW", 0, 0);
    /**
     * Read only by toString; equals and hashCode ignore it.
     */
    public final String name;


    public static final VideoFormat SQCIF = new VideoFormat("MPCEX_FORMAT_SQCIF", 128, 96);
    public static final VideoFormat QCIF = new VideoFormat("MPCEX_FORMAT_QCIF", 176, 144);


    /**
     * SIF and NTSC_DIV_4 both hold 352x240, so equals treats them as the same format.
     */
    public static final VideoFormat SIF = new VideoFormat("MPCEX_FORMAT_SIF", 352, 240);
    public static final VideoFormat CIF = new VideoFormat("MPCEX_FORMAT_CIF", 352, 288);
    /**
     * SIF_2 and CIF_2 match RES_704_240 and RES_704_288 in size and are therefore equal to them.
     */
    public static final VideoFormat SIF_2 = new VideoFormat("MPCEX_FORMAT_SIF_2", 704, 240);
    public static final VideoFormat CIF_2 = new VideoFormat("MPCEX_FORMAT_CIF_2", 704, 288);
    public static final VideoFormat VGA_DIV_4 = new VideoFormat("MPCEX_FORMAT_VGA_DIV_4", 320, 240);
    public static final VideoFormat NTSC_DIV_4 = new VideoFormat("MPCEX_FORMAT_NTSC_DIV_4", 352, 240);
    public static final VideoFormat VGA = new VideoFormat("MPCEX_FORMAT_VGA", 640, 480);
    /**
     * NTSC and SIF_4 both hold 704x480 and compare equal.
     */
    public static final VideoFormat NTSC = new VideoFormat("MPCEX_FORMAT_NTSC", 704, 480);
    public static final VideoFormat SIF_4 = new VideoFormat("MPCEX_FORMAT_SIF_4", 704, 480);
    public static final VideoFormat CIF_4 = new VideoFormat("MPCEX_FORMAT_CIF_4", 704, 576);
    public static final VideoFormat CIF_16 = new VideoFormat("MPCEX_FORMAT_CIF_16", 1408, 1152);
    public static final VideoFormat SVGA = new VideoFormat("MPCEX_FORMAT_SVGA", 800, 600);
    public static final VideoFormat SVGA_DIV_4 = new VideoFormat("MPCEX_FORMAT_SVGA_DIV_4", 400, 300);
    public static final VideoFormat XGA = new VideoFormat("MPCEX_FORMAT_XGA", 1024, 768);
    public static final VideoFormat XGA_DIV_4 = new VideoFormat("MPCEX_FORMAT_XGA_DIV_4", 512, 384);
    public static final VideoFormat XGA_DIV_16 = new VideoFormat("MPCEX_FORMAT_XGA_DIV_16", 256, 192);

    public static final VideoFormat SXGA = new VideoFormat("MPCEX_FORMAT_SXGA", 1280, 1024);

    public static final VideoFormat RES_512_288 = new VideoFormat("MPCEX_FORMAT_512_288", 512, 288);
    public static final VideoFormat RES_672_384 = new VideoFormat("MPCEX_FORMAT_672_384", 672, 384);
    public static final VideoFormat RES_768_448 = new VideoFormat("MPCEX_FORMAT_768_448", 768, 448);
    public static final VideoFormat RES_848_480 = new VideoFormat("MPCEX_FORMAT_848_480", 848, 480);
    public static final VideoFormat RES_1024_576 = new VideoFormat("MPCEX_FORMAT_1024_576", 1024, 576);
    public static final VideoFormat RES_704_240 = new VideoFormat("MPCEX_FORMAT_704_240", 704, 240);
    public static final VideoFormat RES_704_288 = new VideoFormat("MPCEX_FORMAT_704_288", 704, 288);
    public static final VideoFormat RES_640_368 = new VideoFormat("MPCEX_FORMAT_640_368", 640, 368);
    public static final VideoFormat RES_432_240 = new VideoFormat("MPCEX_FORMAT_432_240", 432, 240);
    public static final VideoFormat RES_480_320 = new VideoFormat("MPCEX_FORMAT_480_320", 480, 320);
    /**
     * Carries 0x0 rather than a real frame size.
     */
    public static final VideoFormat EXTENDED_RES = new VideoFormat("MPCEX_FORMAT_EXTENDED_RES", 0, 0);
    /**
     * Set only in the constructor; together with width it decides equality.
     */
    public final int height;
    public static final VideoFormat VR_CIF_2 = new VideoFormat("MPCEX_FORMAT_2_VRCIF", 352, 576);
    public static final VideoFormat VR_SIF_2 = new VideoFormat("MPCEX_FORMAT_2_VRSIF", 352, 480);
    public static final VideoFormat HD_720P = new VideoFormat("MPCEX_FORMAT_1280_720_P", 1280, 720);


    public static final VideoFormat HHRVGA = new VideoFormat("MPCEX_FORMAT_HHRVGA", 320, 480);
    public static final VideoFormat HD_1080P = new VideoFormat("HD_1920_1080", 1920, 1080);
    public final int width;

    /**
     * Any two VideoFormat objects with matching width and height are equal, whatever their labels.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof VideoFormat) {
            VideoFormat videoFormat = (VideoFormat) o;
            if (videoFormat.width == this.width && videoFormat.height == this.height) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums the two dimensions, so equal formats always hash alike: VGA gives 640 + 480 = 1120.
     * Different sizes can still share a sum, as RES_512_288 and RES_480_320 both give 800.
     */
    @Override
    public final int hashCode() {
        return this.width + this.height;
    }

    /**
     * Stores the values as given, with no range checks, so zero or negative sizes are accepted.
     */
    public VideoFormat(String str, int i, int i2) {
        this.name = str;
        this.width = i;
        this.height = i2;
    }

    /**
     * Uses the fully qualified class name, for example
     * app.camera.VideoFormat[value=MPCEX_FORMAT_VGA,width=640,height=480].
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(
                        VideoFormat.class.getName())
                .append("[value=")
                .append(this.name)
                .append(",")
                .
                append("width=")
                .append(this.width)
                .append(",")
                .append("height=")
                .append(this.height)
                .append("]");
        return sb.toString();
    }

    /**
     * Returns a shared constant, so callers receive the same instance for a code on every call.
     * For example, code 7 yields VGA at 640x480.
     */
    public static VideoFormat fromCode(int videoEvaluate) {
        // 53 is tested before the rest and yields UNKNOWN rather than null.
        if (videoEvaluate == 53) {
            return UNKNOWN;
        } else if (videoEvaluate == 0) {
            return SQCIF;
        } else if (videoEvaluate == 1) {
            return QCIF;
        } else if (videoEvaluate == 6) {
            return SIF;
        } else if (videoEvaluate == 2) {
            return CIF;
        } else if (videoEvaluate == 24) {
            return SIF_2;
        } else if (videoEvaluate == 25) {
            return CIF_2;
        } else if (videoEvaluate == 8) {
            return VGA_DIV_4;
        } else {
            // Each remaining code gets its own test that returns at once, so the earliest matching
            // test settles the result.
            if (videoEvaluate == 6) {
                return NTSC_DIV_4;
            }
            if (videoEvaluate == 7) {
                return VGA;
            }
            if (videoEvaluate == 5) {
                return NTSC;
            }
            if (videoEvaluate == 5) {
                return SIF_4;
            }
            if (videoEvaluate == 3) {
                return CIF_4;
            }
            if (videoEvaluate == 4) {
                return CIF_16;
            }
            if (videoEvaluate == 9) {
                return SVGA;
            }
            if (videoEvaluate == 10) {
                return SVGA_DIV_4;
            }
            if (videoEvaluate == 11) {
                return XGA;
            }
            if (videoEvaluate == 12) {
                return XGA_DIV_4;
            }
            if (videoEvaluate == 13) {
                return XGA_DIV_16;
            }
            if (videoEvaluate == 14) {
                return HHRVGA;
            }
            if (videoEvaluate == 15) {
                return VR_CIF_2;
            }
            if (videoEvaluate == 16) {
                return VR_SIF_2;
            }
            if (videoEvaluate == 18) {
                return HD_720P;
            }
            if (videoEvaluate == 17) {
                return SXGA;
            }
            if (videoEvaluate == 19) {
                return RES_512_288;
            }
            if (videoEvaluate == 20) {
                return RES_672_384;
            }
            if (videoEvaluate == 21) {
                return RES_768_448;
            }
            if (videoEvaluate == 22) {
                return RES_848_480;
            }
            if (videoEvaluate == 23) {
                return RES_1024_576;
            }
            if (videoEvaluate == 24) {
                return RES_704_240;
            }
            if (videoEvaluate == 25) {
                return RES_704_288;
            }
            if (videoEvaluate == 26) {
                return RES_640_368;
            }
            if (videoEvaluate == 27) {
                return RES_432_240;
            }
            if (videoEvaluate == 28) {
                return RES_480_320;
            }
            if (videoEvaluate == 29) {
                return EXTENDED_RES;
            }
            if (videoEvaluate == 29) {
                return HD_1080P;
            }
            // Any code not listed, such as -1 or 30, falls through to here, and callers must
            // handle the null.
            return null;
        }
    }
}
