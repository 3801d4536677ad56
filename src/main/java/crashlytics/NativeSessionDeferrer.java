/*
 * Stands in for the native crash component until the deferred one arrives. The constructor
 * registers a callback that stores the component in an atomic reference; before that, file lookups
 * get a no-op provider and crash-data checks return false. prepareNativeSession never calls
 * through directly but registers its own callback, so each session is prepared once the component
 * exists.
 */
package crashlytics;

import crashlytics.CrashlyticsNativeComponent;
import crashlytics.NativeSessionFileProvider;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Manages deferring native calls until the native component is available.
 */
public final class NativeSessionDeferrer implements CrashlyticsNativeComponent {
  /**
   * Null until onNativeComponentReady runs; each reader takes one snapshot, so a concurrent set
   * cannot change the component between the null check and the call.
   */
  private final AtomicReference<CrashlyticsNativeComponent> nativeComponentRef = new AtomicReference<>(null);
  private static final NativeSessionFileProvider noOpFiles = new NoOpSessionFiles();

  private final Deferred<CrashlyticsNativeComponent> deferredNativeComponent;

  public NativeSessionDeferrer(Deferred<CrashlyticsNativeComponent> deferredNativeComponent) {
    this.deferredNativeComponent = deferredNativeComponent;

    deferredNativeComponent.whenAvailable(this::onNativeComponentReady);
  }

  /** Called when the native component is ready. See {@link #deferredNativeComponent}. */
  private void onNativeComponentReady(Provider<CrashlyticsNativeComponent> nativeReady) {
    CrashlyticsLogger.getLogger().debug("Crashlytics native component now available.");
    nativeComponentRef.set(nativeReady.get());
  }

  @Override
  public NativeSessionFileProvider getSessionFileProvider(String nativeSessionId) {
    final CrashlyticsNativeComponent nativeComponent = nativeComponentRef.get();
    if (nativeComponent == null) {
      // Shared provider whose getters all return null, so callers get null files instead of an
      // exception before the component is available.
      return noOpFiles;
    } else {
      return nativeComponent.getSessionFileProvider(nativeSessionId);
    }
  }

  @Override
  public void prepareNativeSession(
      String sessionId,
      String generator,
      final long startedAtSeconds,
      final StaticSessionData staticSessionData) {
    CrashlyticsLogger.getLogger().verbose("Deferring native open session: " + sessionId);

    // The arguments are captured in the lambda, so a call made before the component arrives is
    // replayed with the same values afterwards.
    deferredNativeComponent.whenAvailable(
        nativeReady ->
            nativeReady
                .get()
                .prepareNativeSession(sessionId, generator, startedAtSeconds, staticSessionData));
  }

  @Override
  public boolean hasCrashDataForCurrentSession() {
    final CrashlyticsNativeComponent nativeComponent = nativeComponentRef.get();
    // False while the component is missing, otherwise the component's own answer.
    return nativeComponent != null && nativeComponent.hasCrashDataForCurrentSession();
  }

  @Override
  public boolean hasCrashDataForSession(String sessionId) {
    final CrashlyticsNativeComponent nativeComponent = nativeComponentRef.get();
    return nativeComponent != null && nativeComponent.hasCrashDataForSession(sessionId);
  }

  /** A no-op {@link NativeSessionFileProvider} implementation whose getters always return null. */
  private static final class NoOpSessionFiles implements NativeSessionFileProvider {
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
    public CrashlyticsReport.ApplicationExitInfo getApplicationExitInto() {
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
