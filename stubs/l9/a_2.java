/* Stand-in for Firebase's RolloutsStateSubscriber: marker for rollouts subscribers (none of its callbacks is used). */
package l9;

public interface a_2 {
}
