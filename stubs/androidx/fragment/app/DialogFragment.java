/* Stand-in for AndroidX DialogFragment: the framework DialogFragment under the minified names its callers use. */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {

    /** = setArguments. */
    public void I1(Bundle args) {
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        A0(savedInstanceState);
    }

    /** = onCreate, the hook subclasses override. */
    public void A0(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** = requireContext. */
    public Context C() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    /** = getDialog. */
    public Dialog X1() {
        return getDialog();
    }

    /** = dismiss. */
    public void V1() {
        dismiss();
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }
}
