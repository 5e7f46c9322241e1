package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.SignLog;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects SignLog entries from UserSignLog elements inside Items. No list-level error fields are
 * read.
 */
public class SignContentHandler extends DefaultHandler {
		private List<SignLog> signLogs;
		private  SignLog currentSignLog = null; 
		private String currentElement = null;
		private StringBuilder text = new StringBuilder();
		
		/**
		 * Null until an Items element has opened. It is an empty list when Items holds no entries.
		 */
		public List<SignLog> getLists() {
			return signLogs;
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
		        // Each Items start replaces the list, dropping entries collected before it.
		        if(localName.equals("Items"))
		        	signLogs = new ArrayList<SignLog>();
		        
		        if (localName.equals("UserSignLog")) {
		        	currentSignLog = new SignLog();
		        }
		           
		        text.setLength(0);
		        this.currentElement = localName;
		    }
		    
		    @Override
		    public void endElement(String uri, String localName, String qName)
		            throws SAXException {
		        super.endElement(uri, localName, qName);
		        
		        // A UserSignLog outside Items is dropped. Clearing it keeps later text from
		        // reaching a closed entry.
		        if (localName.equals("UserSignLog")) {
		        	if(signLogs != null && currentSignLog != null)
		        		signLogs.add(currentSignLog) ;
		        	currentSignLog = null;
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
		        
		        // Fields apply only inside an open UserSignLog, and a repeated tag keeps its last
		        // text.
		        if (currentElement.equals("UserId")) {
		        	if(currentSignLog != null)
		        		 currentSignLog.setUserId(theString);
		        }
		        else if (currentElement.equals("TargetId")) {
		        	if(currentSignLog != null)
		        		 currentSignLog.setTargetId(theString);
		        }
		        else if (currentElement.equals("TargetType")) {
		        	if(currentSignLog != null)
		            currentSignLog.setTargetType(theString);
		        }

		        else if (currentElement.equals("SignTime")) {
		        	if(currentSignLog != null)
		                currentSignLog.setSignTime(theString);;
		        } else if (currentElement.equals("SignLocation")) {
		        	if(currentSignLog != null)
		        		currentSignLog.setSignLocation(theString);
		        } else if (currentElement.equals("SignDistance")) {
		        	if(currentSignLog != null)
		        		currentSignLog.setSignDistance(theString);
		        } else if (currentElement.equals("SignValue")) {
		        	if(currentSignLog != null)
		        		currentSignLog.setSignValue(theString);
		        }  else if (currentElement.equals("Status")) {
		        	if(currentSignLog != null)
		        		currentSignLog.setStatus(theString);
		        }  else if (currentElement.equals("Id")) {
		        	if(currentSignLog != null)
		        		currentSignLog.setId(theString);;
		        } 	    
		    }
}
