/*
 * Intercepts SAX element events during an Html.fromHtml parse so custom tags can be written into
 * the output. The first handleTag callback installs this object as the XMLReader's content handler
 * and keeps the reader's original handler as delegate, along with the output Editable. After that,
 * each start and end element goes first to HtmlTagHandler.handleCustomTag and reaches the delegate
 * only when that returns false.
 */
package com.alvera.app.scaffold.view.htmltextview;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class TagInterceptingHandler implements ContentHandler, Html.TagHandler {

  public final HtmlTagHandler tagHandler;
  /**
   * Null until the first handleTag call. Every forwarding method needs it, so this handler must
   * receive SAX events only after handleTag has installed it.
   */
  public ContentHandler delegate;
  public Editable editable;

  public TagInterceptingHandler(HtmlTagHandler tagHandler) {
    this.tagHandler = tagHandler;
  }

  @Override public void characters(char[] ch, int start, int length) throws SAXException {
    delegate.characters(ch, start, length);
  }

  @Override public void endDocument() throws SAXException {
    delegate.endDocument();
  }

  @Override public void endElement(String uri, String localName, String qName) throws SAXException {
    if (!tagHandler.handleCustomTag(false, localName, editable, null)) {
      delegate.endElement(uri, localName, qName);
    }
  }

  @Override public void endPrefixMapping(String prefix) throws SAXException {
    delegate.endPrefixMapping(prefix);
  }

  @Override public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    // Delegate and editable are captured once and never reset, so later calls do nothing. The tag
    // that triggered the first call is not offered to handleCustomTag.
    if (delegate == null) {
      editable = output;
      delegate = xmlReader.getContentHandler();
      xmlReader.setContentHandler(this);
    }
  }

  @Override public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    delegate.ignorableWhitespace(ch, start, length);
  }

  @Override public void processingInstruction(String target, String data) throws SAXException {
    delegate.processingInstruction(target, data);
  }

  @Override public void setDocumentLocator(Locator locator) {
    delegate.setDocumentLocator(locator);
  }

  @Override public void skippedEntity(String name) throws SAXException {
    delegate.skippedEntity(name);
  }

  @Override public void startDocument() throws SAXException {
    delegate.startDocument();
  }

  @Override public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    if (!tagHandler.handleCustomTag(true, localName, editable, attributes)) {
      delegate.startElement(uri, localName, qName, attributes);
    }
  }

  @Override public void startPrefixMapping(String prefix, String uri) throws SAXException {
    delegate.startPrefixMapping(prefix, uri);
  }
}
