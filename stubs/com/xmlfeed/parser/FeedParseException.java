// Stand-in for the com.xmlfeed.parser library, which no package registry serves: the exception
// StreamParser throws when a document is not well-formed XML.
package com.xmlfeed.parser;

/**
 * Thrown by {@link StreamParser#parse} when the document is not well-formed XML.
 */
public class FeedParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public FeedParseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
