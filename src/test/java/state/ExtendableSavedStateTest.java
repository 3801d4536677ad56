/*
 * Writes an ExtendableSavedState holding a parent Bundle and two named Bundles into a Parcel, then
 * reads it back through CREATOR. It checks that the parent state and both named entries, with
 * their values, come through.
 */
package state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void survivesAParcelRoundTrip() {
        Bundle superState = new Bundle();
        superState.putString("view", "scrolled");
        ExtendableSavedState state = new ExtendableSavedState(superState);
        Bundle first = new Bundle();
        first.putInt("count", 3);
        Bundle second = new Bundle();
        second.putString("name", "Astra");
        state.savedStates.put("first", first);
        state.savedStates.put("second", second);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // writeToParcel leaves the position after the written data, so the parcel must be rewound
        // before createFromParcel reads it.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("scrolled", ((Bundle) read.getSuperState()).getString("view"));
        // Exactly two entries means the round trip neither dropped nor duplicated a key.
        assertEquals(2, read.savedStates.size());
        assertEquals(3, read.savedStates.get("first").getInt("count"));
        assertEquals("Astra", read.savedStates.get("second").getString("name"));
    }
}
