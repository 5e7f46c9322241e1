package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.User;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the User element of a Register, Login or UserUpdate reply: Id, Token, AccountName and
 * Password. A reply without a User element (an error) leaves the user null.
 */
public class UserContentHandler extends DefaultHandler {
		private User user;
		private StringBuilder text = new StringBuilder();

		public User getUser() {
			return user;
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equals("User")) {
				user = new User();
			}
			text.setLength(0);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			String value = text.toString().trim();
			text.setLength(0);
			if (user == null)
				return;
			if (localName.equals("Id")) {
				user.setId(value);
			} else if (localName.equals("Token")) {
				user.setToken(value);
			} else if (localName.equals("AccountName")) {
				user.setAccountName(value);
			} else if (localName.equals("Password")) {
				user.setPassword(value);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			text.append(ch, start, length);
		}
}
