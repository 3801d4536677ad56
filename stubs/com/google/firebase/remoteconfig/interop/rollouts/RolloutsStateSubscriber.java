/* Stand-in for Firebase's RolloutsStateSubscriber: marker for rollouts subscribers (none of its callbacks is used). */
package com.google.firebase.remoteconfig.interop.rollouts;

public interface RolloutsStateSubscriber {
}
