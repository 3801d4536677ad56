/*
 * One instance per native session, handed out by
 * CrashlyticsNativeComponent.getSessionFileProvider; besides its file getters it gives the
 * session's application exit info.
 */
package crashlytics;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

/** The files a native session left behind; a getter gives null when that file is absent. */
public interface NativeSessionFileProvider {
    File a();

    File b();

    File c();

    /** The application exit info of the session. */
    CrashlyticsReport.ApplicationExitInfo getApplicationExitInto();

    File e();

    File f();

    File g();
}
