/* Stand-in for Crashlytics' UserMetadata: only handed around as a value here, so it holds nothing. */
package g8;

public class m_2 {
}
