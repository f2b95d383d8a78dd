/*
 * Represents a string literal that may embed expressions: source keeps the raw text, and parts,
 * when set, holds plain String pieces mixed with Part objects. evaluate resolves each Part against
 * the context and folds the pieces left to right. It joins text directly until the first value
 * appears, then concatenates through Concatenator. A null parts list marks the string as constant,
 * which drives isConstant, partCount and both text renderings.
 */
package unnamed;

import java.util.ArrayList;

/**
 * String literal with embedded expressions.
 */
public final class TemplateString extends Expression2 implements Expression {

	public final String source;
	/**
	 * Null means no embedded expressions; copy shares this same list with the new instance.
	 */
	public ArrayList parts;

	public TemplateString (final String source) {
		this.source = source;
	}

	@Override
	public final Element evaluate (final Context3 context) throws ElementException {
		if (parts == null) return new Literal(source);
		Value expr = null;
		StringBuilder str = null;
		for (Object part : parts) {
			// Strings stay as text; every other part is replaced by its resolved Value.
			if (!(part instanceof String)) part = ((Part)part).resolve(context);
			// Once a value exists, later text is turned into a value by that value's factory so
			// the rest concatenates as values.
			if (expr != null) {
				expr = Concatenator.concat(this, expr, part instanceof String ? expr.valueFactory().fromString((String)part, null) : (Value)part);
			} else if (part instanceof String) {
				final String text = (String)part;
				if (str == null)
					str = new StringBuilder(text);
				else
					str.append(text);
			} else {
				expr = (Value)part;
				// Text gathered before the first value becomes its prefix; for parts "a", "b", x
				// this yields concat("ab", x).
				if (str != null) {
					expr = Concatenator.concat(this, expr.valueFactory().fromString(str.toString(), null), expr);
					str = null;
				}
			}
		}
		if (expr != null)
			return expr;
		// With only text parts the joined text is returned as a Literal; an empty parts list falls
		// through to EMPTY.
		if (str != null) return new Literal(str.toString());
		return Expression.EMPTY;
	}

	@Override
	public final Expression2 copy (final String support_function, final Expression2 this_expr, final Scope2 owner) {
		final TemplateString result = new TemplateString(source);
		result.parts = parts;
		return result;
	}

	@Override
	public final boolean isConstant () {
		return parts == null;
	}

	@Override
	public final String toSourceString () {
		// Prefer single quotes when the text has double quotes but no single quotes
		if (parts == null) return StringEscaper.escape(source, source.indexOf('"') != -1 && source.indexOf('\'') == -1 ? '\'' : '"', true);
		final StringBuilder src = new StringBuilder("\"");
		for (final Object part : parts) {
			if (part instanceof Part)
				src.append(((Part)part).toSource(true, true));
			else
				src.append(StringEscaper.escape((String)part, '"', false));
		}
		return src.append('"').toString();
	}

	@Override
	public final String getAsString () {
		return source;
	}

	@Override
	public final String toDisplayString () {
		if (parts == null) return toSourceString();
		return "dynamic \"...\"";
	}

	@Override
	public final int partCount () {
		return parts == null ? 0 : parts.size();
	}

	@Override
	public final ValueType getPartType (final int index) {
		// Any in-range index reports the default type; a constant string or too-large index logs a
		// failure and returns null.
		if (parts == null || index >= parts.size()) {
			ErrorLogger.fail();
			return null;
		}
		return ValueType.DEFAULT;
	}

	@Override
	public final Object getPart (final int index) {
		if (parts == null || index >= parts.size()) {
			ErrorLogger.fail();
			return null;
		}
		return parts.get(index);
	}
}
