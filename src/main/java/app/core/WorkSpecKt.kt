/*
 * Adjusts a WorkManager WorkSpec before it is scheduled, so that work needing battery-not-low or
 * storage-not-low runs through ConstraintTrackingWorker on older API levels.
 * fixWorkSpecForScheduler chooses by API level and, below 23, by whether a GcmScheduler is
 * present. wrapWithConstraintTracking does the swap.
 */
package app.core

import android.os.Build
import androidx.work.Data
import androidx.work.impl.Scheduler
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker

/**
 * Returns true if any scheduler is the named class or a subclass of it. Returns false when that
 * class can't be loaded.
 */
private fun containsSchedulerClass(
  schedulers: List<Scheduler>,
  className: String
) = try {
  val clazz = Class.forName(className)
  schedulers.any {
    clazz.isAssignableFrom(it::class.java)
  }
} catch (e: ClassNotFoundException) {
  false
}

fun wrapWithConstraintTracking(
  workSpec: WorkSpec,
): WorkSpec {
  val constraints = workSpec.constraints
  val workerClassName = workSpec.workerClassName

  // The class-name check keeps an already wrapped spec from being wrapped twice. Other constraints
  // on their own never cause wrapping.
  if (workerClassName != ConstraintTrackingWorker::class.java.name &&
    (constraints.requiresBatteryNotLow() || constraints.requiresStorageNotLow())
  ) {
    // Run the original worker through ConstraintTrackingWorker, which reads its class name from the input data.
    val data = Data.Builder()
      .putAll(workSpec.input)
      .putString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", workerClassName)
      .build()

    // The fields are set on a new WorkSpec built from the given one, so the caller's object is
    // never reassigned.
    return WorkSpec(workSpec).apply {
      this.workerClassName = ConstraintTrackingWorker::class.java.name
      this.input = data
    }
  }

  return workSpec
}

fun fixWorkSpecForScheduler(schedulers: List<Scheduler>, workSpec: WorkSpec): WorkSpec {
  val api = Build.VERSION.SDK_INT

  return when {
    // API 23-25, and older APIs when the GCM scheduler is present, use the constraint tracking proxy.
    api in 23..25 -> wrapWithConstraintTracking(workSpec)
    api < 23 -> {
      val hasGcmScheduler =
        containsSchedulerClass(schedulers, "androidx.work.impl.background.gcm.GcmScheduler")

      if (hasGcmScheduler) wrapWithConstraintTracking(workSpec) else workSpec
    }
    else -> workSpec
  }
}
