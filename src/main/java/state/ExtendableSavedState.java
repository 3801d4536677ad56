/*
 * Saved view state that carries, besides the superclass state, a map from string keys to Bundles
 * through a Parcel. writeToParcel writes the entry count, then all keys, then all Bundles, and the
 * private Parcel constructor reads them back in that order into a new map; CREATOR routes
 * unparcelling to that constructor.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import android.view.AbsSavedState;

import androidx.collection.SimpleArrayMap;

public class ExtendableSavedState extends AbsSavedState {
  public final SimpleArrayMap<String, Bundle> savedStates;

  /**
   * The class-loader variant hands the loader on to AbsSavedState; the plain variant passes null.
   */
  public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
      new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
          return new ExtendableSavedState(source, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel source) {
          return new ExtendableSavedState(source, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
          return new ExtendableSavedState[size];
        }
      };

  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    this.savedStates = new SimpleArrayMap<>();
  }

  private ExtendableSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    // The read order must mirror writeToParcel exactly; both arrays are sized from the count so
    // readStringArray and readTypedArray fill them in place.
    int size = source.readInt();
    String[] keys = new String[size];
    source.readStringArray(keys);
    Bundle[] states = new Bundle[size];
    source.readTypedArray(states, Bundle.CREATOR);

    savedStates = new SimpleArrayMap<>(size);
    for (int i = 0; i < size; i++) {
      savedStates.put(keys[i], states[i]);
    }
  }

  @Override
  public String toString() {
    return "ExtendableSavedState{"
        + Integer.toHexString(System.identityHashCode(this))
        + " states="
        + savedStates
        + "}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    int size = savedStates.size();
    dest.writeInt(size);
    String[] keys = new String[size];
    Bundle[] states = new Bundle[size];
    // Index-based copying keeps keys[i] paired with states[i], so the reader rebuilds each entry
    // by position.
    for (int i = 0; i < size; i++) {
      keys[i] = savedStates.keyAt(i);
      states[i] = savedStates.valueAt(i);
    }
    dest.writeStringArray(keys);
    dest.writeTypedArray(states, 0);
  }
}
