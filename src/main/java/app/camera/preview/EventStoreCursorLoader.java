/*
 * Serves two unrelated callbacks from three untyped fields, each cast differently depending on
 * which interface is invoked. As an SQLiteEventStore function, apply expects the event store, a
 * map from log source to dropped-event lists, and a ClientMetrics builder. It groups cursor rows
 * by source, adds a time window, storage size and app namespace, and returns a ClientMetrics. As a
 * surface-not-in-use listener, the fields hold a PreviewView$1, a stream state observer and a
 * camera, and cancelStream detaches the observer. The objects passed in must match the path that
 * will be called, or the casts throw ClassCastException.
 */
package app.camera.preview;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewViewImplementation;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

/**
 * Depending on the captured values, either reads dropped-event counts from a cursor into client
 * metrics, or detaches a preview stream observer.
 */
public final class EventStoreCursorLoader implements PreviewViewImplementation.OnSurfaceNotInUseListener, SQLiteEventStore.Function {

    /**
     * The meaning of each field depends on the method: see the casts at the start of apply and of
     * cancelStream.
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

    /**
     * Expects cursor rows of log source, reason code and dropped count in columns 0, 1 and 2.
     */
    @Override
    public final Object apply(Object cursor) {
        SQLiteEventStore customEventStore = (SQLiteEventStore) eventStore;
        Map eventsMap = (Map) eventsByPackage;
        ClientMetrics.Builder logStateBuilder = (ClientMetrics.Builder) builder;
        Cursor loadedCursor = (Cursor) cursor;

        Encoding storeConstant = SQLiteEventStore.PROTOBUF_ENCODING;

        customEventStore.getClass();
        // Each row becomes one LogEventDropped entry, and rows with the same source accumulate in
        // one list.
        while (loadedCursor.moveToNext()) {
            String packageName = loadedCursor.getString(0);
            int reason = loadedCursor.getInt(1);
            // Codes 1 to 6 map to named reasons and 0 stays REASON_UNKNOWN. Any other code, e.g.
            // 9, is logged and also treated as REASON_UNKNOWN.
            LogEventDropped.Reason reason1 = LogEventDropped.Reason.REASON_UNKNOWN;
            if (reason != 0) {
                if (reason == 1) {
                    reason1 = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                }
                else if (reason == 2) {
                    reason1 = LogEventDropped.Reason.CACHE_FULL;
                }
                else if (reason == 3) {
                    reason1 = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                }
                else if (reason == 4) {
                    reason1 = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                }
                else if (reason == 5) {
                    reason1 = LogEventDropped.Reason.INVALID_PAYLOD;
                }
                else if (reason == 6) {
                    reason1 = LogEventDropped.Reason.SERVER_ERROR;

                }
                else {
                    Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reason);
                }
            }

            long droppedCount = loadedCursor.getLong(2);
            // The first row for a source creates its list, so a source seen on three rows ends
            // with three entries.
            if (!eventsMap.containsKey(packageName)) {
                eventsMap.put(packageName, new ArrayList());
            }
            ((List) eventsMap.get(packageName)).add(new LogEventDropped(droppedCount, reason1));
        }
        // Each source becomes one LogSourceMetrics holding a read-only view of its list, and that
        // entry is appended to the builder's list.
        for (Map.Entry entry : (Set<Map.Entry>) eventsMap.entrySet()) {
            int metricsConstant = LogSourceMetrics.DEFAULT_INSTANCE;
            new ArrayList();
            String backendName = (String) entry.getKey();
            List droppedEvents = (List) entry.getValue();
            LogSourceMetrics eventsForPackage = new LogSourceMetrics(backendName, Collections.unmodifiableList(droppedEvents));
            logStateBuilder.log_source_metrics_.add(eventsForPackage);
        }

        long uploadTime = customEventStore.wallClock.getTime();
        SQLiteDatabase sQLiteDatabase = customEventStore.getDb();
        // The transaction wraps the read. endTransaction in finally rolls back if
        // setTransactionSuccessful was not reached, for example when the query throws.
        sQLiteDatabase.beginTransaction();
        TimeWindow result;
        try {
            Cursor query = sQLiteDatabase.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
            // The cursor function's result becomes the builder's time window below.
            result = (TimeWindow) SQLiteEventStore.tryWithCursor(query, new hb.o_2(uploadTime));
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
        logStateBuilder.window_ = result;
        long pageCount = customEventStore.getPageCount();
        // The database size is page_size times the page count; for example, 4096-byte pages times
        // 250 pages gives 1,024,000 bytes.
        long byteSize = customEventStore.getDb()
                .compileStatement("PRAGMA page_size")
                .simpleQueryForLong() * pageCount;
        // The reported limit comes from the default store config.
        long sizeLimit = EventStoreConfig.DEFAULT.getMaxStorageSizeInBytes();
        StorageMetrics storageMetrics = new StorageMetrics(byteSize, sizeLimit);
        logStateBuilder.global_metrics_ = new GlobalMetrics(storageMetrics);
        logStateBuilder.app_namespace_ = customEventStore.packageName.get();

        // The result takes the builder's current fields. The source list is wrapped read-only
        // rather than copied.
        return new ClientMetrics(logStateBuilder.window_, Collections.unmodifiableList(logStateBuilder.log_source_metrics_), logStateBuilder.global_metrics_, logStateBuilder.app_namespace_);
    }

    @Override
    public final void onSurfaceNotInUse() {
        // Delegates to cancelStream, which SurfaceReleaseListener also calls directly.
        cancelStream();
    }

    /** Detaches the observer from the view, marks it idle, cancels its pending future and passes it to the camera. */
    public final void cancelStream() {
        PreviewView$1 surfaceCallback = (PreviewView$1) eventStore;
        PreviewStreamStateObserver captureNotifyingFuture = (PreviewStreamStateObserver) eventsByPackage;
        CameraInternal customFuture = (CameraInternal) builder;

        // Unregistering
        AtomicReference atomicRefForPreviewStatus = surfaceCallback.this$0.mActiveStreamStateObserver;
        // Clears the view's active observer only while it still holds this observer. A failed
        // compareAndSet is retried while the reference still holds it, and the loop stops without
        // a change once another observer has replaced it.
        do {
            if (atomicRefForPreviewStatus.compareAndSet(captureNotifyingFuture, null)) {
                // The observer is marked IDLE only when this call removed it.
                captureNotifyingFuture.updatePreviewStreamState(PreviewView.StreamState.IDLE);
                break;
            }
        } while (atomicRefForPreviewStatus.get() == captureNotifyingFuture);

        Future predicate = captureNotifyingFuture.mFlowFuture;
        if (predicate != null) {
            // cancel(false) does not interrupt a running task. The field is then cleared so that
            // later code sees no pending future.
            predicate.cancel(false);
            captureNotifyingFuture.mFlowFuture = null;
        }

        // Stops camera state updates to the observer, whether or not it was still the active one.
        customFuture.getCameraState().removeObserver(captureNotifyingFuture);
    }
}
