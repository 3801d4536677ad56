/* Stand-in for Crashlytics' UserMetadata: only handed around as a value here, so it holds nothing. */
package com.google.firebase.crashlytics.internal.metadata;

public class UserMetadata {
}
