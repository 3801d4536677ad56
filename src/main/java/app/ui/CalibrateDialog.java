/*
 * Shows a calibration dialog with set, reset and cancel buttons: cancel closes it, while set and
 * reset are passed on to listeners the host assigns to the public fields.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.mitanor.liveearthmap.livelocations.R;

public class CalibrateDialog extends DialogFragment implements View.OnClickListener {

  public View.OnClickListener setListener;
  public View.OnClickListener resetListener;
  public CalibrateDialogListener callback;

  static public CalibrateDialog newInstance(CalibrateDialogListener callback) {
    CalibrateDialog f = new CalibrateDialog();

    Bundle args = new Bundle();
    f.setArguments(args);
    f.callback = callback;

    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireContext throws IllegalStateException if the fragment is not attached, so creation
    // fails early.
    requireContext();
    setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.calibrate_dialog, container, false);
    getDialog().setTitle("Calibration");
    // All three buttons share this fragment as their click handler, and onClick tells them apart
    // by view id.
    view.findViewById(R.id.set).setOnClickListener(this);
    view.findViewById(R.id.reset).setOnClickListener(this);
    view.findViewById(R.id.cancel).setOnClickListener(this);
    return view;
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.cancel) {
      dismiss();
    } else if (view.getId() == R.id.set) {
      // With no listener assigned, the click does nothing and the dialog stays open.
      if (setListener == null) return;
      setListener.onClick(view);
    } else if (view.getId() == R.id.reset) {
      if (resetListener == null) return;
      resetListener.onClick(view);
    }
  }

  public interface CalibrateDialogListener {
  }
}
