/*
 * Caches list data in SQLite tables through one shared DbHelper. Each list has a delete method
 * that empties its table, an add method that turns objects into ContentValues rows and inserts
 * them, and a get method that reads one page back into new objects. All of these go through the
 * private delete, insert and query helpers, which are synchronized on the single instance, open
 * the database on each call and close it before returning. The near, region and subscribe lists
 * share the NearMallPage mapping in mallRows and malls. A refresh should call delete before add,
 * because insert ignores rows whose key is already there, so the old rows would stay.
 */
package com.obtenix.yangche.domain.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obtenix.yangche.db.DbHelper;
import com.obtenix.yangche.domain.Banner;
import com.obtenix.yangche.domain.Comment;
import com.obtenix.yangche.domain.Favorite;
import com.obtenix.yangche.domain.NearMallPage;
import com.obtenix.yangche.domain.PageItem;
import com.obtenix.yangche.domain.SignLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton access to the list tables of sale.db, which keep the first page of each list for
 * reading offline. An item's own id, where the list has one, is kept as the row's _id. Pages hold
 * PAGE_SIZE rows, as the server's.
 */
public class DataListDao {

	/**
	 * Rows per page in query: page 1 covers rows 0-19 and page 3 starts at offset 40.
	 */
	public static final int PAGE_SIZE = 20;
	private static DataListDao instance = null;
	private DbHelper dbHelper;

	/**
	 * synchronized so that two threads cannot build two instances; the first caller's context
	 * builds the DbHelper and contexts passed later are ignored.
	 */
	public synchronized static DataListDao getInstance(Context context) {
		if (instance == null) {
			instance = new DataListDao(context);
		}
		return instance;
	}

	private DataListDao(Context context) {
		dbHelper = new DbHelper(context);
	}

	public void deleteTopAllData() {
		delete("toplist");
	}

	/**
	 * Each PageItem becomes a row keyed by its item id; if the same id comes twice, the second is
	 * ignored and the first keeps its type and region.
	 */
	public void addTopDataList(List<PageItem> items) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (PageItem item : items) {
			ContentValues values = new ContentValues();
			values.put("_id", item.getItemId());
			values.put("type", item.getItemType());
			values.put("region", item.getRegion());
			rows.add(values);
		}
		insert("toplist", rows);
	}

	/**
	 * Selects rows whose region equals the category id as text, ordered by _id; for example
	 * categoryID 5 and pageIndex 2 give rows 20-39 of region "5".
	 */
	public List<PageItem> getTopDataList(int categoryID, int pageIndex) {
		List<PageItem> items = new ArrayList<PageItem>();
		for (ContentValues row : query("toplist", "region = ?", new String[] { String.valueOf(categoryID) }, pageIndex)) {
			PageItem item = new PageItem();
			item.setItemId(row.getAsString("_id"));
			item.setItemType(row.getAsString("type"));
			item.setRegion(row.getAsString("region"));
			items.add(item);
		}
		return items;
	}

	public void deleteBannerAllData() {
		delete("bannerlist");
	}

	/**
	 * The keys targertype and targerid must match the ones getBannerDataList reads back; Sequence
	 * and Status are not stored.
	 */
	public void addBannerDataList(List<Banner> banners) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (Banner banner : banners) {
			ContentValues values = new ContentValues();
			values.put("_id", banner.getId());
			values.put("targertype", banner.getTargetType());
			values.put("targerid", banner.getTargetId());
			values.put("region", banner.getRegion());
			values.put("title", banner.getTitle());
			values.put("picpath", banner.getPicPath());
			rows.add(values);
		}
		insert("bannerlist", rows);
	}

	/**
	 * Always reads page 1, so at most PAGE_SIZE banners of the category come back.
	 */
	public List<Banner> getBannerDataList(int categoryID) {
		List<Banner> banners = new ArrayList<Banner>();
		for (ContentValues row : query("bannerlist", "region = ?", new String[] { String.valueOf(categoryID) }, 1)) {
			Banner banner = new Banner();
			banner.setId(row.getAsString("_id"));
			banner.setTargetType(row.getAsString("targertype"));
			banner.setTargetId(row.getAsString("targerid"));
			banner.setRegion(row.getAsString("region"));
			banner.setTitle(row.getAsString("title"));
			banner.setPicPath(row.getAsString("picpath"));
			banners.add(banner);
		}
		return banners;
	}

	public void deleteNearMallAllData() {
		delete("nearMalllist");
	}

	/**
	 * Passes true to mallRows, so mall rows also carry firstSonId and fristSonType.
	 */
	public void addNearMallList(List<NearMallPage> pages) {
		insert("nearMalllist", mallRows(pages, true));
	}

	/**
	 * page counts from 1; 0 or less also gives the first page, because query clamps the offset at
	 * 0.
	 */
	public List<NearMallPage> getNearMallList(int page) {
		return malls("nearMalllist", page);
	}

	public void deleteNearActivityAllData() {
		delete("nearActivitylist");
	}

	/**
	 * Passes false to mallRows, so activity rows carry no son columns and read back with those
	 * null.
	 */
	public void addNearActivityList(List<NearMallPage> pages) {
		insert("nearActivitylist", mallRows(pages, false));
	}

	public List<NearMallPage> getNearActivityList(int page) {
		return malls("nearActivitylist", page);
	}

	public void deleteRegionMallAllData() {
		delete("regionMalllist");
	}

	public void addRegionMallList(List<NearMallPage> pages) {
		insert("regionMalllist", mallRows(pages, true));
	}

	public List<NearMallPage> getRegionMallList(int page) {
		return malls("regionMalllist", page);
	}

	public void deleteUserSubscribeAllData() {
		delete("userSubscribelist");
	}

	public void addUserSubscribeList(List<NearMallPage> pages) {
		insert("userSubscribelist", mallRows(pages, true));
	}

	public List<NearMallPage> getUserSubscribeList(int page) {
		return malls("userSubscribelist", page);
	}

	public void deleteUserCommentAllData() {
		delete("userCommentlist");
	}

	/**
	 * No _id is put here, so the comment's own Id does not key the row.
	 */
	public void addUserCommentList(List<Comment> comments) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (Comment comment : comments) {
			ContentValues values = new ContentValues();
			values.put("targertype", comment.getTargetType());
			values.put("targerid", comment.getTargetId());
			values.put("nickname", comment.getNickName());
			values.put("targertitle", comment.getTargetTitle());
			values.put("postcomment", comment.getPostContent());
			values.put("posttime", comment.getPostTime());
			rows.add(values);
		}
		insert("userCommentlist", rows);
	}

	/**
	 * Rows come back in _id order; Id and UserId of these comments stay null.
	 */
	public List<Comment> getUserCommentList(int page) {
		List<Comment> comments = new ArrayList<Comment>();
		for (ContentValues row : query("userCommentlist", null, null, page)) {
			Comment comment = new Comment();
			comment.setTargetType(row.getAsString("targertype"));
			comment.setTargetId(row.getAsString("targerid"));
			comment.setNickName(row.getAsString("nickname"));
			comment.setTargetTitle(row.getAsString("targertitle"));
			comment.setPostContent(row.getAsString("postcomment"));
			comment.setPostTime(row.getAsString("posttime"));
			comments.add(comment);
		}
		return comments;
	}

	public void deleteUserFavoriteAllData() {
		delete("userFavoritelist");
	}

	/**
	 * Only the target type and id are kept; Id is not.
	 */
	public void addUserFavoriteList(List<Favorite> favorites) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (Favorite favorite : favorites) {
			ContentValues values = new ContentValues();
			values.put("targertype", favorite.getTargetType());
			values.put("targerid", favorite.getTargetId());
			rows.add(values);
		}
		insert("userFavoritelist", rows);
	}

	public List<Favorite> getUserFavoriteList(int page) {
		List<Favorite> favorites = new ArrayList<Favorite>();
		for (ContentValues row : query("userFavoritelist", null, null, page)) {
			Favorite favorite = new Favorite();
			favorite.setTargetType(row.getAsString("targertype"));
			favorite.setTargetId(row.getAsString("targerid"));
			favorites.add(favorite);
		}
		return favorites;
	}

	public void deleteUserSignAllData() {
		delete("userSignlist");
	}

	/**
	 * Each SignLog keeps its target type, target id, sign time and sign value, under the same keys
	 * getUserSignList reads.
	 */
	public void addUserSignList(List<SignLog> signLogs) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (SignLog signLog : signLogs) {
			ContentValues values = new ContentValues();
			values.put("targertype", signLog.getTargetType());
			values.put("targerid", signLog.getTargetId());
			values.put("signtime", signLog.getSignTime());
			values.put("signvalue", signLog.getSignValue());
			rows.add(values);
		}
		insert("userSignlist", rows);
	}

	public List<SignLog> getUserSignList(int page) {
		List<SignLog> signLogs = new ArrayList<SignLog>();
		for (ContentValues row : query("userSignlist", null, null, page)) {
			SignLog signLog = new SignLog();
			signLog.setTargetType(row.getAsString("targertype"));
			signLog.setTargetId(row.getAsString("targerid"));
			signLog.setSignTime(row.getAsString("signtime"));
			signLog.setSignValue(row.getAsString("signvalue"));
			signLogs.add(signLog);
		}
		return signLogs;
	}

	/**
	 * Builds one row per NearMallPage, keyed by its id; withSon adds firstSonId and fristSonType,
	 * the exact keys that malls reads back.
	 */
	private static List<ContentValues> mallRows(List<NearMallPage> pages, boolean withSon) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (NearMallPage page : pages) {
			ContentValues values = new ContentValues();
			values.put("_id", page.getId());
			values.put("type", page.getType());
			values.put("lonlat", page.getLonLat());
			if (withSon) {
				values.put("firstSonId", page.getFirstSonId());
				values.put("fristSonType", page.getFirstSonType());
			}
			rows.add(values);
		}
		return rows;
	}

	/**
	 * Reads any of the four NearMallPage tables; a column the row lacks comes back null through
	 * getAsString.
	 */
	private List<NearMallPage> malls(String table, int page) {
		List<NearMallPage> pages = new ArrayList<NearMallPage>();
		for (ContentValues row : query(table, null, null, page)) {
			NearMallPage mall = new NearMallPage();
			mall.setId(row.getAsString("_id"));
			mall.setType(row.getAsString("type"));
			mall.setLonLat(row.getAsString("lonlat"));
			mall.setFirstSonId(row.getAsString("firstSonId"));
			mall.setFirstSonType(row.getAsString("fristSonType"));
			pages.add(mall);
		}
		return pages;
	}

	/**
	 * Empties the whole table; the finally block closes the database even if the delete throws.
	 */
	private synchronized void delete(String table) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete(table, null, null);
		} finally {
			db.close();
		}
	}

	/**
	 * Inserts the rows in one transaction; a row whose id is already there is skipped.
	 */
	private synchronized void insert(String table, List<ContentValues> rows) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// One transaction makes the batch all-or-nothing: if any insert throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back every row of the
			// batch.
			db.beginTransaction();
			for (ContentValues values : rows) {
				// CONFLICT_IGNORE turns a conflicting row into a no-op instead of an error, so the
				// rest of the batch goes on.
				db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// The exception is printed and not rethrown, so callers see no failure.
			e.printStackTrace();
		} finally {
			// endTransaction has to run before close, since it commits or rolls back the open
			// transaction.
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * One page (from 1) of the table's rows in _id order.
	 */
	private synchronized List<ContentValues> query(String table, String selection, String[] args, int page) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// The limit text is "offset,count": page 2 gives "20,20", and page 1 or 0 gives
			// "0,20".
			cursor = db.query(table, null, selection, args, null, null, "_id",
					Math.max(0, page - 1) * PAGE_SIZE + "," + PAGE_SIZE);
			while (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				// cursorRowToContentValues copies every column of the row, so the callers read
				// columns by name without knowing the table's layout.
				DatabaseUtils.cursorRowToContentValues(cursor, values);
				rows.add(values);
			}
		} finally {
			if (cursor != null)
				cursor.close();
			// The database is closed after every read, so each call opens it again through
			// dbHelper.
			db.close();
		}
		return rows;
	}
}
