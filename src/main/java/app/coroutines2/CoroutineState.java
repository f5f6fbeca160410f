/*
 * Three state constants; CoroutineIntrinsicsBase returns COROUTINE_SUSPENDED as the suspended
 * marker.
 */
package app.coroutines2;

public enum CoroutineState {
   COROUTINE_SUSPENDED,
   UNDECIDED,
   RESUMED;
}
