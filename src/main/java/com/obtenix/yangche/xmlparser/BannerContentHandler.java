package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.Banner;
import com.obtenix.yangche.domain.ListBanners;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

 /**
  * SAX handler that builds one ListBanners per parse from MainBanner elements inside Items, plus
  * the ErrorCode and ErrorMsg texts. Tags are matched by localName, so the parser must report
  * local names.
  */
 public class BannerContentHandler extends DefaultHandler {

	 
		private  List<Banner> banners = null;
	 	private ListBanners listBanners;
		private Banner banner; 
		private String currentElement = null;
		private StringBuilder text = new StringBuilder();
		
		/**
		 * Null until a parse has started. startDocument makes a fresh ListBanners each time, so an
		 * earlier parse's results are not mixed in.
		 */
		public ListBanners getListBanners() {
			return listBanners;
		}
		
		 @Override
		    public void startDocument() throws SAXException {
		        super.startDocument();
		        listBanners = new ListBanners();
				
		    }
		    
		    @Override
		    public void endDocument() throws SAXException {
		        super.endDocument();
		    }

		    @Override
		    public void startElement(String uri, String localName, String qName,
		            Attributes attributes) throws SAXException {
		        super.startElement(uri, localName, qName, attributes);
		        // Each Items start begins a new list; only the list open when the last Items
		        // closes ends up in the result.
		        if(localName.equals("Items")) {
		        	banners = new ArrayList<Banner>();
		        }
		           
		        if (localName.equals("MainBanner")) {
		        	banner = new Banner();
		        }
		           
		        text.setLength(0);
		        this.currentElement = localName;
		    }
		    
		    @Override
		    public void endElement(String uri, String localName, String qName)
		            throws SAXException {
		        super.endElement(uri, localName, qName);
		        
		        // A MainBanner outside Items has no list and is discarded. Clearing the banner
		        // keeps later text out of a finished one.
		        if (localName.equals("MainBanner")) {
		        	if(banners != null && banner != null)
		        		banners.add(banner) ;
		        	banner = null;
		        } 
		        		
		        // Banners reach the result only when Items closes; until then the result has no
		        // items.
		        if (localName.equals("Items") && banners != null &&listBanners !=null) {
		        	listBanners.setItems(banners);//读取完所有Items后，设置Items给ListBanners
		        }
		        
		        // Cleared on every close, so text after a closing tag, such as whitespace between
		        // elements, is ignored.
		        this.currentElement = null;
		    }
		   
		    @Override
		    public void characters(char[] ch, int start, int length)
		            throws SAXException {
		        
		        if (currentElement == null)
		            return;
		        
		        String theString = text.append(ch, start, length).toString();
		        // Banner fields are kept only while a MainBanner is open, and a repeated tag keeps
		        // its last text.
		        if (currentElement.equals("ErrorCode")) {
		            if(listBanners != null)
		        	    listBanners.setErrorCode(theString);
		        	
		        } else if (currentElement.equals("ErrorMsg")) {
		            if(listBanners != null)
			        	listBanners.setErrorMsg(theString);
		        } else if (currentElement.equals("Region")) {
		            if(banner != null )
			        	banner.setRegion(theString);;
		        } else if (currentElement.equals("TargetId")) {
		            if(banner != null )
			        	banner.setTargetId(theString);;
		        } else if (currentElement.equals("TargetType")) {
		            if(banner != null )
			        	banner.setTargetType(theString);;
		        } else if (currentElement.equals("Title")) {
		            if(banner != null )
			        	banner.setTitle(theString);;
		        } else if (currentElement.equals("PicPath")) {
		            if(banner != null )
			        	banner.setPicPath(theString);;
		        } else if (currentElement.equals("Sequence")) {
		            if(banner != null )
			        	banner.setSequence(theString);;
		        } else if (currentElement.equals("Status")) {
		            if(banner != null )
			        	banner.setStatus(theString);;
		        } else if (currentElement.equals("Id")) {
		            if(banner != null )
			        	banner.setId(theString);;
		        } 

		    }
}
