/* Stand-in for AndroidX Fragment: the framework Fragment, which does the real work. */
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
