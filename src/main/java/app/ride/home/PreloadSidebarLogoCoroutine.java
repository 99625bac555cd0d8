/*
 * Coroutine that warms Coil's image cache with the sidebar logo. It checks the disk cache under
 * the URL key and enqueues a download only when no entry is there, so repeated launches do not
 * refetch a cached logo.
 */
package app.ride.home;

import android.content.Context;

import coil.Coil;
import coil.disk.DiskCache;
import coil.request.ImageRequest;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.HomeScreenKt$PreloadSidebarLogo$1", f = "HomeScreen.kt", l = {}, m = "invokeSuspend")
public final class PreloadSidebarLogoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String logoUrl;

    public PreloadSidebarLogoCoroutine(String str, Context context, Continuation continuation) {
        super(2, continuation);
        this.logoUrl = str;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PreloadSidebarLogoCoroutine(this.logoUrl, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PreloadSidebarLogoCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String str = this.logoUrl;
        // No URL means there is no logo to preload, so it ends at once.
        if (str == null) {
            return Unit.INSTANCE;
        }
        Context context = this.context;
        // When the image loader has no disk cache, the snapshot stays null and the logo is always
        // enqueued.
        DiskCache diskCache = Coil.imageLoader(context).getDiskCache();
        DiskCache.Snapshot openSnapshot = diskCache != null ? diskCache.openSnapshot(str) : null;
        // Only download the logo when it is not cached on disk yet
        boolean z = openSnapshot == null;
        // A found snapshot is closed at once, since it was opened only to test for presence;
        // errors while closing are ignored.
        if (openSnapshot != null) {
            try {
                openSnapshot.close();
            } catch (Exception unused) {
            }
        }
        if (z) {
            ImageRequest.Builder builder = new ImageRequest.Builder(context);
            builder.data(str);
            ImageRequest request = builder.build();
            // enqueue starts the load asynchronously and returns at once; the result is not
            // awaited here.
            Coil.imageLoader(context).enqueue(request);
        }
        return Unit.INSTANCE;
    }
}
