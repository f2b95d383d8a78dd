/*
 * Expression operator that yields the size of its operand as a NumberValue, with an optional cap
 * in count so ordered lazy sequences are walked only until the cap is hit. bind must run before
 * evaluate, since evaluate resolves the stored expression. applyComparisonOperator sets the cap
 * from the constant the result is compared with, and with a cap of 1 a list reports only empty (0)
 * or not (1).
 */
package unnamed;

public final class ExtendedCountOperator extends BaseOperator {
    /**
     * Cap on counting; at its default of 0 the lazy loop never stops early, because result is
     * incremented before the check and is already 1.
     */
    public int count;

    @Override
    public final Element evaluate(EvaluationContext context) throws TypeMismatchException, AccessException {
        int result;
        Element element = this.expression.resolve(context);
        // With a cap of 1 a list answers 0 or 1 from isEmpty instead of computing its size.
        if(this.count == 1 && (element instanceof ListElement)) {
            result = ((ListElement)element).isEmpty() ? 0 : 1;
        }
        else if(element instanceof IndexedList) {
            result = ((IndexedList)element).size();
        }
        else if(element instanceof ListElement) {
            result = ((ListElement)element).size();
        }
        else if(element instanceof ReadableMap) {
            result = ((ReadableMap)element).size();
        }
        else if(!(element instanceof ScopedJobBase) || !((ScopedJobBase)element).ordered) {
            throw new TypeMismatchException(this.expression, element, "extended-hash or sequence or extended collection", new Class[]{ReadableMap.class, IndexedList.class, ListElement.class}, context);
        }
        else {
            // Count lazily, stopping as soon as the limit is reached
            EntryIterator iterator = ((ScopedJobBase)element).iterator();
            result = 0;
            // Example with count 3 and five entries: result goes 1, 2, 3 and the loop breaks at 3
            // after next was called twice; with no cap reached it returns the full number of
            // entries.
            while(iterator.hasNext()) {
                ++result;
                if(result == this.count) {
                    break;
                }
                iterator.next();
            }
        }
        return new NumberValue(result);
    }

    @Override
    public final void bind(Expression2 expression2) {
        this.expression = expression2;
        expression2.init();
    }

    // Derives the counting limit from the operand the result is compared with
    public final void applyComparisonOperator(int operatorCode, ComparisonOperand operand) {
        int limit;
        try {
            // A compared value that is not an exact int returns here and leaves count unchanged.
            limit = NumberConversions.exactInt(operand.value);
        }
        catch(ArithmeticException ignored) {
            return;
        }
        // Codes 3 and 6 use the limit itself and codes 1, 2, 4 and 5 use limit + 1, so a
        // comparison against 5 gives a cap of 5 or 6; any other code throws.
        switch(operatorCode) {
            case 1: {
                this.count = limit + 1;
                return;
            }
            case 2: {
                this.count = limit + 1;
                return;
            }
            case 3: {
                this.count = limit;
                return;
            }
            case 4: {
                this.count = limit + 1;
                return;
            }
            case 5: {
                this.count = limit + 1;
                return;
            }
            case 6: {
                this.count = limit;
                return;
            }
            default: {
                throw new UnsupportedOperatorException(StringHelper.format(operatorCode, "Unsupported comparator operator code: "), null);
            }
        }
    }
}
