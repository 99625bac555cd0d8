/*
 * Adapts one stored target to four callback interfaces. Each callback casts the target to the type
 * it needs, so an instance works only for the interface that matches its target. Branch referral
 * init passes the parameters to handleVehicleNumber, which launches a fetch coroutine for a
 * vehicle number. A task continuation counts down a latch, attachCompleter only returns a tag, and
 * a success listener invokes a function with the result.
 */
package app.capture;

import android.os.Bundle;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.internal.common.Utils;

import tormevan.app.features.BranchObserver;

import branch.BranchFetch;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import androidx.camera.core.imagecapture.RequestWithCallback;

/** Forwards each callback to the target object, whose type depends on the callback. */
public final class DelegatingCallback
        implements CallbackToFutureAdapter.Resolver, Continuation, Branch.BranchReferralInitListener, OnSuccessListener {

    /**
     * Its runtime type decides which callback may be used: BranchObserver, CountDownLatch,
     * RequestWithCallback or Function1.
     */
    public final Object target;

    public DelegatingCallback(Object someTarget) {
        this.target = someTarget;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        // When an error is reported, no fetch is started.
        if (error == null) handleVehicleNumber(referringParams);
    }

    /**
     * Reads vehicle_nr first and falls back to scooter only when reading vehicle_nr throws
     * JSONException, as it does for a missing key. If both are absent, nothing happens. For
     * example, {"scooter": 42} launches a fetch with "42".
     */
    public final void handleVehicleNumber(JSONObject parameters) {
        BranchObserver branchObserver = (BranchObserver) target;
        try {
            String scooterVehicle = parameters.get("vehicle_nr").toString();
            LifecycleCoroutineScope lifecycleCoroutineScope = branchObserver.coroutineScope;
            if (lifecycleCoroutineScope == null) {
                lifecycleCoroutineScope = null;
            }
            // The fetch runs as a coroutine in the observer's lifecycle scope, scheduled at once
            // with CoroutineStart.DEFAULT.
            BuildersKt.launch(lifecycleCoroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BranchFetch(branchObserver, scooterVehicle, null));
        } catch (JSONException unused) {
            try {
                String scooterVehicle2 = parameters.get("scooter").toString();
                LifecycleCoroutineScope lifecycleCoroutineScope2 = branchObserver.coroutineScope;
                if (lifecycleCoroutineScope2 == null) {
                    lifecycleCoroutineScope2 = null;
                }
                BuildersKt.launch(lifecycleCoroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BranchFetch(branchObserver, scooterVehicle2, null));
            } catch (JSONException unused2) {
            }
        }
    }

    @Override
    public final Object then(Task task) {
        CountDownLatch taskDoneLatch = (CountDownLatch) target;
        ExecutorService executor = Utils.TASK_CONTINUATION_EXECUTOR_SERVICE;
        taskDoneLatch.countDown();

        return null;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer callback) {
        RequestWithCallback captureSettings = (RequestWithCallback) target;
        // The returned string is a fixed tag.
        return "CaptureCompleteFuture";
    }

    @Override
    public final void onSuccess(Object param) {
        Function1 functionOnSuccess = (Function1) target;
        // Passes the result unchanged to the function.
        functionOnSuccess.invoke(param);
    }
}
