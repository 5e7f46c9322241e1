/*
 * Parses reply text into domain objects. Each public method builds a fresh SAX handler, runs it
 * through the private parse helper and returns what the handler collected, or null when parsing
 * threw. Because a handler lives for one call only, no parse state carries over between calls, and
 * the shared instance itself keeps no fields besides the singleton reference.
 */
package com.obtenix.yangche.xmlparser;

import android.content.Context;

import com.obtenix.yangche.domain.Comment;
import com.obtenix.yangche.domain.DetailPage;
import com.obtenix.yangche.domain.Favorite;
import com.obtenix.yangche.domain.ListBanners;
import com.obtenix.yangche.domain.ListNearMallPages;
import com.obtenix.yangche.domain.ListPageItems;
import com.obtenix.yangche.domain.Message;
import com.obtenix.yangche.domain.SignLog;
import com.obtenix.yangche.domain.User;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the XML replies of the "IBrowse" and "IUser" calls with the SAX handlers of this package.
 * Each method returns null when the text is not XML.
 */
public class XmlParserFactory {

	/**
	 * Created on the first getInstances call and then reused.
	 */
	private static XmlParserFactory instance = null;

	/**
	 * Synchronized so that two first calls on different threads cannot each create an instance.
	 */
	public synchronized static XmlParserFactory getInstances(Context context) {
		if (instance == null) {
			instance = new XmlParserFactory();
		}
		return instance;
	}

	/**
	 * The handlers match tags by localName, which only a namespace-aware parser reports.
	 */
	private boolean parse(String xml, DefaultHandler handler) {
		try {
			// A new factory and parser are made for each call, so parses running at the same time
			// never share a parser.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public ListPageItems ParserXmlLatestPageItem(String xml) {
		LatestContentHandler handler = new LatestContentHandler();
		return parse(xml, handler) ? handler.getListPageItems() : null;
	}

	public ListBanners ParserXmlIndexBanner(String xml) {
		BannerContentHandler handler = new BannerContentHandler();
		return parse(xml, handler) ? handler.getListBanners() : null;
	}

	public List<DetailPage> ParserXmlDetailPages(String xml) {
		DetailPagesContentHandler handler = new DetailPagesContentHandler();
		return parse(xml, handler) ? handler.getDetailPages() : null;
	}

	public ListNearMallPages ParserXmlNearMall(String xml) {
		NearMallContentHandler handler = new NearMallContentHandler();
		return parse(xml, handler) ? handler.getListNearMallPages() : null;
	}

	public SignLog ParserXmlSignLog(String xml) {
		SignLogContentHandler handler = new SignLogContentHandler();
		return parse(xml, handler) ? handler.getSignLog() : null;
	}

	public List<SignLog> ParserXmlSignLogs(String xml) {
		SignContentHandler handler = new SignContentHandler();
		return parse(xml, handler) ? handler.getLists() : null;
	}

	public User ParserXmlUser(String xml) {
		UserContentHandler handler = new UserContentHandler();
		// A reply that parses but has no User element also gives null, so callers cannot tell it
		// apart from text that is not XML.
		return parse(xml, handler) ? handler.getUser() : null;
	}

	public List<Comment> ParserXmlComment(String xml) {
		CommentContentHandler handler = new CommentContentHandler();
		return parse(xml, handler) ? handler.getLists() : null;
	}

	public List<Message> ParserXmlMessages(String xml) {
		MessageContentHandler handler = new MessageContentHandler();
		// The list stays null until an Items element opens. A well-formed reply without Items
		// therefore also gives null, while an empty Items gives an empty list.
		return parse(xml, handler) ? handler.getLists() : null;
	}

	public List<Favorite> ParserXmlFavorite(String xml) {
		FavoriteContentHandler handler = new FavoriteContentHandler();
		return parse(xml, handler) ? handler.getLists() : null;
	}
}
