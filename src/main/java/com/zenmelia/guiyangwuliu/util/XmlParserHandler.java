/*
 * SAX handler that keeps the text of each item element, trimmed, in document order. startElement
 * opens a buffer at an item start, characters fill it, and endElement stores it and closes it.
 * Text outside items is dropped.
 */
package com.zenmelia.guiyangwuliu.util;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for the asset lists: collects the trimmed text of each &lt;item&gt; in document
 * order.
 */
public class XmlParserHandler extends DefaultHandler {

    private ArrayList<String> dataList = new ArrayList<String>();
    /**
     * Null whenever the parser is outside an item, which is how characters knows to ignore text.
     */
    private StringBuilder text;

    public XmlParserHandler() {
    }

    public ArrayList<String> getDataList() {
        return dataList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Both names are checked because, depending on namespace handling, the parser may fill
        // only one of them.
        if ("item".equals(qName) || "item".equals(localName)) {
            text = new StringBuilder();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may deliver one item's text in several chunks, so they are appended rather
        // than replaced.
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (text != null && ("item".equals(qName) || "item".equals(localName))) {
            dataList.add(text.toString().trim());
            // Resetting to null stops text after this item, such as whitespace between elements,
            // from being collected.
            text = null;
        }
    }
}
