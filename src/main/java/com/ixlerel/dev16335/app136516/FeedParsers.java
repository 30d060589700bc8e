package com.ixlerel.dev16335.app136516;

import com.xmlfeed.parser.rules.ElementRule;

import java.util.ArrayList;
import java.util.Map;

/**
 * The parse rules of each feed format. They turn RSS 2.0 items, RSS 1.0 (RDF) items and Atom
 * entries into item rows of the channel, and the feed's title into the channel's title, through
 * {@link RssFeedParser}.
 */
public class FeedParsers {

    private static final String RDF = "{http://www.w3.org/1999/02/22-rdf-syntax-ns#}";
    private static final String RSS_1 = "{http://purl.org/rss/1.0/}";
    private static final String ATOM = "{http://www.w3.org/2005/Atom}";
    private static final String CONTENT = "{http://purl.org/rss/1.0/modules/content/}";
    private static final String DC = "{http://purl.org/dc/elements/1.1/}";
    private static final String MEDIA = "{http://search.yahoo.com/mrss/}";

    /**
     * Adds the rules of format to list.
     *
     * @param mediaSupport   whether media elements fill media_link and thumb; for Rss, its own
     *                       flag must be set as well
     * @param includeContent whether the full text (content:encoded, Atom content) fills content.
     *                       Without it the detail screen shows the description, as the Flickr
     *                       feeds want, whose description holds the photo.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addRules(final ArrayList<ElementRule> list, final Format format, final boolean mediaSupport,
                         final boolean includeContent) {
        format.addRules((ArrayList) list, mediaSupport && format.media, includeContent);
    }

    /**
     * A feed format, whose rules match from its root element.
     */
    public abstract static class Format {
        final boolean media;

        Format(final boolean media) {
            this.media = media;
        }

        abstract void addRules(ArrayList<ElementRule<RssFeedParser>> list, boolean media, boolean includeContent);
    }

    /**
     * RSS 0.9x and 2.0: rss/channel/item.
     */
    public static final class Rss extends Format {

        /**
         * @param mediaSupport whether enclosures and Media RSS elements are read
         */
        public Rss(final boolean mediaSupport) {
            super(mediaSupport);
        }

        @Override
        void addRules(final ArrayList<ElementRule<RssFeedParser>> list, final boolean media,
                      final boolean includeContent) {
            final String[] item = {"rss", "channel", "item"};
            list.add(new ChannelTitleRule("rss", "channel", "title"));
            list.add(new ItemRule(item));
            list.add(new TextRule("title", path(item, "title")));
            list.add(new TextRule("link", path(item, "link")));
            list.add(new TextRule("description", path(item, "description")));
            list.add(new TextRule("pubdate", path(item, "pubDate")));
            list.add(new TextRule("pubdate", path(item, DC + "date")));
            if (includeContent) {
                list.add(new TextRule("content", path(item, CONTENT + "encoded")));
            }
            if (media) {
                list.add(new AttributeRule("media_link", "url", path(item, "enclosure")));
                addMediaRss(list, item);
            }
        }
    }

    /**
     * RSS 1.0: rdf:RDF/item with its core elements, and the channel title.
     */
    public static final class Rdf extends Format {

        public Rdf() {
            super(true);
        }

        @Override
        void addRules(final ArrayList<ElementRule<RssFeedParser>> list, final boolean media,
                      final boolean includeContent) {
            final String[] item = {RDF + "RDF", RSS_1 + "item"};
            list.add(new ChannelTitleRule(RDF + "RDF", RSS_1 + "channel", RSS_1 + "title"));
            list.add(new ItemRule(item));
            list.add(new TextRule("title", path(item, RSS_1 + "title")));
            list.add(new TextRule("link", path(item, RSS_1 + "link")));
            list.add(new TextRule("description", path(item, RSS_1 + "description")));
        }
    }

    /**
     * The RSS 1.0 modules on rdf:RDF/item, added beside {@link Rdf}: Dublin Core date, content,
     * and Media RSS.
     */
    public static final class RdfExtra extends Format {

        public RdfExtra() {
            super(true);
        }

        @Override
        void addRules(final ArrayList<ElementRule<RssFeedParser>> list, final boolean media,
                      final boolean includeContent) {
            final String[] item = {RDF + "RDF", RSS_1 + "item"};
            list.add(new TextRule("pubdate", path(item, DC + "date")));
            if (includeContent) {
                list.add(new TextRule("content", path(item, CONTENT + "encoded")));
            }
            if (media) {
                addMediaRss(list, item);
            }
        }
    }

    /**
     * Atom 1.0: feed/entry.
     */
    public static final class Atom extends Format {

        public Atom() {
            super(true);
        }

        @Override
        void addRules(final ArrayList<ElementRule<RssFeedParser>> list, final boolean media,
                      final boolean includeContent) {
            final String[] entry = {ATOM + "feed", ATOM + "entry"};
            list.add(new ChannelTitleRule(ATOM + "feed", ATOM + "title"));
            list.add(new ItemRule(entry));
            list.add(new TextRule("title", path(entry, ATOM + "title")));
            list.add(new AtomLinkRule(media, path(entry, ATOM + "link")));
            list.add(new TextRule("description", path(entry, ATOM + "summary")));
            list.add(new TextRule("pubdate", path(entry, ATOM + "published")));
            list.add(new TextRule("pubdate", path(entry, ATOM + "updated")));
            if (includeContent) {
                list.add(new TextRule("content", path(entry, ATOM + "content")));
            }
            if (media) {
                addMediaRss(list, entry);
            }
        }
    }

    /**
     * media:content and media:thumbnail of an item, alone or in a media:group.
     */
    static void addMediaRss(final ArrayList<ElementRule<RssFeedParser>> list, final String[] item) {
        final String[] group = path(item, MEDIA + "group");
        list.add(new AttributeRule("media_link", "url", path(item, MEDIA + "content")));
        list.add(new AttributeRule("thumb", "url", path(item, MEDIA + "thumbnail")));
        list.add(new AttributeRule("media_link", "url", path(group, MEDIA + "content")));
        list.add(new AttributeRule("thumb", "url", path(group, MEDIA + "thumbnail")));
    }

    static String[] path(final String[] parent, final String child) {
        final String[] path = new String[parent.length + 1];
        System.arraycopy(parent, 0, path, 0, parent.length);
        path[parent.length] = child;
        return path;
    }

    /**
     * The feed's title becomes the channel's title.
     */
    static final class ChannelTitleRule extends ElementRule<RssFeedParser> {
        ChannelTitleRule(final String... path) {
            super(path);
        }

        @Override
        public void end(final RssFeedParser target, final String text) {
            target.setChannelTitle(text);
        }
    }

    /**
     * An item or entry element: one item row.
     */
    static final class ItemRule extends ElementRule<RssFeedParser> {
        ItemRule(final String... path) {
            super(path);
        }

        @Override
        public void start(final RssFeedParser target, final Map<String, String> attributes) {
            target.startItem();
        }

        @Override
        public void end(final RssFeedParser target, final String text) {
            target.endItem();
        }
    }

    /**
     * An element whose text is the value of an item column.
     */
    static final class TextRule extends ElementRule<RssFeedParser> {
        private final String column;

        TextRule(final String column, final String... path) {
            super(path);
            this.column = column;
        }

        @Override
        public void end(final RssFeedParser target, final String text) {
            target.setItemValue(column, text);
        }
    }

    /**
     * An element one of whose attributes is the value of an item column.
     */
    static final class AttributeRule extends ElementRule<RssFeedParser> {
        private final String column;
        private final String attribute;

        AttributeRule(final String column, final String attribute, final String... path) {
            super(path);
            this.column = column;
            this.attribute = attribute;
        }

        @Override
        public void start(final RssFeedParser target, final Map<String, String> attributes) {
            target.setItemValue(column, attributes.get(attribute));
        }
    }

    /**
     * An Atom link: the alternate link (rel absent or "alternate") is the item's link, and with
     * media on an enclosure link is its media_link.
     */
    static final class AtomLinkRule extends ElementRule<RssFeedParser> {
        private final boolean media;

        AtomLinkRule(final boolean media, final String... path) {
            super(path);
            this.media = media;
        }

        @Override
        public void start(final RssFeedParser target, final Map<String, String> attributes) {
            final String rel = attributes.get("rel");
            if (rel == null || rel.equals("alternate")) {
                target.setItemValue("link", attributes.get("href"));
            } else if (media && rel.equals("enclosure")) {
                target.setItemValue("media_link", attributes.get("href"));
            }
        }
    }
}
