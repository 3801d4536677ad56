/*
 * Tests three small pieces on their own. A native session deferrer holds calls until its component
 * is provided. A process helper finds the current process among the running processes of the app's
 * uid. A registrar subscribes user metadata once the remote config interop arrives. Each Deferred
 * is provided partway through a test, so behaviour is checked both before and after.
 */
package crashlytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.os.Process;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashlyticsPiecesTest {

    @Test
    public void nativeCallsWaitForTheComponentThenReachIt() {
        Deferred<CrashlyticsNativeComponent> deferred = new Deferred<>();
        NativeSessionDeferrer deferrer = new NativeSessionDeferrer(deferred);
        // Before the component exists, the deferrer hands out a provider whose methods all return
        // null, and it reports no crash data.
        NativeSessionFileProvider files = deferrer.getSessionFileProvider("s1");
        assertNull(files.a());
        assertNull(files.getApplicationExitInto());
        assertNull(files.g());
        assertFalse(deferrer.hasCrashDataForCurrentSession());
        assertFalse(deferrer.hasCrashDataForSession("s1"));
        StaticSessionData data = new StaticSessionData("app", "15", "phone");
        // Prepared before provide; the call is held until the component arrives.
        deferrer.prepareNativeSession("s1", "gen", 42L, data);

        List<String> calls = new ArrayList<>();
        deferred.provide(new CrashlyticsNativeComponent() {
            public NativeSessionFileProvider getSessionFileProvider(String id) { calls.add("files " + id); return null; }
            public void prepareNativeSession(String id, String gen, long at, StaticSessionData d) { calls.add("open " + id + " " + gen + " " + at + " " + d.appIdentifier); }
            public boolean hasCrashDataForCurrentSession() { return true; }
            public boolean hasCrashDataForSession(String id) { return id.equals("s1"); }
        });
        // Providing the component replays the held prepare exactly once, with its arguments
        // intact.
        assertEquals(List.of("open s1 gen 42 app"), calls);
        // From now on calls pass straight through, and the component's null file provider comes
        // back as is.
        assertNull(deferrer.getSessionFileProvider("s1"));
        deferrer.prepareNativeSession("s2", "gen", 43L, data);
        assertEquals(List.of("open s1 gen 42 app", "files s1", "open s2 gen 43 app"), calls);
        assertTrue(deferrer.hasCrashDataForCurrentSession());
        assertTrue(deferrer.hasCrashDataForSession("s1"));
        // Crash data answers now come from the component: true for the current session and for s1
        // only.
        assertFalse(deferrer.hasCrashDataForSession("s2"));
    }

    @Test
    public void currentProcessComesFromTheRunningProcessesOfItsUid() {
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getApplicationInfo().processName;
        int uid = app.getApplicationInfo().uid;
        int pid = Process.myPid();
        ActivityManager am = app.getSystemService(ActivityManager.class);
        // Three entries: a remote process of the same uid, the right pid under another uid, and
        // the right pid and name under the app's uid with importance 200.
        shadowOf(am).setProcesses(List.of(process(name + ":remote", pid + 1, 300, uid),
                process(name, pid, 100, uid + 1), process(name, pid, 200, uid)));

        // Only entries with the app's uid count, so the other-uid entry is dropped and two remain.
        assertEquals(2, ProcessInfoHelper.shared.getRunningProcesses(app).size());
        CrashlyticsReport.Session.Event.Application.ProcessDetails current = ProcessInfoHelper.shared.getCurrentProcess(app);
        assertEquals(name, current.getProcessName());
        assertEquals(pid, current.getPid());
        assertEquals(200, current.getImportance());
        // The matching entry's name equals the application's process name, which makes it the
        // default process.
        assertTrue(current.isDefaultProcess());

        // No entry carries this pid, so the helper builds the result from the current pid,
        // importance 0, not default, and the process name the platform reports.
        shadowOf(am).setProcesses(List.of(process(name, pid + 1, 100, uid)));
        current = ProcessInfoHelper.shared.getCurrentProcess(app);
        assertEquals(pid, current.getPid());
        assertEquals(0, current.getImportance());
        assertFalse(current.isDefaultProcess());
        assertEquals(Process.myProcessName(), current.getProcessName());
    }

    /**
     * Builds a process entry with the given name, pid, importance and uid, and no package list.
     */
    private static RunningAppProcessInfo process(String name, int pid, int importance, int uid) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(name, pid, null);
        info.importance = importance;
        info.uid = uid;
        return info;
    }

    @Test
    public void rolloutsSubscriberIsRegisteredUnderFirebaseOnceRolloutsArrive() {
        Deferred<FirebaseRemoteConfigInterop> deferred = new Deferred<>();
        RolloutsRegistrar registrar = new RolloutsRegistrar(deferred);
        // A null metadata is passed first, then a real one.
        registrar.registerUserMetadata(null);
        registrar.registerUserMetadata(new UserMetadata());
        List<String> registered = new ArrayList<>();
        deferred.provide((key, subscriber) -> registered.add(key + " " + subscriber.getClass().getSimpleName()));
        // Once the interop is provided, exactly one subscriber is registered, under the key
        // firebase; the null call added nothing.
        assertEquals(List.of("firebase UserMetadataRolloutsSubscriber"), registered);
    }
}
