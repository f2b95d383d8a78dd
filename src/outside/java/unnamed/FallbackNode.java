/*
 * An expression node with a primary child and an optional fallback child, printed as
 * "primary!fallback". For a group primary, evaluation makes the context throw on undefined values,
 * treats that exception as a missing result, and restores the previous flag afterwards. resolve
 * rebuilds the node from substituted children and keeps a null fallback null.
 */
package unnamed;

import java.util.ArrayList;

/** Evaluates the primary expression and falls back to the second expression when it yields no value. */
public final class FallbackNode extends Expression2 {
  public static final ListValue EMPTY_RESULT = new ListValue(new ArrayList<>(0));
  public static final EmptyValues NULL_RESULT = new EmptyValues();

  public final Expression2 primary;
  public final Expression2 fallback;

  public FallbackNode(Expression2 primary, Expression2 fallback) {
    this.primary = primary;
    this.fallback = fallback;
  }

  @Override
  public final String describe() {
    return "...!...";
  }

  @Override
  public final boolean isConstant() {
    return false;
  }

  @Override
  public final Element evaluate(Context3 context) {
    Element value;
    if (primary instanceof GroupExpression) {
      // Undefined values inside a group throw, so they can be treated as missing here
      var oldEraseState = context.throwOnUndefined;
      context.throwOnUndefined = true;
      try {
        value = primary.compute(context);
      } catch (UndefinedValueException e) {
        value = null;
      } finally {
        // Restored in finally so the caller's setting survives both a normal result and a thrown
        // exception.
        context.throwOnUndefined = oldEraseState;
      }
    } else {
      value = primary.compute(context);
    }

    if (value != null) {
      return value;
    }
    // With no fallback, a missing value becomes the shared NULL_RESULT rather than null.
    return fallback != null ? fallback.compute(context) : NULL_RESULT;
  }

  @Override
  public final Expression2 resolve(
      String name,
      Expression2 expression,
      Scope2 scope) {
    return new FallbackNode(
        primary.replace(name, expression, scope),
        fallback != null ? fallback.replace(name, expression, scope) : null
    );
  }

  @Override
  public final String format() {
    var errAct = fallback;
    var primaryContent = primary.format();
    if (errAct == null) {
      // A primary formatted as "a" with no fallback prints "a!"; with fallback "b" it prints
      // "a!b".
      return primaryContent + "!";
    } else {
      return primaryContent + "!" + errAct.format();
    }
  }

  @Override
  public final Object getChild(int index) {
    if (index == 0) {
      return primary;
    }
    if (index == 1) {
      return fallback;
    }
    // Indices other than 0 and 1 go to Failures.badIndex; the null return is reached only if that
    // call returns.
    Failures.badIndex();
    return null;
  }

  @Override
  public final int getChildCount() {
    return 2;
  }

  @Override
  public final ValueType getChildKind(int index) {
    return ValueType.forIndex(index);
  }
}
