// Stand-in for the com.xmlfeed.parser library, which no package registry serves: a small
// streaming parser on the framework's namespace-aware XmlPullParser that calls ElementRules.
package com.xmlfeed.parser;

import android.util.Xml;

import com.xmlfeed.parser.rules.ElementRule;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an XML document as a stream and calls the rules whose path matches each element.
 *
 * @param <T> the target the rules store their results in
 */
public class StreamParser<T> {

    /**
     * Set to false from another thread to stop a parse at the next XML event.
     */
    public volatile boolean running = true;

    private final ElementRule<T>[] rules;

    @SuppressWarnings("unchecked")
    public StreamParser(final ElementRule[] rules) {
        this.rules = rules.clone();
    }

    /**
     * Parses the document, calling each matching rule's start and end with target. Returns at the
     * end of the document, or early once running is false.
     *
     * @throws FeedParseException when the document is not well-formed XML
     * @throws IOException when reading the stream fails
     */
    public void parse(final InputStream in, final T target) throws FeedParseException, IOException {
        final XmlPullParser parser = Xml.newPullParser();
        final ArrayList<Frame<T>> frames = new ArrayList<Frame<T>>();
        String[] openPath = new String[16];
        try {
            // A null encoding lets the parser take it from the BOM or the XML declaration.
            parser.setInput(in, null);
            int event = parser.getEventType();
            while (running && event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    final int depth = parser.getDepth();
                    if (depth > openPath.length) {
                        openPath = Arrays.copyOf(openPath, depth * 2);
                    }
                    final String ns = parser.getNamespace();
                    openPath[depth - 1] = ns.isEmpty() ? parser.getName() : "{" + ns + "}" + parser.getName();
                    for (final Frame<T> open : frames) {
                        open.startChild(parser);
                    }
                    final Frame<T> frame = new Frame<T>(depth);
                    for (final ElementRule<T> rule : rules) {
                        if (rule.matches(openPath, depth)) {
                            frame.rules.add(rule);
                        }
                    }
                    if (!frame.rules.isEmpty()) {
                        final Map<String, String> attributes = new HashMap<String, String>();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        for (final ElementRule<T> rule : frame.rules) {
                            rule.start(target, attributes);
                        }
                        frames.add(frame);
                    }
                } else if (event == XmlPullParser.TEXT) {
                    final String text = parser.getText();
                    for (final Frame<T> open : frames) {
                        open.text(text);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    final int depth = parser.getDepth();
                    final int last = frames.size() - 1;
                    if (last >= 0 && frames.get(last).depth == depth) {
                        final Frame<T> frame = frames.remove(last);
                        final String text = frame.result();
                        for (final ElementRule<T> rule : frame.rules) {
                            rule.end(target, text);
                        }
                    }
                    for (final Frame<T> open : frames) {
                        open.endChild(parser);
                    }
                }
                event = parser.next();
            }
        } catch (final XmlPullParserException e) {
            throw new FeedParseException(e.getMessage(), e);
        }
    }

    /**
     * An open element that some rule matched, with the text gathered so far.
     */
    private static final class Frame<T> {
        final int depth;
        final ArrayList<ElementRule<T>> rules = new ArrayList<ElementRule<T>>();
        /** Text with entities resolved, used when the element has no child elements. */
        final StringBuilder text = new StringBuilder();
        /** The inner markup, used when it has. */
        final StringBuilder markup = new StringBuilder();
        boolean hasChildren = false;

        Frame(final int depth) {
            this.depth = depth;
        }

        void text(final String s) {
            text.append(s);
            escape(s, markup);
        }

        void startChild(final XmlPullParser parser) {
            hasChildren = true;
            markup.append('<').append(parser.getName());
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                markup.append(' ').append(parser.getAttributeName(i)).append("=\"");
                escape(parser.getAttributeValue(i), markup);
                markup.append('"');
            }
            markup.append('>');
        }

        void endChild(final XmlPullParser parser) {
            markup.append("</").append(parser.getName()).append('>');
        }

        String result() {
            return hasChildren ? markup.toString() : text.toString();
        }

        private static void escape(final String s, final StringBuilder out) {
            for (int i = 0; i < s.length(); i++) {
                final char c = s.charAt(i);
                switch (c) {
                    case '<':
                        out.append("&lt;");
                        break;
                    case '>':
                        out.append("&gt;");
                        break;
                    case '&':
                        out.append("&amp;");
                        break;
                    case '"':
                        out.append("&quot;");
                        break;
                    default:
                        out.append(c);
                }
            }
        }
    }
}
