/*
 * Keeps the earliest timestamp seen for each key, fed by TimestampMessage objects that arrive
 * through its own Handler, so the map is only changed inside that handler's callback. Once
 * released is set, every message is consumed and ignored. Only message code 1 is handled; other
 * codes return false, so the Handler may process them itself.
 */
package app.timing;

import android.os.Handler;
import android.os.Message;

import java.util.TreeMap;

import app.session.SessionDescriptor;
import app.stats.StatsCollector;
import app.time.TimeSource;
import app.util.HandlerFactory;

public final class MessageTimeTracker implements Handler.Callback {
    public final Handler handler;
    public final Sink sink;
    public final StatsCollector stats;
    public boolean started;
    public boolean paused;
    public boolean released;

    /**
     * Raw TreeMap from Long key to Long timestamp, ordered by key.
     */
    public final TreeMap timestamps;

    public SessionDescriptor descriptor;
    public final TimeSource timeSource;

    public MessageTimeTracker(SessionDescriptor descriptor, Sink sink, TimeSource timeSource) {
        super();
        this.descriptor = descriptor;
        this.sink = sink;
        this.timeSource = timeSource;

        this.timestamps = new TreeMap();

        // The handler is created with this object as its callback, so queued messages arrive in
        // handleMessage.
        this.handler = HandlerFactory.create(this);
        this.stats = new StatsCollector();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (this.released) {
            return true;
        } else {
            switch(message.what) {
                case 1:
                    // Keep the earliest timestamp seen for each key.
                    TimestampMessage timestampMessage = (TimestampMessage)message.obj;
                    long timestamp = timestampMessage.timestamp;
                    TreeMap timestamps = this.timestamps;
                    long key = timestampMessage.key;
                    // With 500 stored, an incoming 300 replaces it, while an incoming 700 leaves
                    // 500 in place.
                    Long existing = (Long)timestamps.get(key);
                    if(existing == null) {
                        this.timestamps.put(key, timestamp);
                    } else if(existing > timestamp) {
                        this.timestamps.put(key, timestamp);
                    }

                    return true;
                default:
                    return false;
            }
        }
    }
}
