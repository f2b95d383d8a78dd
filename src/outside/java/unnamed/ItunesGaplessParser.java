/*
 * Reads encoder delay and padding from a gapless-info metadata comment. readGaplessInfo scans the
 * metadata entries in order and stops at the first comment or internal entry whose description
 * matches and whose text parses. parseSmpbTag fills the two fields from the second and third hex
 * words of that text. Both fields start at -1 and keep their values until a parse succeeds.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ItunesGaplessParser {
    /**
     * The text must start with a space and three 8-digit hex words. The first word is skipped and
     * the next two are captured.
     */
    public static final Pattern ITUNES_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseSmpbTag(String value) {
        Matcher matcher = ITUNES_PATTERN.matcher(value);
        if (matcher.find()) {
            // Eight hex digits can exceed the int range, so a word such as 80000000 makes parseInt
            // throw, and the method then returns false.
            try {
                String delayHex = matcher.group(1);
                int sdkVersion = DeviceInfo.SDK_VERSION;
                int delay = Integer.parseInt(delayHex, 16);
                int padding = Integer.parseInt(matcher.group(2), 16);
                // Zero for both values counts as no data, so the fields are left alone and
                // scanning goes on. The text " 00000000 00000210 00000A00" gives delay 528 and
                // padding 2560.
                if (delay > 0 || padding > 0) {
                    this.encoderDelay = delay;
                    encoderPadding = padding;
                    return true;
                }
            } catch (NumberFormatException e) {}
        }
        return false;
    }

    public final void readGaplessInfo(MetadataList metadata) {
        int n = 0;
        while (true) {
            MetadataItem[] entries = metadata.entries;
            if (n >= entries.length) {
                return;
            }
            MetadataItem entry = entries[n];
            if (entry instanceof CommentEntry) {
                CommentEntry comment = (CommentEntry) entry;
                if ("iTunSMPB".equals(comment.description) && parseSmpbTag(comment.text)) {
                    return;
                }
            } else if (entry instanceof InternalEntry) {
                InternalEntry internal = (InternalEntry) entry;
                // Internal entries must also carry the matching domain before their text is
                // parsed.
                if ("com.apple.iTunes".equals(internal.domain) && "iTunSMPB".equals(internal.description) && parseSmpbTag(internal.text)) {
                    return;
                }
            }
            n++;
        }
    }
}
