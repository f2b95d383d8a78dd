/*
 * Works on a heartbeat store reached through an ActivityHolder, with the mode byte choosing the
 * job: 0 reads the stored entries into a compressed, Base64-encoded JSON string, and any other
 * value records one heartbeat for the current time and agent. Both jobs lock the holder first and
 * then the store, so calls for the same holder run one at a time. Writes to the store are handed
 * to its worker rather than done inline.
 */
package unnamed;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatCallable implements Callable {

    public final byte mode;
    public final ActivityHolder store;

    public HeartbeatCallable(ActivityHolder activityHolder, byte modeValue) {
        this.mode = modeValue;
        this.store = activityHolder;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.mode) {
            case 0: {
                ActivityHolder holder = this.store;
                synchronized (holder) {
                    HeartbeatStore storage = (HeartbeatStore) holder.storageProvider.get();
                    ArrayList<HeartbeatEntry> all = storage.collectEntries();
                    synchronized (storage) {
                        storage.worker.submit(new SwitchFunction(storage, (byte) 22));
                    }
                    // Each entry becomes an object with agent and dates; one entry gives
                    // {"heartbeats":[{"agent":"a","dates":["d1","d2"]}],"version":"2"}.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < all.size(); i++) {
                        HeartbeatEntry entry = (HeartbeatEntry) all.get(i);
                        JSONObject entryJson = new JSONObject();
                        entryJson.put("agent", entry.agent);
                        entryJson.put("dates", new JSONArray(entry.dates));
                        array.put(entryJson);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", array);
                    payload.put("version", "2");
                    // Bytes flow from gzip to Base64 to the byte array; gzip must be closed first
                    // so its trailer reaches the Base64 stream, and the Base64 stream must be
                    // closed before the bytes are read so its last characters are flushed.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                    try {
                        GZIPOutputStream gzipStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gzipStream.write(payload.toString().getBytes("UTF-8"));
                        } catch (Throwable th) {
                            try {
                                gzipStream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        gzipStream.close();
                    } catch (Throwable th3) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                        throw th3;
                    }
                    base64OutputStream.close();
                    // Base64 output is ASCII, so decoding it as UTF-8 gives the same characters.
                    String str = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                    return str;
                }
            }
            default: {
                ActivityHolder holder = this.store;
                synchronized (holder) {
                    HeartbeatStore storage = (HeartbeatStore) holder.storageProvider.get();
                    // The timestamp is taken inside the holder lock and formatted to a date string
                    // under the store lock before the write is queued; this mode returns null.
                    long now = System.currentTimeMillis();
                    String agent = ((PairSetFormatter) holder.formatterProvider.get()).describe();
                    synchronized (storage) {
                        String date = HeartbeatStore.formatDate(now);
                        AgentValue agentValue = new AgentValue(agent);
                        storage.worker.submit(new StoreHeartbeatTask(storage, date, agent, agentValue));
                    }
                }
                return null;
            }
        }
    }
}
