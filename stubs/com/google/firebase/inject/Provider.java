/* Stand-in for Firebase's Provider as handed to a Deferred's handler: gives the value. */
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
