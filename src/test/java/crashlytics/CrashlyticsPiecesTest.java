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

import deferred.DeferredProvider;
import g8.m_2;
import h8.f0_2;
import h8.g0_2;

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
        DeferredProvider<a_2> deferred = new DeferredProvider<>();
        NativeSessionDeferrer deferrer = new NativeSessionDeferrer(deferred);
        h_2 files = deferrer.a("s1");
        assertNull(files.a());
        assertNull(files.d());
        assertNull(files.g());
        assertFalse(deferrer.c());
        assertFalse(deferrer.d("s1"));
        g0_2 data = new g0_2("app", "15", "phone");
        deferrer.b("s1", "gen", 42L, data);

        List<String> calls = new ArrayList<>();
        deferred.provide(new a_2() {
            public h_2 a(String id) { calls.add("files " + id); return null; }
            public void b(String id, String gen, long at, g0_2 d) { calls.add("open " + id + " " + gen + " " + at + " " + d.appIdentifier); }
            public boolean c() { return true; }
            public boolean d(String id) { return id.equals("s1"); }
        });
        assertEquals(List.of("open s1 gen 42 app"), calls);
        assertNull(deferrer.a("s1"));
        deferrer.b("s2", "gen", 43L, data);
        assertEquals(List.of("open s1 gen 42 app", "files s1", "open s2 gen 43 app"), calls);
        assertTrue(deferrer.c());
        assertTrue(deferrer.d("s1"));
        assertFalse(deferrer.d("s2"));
    }

    @Test
    public void currentProcessComesFromTheRunningProcessesOfItsUid() {
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getApplicationInfo().processName;
        int uid = app.getApplicationInfo().uid;
        int pid = Process.myPid();
        ActivityManager am = app.getSystemService(ActivityManager.class);
        shadowOf(am).setProcesses(List.of(process(name + ":remote", pid + 1, 300, uid),
                process(name, pid, 100, uid + 1), process(name, pid, 200, uid)));

        assertEquals(2, ProcessInfoHelper.shared.getRunningProcesses(app).size());
        f0_2.e_2.d_2.a_2.c_2 current = ProcessInfoHelper.shared.getCurrentProcess(app);
        assertEquals(name, current.getProcessName());
        assertEquals(pid, current.getPid());
        assertEquals(200, current.getImportance());
        assertTrue(current.isDefaultProcess());

        shadowOf(am).setProcesses(List.of(process(name, pid + 1, 100, uid)));
        current = ProcessInfoHelper.shared.getCurrentProcess(app);
        assertEquals(pid, current.getPid());
        assertEquals(0, current.getImportance());
        assertFalse(current.isDefaultProcess());
        assertEquals(Process.myProcessName(), current.getProcessName());
    }

    private static RunningAppProcessInfo process(String name, int pid, int importance, int uid) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(name, pid, null);
        info.importance = importance;
        info.uid = uid;
        return info;
    }

    @Test
    public void rolloutsSubscriberIsRegisteredUnderFirebaseOnceRolloutsArrive() {
        DeferredProvider<k9.a_2> deferred = new DeferredProvider<>();
        RolloutsRegistrar registrar = new RolloutsRegistrar(deferred);
        registrar.registerUserMetadata(null);
        registrar.registerUserMetadata(new m_2());
        List<String> registered = new ArrayList<>();
        deferred.provide((key, subscriber) -> registered.add(key + " " + subscriber.getClass().getSimpleName()));
        assertEquals(List.of("firebase UserMetadataRolloutsSubscriber"), registered);
    }
}
