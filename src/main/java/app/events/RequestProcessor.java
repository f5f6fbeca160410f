/*
 * Processes SessionDetails with a Kotlin Continuation and returns an untyped Object result.
 */
package app.events;

import kotlin.coroutines.Continuation;

public interface RequestProcessor {

    Object process(SessionDetails request, Continuation continuation);
}
