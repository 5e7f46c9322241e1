package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.ListNearActivityPages;
import com.obtenix.yangche.domain.NearActitityPage;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds ListNearActivityPages from DistanceListItem elements inside Items. ErrorCode, ErrorMsg,
 * PageId and Num are set on the list object.
 */
public class NearActivityContentHandler extends DefaultHandler {
		private  List<NearActitityPage> nearActivityPages = null;
		private ListNearActivityPages listNearActivityPages;
		private NearActitityPage nearActivityPage; 
		private String currentElement = null;
		private StringBuilder text = new StringBuilder();
		
		/**
		 * Null until startDocument runs, so each parse starts from a new result.
		 */
		public ListNearActivityPages getListNearActivityPages() {
			return listNearActivityPages;
		}
		
		 @Override
		    public void startDocument() throws SAXException {
		        super.startDocument();
		        listNearActivityPages = new ListNearActivityPages();
				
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
		        	nearActivityPages = new ArrayList<NearActitityPage>();
		           
		        if (localName.equals("DistanceListItem")) {
		        	nearActivityPage = new NearActitityPage();
		        }
		           
		        text.setLength(0);
		        this.currentElement = localName;
		    }
		    
		    @Override
		    public void endElement(String uri, String localName, String qName)
		            throws SAXException {
		        super.endElement(uri, localName, qName);
		        
		        // Items that close while no list exists are dropped. The reset keeps later text
		        // out of the closed item.
		        if (localName.equals("DistanceListItem")) {
		        	if(nearActivityPages != null && nearActivityPage != null)
		        		nearActivityPages.add(nearActivityPage) ;
		        	nearActivityPage = null;
		        } 
		        		
		        // The list reaches the result only when Items closes.
		        if (localName.equals("Items") && nearActivityPages != null &&listNearActivityPages !=null) {
		        	listNearActivityPages.setItems(nearActivityPages);//读取完所有Items后，设置Items给ListNearActivityPages
		        }
		        
		        // Text after a closing tag is ignored because no element is current.
		        this.currentElement = null;
		    }
		   
		    @Override
		    public void characters(char[] ch, int start, int length)
		            throws SAXException {
		        
		        if (currentElement == null)
		            return;
		        
		        String theString = text.append(ch, start, length).toString();
		        if (currentElement.equals("ErrorCode")) {
		            if(listNearActivityPages != null)
		        	    listNearActivityPages.setErrorCode(theString);
		        	
		        } else if (currentElement.equals("ErrorMsg")) {
		            if(listNearActivityPages != null)
		            	listNearActivityPages.setErrorMsg(theString);
		        } else if (currentElement.equals("PageId")) {
		            if(listNearActivityPages != null )
		            	listNearActivityPages.setPageId(theString);
		        } else if (currentElement.equals("Num")) {
		            if(listNearActivityPages != null )
		            	listNearActivityPages.setNum(theString);
		        } 
		        
		        else if (currentElement.equals("Id")) {
		        	if(nearActivityPage != null)
		        		nearActivityPage.setId(theString);
		            
		        } else if (currentElement.equals("Type")) {
		        	if(nearActivityPage != null)
		        		nearActivityPage.setType(theString);
		        } else if (currentElement.equals("Distance")) {
		        	if(nearActivityPage != null)
		        		nearActivityPage.setDistance(theString);
		        } else if (currentElement.equals("LonLat")) {
		        	if(nearActivityPage != null)
		        		nearActivityPage.setLonLat(theString);
		        } 


		    }
}
