/*
 * Adds a work item to the given job through JobScheduler.enqueue, for the caller's scheduler.
 */
package app.drawing;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;

public final class JobWorkItemEnqueuer {
    public static void enqueue(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
