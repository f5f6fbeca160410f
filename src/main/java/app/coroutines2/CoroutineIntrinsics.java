/*
 * Gives public static entry points for building and intercepting continuations and for the
 * suspended marker, each passing straight through to ContinuationSupport or
 * CoroutineIntrinsicsBase.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineIntrinsics extends CoroutineIntrinsicsBase {
   public static Continuation createContinuation(Function2 block, Object receiver, Continuation completion) {
      return ContinuationSupport.createContinuation(block, receiver, completion);
   }

   public static Continuation intercept(Continuation continuation) {
      return ContinuationSupport.intercept(continuation);
   }

   /**
    * Yields CoroutineState.COROUTINE_SUSPENDED by way of the base class.
    */
   public static Object getCoroutineSuspended() {
      return CoroutineIntrinsicsBase.getCoroutineSuspended();
   }
}
