package crashlytics;

import h8.f0_2;

import java.io.File;

/** The files a native session left behind; a getter gives null when that file is absent. */
public interface h_2 {
    File a();

    File b();

    File c();

    /** The application exit info of the session. */
    f0_2.a_2 d();

    File e();

    File f();

    File g();
}
