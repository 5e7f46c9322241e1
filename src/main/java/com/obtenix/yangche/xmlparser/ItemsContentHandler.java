package com.obtenix.yangche.xmlparser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects one entry per item element inside Items; each subclass names the element and sets the
 * entry's fields from the elements inside it.
 */
abstract class ItemsContentHandler<T> extends DefaultHandler {
		private final String itemElement;
		private List<T> items;
		private T current;
		private StringBuilder text = new StringBuilder();

		ItemsContentHandler(String itemElement) {
			this.itemElement = itemElement;
		}

		abstract T newItem();

		/** Sets the field named by an element inside the item. */
		abstract void setField(T item, String name, String value);

		/**
		 * Null until an Items element has opened.
		 */
		public List<T> getLists() {
			return items;
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equals("Items"))
				items = new ArrayList<T>();
			if (localName.equals(itemElement))
				current = newItem();
			text.setLength(0);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			String value = text.toString().trim();
			text.setLength(0);
			if (localName.equals(itemElement)) {
				if (items != null && current != null)
					items.add(current);
				current = null;
			}
			if (current != null)
				setField(current, localName, value);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			text.append(ch, start, length);
		}
}
