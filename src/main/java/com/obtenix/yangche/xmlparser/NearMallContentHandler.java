package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.ListNearMallPages;
import com.obtenix.yangche.domain.NearMallPage;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds ListNearMallPages. Both MallDistanceListItem and DistanceListItem produce a NearMallPage.
 */
public class NearMallContentHandler extends DefaultHandler {
		private  List<NearMallPage> nearMallPages = null;
		private ListNearMallPages listNearMallPages;
		private NearMallPage nearMallPage; 
		private String currentElement = null;
		private StringBuilder text = new StringBuilder();
		
		/**
		 * Null until startDocument runs, so each parse starts from a new result.
		 */
		public ListNearMallPages getListNearMallPages() {
			return listNearMallPages;
		}
		
		 @Override
		    public void startDocument() throws SAXException {
		        super.startDocument();
		        listNearMallPages = new ListNearMallPages();
		    }
		    
		    @Override
		    public void endDocument() throws SAXException {
		        super.endDocument();
		    }

		    @Override
		    public void startElement(String uri, String localName, String qName,
		            Attributes attributes) throws SAXException {
		        super.startElement(uri, localName, qName, attributes);
		        // A new Items element replaces any list started before it.
		        if(localName.equals("Items"))
		        	nearMallPages = new ArrayList<NearMallPage>();
		           
		        if (localName.equals("MallDistanceListItem") || localName.equals("DistanceListItem")) {
		        	nearMallPage = new NearMallPage();
		        }
		           
		        text.setLength(0);
		        this.currentElement = localName;
		    }
		    
		    @Override
		    public void endElement(String uri, String localName, String qName)
		            throws SAXException {
		        super.endElement(uri, localName, qName);
		        
		        // The same two tags must appear here as in startElement, or items would be opened
		        // but never added. Items outside Items are dropped.
		        if (localName.equals("MallDistanceListItem") || localName.equals("DistanceListItem")) {
		        	if(nearMallPages != null && nearMallPage !=null)
		        		nearMallPages.add(nearMallPage) ;
		        	nearMallPage = null;
		        } 
		        		
		        // The collected list is attached only when Items closes.
		        if (localName.equals("Items") && nearMallPages !=null &&listNearMallPages !=null) {
		        	listNearMallPages.setItems(nearMallPages);//读取完所有Items后，设置Items给ListNearMallPages
		        }
		        
		        // Cleared on close, so text after a closing tag is ignored.
		        this.currentElement = null;
		    }
		   
		    @Override
		    public void characters(char[] ch, int start, int length)
		            throws SAXException {
		        
		        if (currentElement == null)
		            return;
		        
		        String theString = text.append(ch, start, length).toString();
		        // ErrorCode, ErrorMsg, PageId and Num are list-level, wherever they appear.
		        if (currentElement.equals("ErrorCode")) {
		        	 if(listNearMallPages != null)
		             	listNearMallPages.setErrorCode(theString);
		        	
		        } else if (currentElement.equals("ErrorMsg")) {
		            if(listNearMallPages != null)
		        	    listNearMallPages.setErrorMsg(theString);
		        	
		        } else if (currentElement.equals("PageId")) {
		        	 if(listNearMallPages != null)
		             	listNearMallPages.setPageId(theString);
		        } else if (currentElement.equals("Num")) {
		        	 if(listNearMallPages != null)
		                 listNearMallPages.setNum(theString);
		        } 
		        
		        else if (currentElement.equals("Id")) {
		        	if(nearMallPage != null)
		        		nearMallPage.setId(theString);
		        } else if (currentElement.equals("Type")) {
		        	if(nearMallPage != null)
		        		nearMallPage.setType(theString);
		        } else if (currentElement.equals("Distance")) {
		        	if(nearMallPage != null)
		        		nearMallPage.setDistance(theString);
		        } else if (currentElement.equals("LonLat")) {
		        	if(nearMallPage != null)
		        		nearMallPage.setLonLat(theString);
		        } else if (currentElement.equals("FirstSonId")) {
		        		nearMallPage.setFirstSonId(theString);
		        } else if (currentElement.equals("FirstSonType")) {
		        		nearMallPage.setFirstSonType(theString);
		        }
		    }
}
