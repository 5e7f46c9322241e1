package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.Message;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects Message entries from UserMessage elements inside Items: Id, RefId, RefType.
 */
public class MessageContentHandler extends DefaultHandler {
		private List<Message> items;
		private Message current;
		private StringBuilder text = new StringBuilder();

		/**
		 * Null until an Items element has opened.
		 */
		public List<Message> getLists() {
			return items;
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equals("Items"))
				items = new ArrayList<Message>();
			if (localName.equals("UserMessage"))
				current = new Message();
			text.setLength(0);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			String value = text.toString().trim();
			text.setLength(0);
			if (localName.equals("UserMessage")) {
				if (items != null && current != null)
					items.add(current);
				current = null;
			}
			if (current == null)
				return;
			if (localName.equals("Id")) {
				current.setId(value);
			} else if (localName.equals("RefId")) {
				current.setRefId(value);
			} else if (localName.equals("RefType")) {
				current.setRefType(value);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			text.append(ch, start, length);
		}
}
