/* Stand-in for AndroidX DialogFragment: the framework DialogFragment, with requireContext and show on the support FragmentManager. */
package androidx.fragment.app;

import android.content.Context;

public class DialogFragment extends android.app.DialogFragment {

    public Context requireContext() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }
}
