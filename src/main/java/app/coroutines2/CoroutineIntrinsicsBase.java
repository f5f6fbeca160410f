/*
 * Supplies the suspended marker as the enum constant CoroutineState.COROUTINE_SUSPENDED.
 */
package app.coroutines2;

class CoroutineIntrinsicsBase extends ContinuationSupport {
   public CoroutineIntrinsicsBase() {
   }

   public static Object getCoroutineSuspended() {
      return CoroutineState.COROUTINE_SUSPENDED;
   }
}
