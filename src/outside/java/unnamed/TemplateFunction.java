/*
 * Implements four built-in template functions over a bound operand, chosen by the type byte:
 * joining a sequence into text, two membership tests (one by iterator, one by index over a list),
 * and string truncation. Each call checks its argument count through the owner, reads typed
 * arguments through it and evaluates with the stored environment; formatting and truncation errors
 * are rewrapped in a TransformFailure that names the owner's built-in.
 */
package unnamed;

import java.util.List;

public final class TemplateFunction implements CallableFunction {
    public final byte type;
    public final FunctionOwner owner;
    public final Context3 environment;
    public final Object operand;

    /**
     * Takes the operand as an Element with a SequenceOwner; the other constructor accepts any
     * owner and operand, and call() casts both according to type.
     */
    public TemplateFunction(SequenceOwner owner, Element operand, Context3 environment, byte type) {
        this.type = type;
        this.owner = owner;
        this.operand = operand;
        this.environment = environment;
    }

    public TemplateFunction(FunctionOwner owner, Context3 environment, Object operand, byte type) {
        this.type = type;
        this.owner = owner;
        this.environment = environment;
        this.operand = operand;
    }

    @Override
    public final Object call(List args) throws AccessException {
        String paddingLast = null;
        ElementIterator it;
        int index;

        switch (this.type) {
            case 0:
                SequenceOwner meArg = (SequenceOwner) this.owner;
                // Accepts 1 to 3 arguments: the separator, text used when nothing was joined, and
                // text appended after a non-empty join.
                meArg.checkArgs(args.size(), 1, 3);

                String interTextString = meArg.getStringArg(0, args);
                String paddingFirst = null;
                if (args.size() > 1) {
                    paddingFirst = meArg.getStringArg(1, args);
                }
                if (args.size() > 2) {
                    paddingLast = meArg.getStringArg(2, args);
                }

                StringBuilder buf = new StringBuilder();
                boolean first = true;
                int position = 0;

                it = ((CollectionView) this.operand).iterator();
                while (it.hasNext()) {
                    Element next = it.next();
                    // Null elements are skipped without a separator but still advance position, so
                    // errors report the index in the full sequence; for example joining [a, null,
                    // b] with ", " gives "a, b", and a failure on b reports index 2.
                    if (next == null) {
                        position++;
                    } else {
                        if (!first) {
                            buf.append(interTextString);
                        } else {
                            first = false;
                        }

                        try {
                            buf.append(Concatenator.format(next, null, null, this.environment));
                        } catch (ElementException e) {
                            // The message names the built-in and the position and embeds the cause
                            // between begin and end markers.
                            throw new TransformFailure(e, new Object[] {
                                    "\"?", meArg.name, "\" failed at index ", Integer.valueOf(position), " with this error:\n\n",
                                    "---begin-message---\n", new MessageWrapper(e, (byte) 4),
                                    "\n---end-message---"
                            }, 0);
                        }

                        position++;
                    }
                }

                // If first is still true, no element was joined and the second argument stands in
                // for the whole result; otherwise the third argument follows the last element.
                if (!first) {
                    if (paddingLast != null) {
                        buf.append(paddingLast);
                    }
                } else if (paddingFirst != null) {
                    buf.append(paddingFirst);
                }
                return new Literal(buf.toString());
            case 1:
                ((SequenceOwner) this.owner).checkFixedArgs(1, args);
                Element item = (Element) args.get(0);
                CollectionView sequence = (CollectionView) this.operand;

                index = 0;
                it = sequence.iterator();
                while (it.hasNext()) {
                    // Stops at the first element that Comparisons.matches accepts for the
                    // argument; the running index is passed along with each element.
                    if (Comparisons.matches(index, it.next(), item, this.environment)) {
                        return TemplateValues.TRUE_VALUE;
                    }
                    index++;
                }
                return TemplateValues.FALSE_VALUE;
            case 2:
                ((SequenceOwner) this.owner).checkFixedArgs(1, args);
                Element item2 = (Element) args.get(0);
                ListValue arrayValue = (ListValue) this.operand;

                // Same membership test as above but over a list by position, with the size read
                // once before the loop.
                int len = arrayValue.size();

                for (int i = 0; i < len; i++) {
                    if (Comparisons.matches(i, arrayValue.get(i), item2, this.environment)) {
                        return TemplateValues.TRUE_VALUE;
                    }
                }
                return TemplateValues.FALSE_VALUE;
            default:
                int argsLength = args.size();
                TruncateOwner uo = (TruncateOwner) this.owner;
                // Takes 1 to 3 arguments: a width w, an optional value m and an optional width mw;
                // w and mw must be non-negative.
                uo.checkArgs(argsLength, 1, 3);

                // intValue() on a Double drops the fraction toward zero, so 2.9 becomes 2 before
                // the negativity check.
                int w = uo.getNumberArg(0, args).intValue();
                if (w < 0) {
                    throw new TransformFailure(null, new Object[] {"?", uo.name, "(...) argument #1 can't be negative."}, 0);
                }

                Element m = null;
                Integer mw = null;
                if (argsLength > 1) {
                    Element mArg = (Element) args.get(1);
                    // A SimpleValue m is always accepted; any other m passes only when the output
                    // format is not 0, 1 or 4 and it is a Value, otherwise a type error names the
                    // expected kind.
                    if (!(mArg instanceof SimpleValue)) {
                        boolean isEscaping;
                        switch (uo.outputFormat) {
                            case 0:
                                isEscaping = false;
                                break;
                            case 1:
                            case 4:
                                isEscaping = false;
                                break;
                            default:
                                isEscaping = true;
                                break;
                        }

                        if (!isEscaping) {
                            throw ErrorFactory.typeError("?" + uo.name, 1, "string", mArg);
                        }
                        if (!(mArg instanceof Value)) {
                            throw ErrorFactory.typeError("?" + uo.name, 1, "string or markup output", mArg);
                        }
                    }

                    m = mArg;

                    Number mwArg = null;
                    if (args.size() > 2) {
                        mwArg = uo.getNumberArg(2, args);
                    }

                    // mw is read only when m was supplied and stays null when the third argument
                    // is absent.
                    mw = mwArg == null ? null : mwArg.intValue();
                    if (mw != null && mw < 0) {
                        throw new TransformFailure(null, new Object[] {"?", uo.name, "(...) argument #3 can't be negative."}, 0);
                    }
                }

                try {
                    // The operand is the string to truncate and the environment's locale is passed
                    // on; an ElementException is rewrapped with the owner and the environment.
                    return uo.truncate(this.environment.getLocale(), (String) this.operand, w, m, mw);
                } catch (ElementException e) {
                    throw new TransformFailure(uo, e, this.environment, "Truncation failed; see cause exception");
                }
        }
    }
}
