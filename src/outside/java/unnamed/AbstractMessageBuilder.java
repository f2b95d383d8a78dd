/*
 * Wraps a message object so it can be edited and then frozen. The builder starts from a mutable
 * copy of an immutable default instance and keeps it in `message`. `buildPartial` freezes that
 * message in place and returns it. `ensureMutable` swaps a frozen message for a fresh mutable
 * copy. The schema registry performs the per-class copy and freeze steps.
 */
package unnamed;

public abstract class AbstractMessageBuilder implements Cloneable
{
    /**
     * Template used to create fresh mutable messages; the constructor rejects a mutable one.
     */
    public final Message defaultInstance;
    /**
     * Current working message; it may be mutable or already frozen by `buildPartial`, so callers
     * that edit it need `ensureMutable` first.
     */
    public Message message;

    public AbstractMessageBuilder(Message defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            VariantHolder.throwIllegalArgumentWithMessage("Default instance must be immutable.");
            // Ends this path even if the helper returns, so a mutable default is never stored.
            throw null;
        }
        this.message = defaultInstance.newMutableInstance();
    }

    public final void ensureMutable() {
        Message copy;
        // After `buildPartial` froze the message, edits go to a new copy: a fresh mutable instance
        // has the frozen content merged in, and the frozen object is left untouched for whoever
        // holds it.
        if (!this.message.isMutable()) {
            copy = this.defaultInstance.newMutableInstance();
            Message message = this.message;
            SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
            schemaRegistry.schemaFor(copy.getClass()).mergeFrom(copy, message);
            this.message = copy;
        }
    }

    public final Message build() {
        Message buildPartial = buildPartial();
        // `build` adds an initialization check on top of `buildPartial`; an incomplete message
        // throws `vw5` instead of being returned.
        if (Message.isInitialized(buildPartial, true)) {
            return buildPartial;
        }
        throw new vw5();
    }

    public final Message buildPartial() {
        boolean mutable = this.message.isMutable();
        Message message = this.message;
        // An already frozen message is returned as is, so repeated calls return the same object.
        if (!mutable) {
            return message;
        }
        SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
        // Freezing runs in two steps, the schema first and then the message's own flag; the same
        // object stays in `message`, so later edits must go through `ensureMutable`.
        schemaRegistry.schemaFor(message.getClass()).makeImmutable(message);
        message.makeImmutable();
        return this.message;
    }

    @Override
    public final Object clone() {
        // The builder comes from `dynamicMethod(5)` on the default instance. It then shares this
        // builder's message, which `buildPartial` freezes first, so each side copies before its
        // next edit.
        AbstractMessageBuilder abstractMessageBuilder = (AbstractMessageBuilder) this.defaultInstance.dynamicMethod(5);
        abstractMessageBuilder.message = buildPartial();
        return abstractMessageBuilder;
    }
}
