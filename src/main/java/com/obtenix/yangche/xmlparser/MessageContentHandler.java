/*
 * Turns each UserMessage element of an Items reply into a Message, filling Id, RefId and RefType
 * from the elements closed inside it through the shared items handler.
 */
package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.Message;

/**
 * Collects Message entries from UserMessage elements inside Items: Id, RefId, RefType.
 */
public class MessageContentHandler extends ItemsContentHandler<Message> {

		public MessageContentHandler() {
			super("UserMessage");
		}

		@Override
		Message newItem() {
			return new Message();
		}

		@Override
		void setField(Message current, String localName, String value) {
			// Names are compared by localName and are case-sensitive; any other element inside the
			// item is ignored.
			if (localName.equals("Id")) {
				current.setId(value);
			} else if (localName.equals("RefId")) {
				current.setRefId(value);
			} else if (localName.equals("RefType")) {
				current.setRefType(value);
			}
		}
}
