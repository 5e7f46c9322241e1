package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.Favorite;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects Favorite entries from UserFavorite elements inside Items: Id, TargetId, TargetType.
 */
public class FavoriteContentHandler extends DefaultHandler {
		private List<Favorite> items;
		private Favorite current;
		private StringBuilder text = new StringBuilder();

		/**
		 * Null until an Items element has opened.
		 */
		public List<Favorite> getLists() {
			return items;
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equals("Items"))
				items = new ArrayList<Favorite>();
			if (localName.equals("UserFavorite"))
				current = new Favorite();
			text.setLength(0);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			String value = text.toString().trim();
			text.setLength(0);
			if (localName.equals("UserFavorite")) {
				if (items != null && current != null)
					items.add(current);
				current = null;
			}
			if (current == null)
				return;
			if (localName.equals("Id")) {
				current.setId(value);
			} else if (localName.equals("TargetId")) {
				current.setTargetId(value);
			} else if (localName.equals("TargetType")) {
				current.setTargetType(value);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			text.append(ch, start, length);
		}
}
