package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * Reflective method invoker.
 */
public abstract class ReflectiveMethodInvoker extends MethodInvokerBase {
    /**
     * Gets the name.
     *
     * @return The name
     */
    public abstract String getName();

    /**
     * Gets the parameter types.
     *
     * @return The parameter types
     */
    public abstract Class[] getParameterTypes();

    /**
     * True when the target member is static.
     */
    public abstract boolean isStatic();

    /**
     * True when the target is a suspend function.
     */
    public abstract boolean isSuspend();

    /**
     * True when the last parameter takes a varargs array.
     */
    public abstract boolean isVarargs();

    /**
     * Invokes a method.
     *
     * @param context   The invocation context
     * @param instance  The instance
     * @param arguments The arguments
     * @return The returned value
     */
    public abstract Element invokeMethod(InvocationContext context,
                                         Object instance,
                                         Object[] arguments)
            throws IllegalAccessException, InvocationTargetException, MemberInvocationException;

    /**
     * Invokes a constructor.
     *
     * @param context   The invocation context
     * @param arguments The arguments
     * @return The new instance
     */
    public abstract Object invokeConstructor(InvocationContext context,
                                             Object[] arguments)
            throws IllegalAccessException, InstantiationException, InvocationTargetException,
            MemberInvocationException;
}
