/*
 * Reads a stream's header packets through readHeaders, one packet per call in stream order, and
 * keeps parsed state between calls. The first packet builds setupHeader and puts an audio/ogg
 * format in holder.primary. A later packet whose first byte, with the top bit masked off, is 3
 * rebuilds the header with zzagy data and starts streamState. A first byte of -1 hands streamState
 * to holder.secondary and ends header reading by returning false. reset(true) clears both fields
 * so the next packet starts over.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzagy;
import com.google.android.gms.internal.ads.zzaha;
import com.google.android.gms.internal.ads.zzahb;
import com.google.android.gms.internal.ads.zzap;
import com.google.android.gms.internal.ads.zzey;
import com.google.android.gms.internal.ads.zzt;
import com.google.android.gms.internal.ads.zzv;

import java.util.Arrays;

public final class OggVorbisReader extends OggStreamReader {

    public zzahb setupHeader;
    public ListNode streamState;

    public OggVorbisReader(byte marker) {
        super(marker);
    }

    @Override
    public final void reset(final boolean z) {
        super.reset(z);
        if (z) {
            this.setupHeader = null;
            this.streamState = null;
        }
    }

    @Override
    public final boolean readHeaders(final zzey packet, final long position, final TaggedDispatcher3 holder) {
        byte[] data = packet.a;
        zzahb newHeader = this.setupHeader;
        if (newHeader == null) {
            zzahb header = new zzahb(data, 17);
            setupHeader = header;
            // Passes the packet bytes from index 9 up to packet.c as input for the format.
            zzv format = header.b(Arrays.copyOfRange(data, 9, packet.c), null);
            zzt newBuilder = new zzt(format);
            newBuilder.c("audio/ogg");
            holder.primary = new zzv(newBuilder);
            return true;
        }
        byte b = data[0];
        if ((b & 127) == 3) {
            zzaha setupData = zzagy.a(packet);
            zzahb oldHeader = setupHeader;
            zzap comments = oldHeader.l;
            newHeader = new zzahb(oldHeader.a, oldHeader.b, oldHeader.c, oldHeader.d, oldHeader.e, oldHeader.g, oldHeader.h, oldHeader.j, setupData, comments);
            setupHeader = newHeader;
            ListNode listNode = new ListNode();
            listNode.header = newHeader;
            listNode.setupData = setupData;
            // Both positions start at -1, and startPosition is filled only when the -1 packet
            // arrives.
            listNode.startPosition = -1L;
            listNode.endPosition = -1L;
            streamState = listNode;
            return true;
        } else if (b == -1) {
            ListNode pageState = streamState;
            if (pageState != null) {
                pageState.startPosition = position;
                holder.secondary = pageState;
            }
            ((zzv) holder.primary).getClass();
            return false;
        } else {
            return true;
        }
    }
}
