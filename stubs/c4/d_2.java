/* Stand-in for AdMob's AdListener (minified c4.d_2): banner event hooks: e = failed to load,
   h = loaded; the others are the opened/clicked/closed/impression hooks. */
package c4;

import adkit.LoadFailure;

public abstract class d_2 {
    // onAdFailedToLoad
    public void e(LoadFailure failure) {
    }

    public void d() {
    }

    public void g0() {
    }

    // onAdLoaded
    public void h() {
    }

    public void o() {
    }

    public void g() {
    }
}
