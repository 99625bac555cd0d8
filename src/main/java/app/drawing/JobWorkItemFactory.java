/*
 * Wraps an Intent in a new JobWorkItem, ready for JobWorkItemEnqueuer.enqueue.
 */
package app.drawing;

import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkItemFactory {
    public static JobWorkItem create(Intent intent) {
        JobWorkItem jobWorkItem = new JobWorkItem(intent);
        return jobWorkItem;
    }
}
