package crashlytics;

import crashlytics.a_2;
import crashlytics.h_2;
import h8.f0_2;
import h8.g0_2;

import deferred.DeferredProvider;
import deferred.DeferredValue;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Manages deferring native calls until the native component is available.
 */
public final class NativeSessionDeferrer implements a_2 {
  /**
   * Stays null until the deferred component resolves. Until then the methods below fall back to
   * no-op or false results.
   */
  private final AtomicReference<a_2> nativeComponentRef = new AtomicReference<>(null);
  private static final h_2 noOpFiles = new NoOpSessionFiles();

  private final DeferredProvider<a_2> deferredNativeComponent;

  public NativeSessionDeferrer(DeferredProvider<a_2> deferredAnalyticsEvents) {
    this.deferredNativeComponent = deferredAnalyticsEvents;

    // The callback only stores the resolved component; nothing is replayed here.
    deferredAnalyticsEvents.a(this::onNativeComponentReady);
  }

  /** Called when the native component is ready. See {@link #deferredNativeComponent}. */
  private void onNativeComponentReady(DeferredValue<a_2> nativeReady) {
    CrashlyticsLogger.f().b("Crashlytics native component now available.");
    nativeComponentRef.set(nativeReady.get());
  }

  @Override
  public h_2 a(String nativeSessionId) {
    // The reference is read once so the null check and the call use the same instance.
    final a_2 nativeComponent = nativeComponentRef.get();
    if (nativeComponent == null) {
      // Before the component is ready, every session-file getter returns null.
      return noOpFiles;
    } else {
      return nativeComponent.a(nativeSessionId);
    }
  }

  @Override
  public void b(
      String sessionId,
      String generator,
      final long startedAtSeconds,
      final g0_2 staticSessionData) {
    CrashlyticsLogger.f().i("Deferring native open session: " + sessionId);

    // Opening a session is queued on the deferred component rather than dropped. It runs once the
    // component is available, even if that is later.
    deferredNativeComponent.a(
        nativeReady ->
            nativeReady
                .get()
                .b(sessionId, generator, startedAtSeconds, staticSessionData));
  }

  @Override
  public boolean c() {
    final a_2 nativeComponent = nativeComponentRef.get();
    // False until the native component has arrived.
    return nativeComponent != null && nativeComponent.c();
  }

  @Override
  public boolean d(String sessionId) {
    final a_2 nativeComponent = nativeComponentRef.get();
    return nativeComponent != null && nativeComponent.d(sessionId);
  }

  /** A no-op {@link h_2} implementation whose getters always return null. */
  private static final class NoOpSessionFiles implements h_2 {
    @Override
    public File a() {
      return null;
    }

    @Override
    public File b() {
      return null;
    }

    @Override
    public File c() {
      return null;
    }

    @Override
    public f0_2.a_2 d() {
      return null;
    }

    @Override
    public File e() {
      return null;
    }

    @Override
    public File f() {
      return null;
    }

    @Override
    public File g() {
      return null;
    }
  }
}
