package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.Comment;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects Comment entries from UserPost elements inside Items: Id, UserId, NickName, TargetId, TargetType, TargetTitle, PostContent, PostTime.
 */
public class CommentContentHandler extends DefaultHandler {
		private List<Comment> items;
		private Comment current;
		private StringBuilder text = new StringBuilder();

		/**
		 * Null until an Items element has opened.
		 */
		public List<Comment> getLists() {
			return items;
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equals("Items"))
				items = new ArrayList<Comment>();
			if (localName.equals("UserPost"))
				current = new Comment();
			text.setLength(0);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			String value = text.toString().trim();
			text.setLength(0);
			if (localName.equals("UserPost")) {
				if (items != null && current != null)
					items.add(current);
				current = null;
			}
			if (current == null)
				return;
			if (localName.equals("Id")) {
				current.setId(value);
			} else if (localName.equals("UserId")) {
				current.setUserId(value);
			} else if (localName.equals("NickName")) {
				current.setNickName(value);
			} else if (localName.equals("TargetId")) {
				current.setTargetId(value);
			} else if (localName.equals("TargetType")) {
				current.setTargetType(value);
			} else if (localName.equals("TargetTitle")) {
				current.setTargetTitle(value);
			} else if (localName.equals("PostContent")) {
				current.setPostContent(value);
			} else if (localName.equals("PostTime")) {
				current.setPostTime(value);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			text.append(ch, start, length);
		}
}
