/*
 * Joins SharedStream and CoroutineScopeRef, adding a boolean accepts test on one value.
 */
package unnamed;

public interface EmitFilter extends SharedStream, CoroutineScopeRef {
   @Override
   Object emit(Object obj, Continuation3 continuation);

   boolean accepts(Object obj);
}
