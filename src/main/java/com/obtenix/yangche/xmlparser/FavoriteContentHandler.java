/*
 * Turns each UserFavorite element of an Items reply into a Favorite, filling Id, TargetId and
 * TargetType from the elements closed inside it through the shared items handler.
 */
package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.Favorite;

/**
 * Collects Favorite entries from UserFavorite elements inside Items: Id, TargetId, TargetType.
 */
public class FavoriteContentHandler extends ItemsContentHandler<Favorite> {

		public FavoriteContentHandler() {
			super("UserFavorite");
		}

		@Override
		Favorite newItem() {
			return new Favorite();
		}

		@Override
		void setField(Favorite current, String localName, String value) {
			// Names are compared by localName and are case-sensitive; any other element inside the
			// item is ignored.
			if (localName.equals("Id")) {
				current.setId(value);
			} else if (localName.equals("TargetId")) {
				current.setTargetId(value);
			} else if (localName.equals("TargetType")) {
				current.setTargetType(value);
			}
		}
}
