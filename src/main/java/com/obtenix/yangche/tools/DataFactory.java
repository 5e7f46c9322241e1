/*
 * Sits between the app's screens and its backend. Each method builds a request as form pairs, a
 * path-and-query URL or a hand-built XML body, sends it through HttpTool, and turns the reply into
 * domain objects with the JSON or XML parser factories. Several list fetchers also cache their
 * first page through DataListDao, and the matching Local* methods rebuild screens from that cache
 * through DataItemDao. The DetailData family sorts references into three id lists by type code and
 * hands them to fetchDetailPages, which reads cached details first and posts only the missing ids.
 * Every method returns only after its network or database work finishes, and the two static fields
 * hold the last menu results for all callers.
 */
package com.obtenix.yangche.tools;

import android.content.Context;
import android.text.TextUtils;

import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.Banner;
import com.obtenix.yangche.domain.Comment;
import com.obtenix.yangche.domain.DetailPage;
import com.obtenix.yangche.domain.Favorite;
import com.obtenix.yangche.domain.Goods;
import com.obtenix.yangche.domain.ListBanners;
import com.obtenix.yangche.domain.ListNearMallPages;
import com.obtenix.yangche.domain.ListPageItems;
import com.obtenix.yangche.domain.Menu;
import com.obtenix.yangche.domain.Message;
import com.obtenix.yangche.domain.NearMallPage;
import com.obtenix.yangche.domain.PageItem;
import com.obtenix.yangche.domain.PostMoreGoods;
import com.obtenix.yangche.domain.PostSearchShop;
import com.obtenix.yangche.domain.PostShopGoods;
import com.obtenix.yangche.domain.SignLog;
import com.obtenix.yangche.domain.Subscribe;
import com.obtenix.yangche.domain.User;
import com.obtenix.yangche.domain.entity.DataItemDao;
import com.obtenix.yangche.domain.entity.DataListDao;
import com.obtenix.yangche.domain.entity.HotTopicEntity;
import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.jsonparser.JsonParserFactory;
import com.obtenix.yangche.net.HttpTool;
import com.obtenix.yangche.xmlparser.BiHuServicePaser;
import com.obtenix.yangche.xmlparser.XmlParserFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DataFactory {
	/**
	 * Last menu info parsed by GetListMenu, shared by every caller. It is null until a fetch
	 * succeeds and keeps its previous value when a later reply is empty.
	 */
	public static ListMenuInfo m_listMenuInfo;
	/**
	 * Menu list last built by GetHomeMenu. Each call clears the old list and assigns a new one, so
	 * code still holding the old reference sees it become empty.
	 */
	public static ArrayList<Menu> m_listMenu;

	/**
	 * Posts the shop-goods filter from p as form pairs and parses the JSON reply. An empty reply
	 * or a parse exception leaves the empty ListShopGoodsInfo created on the first line as the
	 * result, so failures reach the caller as an empty object, not an exception.
	 */
	public static ListShopGoodsInfo PostShopGoodsList(Context context, PostShopGoods p) {
		ListShopGoodsInfo items = new ListShopGoodsInfo();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("latitude", p.latitude));
		params.add(new BasicNameValuePair("longitude", p.longitude));
		params.add(new BasicNameValuePair("carlineid", p.carlineid));
		params.add(new BasicNameValuePair("cartypeid", p.cartypeid));
		params.add(new BasicNameValuePair("CategoryId", p.CategroyId));
		params.add(new BasicNameValuePair("SubCategoryId", p.SubCategoryId));
		params.add(new BasicNameValuePair("AreaId", p.AreaId));
		params.add(new BasicNameValuePair("partareaid", p.partareaid));
		params.add(new BasicNameValuePair("pageIndex", p.pageIndex));
		params.add(new BasicNameValuePair("sequenceType", p.sequenceType));

		params.add(new BasicNameValuePair("source", p.source));
		String url = "http://api.autoshop.example/api/shop/PostShopGoodsList";
		// HttpTool hands back the reply body as the return value, so the calling thread waits for
		// the network round trip.
		String result = HttpTool.getPostData(context, url, params);
		Utils.logd("PostShopGoodsList p:" + p.ToString());
		Utils.logd("PostShopGoodsList request url:" + url);
		Utils.logd("PostShopGoodsList xml result:" + result);
		try {
			// TextUtils.isEmpty is true for both null and a zero-length reply, so a failed request
			// skips the parser.
			if (!TextUtils.isEmpty(result))
				items = JsonParserFactory.getInstances(context).JsonParserShopGoods(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Fixes Source at "3" and takes the position from the static AMapLocalParam fields, not from
	 * p. The location code must therefore have stored a position before this runs, or the request
	 * carries whatever those fields last held. Only p's car line and car type are read.
	 */
	public static HotTopicEntity PostHotTopiclist(Context context, PostSearchShop p) {
		HotTopicEntity items = new HotTopicEntity();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Source", "3"));
		params.add(new BasicNameValuePair("CarLineId", p.carlineid));
		params.add(new BasicNameValuePair("CarTypeId", p.cartypeid));
		// String.valueOf turns the stored location values into text for the form.
		params.add(new BasicNameValuePair("lat", String.valueOf(AMapLocalParam.mLocationLat)));
		params.add(new BasicNameValuePair("lon", String.valueOf(AMapLocalParam.mLocationlng)));

		String url = "http://api.autoshop.example/api/Home/PostHotTopic";
		String result = HttpTool.getPostData(context, url, params);
		Utils.logd("PostHotTopiclist p:" + p.ToString());
		try {
			if (!TextUtils.isEmpty(result))
				items = JsonParserFactory.getInstances(context).JsonParserHotTopic(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Has the same request-and-parse shape as PostShopGoodsList, but filters by keyword instead of
	 * category and area. It uses the same shop-goods parser, so search and browse return one
	 * result type.
	 */
	public static ListShopGoodsInfo PostSearchShopList(Context context, PostSearchShop p) {
		ListShopGoodsInfo items = new ListShopGoodsInfo();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", p.source));
		params.add(new BasicNameValuePair("latitude", p.latitude));
		params.add(new BasicNameValuePair("longitude", p.longitude));
		params.add(new BasicNameValuePair("carlineid", p.carlineid));
		params.add(new BasicNameValuePair("cartypeid", p.cartypeid));
		params.add(new BasicNameValuePair("pageIndex", p.pageIndex));
		params.add(new BasicNameValuePair("keyword", p.keyword));

		String url = "http://api.autoshop.example/api/shop/PostSearchShopList";
		String result = HttpTool.getPostData(context, url, params);
		Utils.logd("PostSearchShopList p:" + p.ToString());
		Utils.logd("PostSearchShopList request url:" + url);
		Utils.logd("PostSearchShopList xml result:" + result);
		try {
			if (!TextUtils.isEmpty(result))
				items = JsonParserFactory.getInstances(context).JsonParserShopGoods(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Returns an empty list rather than null when the reply is empty or parsing throws. Otherwise
	 * it returns whatever JsonParserGoods produced.
	 */
	public static List<Goods> PostHotGoodsList(Context context, PostSearchShop p) {
		List<Goods> items = new ArrayList<Goods>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", p.source));
		params.add(new BasicNameValuePair("latitude", p.latitude));
		params.add(new BasicNameValuePair("longitude", p.longitude));
		params.add(new BasicNameValuePair("carlineid", p.carlineid));
		params.add(new BasicNameValuePair("cartypeid", p.cartypeid));
		params.add(new BasicNameValuePair("pageIndex", p.pageIndex));

		String url = "http://api.autoshop.example/api/home/PostHotGoodsList";
		String result = HttpTool.getPostData(context, url, params);
		Utils.logd("PostHotGoodsList request url:" + url);
		Utils.logd("PostHotGoodsList xml result:" + result);
		Utils.logd("PostHotGoodsList p:" + p.ToString());
		try {
			if (!TextUtils.isEmpty(result))
				items = JsonParserFactory.getInstances(context).JsonParserGoods(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 主页菜单
	 */
	public static ArrayList<Menu> GetHomeMenu(Context context) {
		// Builds the home menu from the JSON that BiHuServicePaser supplies, with no request of
		// its own here. The old list is cleared before it is replaced. On an empty source or a
		// parse failure, the new empty list is returned and stored.
		if (m_listMenu != null)
			m_listMenu.clear();
		m_listMenu = new ArrayList<Menu>();
		BiHuServicePaser biHuServicePaser = new BiHuServicePaser();
		String result = "";
		result = biHuServicePaser.ParseJsonService(context);
		try {
			if (!TextUtils.isEmpty(result))
				m_listMenu = JsonParserFactory.getInstances(context).JsonParserMainMenu(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m_listMenu;
	}

	/**
	 * Fetches the menu with a GET and saves the raw text through SharedPerUtils before parsing.
	 * The stored copy is therefore written even if parsing then fails. On an empty reply nothing
	 * is saved and the previous m_listMenuInfo is returned unchanged.
	 */
	public static ListMenuInfo GetListMenu(Context context) {
		String url = "http://api.autoshop.example/api/home/GetListMenu";
		String result = HttpTool.getString(context, url);
		SharedPerUtils mSharedPerUtils = SharedPerUtils.getInstanse(context);
		if (!TextUtils.isEmpty(result))
			mSharedPerUtils.setMemuInfo(result);
		try {
			if (!TextUtils.isEmpty(result)) {
				// This empty instance is replaced by the parser's result. If the parser throws,
				// m_listMenuInfo stays this empty object instead of going back to its earlier
				// value.
				m_listMenuInfo = new ListMenuInfo();
				m_listMenuInfo = JsonParserFactory.getInstances(context).ParserJsonMenuItems(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m_listMenuInfo;
	}

	/**
	 * Requests weather for the given position with a GET and writes the request URL and the reply
	 * to the debug log.
	 */
	public static void GetWeatherInfo(Context context, String lon, String lat) {
		Utils.getSettingByString(context, "userid", "0");
		// lon and lat are joined into the query without encoding, so they must already be plain
		// numeric text.
		String url = "http://api.autoshop.example/api/home/GetWeatherInfo?longitude=" + lon + "&latitude=" + lat;
		String result = HttpTool.getString(context, url);
		Utils.logd("GetWeatherInfo request url:" + url);

		Utils.logd("GetWeatherInfo xml result:" + result);
	}

	/**
	 * Fetches the next page of a shop's goods. It sends p's filters plus brand and shop id, a
	 * fixed Source of 3 and the app's version name, and parses the reply with
	 * ParserPostMoreShopGoods. Returns an empty list when the reply is empty or parsing throws.
	 */
	public static ArrayList<Goods> PostMoreShopGoods(Context context, PostShopGoods p) {
		ArrayList<Goods> items = new ArrayList<Goods>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("latitude", p.latitude));
		params.add(new BasicNameValuePair("longitude", p.longitude));
		params.add(new BasicNameValuePair("carlineid", p.carlineid));
		params.add(new BasicNameValuePair("cartypeid", p.cartypeid));
		params.add(new BasicNameValuePair("CategoryId", p.CategroyId));
		params.add(new BasicNameValuePair("SubCategoryId", p.SubCategoryId));
		params.add(new BasicNameValuePair("AreaId", p.AreaId));
		params.add(new BasicNameValuePair("partareaid", p.partareaid));
		params.add(new BasicNameValuePair("pageIndex", p.pageIndex));
		params.add(new BasicNameValuePair("Source", String.valueOf(3)));

		// AppUtils.getVersionName supplies the installed version. If it gives null, String.valueOf
		// sends the text "null" instead of throwing.
		params.add(new BasicNameValuePair("Version", String.valueOf(AppUtils.getVersionName(context))));
		params.add(new BasicNameValuePair("productbrandid", p.productbrandid));
		params.add(new BasicNameValuePair("ShopId", p.shopid));
		String url = "http://api.autoshop.example/api/shop/PostMoreShopGoods";
		String result = HttpTool.getPostData(context, url, params);
		Utils.logd("PostMoreShopGoods request url:" + url);

		Utils.logd("PostMoreShopGoods xml result:" + result);
		Utils.logd("PostMoreShopGoods p:" + p.ToString());
		try {
			if (!TextUtils.isEmpty(result))
				items = JsonParserFactory.getInstances(context).ParserPostMoreShopGoods(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Posts p's location, car, page, shop and source fields to the service-goods endpoint and logs
	 * the request and reply; nothing is parsed or returned.
	 */
	public static void PostMoreShopServiceGoods(Context context, PostMoreGoods p) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("latitude", p.latitude));
		params.add(new BasicNameValuePair("longitude", p.longitude));
		params.add(new BasicNameValuePair("carlineid", p.carlineid));
		params.add(new BasicNameValuePair("cartypeid", p.cartypeid));
		params.add(new BasicNameValuePair("pageIndex", p.pageIndex));
		params.add(new BasicNameValuePair("shopid", p.shopid));
		params.add(new BasicNameValuePair("source", p.source));
		String url = "http://api.autoshop.example/api/shop/PostMoreShopServiceGoods";
		String result = HttpTool.getPostData(context, url, params);
		Utils.logd("PostMoreShopServiceGoods request url:" + url);
		Utils.logd("PostMoreShopServiceGoods xml result:" + result);
		Utils.logd("PostMoreShopServiceGoods p:" + p.ToString());
	}

	/**
	 * Posts a fixed set of goods, position, car and source values, not caller input, and logs the
	 * request and reply.
	 */
	public static void PostSmallService(Context context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("goodsid", "4235"));
		params.add(new BasicNameValuePair("latitude", "40.064627"));
		params.add(new BasicNameValuePair("longitude", "116.350151"));
		params.add(new BasicNameValuePair("carlineid", "14021"));
		params.add(new BasicNameValuePair("cartypeid", "8269"));
		params.add(new BasicNameValuePair("source", "1"));
		String url = "http://api.autoshop.example/api/goods/PostSmallService";
		String result = HttpTool.getPostData(context, url, params);
		Utils.logd("PostSmallService request url:" + url);
		Utils.logd("PostSmallService xml result:" + result);
	}

	/**
	 * Fetches one page of the latest items for a category as XML, with the stored userid (default
	 * "0") as a query value. Only page "1" refreshes the local cache, which LocalTopData reads
	 * back offline. Returns null when the reply is empty or parsing throws.
	 */
	public static ListPageItems TopData(String pageIndex, String categoryID, Context context) {
		ListPageItems items = null;
		String url = "", result = "";
		url = "http://api.autoshop.example/IBrowse/GetLatest/xml/" + categoryID + "/" + pageIndex + "?userid="
				+ Utils.getSettingByString(context, "userid", "0");
		result = HttpTool.getString(context, url);
		try {
			if (!TextUtils.isEmpty(result)) {
				items = XmlParserFactory.getInstances(context).ParserXmlLatestPageItem(result);
				/**
				 * 在第一页缓存数据
				 */
				if (items != null && items.getItems() != null && !items.getItems().isEmpty()) {
					// pageIndex is compared as text, so "01" would not count as the first page. A
					// null or empty item list never reaches this check, so it keeps the old cache.
					if (pageIndex.equals("1")) {
						// Delete runs before add so the cache holds only the newest first page
						// rather than a mix of old and new rows.
						DataListDao.getInstance(context).deleteTopAllData();
						DataListDao.getInstance(context).addTopDataList(items.getItems());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 读取本地顶部tabitem数据
	 */
	public static List<DetailPage> LocalTopData(int pageIndex, int categoryID, Context context) {
		// Reads the cached page rows for categoryID and pageIndex, then resolves them to full
		// detail records through DataItemDao. The empty list created first is replaced by that
		// result.
		List<DetailPage> items = new ArrayList<DetailPage>();
		List<PageItem> pageItems = DataListDao.getInstance(context).getTopDataList(categoryID, pageIndex);
		items = DataItemDao.getInstance(context).getItemList(pageItems);
		return items;
	}

	/**
	 * Fetches the banners for a category. This method has no try/catch, so a parser exception
	 * reaches the caller. Returns null when the reply is empty.
	 */
	public static ListBanners BannerData(Context context, String categoryID) {
		ListBanners items = null;
		String url = "", result = "";

		url = "http://api.autoshop.example/IBrowse/GetBannerList/xml/" + categoryID + "?userid="
				+ Utils.getSettingByString(context, "userid", "0");
		result = HttpTool.getString(context, url);
		if (!TextUtils.isEmpty(result)) {
			items = XmlParserFactory.getInstances(context).ParserXmlIndexBanner(result);

			if (items != null && items.getItems() != null && !items.getItems().isEmpty()) {
				// A non-empty banner list clears the stored banners and writes the new ones; an
				// empty or null list leaves the cache untouched.
				DataListDao.getInstance(context).deleteBannerAllData();
				DataListDao.getInstance(context).addBannerDataList(items.getItems());
			}
		}
		return items;
	}

	/**
	 * 读取本地首页banner
	 */
	public static List<Banner> LocalBannerData(Context context, int categoryID) {
		// Returns whatever DataListDao holds for categoryID; the empty list created first is
		// discarded.
		List<Banner> items = new ArrayList<Banner>();

		items = DataListDao.getInstance(context).getBannerDataList(categoryID);
		return items;
	}

	/**
	 * 读取详细页面
	 */
	public static List<DetailPage> DetailData(Context context, ListPageItems pItems) {
		// Splits page items into three id lists by type code: "100" goes to activityIDs, "10" to
		// subjectIDs and "1" to mallIDs. fetchDetailPages then loads them. Items with any other
		// code are dropped. Each item's type must be non-null, since trim is called on it.
		List<String> mallIDs = new ArrayList<String>();
		List<String> subjectIDs = new ArrayList<String>();
		List<String> activityIDs = new ArrayList<String>();

		if (pItems != null && pItems.getItems() != null) {
			for (PageItem dpEntity : pItems.getItems()) {
				String type = dpEntity.getItemType();
				String id = dpEntity.getItemId();
				// trim lets codes with surrounding spaces still match; for example " 10 " counts
				// as "10".
				if (type.trim().equals("100")) {
					activityIDs.add(id);
				} else if (type.trim().equals("10")) {
					subjectIDs.add(id);
				} else if (type.trim().equals("1")) {
					mallIDs.add(id);
				}
			}
		}

		return fetchDetailPages(context, mallIDs, subjectIDs, activityIDs);
	}

	/**
	 * 顶部tab DetailPage列表
	 */
	public static List<DetailPage> DetailTopData(Context context, List<NearMallPage> pItems) {
		// Applies the same three-way split to NearMallPage ids and types; a null list gives an
		// empty result after fetchDetailPages.
		List<String> mallIDs = new ArrayList<String>();
		List<String> subjectIDs = new ArrayList<String>();
		List<String> activityIDs = new ArrayList<String>();

		if (pItems != null) {
			for (NearMallPage dpEntity : pItems) {
				String id = dpEntity.getId();
				String type = dpEntity.getType();
				if (type.trim().equals("100")) {
					activityIDs.add(id);
				} else if (type.trim().equals("10")) {
					subjectIDs.add(id);
				} else if (type.trim().equals("1")) {
					mallIDs.add(id);
				}
			}
		}

		return fetchDetailPages(context, mallIDs, subjectIDs, activityIDs);
	}

	/**
	 * Uses each message's referenced id and type, so each message resolves to the detail of the
	 * item it points to. Repeated references stay repeated in the id lists.
	 */
	public static List<DetailPage> DetailMessageData(Context context, List<Message> pItems) {
		List<String> mallIDs = new ArrayList<String>();
		List<String> subjectIDs = new ArrayList<String>();
		List<String> activityIDs = new ArrayList<String>();

		if (pItems != null) {
			for (Message dpEntity : pItems) {
				String id = dpEntity.getRefId();
				String type = dpEntity.getRefType();
				if (type.trim().equals("100")) {
					activityIDs.add(id);
				} else if (type.trim().equals("10")) {
					subjectIDs.add(id);
				} else if (type.trim().equals("1")) {
					mallIDs.add(id);
				}
			}
		}

		return fetchDetailPages(context, mallIDs, subjectIDs, activityIDs);
	}

	/**
	 * 读取附近页面的DetailPage列表，并补充距离、坐标以及第一个子项的简介。
	 */
	public static List<DetailPage> DetailData(Context context, ListNearMallPages pItems) {
		// Collects two sets of ids: the list pages themselves and, where present, each page's
		// first child. Both sets go through fetchDetailPages. Afterwards each main detail takes
		// its distance and coordinates from its list item and its short intro from its first
		// child's detail.
		List<String> mallIDs = new ArrayList<String>();
		List<String> subjectIDs = new ArrayList<String>();
		List<String> activityIDs = new ArrayList<String>();

		List<String> sonMallIDs = new ArrayList<String>();
		List<String> sonSubjectIDs = new ArrayList<String>();
		List<String> sonActivityIDs = new ArrayList<String>();

		if (pItems != null && pItems.getItems() != null) {
			for (NearMallPage dpEntity : pItems.getItems()) {
				String type = dpEntity.getType();
				String id = dpEntity.getId();
				if (type.trim().equals("100")) {
					activityIDs.add(id);
				} else if (type.trim().equals("10")) {
					subjectIDs.add(id);
				} else if (type.trim().equals("1")) {
					mallIDs.add(id);
				}

				String sonId = dpEntity.getFirstSonId();
				String sonType = dpEntity.getFirstSonType();
				// A page with no first child still contributes its own id, because this skip comes
				// after the main split.
				if (TextUtils.isEmpty(sonId) || TextUtils.isEmpty(sonType))
					continue;
				if (sonType.trim().equals("100")) {
					sonActivityIDs.add(sonId);
				} else if (sonType.trim().equals("10")) {
					sonSubjectIDs.add(sonId);
				} else if (sonType.trim().equals("1")) {
					sonMallIDs.add(sonId);
				}
			}
		}

		List<DetailPage> details = fetchDetailPages(context, mallIDs, subjectIDs, activityIDs);
		List<DetailPage> sonDetails = null;
		// With no child ids the second fetch is skipped, which leaves sonDetails null so the intro
		// copy below does not run.
		if (sonMallIDs.isEmpty() && sonSubjectIDs.isEmpty() && sonActivityIDs.isEmpty()) {

		} else {
			sonDetails = fetchDetailPages(context, sonMallIDs, sonSubjectIDs, sonActivityIDs);
		}
		if (details != null) {
			for (int i = 0; i < details.size(); i++) {
				DetailPage page = details.get(i);
				// details come back merged and sorted, so each is paired with its list item by id
				NearMallPage nearPage = nearMallPageWithId(page.getId(), pItems.getItems());
				// A detail with no matching list item keeps the values it was loaded with.
				if (nearPage == null)
					continue;
				// Distance and lon-lat are copied from the list item, not from the detail record.
				page.setDistance(nearPage.getDistance());
				page.setLonlat(nearPage.getLonLat());
				if (sonDetails != null) {
					for (DetailPage sonPage : sonDetails) {
						// Every matching child detail is applied in turn, so if two share the id,
						// the last one in sorted order sets the intro.
						if (TextUtils.equals(nearPage.getFirstSonId(), sonPage.getId())) {
							page.setShortIntro(sonPage.getShortIntro());
						}
					}
				}

			}
		}

		return details;
	}

	/**
	 * Resolves subscriptions by their target id and type through the shared split-and-fetch path.
	 */
	public static List<DetailPage> DetailData(Context context, List<Subscribe> pItems) {
		List<String> mallIDs = new ArrayList<String>();
		List<String> subjectIDs = new ArrayList<String>();
		List<String> activityIDs = new ArrayList<String>();
		if (pItems != null) {
			for (Subscribe dpEntity : pItems) {
				String type = dpEntity.getTargetType();
				String id = dpEntity.getTargetId();
				if (type.trim().equals("100")) {
					activityIDs.add(id);
				} else if (type.trim().equals("10")) {
					subjectIDs.add(id);
				} else if (type.trim().equals("1")) {
					mallIDs.add(id);
				}
			}
		}

		return fetchDetailPages(context, mallIDs, subjectIDs, activityIDs);
	}

	/**
	 * Resolves favorites by their target id and type through the shared split-and-fetch path.
	 */
	public static List<DetailPage> DetailFavoriteData(Context context, List<Favorite> pItems) {
		List<String> mallIDs = new ArrayList<String>();
		List<String> subjectIDs = new ArrayList<String>();
		List<String> activityIDs = new ArrayList<String>();
		if (pItems != null) {
			for (Favorite dpEntity : pItems) {
				String type = dpEntity.getTargetType();
				String id = dpEntity.getTargetId();
				if (type.trim().equals("100")) {
					activityIDs.add(id);
				} else if (type.trim().equals("10")) {
					subjectIDs.add(id);
				} else if (type.trim().equals("1")) {
					mallIDs.add(id);
				}
			}
		}

		return fetchDetailPages(context, mallIDs, subjectIDs, activityIDs);
	}

	/**
	 * After fetching, each detail is matched back to its sign log by target id so the sign value
	 * and time can be copied onto it. With a null pItems every id list stays empty, details is
	 * empty and the matching loop never runs.
	 */
	public static List<DetailPage> DetailSingLogData(Context context, List<SignLog> pItems) {
		List<String> mallIDs = new ArrayList<String>();
		List<String> subjectIDs = new ArrayList<String>();
		List<String> activityIDs = new ArrayList<String>();
		if (pItems != null) {
			for (SignLog dpEntity : pItems) {
				String type = dpEntity.getTargetType();
				String id = dpEntity.getTargetId();
				if (type.trim().equals("100")) {
					activityIDs.add(id);
				} else if (type.trim().equals("10")) {
					subjectIDs.add(id);
				} else if (type.trim().equals("1")) {
					mallIDs.add(id);
				}
			}
		}

		List<DetailPage> details = fetchDetailPages(context, mallIDs, subjectIDs, activityIDs);
		for (int i = 0; i < details.size(); i++) {
			DetailPage pageItem = details.get(i);
			// signLogWithTargetId returns the first log with the id. If the same target was signed
			// more than once, every detail with that id gets the values of the first such log in
			// pItems.
			SignLog signLog = signLogWithTargetId(pageItem.getId(), pItems);
			if (signLog == null)
				continue;
			String signValue = signLog.getSignValue();
			String signTime = signLog.getSignTime();
			pageItem.setSignValue(signValue);
			pageItem.setSignTime(signTime);
		}

		return details;
	}

	/**
	 * 判断列表中是否已存在某id
	 */
	private static boolean hasDetailPageWithId(String sourceId, List<DetailPage> pageItems) {
		// Scans the list in order. An empty sourceId or a null list answers false, which makes the
		// caller treat the id as missing and request it from the network.
		boolean has = false;
		if (!TextUtils.isEmpty(sourceId) && pageItems != null) {
			for (DetailPage pageItem : pageItems) {
				if (sourceId.equals(pageItem.getId())) {
					has = true;
					break;
				}
			}
		}
		return has;
	}

	/**
	 * Returns the first page whose id matches by TextUtils.equals, which also pairs a null id with
	 * a null page id. The pages list itself must be non-null.
	 */
	public static NearMallPage nearMallPageWithId(String id, List<NearMallPage> pages) {
		for (NearMallPage page : pages) {
			if (TextUtils.equals(id, page.getId()))
				return page;
		}
		return null;
	}

	/**
	 * Returns the first log whose target id matches by TextUtils.equals, or null. The signLogs
	 * list must be non-null.
	 */
	public static SignLog signLogWithTargetId(String id, List<SignLog> signLogs) {
		for (SignLog signLog : signLogs) {
			if (TextUtils.equals(id, signLog.getTargetId()))
				return signLog;
		}
		return null;
	}

	/**
	 * 获取详细列表：先读本地数据库，缺少的再从网络获取并存入数据库
	 */
	private static List<DetailPage> fetchDetailPages(Context context, List<String> mallIDs, List<String> subjectIDs,
			List<String> activityIDs) {
		// Handles subjects, malls and activities in turn. For each, it asks DataItemDao for cached
		// details, and only when fewer come back than ids were asked for does it post an XML list
		// of the missing ids and parse the reply. Fresh details are then stored, merged with the
		// cache hits and sorted with ComparatorActivity, so the result order is not the input
		// order.
		List<DetailPage> details_ = new ArrayList<DetailPage>();
		// queryDetails keeps cache hits apart from network results so that only new details are
		// written back to the database.
		List<DetailPage> queryDetails = new ArrayList<DetailPage>();
		List<DetailPage> results = null;

		String userid = Utils.getSettingByString(context, "userid", "0");
		// One builder serves all three bodies; each type resets it with setLength(0) first so
		// bodies do not pile up.
		StringBuilder p = new StringBuilder();
		// subjects
		if (subjectIDs != null && subjectIDs.size() > 0) {
			// Code 10 selects subject rows in the cache and is also the last path segment of the
			// matching URL.
			results = DataItemDao.getInstance(context).getItemList(subjectIDs, 10);
			queryDetails.addAll(results);
			// The count decides whether to fetch. With 5 subject ids and 3 cached, 3 < 5, so the 2
			// ids not found by hasDetailPageWithId are posted. Repeated ids count once per
			// occurrence.
			if (results != null && results.size() < subjectIDs.size()) {
				p.setLength(0);
				final String url_subject = "http://api.autoshop.example/IBrowse/GetDetails/xml/10?userid=" + userid;
				String subjectResult = "";
				// The body has the declaration, then BrowsePostModel with one int element per
				// missing id, for example <Ids><int>7</int><int>9</int></Ids>.
				p.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
				p.append("<BrowsePostModel><Ids>");
				for (String subjectId : subjectIDs) {
					// In the subject body, ids already cached and empty ids are both left out.
					if (!hasDetailPageWithId(subjectId, results))
						if (!TextUtils.isEmpty(subjectId))
							p.append("<int>" + subjectId + "</int>");
				}
				p.append("</Ids></BrowsePostModel>");

				// Sent as a raw XML body through getPostXml, not as form pairs.
				subjectResult = HttpTool.getPostXml(context, url_subject, p.toString());
				Utils.logd("classDetailData subject xml result:" + subjectResult);
				if (!TextUtils.isEmpty(subjectResult)) {
					List<DetailPage> details_subject = XmlParserFactory.getInstances(context).ParserXmlDetailPages(
							subjectResult);
					// A null parse result adds nothing to the list.
					if (details_subject != null && details_ != null)
						details_.addAll(details_subject);
				}

			}

		}
		// mall
		if (mallIDs != null && mallIDs.size() > 0) {
			// Code 1 selects mall rows, and the same code ends the mall URL.
			results = DataItemDao.getInstance(context).getItemList(mallIDs, 1);
			queryDetails.addAll(results);
			if (results != null && results.size() < mallIDs.size()) {
				p.setLength(0);
				final String url_mall = "http://api.autoshop.example/IBrowse/GetDetails/xml/1?userid=" + userid;
				String mallResult = "";
				p.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
				p.append("<BrowsePostModel><Ids>");
				for (String mallId : mallIDs) {
					// In the mall body, only the cache check filters ids.
					if (!hasDetailPageWithId(mallId, results))
						p.append("<int>" + mallId + "</int>");
				}
				p.append("</Ids></BrowsePostModel>");

				mallResult = HttpTool.getPostXml(context, url_mall, p.toString());
				Utils.logd("classDetailData mall xml result:" + mallResult);
				if (!TextUtils.isEmpty(mallResult)) {
					List<DetailPage> details_mall = XmlParserFactory.getInstances(context).ParserXmlDetailPages(
							mallResult);
					if (details_mall != null && details_ != null)
						details_.addAll(details_mall);
				}
			}
		}
		// activity
		if (activityIDs != null && activityIDs.size() > 0) {
			// Code 100 selects activity rows, and the same code ends the activity URL.
			results = DataItemDao.getInstance(context).getItemList(activityIDs, 100);
			queryDetails.addAll(results);
			if (results != null && results.size() < activityIDs.size()) {
				p.setLength(0);
				final String url_activity = "http://api.autoshop.example/IBrowse/GetDetails/xml/100?userid=" + userid;
				String activityResult = "";
				p.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
				p.append("<BrowsePostModel><Ids>");
				for (String activityId : activityIDs) {
					// In the activity body, only the cache check filters ids.
					if (!hasDetailPageWithId(activityId, results))
						p.append("<int>" + activityId + "</int>");
				}
				p.append("</Ids></BrowsePostModel>");

				activityResult = HttpTool.getPostXml(context, url_activity, p.toString());
				Utils.logd("classDetailData result activity result:" + activityResult);
				if (!TextUtils.isEmpty(activityResult)) {
					List<DetailPage> details_activity = XmlParserFactory.getInstances(context).ParserXmlDetailPages(
							activityResult);
					if (details_activity != null && details_ != null)
						details_.addAll(details_activity);
				}
			}
		}
		// add to database
		if (details_ != null && !details_.isEmpty()) {
			// Only details fetched from the network are stored; cache hits are not rewritten.
			DataItemDao.getInstance(context).addDataList(details_);
		}
		// sort
		details_.addAll(queryDetails);
		Collections.sort(details_, new ComparatorActivity());
		return details_;
	}

	/**
	 * 读取附近页面
	 */
	public static ListNearMallPages NearMallData(Context context, String lonlat, String pageIndex) {
		// Sends lonlat and pageIndex as two path segments before the userid query. Like TopData,
		// it refreshes the near-mall cache only for a non-empty page "1". Unlike TopData, it has
		// no try/catch, so parser exceptions reach the caller. Returns null on an empty reply.
		ListNearMallPages items = null;
		String url = "", params = "", result = "";

		params = lonlat + "/" + pageIndex;
		url = "http://api.autoshop.example/IBrowse/GetNearMallList/xml/" + params + "?userid="
				+ Utils.getSettingByString(context, "userid", "0");
		result = HttpTool.getString(context, url);
		Utils.logd(new StringBuilder("NearMallData request url:").append(url).toString());
		Utils.logd(new StringBuilder("NearMallData xml result:").append(result).toString());
		if (!TextUtils.isEmpty(result)) {
			items = XmlParserFactory.getInstances(context).ParserXmlNearMall(result);
			if (items != null && items.getItems() != null) {
				if (!items.getItems().isEmpty()) {
					if (pageIndex.equals("1")) {
						DataListDao.getInstance(context).deleteNearMallAllData();
						DataListDao.getInstance(context).addNearMallList(items.getItems());
					}
				}
			}
		}
		return items;
	}

	/**
	 * 读取附近页数据
	 */
	public static List<DetailPage> LocalNearMallData(Context context, int pageIndex) {
		List<DetailPage> items = new ArrayList<DetailPage>();
		// Reads the cached near-mall rows for the page and resolves them to details with
		// getNearMallItemList.
		List<NearMallPage> pages = DataListDao.getInstance(context).getNearMallList(pageIndex);
		items = DataItemDao.getInstance(context).getNearMallItemList(pages, pageIndex);
		return items;
	}

	/**
	 * 读取附近活动
	 */
	public static ListNearMallPages NearActivityData(Context context, String lonlat, String pageIndex) {
		// Parses the reply with ParserXmlNearMall, as NearMallData does, but calls the near-item
		// list endpoint and keeps its first page in the separate near-activity cache.
		ListNearMallPages items = null;
		String url = "", params1 = "", params2 = "", result = "";
		String userid = Utils.getSettingByString(context, "userid", "0");
		params1 = lonlat + "/" + pageIndex;
		params2 = "?userid=" + userid;
		url = "http://api.autoshop.example/IBrowse/GetNearItemList/xml/" + params1 + params2;
		result = HttpTool.getString(context, url);
		Utils.logd("NearActivityData request url:" + url);
		Utils.logd("NearActivityData xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			items = XmlParserFactory.getInstances(context).ParserXmlNearMall(result);
			if (items != null && items.getItems() != null && !items.getItems().isEmpty()) {
				if (pageIndex.equals("1")) {
					DataListDao.getInstance(context).deleteNearActivityAllData();
					DataListDao.getInstance(context).addNearActivityList(items.getItems());
				}
			}
		}
		return items;
	}

	/**
	 * 读取附近活动数据
	 */
	public static List<DetailPage> LocalNearActivityData(Context context, int pageIndex) {
		List<DetailPage> items = new ArrayList<DetailPage>();
		// Reads the near-activity cache, not the near-mall one, and resolves it with
		// getNearActivityItemList.
		List<NearMallPage> pages = DataListDao.getInstance(context).getNearActivityList(pageIndex);
		items = DataItemDao.getInstance(context).getNearActivityItemList(pages, pageIndex);
		return items;
	}

	/**
	 * 读取分区店铺
	 */
	public static ListNearMallPages RegionMallData(Context context, String categoryID, String pageIndex) {
		// Puts categoryID where the near lists put the location; a non-empty first page replaces
		// the region-mall cache.
		ListNearMallPages items = null;
		String url = "", params1 = "", params2 = "", result = "";
		String userid = Utils.getSettingByString(context, "userid", "0");
		params1 = categoryID + "/" + pageIndex;
		params2 = "?userid=" + userid;
		url = "http://api.autoshop.example/IBrowse/GetMallList/xml/" + params1 + params2;
		result = HttpTool.getString(context, url);
		Utils.logd("RegionMallData request url:" + url);
		Utils.logd("RegionMallData xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			items = XmlParserFactory.getInstances(context).ParserXmlNearMall(result);
			if (items != null && items.getItems() != null && !items.getItems().isEmpty()) {
				if (pageIndex.equals("1")) {
					DataListDao.getInstance(context).deleteRegionMallAllData();
					DataListDao.getInstance(context).addRegionMallList(items.getItems());
				}
			}
		}
		return items;
	}

	/**
	 * 按关键字读取分区数据
	 */
	public static ListNearMallPages RegionMallData(Context context, String categoryID, String pageIndex, String keyword) {
		// Adds a fixed 50 segment and the encoded keyword to the region path. Search results are
		// returned but never cached.
		ListNearMallPages items = null;
		String url = "", params1 = "", params2 = "", result = "";
		String userid = Utils.getSettingByString(context, "userid", "0");
		params1 = categoryID + "/" + pageIndex;
		// The one-argument URLEncoder.encode uses the platform default charset, and a null keyword
		// throws.
		params2 = "/50/" + URLEncoder.encode(keyword) + "?userid=" + userid;
		url = "http://api.autoshop.example/IBrowse/GetMallList/xml/" + params1 + params2;
		result = HttpTool.getString(context, url);
		Utils.logd("RegionMallData xml request url :" + url);
		Utils.logd("RegionMallData xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			items = XmlParserFactory.getInstances(context).ParserXmlNearMall(result);
		}
		return items;
	}

	/**
	 * 读取子列表数据
	 */
	public static ListPageItems SonsData(Context context, String pageID, String sonID, String curPage) {
		// Fetches a page of child items for pageID and sonID with the same latest-items parser.
		// Returns null on an empty reply; nothing is cached.
		ListPageItems items = null;
		String url = "", result = "";
		url = "http://api.autoshop.example/IBrowse/GetSons/xml/" + pageID + "/" + sonID + "/" + curPage + "?userid="
				+ Utils.getSettingByString(context, "userid", "0");
		result = HttpTool.getString(context, url);
		Utils.logd("SonsData xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			items = XmlParserFactory.getInstances(context).ParserXmlLatestPageItem(result);
		}
		return items;
	}

	/**
	 * 读取评论
	 */
	public static List<Comment> CommentData(Context context, String categoryID, String pageID, String curPage) {
		// Fetches a page of comments for a category and page id. Returns null on an empty reply;
		// nothing is cached.
		List<Comment> items = null;
		String url = "", result = "";
		url = "http://api.autoshop.example/IBrowse/GetPostList/xml/" + categoryID + "/" + pageID + "/" + curPage + "?userid="
				+ Utils.getSettingByString(context, "userid", "0");
		result = HttpTool.getString(context, url);
		Utils.logd("CommentData xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			items = XmlParserFactory.getInstances(context).ParserXmlComment(result);
		}
		return items;
	}

	/**
	 * 注册用户
	 */
	public static User RegUser(Context context, String imei) {
		// Builds the User body first, then reuses the builder to put the XML declaration in front.
		// The device id is inserted as given, so it must contain no markup characters.
		User user = null;
		StringBuilder sb = new StringBuilder();
		sb.append("<User>");
		sb.append("<DeviceId>" + imei + "</DeviceId>");
		sb.append("</User>");
		String url, params, result;
		params = sb.toString();
		url = "http://api.autoshop.example/IUser/Register/xml";
		sb.setLength(0);
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append(params);
		params = sb.toString();
		// Registration posts through getPostXml, while login, update and the user actions post
		// through getPostString.
		result = HttpTool.getPostXml(context, url, params);
		if (!TextUtils.isEmpty(result)) {
			user = XmlParserFactory.getInstances(context).ParserXmlUser(result);
		}
		return user;
	}

	/**
	 * Passes name and password through escapeXml, so characters such as < and & arrive as
	 * entities. The current stored userid (default "0") goes in the query. Returns null when the
	 * reply is empty.
	 */
	public static User UserLogin(Context context, String name, String password) {
		User user = null;
		StringBuilder sb = new StringBuilder();
		sb.append("<User>");
		sb.append("<AccountName>" + escapeXml(name) + "</AccountName>");
		sb.append("<Password>" + escapeXml(password) + "</Password>");
		sb.append("</User>");
		String url, params, result;
		url = "http://api.autoshop.example/IUser/Login/xml?userid=" + Utils.getSettingByString(context, "userid", "0");
		params = sb.toString();
		sb.setLength(0);
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append(params);
		params = sb.toString();
		result = HttpTool.getPostString(context, url, params);
		Utils.logd("UserLogin xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			user = XmlParserFactory.getInstances(context).ParserXmlUser(result);
		}
		return user;
	}

	/**
	 * Sends userid twice, as the query value and as the Id element. Empty nickname, gender or
	 * intro leave out their elements entirely instead of sending empty tags.
	 */
	public static User UserUpdate(Context context, String token, String userid, String nickname, String gender, String intro) {

		User user = null;
		StringBuilder sb = new StringBuilder();
		sb.append("<User>");
		sb.append("<Token>" + token + "</Token>");
		sb.append(TextUtils.isEmpty(nickname) ? "" : ("<NickName>" + escapeXml(nickname) + "</NickName>"));
		sb.append(TextUtils.isEmpty(gender) ? "" : ("<Gender>" + gender + "</Gender>"));
		sb.append(TextUtils.isEmpty(intro) ? "" : ("<PersonalIntroduction>" + escapeXml(intro) + "</PersonalIntroduction>"));
		sb.append("<Id>" + userid + "</Id>");
		sb.append("</User>");
		String url, params, result;
		url = "http://api.autoshop.example/IUser/UserUpdate/xml?userid=" + userid;
		params = sb.toString();
		sb.setLength(0);
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append(params);
		params = sb.toString();
		result = HttpTool.getPostString(context, url, params);
		Utils.logd("UserUpdate xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			user = XmlParserFactory.getInstances(context).ParserXmlUser(result);
		}
		return user;
	}

	public static boolean postComment(Context context, String userid, String token, String targetid, String targettype,
			String content) {
		// Success comes from a text search: the result is true only when "200" occurs in the reply
		// past its first character. For example, "<Code>200</Code>" gives index 6 and returns
		// true. Only the content is escaped.
		boolean result = false;
		StringBuilder sb = new StringBuilder();
		sb.append("<UserOpPost>");
		sb.append("<UserId>" + userid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<TargetId>" + targetid + "</TargetId>");
		sb.append("<TargetType>" + targettype + "</TargetType>");
		sb.append("<PostContent>" + escapeXml(content) + "</PostContent>");
		sb.append("</UserOpPost>");
		String url, params, resultXml;
		url = "http://api.autoshop.example/IUser/UserPost/xml?userid=" + userid;
		params = sb.toString();
		sb.setLength(0);
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append(params);
		params = sb.toString();
		resultXml = HttpTool.getPostString(context, url, params);
		Utils.logd("postComment xml result:" + resultXml);
		if (!TextUtils.isEmpty(resultXml)) {
			if (resultXml.indexOf("200") > 0)
				result = true;
		}
		return result;
	}

	public static boolean UserSubScribe(Context context, String userid, String token, String targetid,
			String targettype, int status) {
		boolean result = false;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<UserOpSubScribe>");
		sb.append("<UserId>" + userid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<TargetId>" + targetid + "</TargetId>");
		sb.append("<TargetType>" + targettype + "</TargetType>");
		sb.append("<Status>" + status + "</Status>");
		sb.append("</UserOpSubScribe>");
		String url, params, resultXml;
		url = "http://api.autoshop.example/IUser/UserSubScribe/xml?userid=" + userid;
		params = sb.toString();
		resultXml = HttpTool.getPostString(context, url, params);
		Utils.logd("UserSubScribe request url:" + url);
		Utils.logd("UserSubScribe post :" + params);
		Utils.logd("UserSubScribe xml result:" + resultXml);
		if (!TextUtils.isEmpty(resultXml)) {
			if (resultXml.indexOf("200") > 0)
				result = true;
		}
		return result;
	}

	/**
	 * Has the same body shape and "200" text check as UserSubScribe, under a UserOpFavorite
	 * element and the favorite endpoint.
	 */
	public static boolean UserFavorite(Context context, String userid, String token, String targetid,
			String targettype, int status) {
		boolean result = false;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<UserOpFavorite>");
		sb.append("<UserId>" + userid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<TargetId>" + targetid + "</TargetId>");
		sb.append("<TargetType>" + targettype + "</TargetType>");
		sb.append("<Status>" + status + "</Status>");
		sb.append("</UserOpFavorite>");
		String url, params, resultXml;
		url = "http://api.autoshop.example/IUser/UserFavorite/xml?userid=" + userid;
		params = sb.toString();
		resultXml = HttpTool.getPostString(context, url, params);
		Utils.logd("UserFavorite request url:" + url);
		Utils.logd("UserFavorite post :" + params);
		Utils.logd("UserFavorite xml result:" + resultXml);
		if (!TextUtils.isEmpty(resultXml)) {
			if (resultXml.indexOf("200") > 0)
				result = true;
		}
		return result;
	}

	/**
	 * Posts the sign request and parses the reply into one SignLog, or returns null when the reply
	 * is empty. signLocation and targetLonlat are inserted as given.
	 */
	public static SignLog UserSign(Context context, String userid, String token, String targetid, String targettype,
			String signLocation, String targetLonlat) {
		SignLog signLog = null;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<UserOpSign>");
		sb.append("<UserId>" + userid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<TargetId>" + targetid + "</TargetId>");
		sb.append("<TargetType>" + targettype + "</TargetType>");
		sb.append("<SignLocation>" + signLocation + "</SignLocation>");
		sb.append("<TargetLonlat>" + targetLonlat + "</TargetLonlat>");
		sb.append("</UserOpSign>");
		String url, params, result;
		url = "http://api.autoshop.example/IUser/UserSign/xml?userid=" + userid;
		params = sb.toString();
		result = HttpTool.getPostString(context, url, params);
		Utils.logd("UserSign request url:" + url);
		Utils.logd("UserSign post :" + params);
		Utils.logd("UserSign xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			signLog = XmlParserFactory.getInstances(context).ParserXmlSignLog(result);
		}
		return signLog;
	}

	// 用户消息列表
	public static List<Message> UserMessageList(Context context, String userid, String token, String page) {
		// Requests one page of messages, using the caller's page number and the page size
		// DataListDao.PAGE_SIZE. Returns null on an empty reply; messages are not cached.
		List<Message> messages = null;
		StringBuilder sb = new StringBuilder();
		sb.append("<UserOpListReq>");
		sb.append("<UserId>" + userid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<Page>" + page + "</Page>");
		sb.append("<Num>" + DataListDao.PAGE_SIZE + "</Num>");
		sb.append("</UserOpListReq>");
		String url, params, result;
		url = "http://api.autoshop.example/IUser/GetUserMessageList/xml?userid=" + userid;
		params = sb.toString();
		sb.setLength(0);
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append(params);
		params = sb.toString();
		result = HttpTool.getPostString(context, url, params);
		Utils.logd("UserMessageList xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			messages = XmlParserFactory.getInstances(context).ParserXmlMessages(result);
		}
		return messages;
	}

	/**
	 * Requests the user's own comments; a non-empty page "1" replaces the cached comment list that
	 * LocalUserCommentsData reads.
	 */
	public static List<Comment> UserPostList(Context context, String userid, String token, String page) {
		List<Comment> comments = null;
		StringBuilder sb = new StringBuilder();
		sb.append("<UserOpListReq>");
		sb.append("<UserId>" + userid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<Page>" + page + "</Page>");
		sb.append("<Num>" + DataListDao.PAGE_SIZE + "</Num>");
		sb.append("</UserOpListReq>");
		String url, params, result;
		url = "http://api.autoshop.example/IUser/GetUserPostList/xml?userid=" + userid;
		params = sb.toString();
		sb.setLength(0);
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append(params);
		params = sb.toString();
		result = HttpTool.getPostString(context, url, params);
		Utils.logd("UserPostList xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			comments = XmlParserFactory.getInstances(context).ParserXmlComment(result);
			if (comments != null && !comments.isEmpty()) {
				// page is compared as text, so only exactly "1" refreshes the cache.
				if (page.equals("1")) {
					DataListDao.getInstance(context).deleteUserCommentAllData();
					DataListDao.getInstance(context).addUserCommentList(comments);
				}
			}
		}
		return comments;
	}

	/**
	 * 读取本地我的评论
	 */
	public static List<Comment> LocalUserCommentsData(Context context, int page_num) {
		List<Comment> comments = new ArrayList<Comment>();

		// Returns the cached comments for page_num; the empty list created first is discarded.
		comments = DataListDao.getInstance(context).getUserCommentList(page_num);
		return comments;
	}

	/**
	 * Parses subscriptions with the near-mall parser, so a non-empty first page is cached as page
	 * rows like the near lists.
	 */
	public static ListNearMallPages UserSubscribeList(Context context, String userid, String token, String page) {
		ListNearMallPages mallPages = null;
		StringBuilder sb = new StringBuilder();
		sb.append("<UserOpListReq>");
		sb.append("<UserId>" + userid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<Page>" + page + "</Page>");
		sb.append("<Num>" + DataListDao.PAGE_SIZE + "</Num>");
		sb.append("</UserOpListReq>");
		String url, params, result;
		url = "http://api.autoshop.example/IUser/GetUserSubscribeList/xml?userid=" + userid;
		params = sb.toString();
		sb.setLength(0);
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append(params);
		params = sb.toString();
		result = HttpTool.getPostString(context, url, params);
		Utils.logd("UserSubscribeList xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			mallPages = XmlParserFactory.getInstances(context).ParserXmlNearMall(result);
			if (mallPages != null && mallPages.getItems() != null && !mallPages.getItems().isEmpty()) {
				if (page.equals("1")) {

					DataListDao.getInstance(context).deleteUserSubscribeAllData();
					DataListDao.getInstance(context).addUserSubscribeList(mallPages.getItems());
				}
			}
		}
		return mallPages;
	}

	/**
	 * 读取本地我的关注
	 */
	public static List<DetailPage> LocalUserSubscribeData(Context context, int page_num) {
		List<DetailPage> items = new ArrayList<DetailPage>();
		// Resolved with getNearMallItemList, the same reader used for near-mall pages.
		List<NearMallPage> pages = DataListDao.getInstance(context).getUserSubscribeList(page_num);
		items = DataItemDao.getInstance(context).getNearMallItemList(pages, page_num);
		return items;
	}

	/**
	 * Requests favorites; a non-empty page "1" clears and rewrites the favorite cache.
	 */
	public static List<Favorite> UserFavoriteList(Context context, String userid, String token, String page) {
		List<Favorite> favorites = null;
		StringBuilder sb = new StringBuilder();
		sb.append("<UserOpListReq>");
		sb.append("<UserId>" + userid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<Page>" + page + "</Page>");
		sb.append("<Num>" + DataListDao.PAGE_SIZE + "</Num>");
		sb.append("</UserOpListReq>");
		String url, params, result;
		url = "http://api.autoshop.example/IUser/GetUserFavoriteList/xml?userid=" + userid;
		params = sb.toString();
		sb.setLength(0);
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append(params);
		params = sb.toString();
		result = HttpTool.getPostString(context, url, params);
		Utils.logd("UserFavoriteList xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			favorites = XmlParserFactory.getInstances(context).ParserXmlFavorite(result);
			if (favorites != null && !favorites.isEmpty()) {
				if (page.equals("1")) {
					DataListDao.getInstance(context).deleteUserFavoriteAllData();
					DataListDao.getInstance(context).addUserFavoriteList(favorites);
				}
			}

		}
		return favorites;
	}

	/**
	 * 读取本地我的收藏
	 */
	public static List<DetailPage> LocalUserFavoriteData(Context context, int page_num) {
		List<DetailPage> items = new ArrayList<DetailPage>();
		// Reads cached favorites for page_num and resolves them through getUserFavoriteItemList.
		List<Favorite> favorites = DataListDao.getInstance(context).getUserFavoriteList(page_num);
		items = DataItemDao.getInstance(context).getUserFavoriteItemList(favorites, page_num);
		return items;
	}

	/**
	 * Requests sign logs; a non-empty page "1" clears and rewrites the sign cache that
	 * LocalUserSignData reads.
	 */
	public static List<SignLog> UserSignList(Context context, String userid, String token, String page) {
		List<SignLog> signLogs = null;
		StringBuilder sb = new StringBuilder();
		sb.append("<UserOpListReq>");
		sb.append("<UserId>" + userid + "</UserId>");
		sb.append("<Token>" + token + "</Token>");
		sb.append("<Page>" + page + "</Page>");
		sb.append("<Num>" + DataListDao.PAGE_SIZE + "</Num>");
		sb.append("</UserOpListReq>");
		String url, params, result;
		url = "http://api.autoshop.example/IUser/GetUserSignList/xml?userid=" + userid;
		params = sb.toString();
		sb.setLength(0);
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append(params);
		params = sb.toString();
		result = HttpTool.getPostString(context, url, params);
		Utils.logd("UserSignList xml result:" + result);
		if (!TextUtils.isEmpty(result)) {
			signLogs = XmlParserFactory.getInstances(context).ParserXmlSignLogs(result);
			if (signLogs != null && !signLogs.isEmpty()) {
				if (page.equals("1")) {
					DataListDao.getInstance(context).deleteUserSignAllData();
					DataListDao.getInstance(context).addUserSignList(signLogs);
				}
			}
		}
		return signLogs;
	}

	public static List<DetailPage> LocalUserSignData(Context context, int page_num) {
		List<DetailPage> items = new ArrayList<DetailPage>();
		// Reads cached sign logs for page_num and resolves them through getUserSignItemList.
		List<SignLog> signLogs = DataListDao.getInstance(context).getUserSignList(page_num);
		items = DataItemDao.getInstance(context).getUserSignItemList(signLogs, page_num);
		return items;
	}

	public static void CityData() {
	}

	/**
	 * 转义用户输入中的XML特殊字符，null原样返回
	 */
	private static String escapeXml(String text) {
		// TextUtils.htmlEncode turns <, >, &, quotes and apostrophes into entities; for example
		// "a<b" becomes "a&lt;b". A null input stays null, and string concatenation then writes it
		// as the text "null".
		return text == null ? null : TextUtils.htmlEncode(text);
	}
}
