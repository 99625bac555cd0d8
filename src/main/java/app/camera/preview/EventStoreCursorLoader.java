package app.camera.preview;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Depending on the captured values, either reads dropped-event counts from a cursor into client
 * metrics, or detaches a preview stream observer.
 */
public final class EventStoreCursorLoader implements androidx.camera.view.c_2.a_2, hb.p_2.a_2 {

    /**
     * The three fields have no fixed types. The method called decides the casts: a() needs store,
     * map and builder. cancelStream() needs the surface callback, the observer and the camera
     * future.
     */
    public final Object builder;
    public final Object eventsByPackage;
    public final Object eventStore;

    public EventStoreCursorLoader(
            Object eventStore, Object eventsByPackage, Object builder) {
        this.eventStore = eventStore;
        this.eventsByPackage = eventsByPackage;
        this.builder = builder;
    }

    @Override
    public final Object a(Object cursor) {
        hb.p_2 customEventStore = (hb.p_2) eventStore;
        Map eventsMap = (Map) eventsByPackage;
        db.a_2.a_3 logStateBuilder = (db.a_2.a_3) builder;
        Cursor loadedCursor = (Cursor) cursor;

        xa.c_2 storeConstant = hb.p_2.f;

        customEventStore.getClass();
        // Cursor columns: 0 is the package name, 1 the reason code, 2 the dropped count.
        while (loadedCursor.moveToNext()) {
            String packageName = loadedCursor.getString(0);
            int reason = loadedCursor.getInt(1);
            db.c_2.a_2 reason1 = db.c_2.a_2.REASON_UNKNOWN;
            // Codes 1 to 6 map to named reasons. Code 0 stays REASON_UNKNOWN. Any other code, such
            // as 7, is logged and also treated as REASON_UNKNOWN.
            if (reason != 0) {
                if (reason == 1) {
                    reason1 = db.c_2.a_2.MESSAGE_TOO_OLD;
                }
                else if (reason == 2) {
                    reason1 = db.c_2.a_2.CACHE_FULL;
                }
                else if (reason == 3) {
                    reason1 = db.c_2.a_2.PAYLOAD_TOO_BIG;
                }
                else if (reason == 4) {
                    reason1 = db.c_2.a_2.MAX_RETRIES_REACHED;
                }
                else if (reason == 5) {
                    reason1 = db.c_2.a_2.INVALID_PAYLOD;
                }
                else if (reason == 6) {
                    reason1 = db.c_2.a_2.SERVER_ERROR;

                }
                else {
                    eb.a_2.a(reason, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                }
            }

            long droppedCount = loadedCursor.getLong(2);
            // Rows with the same package name are grouped into one list, in cursor order.
            // Duplicates stay as separate entries.
            if (!eventsMap.containsKey(packageName)) {
                eventsMap.put(packageName, new ArrayList());
            }
            ((List) eventsMap.get(packageName)).add(new db.c_2(droppedCount, reason1));
        }
        // Each group goes into the builder as an unmodifiable view, in the map's iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) eventsMap.entrySet()) {
            int metricsConstant = db.d_2.c;
            new ArrayList();
            String backendName = (String) entry.getKey();
            List droppedEvents = (List) entry.getValue();
            db.d_2 eventsForPackage = new db.d_2(backendName, Collections.unmodifiableList(droppedEvents));
            logStateBuilder.b.add(eventsForPackage);
        }

        long uploadTime = customEventStore.b.a();
        SQLiteDatabase sQLiteDatabase = customEventStore.l();
        // The read runs in a transaction. endTransaction in finally closes it even when the query
        // throws, and it is marked successful only after the read succeeds.
        sQLiteDatabase.beginTransaction();
        db.f_2 result;
        try {
            Cursor query = sQLiteDatabase.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
            result = (db.f_2) hb.p_2.O(query, new hb.o_2(uploadTime));
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
        logStateBuilder.a = result;
        long pageCount = customEventStore.u();
        // Total size is page size times page count. For example, 4096 bytes × 250 pages gives
        // 1,024,000 bytes.
        long byteSize = customEventStore.l()
                .compileStatement("PRAGMA page_size")
                .simpleQueryForLong() * pageCount;
        long sizeLimit = hb.e_2.a.b;
        db.e_2 storageMetrics = new db.e_2(byteSize, sizeLimit);
        logStateBuilder.c = new db.b_2(storageMetrics);
        logStateBuilder.d = customEventStore.e.get();

        // The dropped-event list is exposed only as an unmodifiable view.
        return new db.a_2(logStateBuilder.a, Collections.unmodifiableList(logStateBuilder.b), logStateBuilder.c, logStateBuilder.d);
    }

    /** Detaches the observer from the view, marks it idle, cancels its pending future and passes it to the camera. */
    public final void cancelStream() {
        PreviewView$a surfaceCallback = (PreviewView$a) eventStore;
        androidx.camera.view.a_2 captureNotifyingFuture = (androidx.camera.view.a_2) eventsByPackage;
        e0.e0_2 customFuture = (e0.e0_2) builder;

        // Unregistering
        AtomicReference atomicRefForPreviewStatus = surfaceCallback.this$0.f;
        // Retries while the reference still holds this observer. If another observer replaced it,
        // the loop stops without marking anything IDLE.
        do {
            if (atomicRefForPreviewStatus.compareAndSet(captureNotifyingFuture, null)) {
                captureNotifyingFuture.c(PreviewView.f_2.IDLE);
                break;
            }
        } while (atomicRefForPreviewStatus.get() == captureNotifyingFuture);

        Future predicate = captureNotifyingFuture.e;
        if (predicate != null) {
            // false lets work already running finish rather than interrupting it.
            predicate.cancel(false);
            captureNotifyingFuture.e = null;
        }

        customFuture.f().a(captureNotifyingFuture);
    }
}
