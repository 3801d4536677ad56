/* Stand-in for AdMob's AdRequest (minified d4.a_2, banner): carries no targeting here. */
package d4;

public final class a_2 {
    private a_2() {
    }

    /** AdRequest.Builder. */
    public static final class a_3 {
        // build
        public a_2 g() {
            return new a_2();
        }
    }
}
