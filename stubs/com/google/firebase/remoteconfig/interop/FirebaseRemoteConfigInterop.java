/* Stand-in for Firebase Remote Config's FirebaseRemoteConfigInterop: the rollouts component (registers rollouts subscribers). */
package com.google.firebase.remoteconfig.interop;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public interface FirebaseRemoteConfigInterop {
    /** Registers the subscriber under the given namespace. */
    void registerRolloutsStateSubscriber(String namespace, RolloutsStateSubscriber subscriber);
}
