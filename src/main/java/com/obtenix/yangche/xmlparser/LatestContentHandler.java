package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.ListPageItems;
import com.obtenix.yangche.domain.PageItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a ListPageItems from ListPageItem elements inside Items. ErrorCode, ErrorMsg, PageId and
 * Num are kept at list level.
 */
public class LatestContentHandler extends DefaultHandler {
		private  List<PageItem> pageItems = null;
		private ListPageItems listPageItems;
		private PageItem pageItem; 
		private String currentElement = null;
		private StringBuilder text = new StringBuilder();
		
		/**
		 * Null before a parse starts. startDocument makes a new one for every parse.
		 */
		public ListPageItems getListPageItems() {
			return listPageItems;
		}
		
		 @Override
		    public void startDocument() throws SAXException {
		        super.startDocument();
		        listPageItems = new ListPageItems();
				
		    }
		    
		    @Override
		    public void endDocument() throws SAXException {
		        super.endDocument();
		    }

		    @Override
		    public void startElement(String uri, String localName, String qName,
		            Attributes attributes) throws SAXException {
		        super.startElement(uri, localName, qName, attributes);
		        // Each Items start begins a new list, and the later one replaces earlier items
		        // when it closes.
		        if(localName.equals("Items"))
		        	pageItems = new ArrayList<PageItem>();
		           
		        if (localName.equals("ListPageItem")) {
		        	pageItem = new PageItem();
		        }
		           
		        text.setLength(0);
		        this.currentElement = localName;
		    }
		    
		    @Override
		    public void endElement(String uri, String localName, String qName)
		            throws SAXException {
		        super.endElement(uri, localName, qName);
		        
		        // A ListPageItem outside Items is discarded. Clearing it keeps later text out of
		        // the finished item.
		        if (localName.equals("ListPageItem")) {
		        	if(pageItems != null && pageItem != null)
		        		pageItems.add(pageItem) ;
		        	pageItem = null;
		        } 
		        		
		        // Items are attached to the result only when Items closes.
		        if (localName.equals("Items") && pageItems != null &&listPageItems !=null) {
		        	listPageItems.setItems(pageItems);//读取完所有Items后，设置Items给ListPageItems
		        }
		        
		        // Cleared on close, so whitespace or text after a closing tag is not stored.
		        this.currentElement = null;
		    }
		   
		    @Override
		    public void characters(char[] ch, int start, int length)
		            throws SAXException {
		        
		        if (currentElement == null)
		            return;
		        
		        String theString = text.append(ch, start, length).toString();
		        if (currentElement.equals("ErrorCode")) {
		            if(listPageItems != null)
		        	    listPageItems.setErrorCode(theString);
		        	
		        } else if (currentElement.equals("ErrorMsg")) {
		            if(listPageItems != null)
			        	listPageItems.setErrorMsg(theString);
		        } else if (currentElement.equals("PageId")) {
		            if(listPageItems != null )
			        	listPageItems.setPageId(theString);;
		        } else if (currentElement.equals("Num")) {
		            if(listPageItems != null )
			        	listPageItems.setNum(theString);;
		        } 
		        
		        else if (currentElement.equals("ItemId")) {
		        	if(pageItem != null)
		        		pageItem.setItemId(theString);
		            
		        } else if (currentElement.equals("ItemType")) {
		        	if(pageItem != null)
		        		pageItem.setItemType(theString);
		        } else if (currentElement.equals("Region")) {
		        	if(pageItem != null)
		        		pageItem.setRegion(theString);
		        } else if (currentElement.equals("UpdateTime")) {
		        	if(pageItem != null)
		        		pageItem.setUpdateTime(theString);
		        } else if (currentElement.equals("VUpdateTime")) {
		        	if(pageItem != null)
		        		pageItem.setVUpdateTime(theString);
		        } else if (currentElement.equals("Sequence")) {
		        	if(pageItem != null)
		        		pageItem.setSequence(theString);
		        } else if (currentElement.equals("LonLat")) {
		        	if(pageItem != null)
		        		pageItem.setLonLat(theString);
		        } else if (currentElement.equals("FatherPath")) {
		        	if(pageItem != null)
		        		pageItem.setFatherPath(theString);
		            
		        } 

		        

		    }
}
