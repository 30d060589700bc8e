// Stand-in for the com.xmlfeed.parser library, which no package registry serves: a rule that
// StreamParser calls for each element on the rule's path.
package com.xmlfeed.parser.rules;

import java.util.Map;

/**
 * Matches the elements found at one path from the document root and hands them to the parse
 * target. Each path step is a local name, written {@code "{namespace}localName"} for an element in
 * a namespace; a step without braces matches only an element in no namespace.
 *
 * @param <T> the parse target
 */
public abstract class ElementRule<T> {

    private final String[] path;

    protected ElementRule(final String... path) {
        this.path = path.clone();
    }

    /**
     * True when the open elements, root first, are exactly this rule's path.
     */
    public final boolean matches(final String[] openPath, final int depth) {
        if (depth != path.length) {
            return false;
        }
        for (int i = 0; i < depth; i++) {
            if (!path[i].equals(openPath[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called at the element's start tag with its attributes, keyed by local name.
     */
    public void start(final T target, final Map<String, String> attributes) {
    }

    /**
     * Called at the element's end tag with its text: the text of a leaf element with entities
     * resolved, or the inner markup of an element that has child elements.
     */
    public void end(final T target, final String text) {
    }
}
