package com.obtenix.yangche.xmlparser;

import android.content.Context;

import com.obtenix.yangche.domain.Province;
import com.obtenix.yangche.domain.Region;
import com.obtenix.yangche.tools.HttpConnectUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the bundled assets bihuservice.xml and city.xml.
 */
public class BiHuServicePaser {
	/**
	 * 解析BiHuServce XML文件获取json数据
	 * @param context
	 * @return
	 */
	public String ParseJsonService(Context context){
		String json = "";
		try{
			InputStream inputStream = context.getAssets().open("bihuservice.xml");
			json = HttpConnectUtil.readToString(inputStream);
			
		}catch(Exception e){
			e.printStackTrace();
			return json;
		}
		return json;
	}
	
	/**
	 * 从City XML得到Province集合
	 * @param context
	 * @return
	 */
	public List<Province> ParserXmlProvince(Context context){
		List<Province> provinces = null;
		
	    try{
	    	// 通过AssetManager到的资产目录的输入流
			InputStream inputStream = context.getAssets().open("city.xml");
			// 得到SAX解析工厂
	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        // The handler matches localName, which only a namespace-aware parser reports.
	        factory.setNamespaceAware(true);
	        // 得到SAX解析器
	        SAXParser parser = factory.newSAXParser();
	        // 得到内容处理器
	        ProvinceContentHandler handler = new ProvinceContentHandler();
	        // 开始解析输入流
	        parser.parse(inputStream,handler);
	        inputStream.close();
	        provinces = handler.getProvinces();
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
        return provinces;
	}
	
	
	/**
	 * Inner class, so each instance holds a reference to its enclosing BiHuServicePaser.
	 */
	public class ProvinceContentHandler extends DefaultHandler{
		private List<Region> regions = null;
		private List<Province> provinces = null;
		private Province province; 
		private Region region;

		public List<Province> getProvinces() {
			return provinces;
		}

		@Override
		public void startDocument() throws SAXException {
			provinces = new ArrayList<Province>();
			super.startDocument();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			if (localName.equals("Province")) {
				province = new Province();
				province.setName(attributes.getValue("name"));
				province.setPcode(attributes.getValue("pcode"));
				// Each Province gets a new region list, and Regions go into the list of the last
				// opened Province.
				regions = new ArrayList<Region>();
				province.setRegions(regions);
			}
			if (localName.equals("Region")) {
				region = new Region();
				region.setName(attributes.getValue("name"));
				// The rcode attribute is stored as the region's pcode. A missing attribute gives
				// null.
				region.setPcode(attributes.getValue("rcode"));
			}
			// 调用DefaultHandler类的startElement方法
			super.startElement(uri, localName, qName, attributes);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (localName.equals("Region")) {
				// A Region outside any Province has no list and is not kept.
				if(regions != null && region != null){
					regions.add(region);
					region = null;
				}
			}
			if (localName.equals("Province")) {
				if(provinces != null && province != null){
					provinces.add(province);
					province = null;
				}
			}
			super.endElement(uri, localName, qName);
		}

	}
}
