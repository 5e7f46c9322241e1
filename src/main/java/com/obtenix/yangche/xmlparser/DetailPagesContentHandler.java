package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.DetailPage;
import com.obtenix.yangche.domain.ListDetailPages;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects DetailPage items from MallEx, SubjectEx and ActivityEx elements inside Items. All three
 * tags fill the same fields.
 */
public class DetailPagesContentHandler extends DefaultHandler {
	    private  List<DetailPage> detailPages = null;
	    private ListDetailPages listDetailPages;
	    private DetailPage detailPage; 
		private String currentElement = null;
		private StringBuilder text = new StringBuilder();
		
		/**
		 * Returns the item list itself, which is null until an Items element opens. ErrorCode,
		 * ErrorMsg and Type cannot be read through it.
		 */
		public List<DetailPage> getDetailPages() {
			return detailPages;
		}
		  @Override
		    public void startDocument() throws SAXException {
			  super.startDocument();
			  
		    }
		    
		    @Override
		    public void endDocument() throws SAXException {
		        super.endDocument();
		    }

		    @Override
		    public void startElement(String uri, String localName, String qName,
		            Attributes attributes) throws SAXException {
		        super.startElement(uri, localName, qName, attributes);
		    	 
		        // Every Items start replaces the list, so items under an earlier Items are no
		        // longer returned.
		        if(localName.equals("Items")){
		        	detailPages = new ArrayList<DetailPage>();
		        }
		        
		        if (localName.equals("MallEx") || localName.equals("SubjectEx") || localName.equals("ActivityEx")) {
		        	detailPage = new DetailPage();
		        }
		        
		        text.setLength(0);
		        this.currentElement = localName;
		    }
		    
		    @Override
		    public void endElement(String uri, String localName, String qName)
		            throws SAXException {
		        super.endElement(uri, localName, qName);
		        if (localName.equals("MallEx") || localName.equals("SubjectEx") || localName.equals("ActivityEx")) {
		        	// Items outside Items are dropped. Clearing detailPage stops later text from
		        	// reaching a finished item.
		        	if(detailPages != null && detailPage != null)
		        		detailPages.add(detailPage);
		        	 detailPage = null;
		        }
		           
		        if (localName.equals("Items") && detailPages !=null && listDetailPages !=null) {
		        	listDetailPages.setItems(detailPages);//读取完所有Items后，设置Items给ListDetailPages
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
		        if (currentElement.equals("ErrorCode")) {
		            if(listDetailPages != null)
		        	    listDetailPages.setErrorCode(theString);
		        	
		        } else if (currentElement.equals("ErrorMsg")) {
		           	if(listDetailPages != null)
		                listDetailPages.setErrorMsg(theString);
		        } else if (currentElement.equals("Type")) {
		           	if(listDetailPages != null)
		                listDetailPages.setType(theString);
		        } else if (currentElement.equals("Id")) {
		           if(detailPage != null)
		           		detailPage.setId(theString);
		        } else if (currentElement.equals("MallName")) {
		        	if(detailPage != null)
		                detailPage.setMallName(theString);
		        } else if (currentElement.equals("ItemType")) {
		        	if(detailPage != null)
		        		detailPage.setType(theString);
		        } else if (currentElement.equals("RunningStatus")) {
		        	if(detailPage != null)
		        		detailPage.setRunningStatus(theString);
		        } else if (currentElement.equals("Title")) {
		        	if(detailPage != null)
		                detailPage.setTitle(theString);
		        } else if (currentElement.equals("ShortIntro")) {
		        	if(detailPage != null)
		        		detailPage.setShortIntro(theString);
		        } else if (currentElement.equals("StartTime")) {
		        	if(detailPage != null)
		        		detailPage.setStartTime(theString);
		        } else if (currentElement.equals("EndTime")) {
		        	if(detailPage != null)
		        		detailPage.setEndTime(theString);
		        } else if (currentElement.equals("Status")) {
		        	if(detailPage != null)
		        		detailPage.setStatus(theString);
		        }
		        
		        
		    }
}
