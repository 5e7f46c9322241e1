package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.SignLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a single SignLog from a UserOpSignResult element.
 */
public class SignLogContentHandler extends DefaultHandler {
		private SignLog signLog;
		private String currentElement = null;
		private StringBuilder text = new StringBuilder();
		
		/**
		 * Null when no UserOpSignResult appeared. A second one replaces the first.
		 */
		public SignLog getSignLog() {
			return signLog;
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
		        
		        // The SignLog stays current after its element closes, so any later field tags
		        // still write into it.
		        if (localName.equals("UserOpSignResult")) {
		        	signLog = new SignLog();
		        }
		           
		        text.setLength(0);
		        this.currentElement = localName;
		    }
		    
		    @Override
		    public void endElement(String uri, String localName, String qName)
		            throws SAXException {
		        super.endElement(uri, localName, qName);
		        
		        // Cleared on close, so text after a closing tag is ignored.
		        this.currentElement = null;
		    }
		   
		    @Override
		    public void characters(char[] ch, int start, int length)
		            throws SAXException {
		        
		        if (currentElement == null)
		            return;
		        
		        String theString = text.append(ch, start, length).toString();
		        
		        // Fields seen before UserOpSignResult opens are dropped, and a repeated tag keeps
		        // its last text.
		        if (currentElement.equals("UserId")) {
		        	if(signLog != null)
		        		 signLog.setUserId(theString);
		        }
		        else if (currentElement.equals("TargetId")) {
		        	if(signLog != null)
		        		 signLog.setTargetId(theString);
		        }
		        else if (currentElement.equals("TargetType")) {
		        	if(signLog != null)
		        		 signLog.setTargetType(theString);
		        }

		        else if (currentElement.equals("SignTime")) {
		        	if(signLog != null)
		                signLog.setSignTime(theString);;
		        } else if (currentElement.equals("SignLocation")) {
		        	if(signLog != null)
		        		 signLog.setSignLocation(theString);
		        } else if (currentElement.equals("SignDistance")) {
		        	if(signLog != null)
		        		 signLog.setSignDistance(theString);
		        } else if (currentElement.equals("SignValue")) {
		        	if(signLog != null)
		        		 signLog.setSignValue(theString);
		        }  else if (currentElement.equals("Status")) {
		        	if(signLog != null)
		        		signLog.setStatus(theString);
		        }  else if (currentElement.equals("Id")) {
		        	if(signLog != null)
		        		 signLog.setId(theString);
		        } else if (currentElement.equals("SignedMessage")) {
					if(signLog != null)
		        		signLog.setSignedMessage(theString);
				}else if (currentElement.equals("AdditionalScore")) {
					if(signLog != null)
						signLog.setAdditionalScore(theString);
				}
		    }
}
