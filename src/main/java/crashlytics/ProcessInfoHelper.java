/*
 * Builds Crashlytics ProcessDetails records through one shared instance. getRunningProcesses asks
 * ActivityManager for running processes, keeps those with this app's uid and marks as default the
 * one whose name matches the application's process name. getCurrentProcess picks the entry with
 * this process's pid from that list and, if none matches, builds a record from a process name
 * looked up by platform level. createProcessInfoWithDefaults lets callers reset chosen arguments
 * through bit flags before buildProcessInfo runs.
 */
package crashlytics;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails;

import java.util.ArrayList;
import java.util.List;

public final class ProcessInfoHelper {
  public static final ProcessInfoHelper shared = new ProcessInfoHelper();

  private ProcessInfoHelper() {}

  private final String getProcessName() {
    String processName;

    // API 33 and up read the name directly, API 28 to 32 use Application.getProcessName with null
    // turned into an empty string, and older levels get an empty string.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      processName = Process.myProcessName();
      Intrinsics.checkNotNullExpressionValue(processName, "{\n" + "      Process.myProcessName()\n" + "    }");
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      String s = Application.getProcessName();
      processName = s != null ? s : "";
    } else {
      processName = "";
    }
    return processName;
  }

  public final ProcessDetails createProcessInfo(String processName, int pid, int importance) {
    Intrinsics.checkNotNullParameter(processName, "processName");

    // Mask 8 forces isDefaultProcess to false, the value already passed, so pid and importance go
    // through as given.
    return createProcessInfoWithDefaults(this, processName, pid, importance, false, 8, null);
  }

  /** Replaces the arguments whose bits are set in {@code defaultsMask} with their defaults. */
  public static ProcessDetails createProcessInfoWithDefaults(
      ProcessInfoHelper processInfoHelper,
      String processName,
      int pid,
      int importance,
      boolean isDefaultProcess,
      int defaultsMask,
      Object ignored) {
    // Bit 2 resets pid, bit 4 resets importance and bit 8 resets isDefaultProcess; processName is
    // always used as given.
    if ((defaultsMask & 2) != 0) {
      pid = 0;
    }
    if ((defaultsMask & 4) != 0) {
      importance = 0;
    }
    if ((defaultsMask & 8) != 0) {
      isDefaultProcess = false;
    }
    return processInfoHelper.buildProcessInfo(processName, pid, importance, isDefaultProcess);
  }

  public final ProcessDetails buildProcessInfo(
      String processName, int pid, int importance, boolean isDefaultProcess) {
    Intrinsics.checkNotNullParameter(processName, "processName");
    ProcessDetails processDetails =
        ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build();
    Intrinsics.checkNotNullExpressionValue(processDetails, "builder()\n      .setProc\u2026ltProcess)\n      .build()");
    return processDetails;
  }

  public final List<ProcessDetails> getRunningProcesses(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    int uid = (context.getApplicationInfo()).uid;
    String applicationProcessName = (context.getApplicationInfo()).processName;
    Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager activityManager;
    if (service instanceof ActivityManager) {
      activityManager = (ActivityManager) service;
    } else {
      activityManager = null;
    }

    // A missing ActivityManager or a null list both become an empty iterable below, giving an
    // empty result.
    List<RunningAppProcessInfo> runningAppProcesses = null;
    if (activityManager != null) {
      runningAppProcesses = activityManager.getRunningAppProcesses();
    }

    // drop null entries from the running processes
    Iterable processes =
        CollectionsKt.filterNotNull(runningAppProcesses == null ? CollectionsKt.emptyList() : runningAppProcesses);

    ArrayList<RunningAppProcessInfo> sameUidProcesses = new ArrayList<>();
    for (Object process : processes) {
      if (((RunningAppProcessInfo) process).uid == uid) {
        sameUidProcesses.add((RunningAppProcessInfo) process);
      }
    }

    ArrayList<ProcessDetails> processDetailsList =
        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sameUidProcesses, 10));
    for (RunningAppProcessInfo process : sameUidProcesses) {
      // A process counts as default only when its name equals the application's processName;
      // areEqual treats two nulls as equal.
      processDetailsList.add(
          ProcessDetails.builder()
              .setProcessName(process.processName)
              .setPid(process.pid)
              .setImportance(process.importance)
              .setDefaultProcess(Intrinsics.areEqual(process.processName, applicationProcessName))
              .build());
    }
    return processDetailsList;
  }

  public final ProcessDetails getCurrentProcess(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    int pid = Process.myPid();

    List<ProcessDetails> runningProcesses = getRunningProcesses(context);

    // find the running process with the same pid as this application
    ProcessDetails runningApp = null;

    for (ProcessDetails processDetails : runningProcesses) {
      // Stops at the first entry with a matching pid.
      if (!(processDetails.getPid() == pid)) continue;
      else runningApp = processDetails;
      break;
    }

    if (runningApp == null) {
      // Mask 12 is 4 plus 8: importance becomes 0 and isDefaultProcess false, while this process's
      // pid is kept.
      runningApp = createProcessInfoWithDefaults(this, this.getProcessName(), pid, 0, false, 12, null);
    }

    return runningApp;
  }
}
