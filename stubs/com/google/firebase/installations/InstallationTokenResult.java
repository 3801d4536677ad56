/* Stand-in for Firebase Installations' InstallationTokenResult: only named as a result type here. */
package com.google.firebase.installations;

public class InstallationTokenResult {
}
