/*
 * Caches DetailPage records in the dataitem SQLite table and reads them back as lists, selected by
 * ids taken from sign logs, favorites, page items, mall ids or nearby malls. One shared instance,
 * created through getInstance, owns a single DbHelper. Each method opens the database, works
 * inside a transaction, and closes the database in its finally block, so calls never share an open
 * connection. Every read builds an IN clause with one bound placeholder per non-null id using
 * addIdArg and placeholders, maps columns by position into new DetailPage objects, and recomputes
 * the running status from the start and end times. Exceptions are printed and swallowed, so a read
 * returns whatever rows it collected before the failure.
 */
package com.obtenix.yangche.domain.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtenix.yangche.db.DbHelper;
import com.obtenix.yangche.domain.DetailPage;
import com.obtenix.yangche.domain.Favorite;
import com.obtenix.yangche.domain.NearMallPage;
import com.obtenix.yangche.domain.PageItem;
import com.obtenix.yangche.domain.SignLog;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton data-access object for the dataitem table; the paged reads use DataListDao.PAGE_SIZE
 * as the page length.
 */
public class DataItemDao {

	/**
	 * Created lazily by getInstance and kept for the life of the process, together with the
	 * Context passed on that first call.
	 */
	private static DataItemDao instance = null;
	private Context mCtx;
	private DbHelper dbHelper;

	/**
	 * Synchronized so two threads cannot both see null and build two instances, each with its own
	 * DbHelper. The context argument only matters on the first call; contexts passed on later
	 * calls are ignored.
	 */
	public synchronized static DataItemDao getInstance(Context context) {
		if (instance == null) {
			instance = new DataItemDao(context);
		}
		return instance;
	}

	private DataItemDao(Context context) {
		mCtx = context;
		if (dbHelper == null)
			dbHelper = new DbHelper(mCtx);
	}

	/**
	 * Inserts each DetailPage whose id is not already stored and returns the row id of the last
	 * insert, or -1 when datas is null, the database cannot be opened, or nothing new was
	 * inserted. The existence check runs inside the same transaction, so a list that contains the
	 * same id twice inserts it only once. On an exception the transaction is never marked
	 * successful, so endTransaction rolls back this call's inserts. Only this method and
	 * getInstance are synchronized.
	 */
	public synchronized long addDataList(List<DetailPage> datas) {
		long row = -1;
		if (datas == null) {
			return row;
		}
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (db == null)
				return row;
			db.beginTransaction();
			// Caps the cache size: when the table already holds more than 10000 rows, it is
			// emptied before the new batch goes in. For example, 10001 stored rows drop to 0, and
			// only this batch's new items remain afterwards.
			String countSql = "select count(*) from dataitem";
			Cursor countCursor = db.rawQuery(countSql, null);
			if (countCursor != null && countCursor.moveToNext()) {
				if (countCursor.getInt(0) > 10000) {
					db.delete("dataitem", null, null);
				}
			}
			if (countCursor != null) {
				countCursor.close();
			}

			// Each item costs one lookup query. A dataId that is already present leaves the stored
			// row untouched, so newer field values in the DetailPage are not written.
			for (DetailPage dataitem : datas) {
				Cursor cursor = db.rawQuery(
								"select * from dataitem where dataId = ?",
								new String[] { dataitem.getId() });
				if (cursor.getCount() <= 0) {
					ContentValues values = new ContentValues();
					values.put("dataId", dataitem.getId());
					values.put("dataType", dataitem.getType());
					values.put("runningStatus", dataitem.getRunningStatus());
					values.put("Title", dataitem.getTitle());
					values.put("ShortIntro", dataitem.getShortIntro());
					values.put("Status", dataitem.getStatus());
					values.put("MallName", dataitem.getMallName());
					values.put("Distance", dataitem.getDistance());
					values.put("Lonlat", dataitem.getLonlat());
					values.put("SignValue", dataitem.getSignValue());
					values.put("SignTime", dataitem.getSignTime());
					values.put("StartTime", dataitem.getStartTime());
					values.put("EndTime", dataitem.getEndTime());
					row = db.insert("dataitem", null, values);
				}
				cursor.close();
			}
			// Must stay the last step in the try block, because endTransaction commits only a
			// transaction that has been marked successful.
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return row;

	}

	/**
	 * 获取用户签到列表
	 * 
	 * @param signLogs
	 * @return
	 */
	public List<DetailPage> getUserSignItemList(List<SignLog> signLogs,
			int pageNumber) {
		// Returns one page of cached items whose dataId appears as a target id in signLogs. It
		// then overlays each item's sign value and sign time from its matching SignLog. With a
		// null or empty signLogs, the IN list has no placeholders and only the two limit arguments
		// are bound.
		List<DetailPage> datas = new ArrayList<DetailPage>();
		// 每页显示20行
		int rowCount = DataListDao.PAGE_SIZE;
		// Worked example with rowCount 20: page 1 gives offset 0 and start "0"; page 2 gives
		// offset 20 and start "20"; page 3 gives offset 40 and start "40".
		int offset = 0;
		// Page 1 is special-cased to offset 0. A pageNumber of 0 or below gives a zero or negative
		// offset; for example, page 0 gives -20.
		if (pageNumber == 1) {
			offset = pageNumber - 1;
		} else {
			offset = (pageNumber - 1) * rowCount;
		}
		String startIndex = "";
		if (offset == 0) {
			startIndex = String.valueOf(offset);
		} else {
			startIndex = String.valueOf(offset);
		}
		List<String> idArgs = new ArrayList<String>();
		if (signLogs != null) {
			for (int i = 0; i < signLogs.size(); i++) {
				addIdArg(idArgs, signLogs.get(i).getTargetId());
			}
		}
		// In SQLite, LIMIT ?,? takes the offset first and then the count. Both values must be
		// appended after all the id arguments, because arguments bind to placeholders strictly
		// from left to right.
		String sql = "select * from dataitem where dataId IN ("
				+ placeholders(idArgs.size()) + ") limit ?,?";
		idArgs.add(startIndex);
		idArgs.add(String.valueOf(rowCount));
		String[] selectionArgs = idArgs.toArray(new String[idArgs.size()]);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (db == null)
				return datas;
			db.beginTransaction();
			cursor = db.rawQuery(sql, selectionArgs);
			while (cursor != null && cursor.moveToNext()) {
				// Columns are read by position, so this mapping depends on the dataitem column
				// order defined in DbHelper. Indexes 0 and 3 are not read.
				int ID = cursor.getInt(1);
				int Type = cursor.getInt(2);
				String Title = cursor.getString(4);
				String ShortIntro = cursor.getString(5);
				String Status = cursor.getString(6);
				String MallName = cursor.getString(7);
				String Distance = cursor.getString(8);
				String Lonlat = cursor.getString(9);
				String SignValue = cursor.getString(10);
				String SignTime = cursor.getString(11);
				String StartTime = cursor.getString(12);
				String EndTime = cursor.getString(13);

				// Utils.DataCompare recomputes the running status from StartTime and EndTime on
				// every read, instead of using a stored value.
				int dataCompareResult = Utils.DataCompare(StartTime, EndTime);
				DetailPage data = new DetailPage();
				// The id and type are read as ints and turned back into strings, so the returned
				// id is the integer form of the stored value.
				data.setId(ID + "");
				data.setType(Type + "");
				data.setRunningStatus(String.valueOf(dataCompareResult));
				data.setTitle(Title);
				data.setShortIntro(ShortIntro);
				data.setStatus(Status);
				data.setMallName(MallName);
				data.setDistance(Distance);
				data.setLonlat(Lonlat);
				data.setSignValue(SignValue);
				data.setSignTime(SignTime);
				data.setStartTime(StartTime);
				data.setEndTime(EndTime);
				datas.add(data);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		// 用户信息签到List中找出目前的数据的签到期数和时间
		for (int i = 0; i < datas.size(); i++) {
			DetailPage dataitem = datas.get(i);
			// DataFactory.signLogWithTargetId finds the log for this item. Items with no matching
			// log keep the sign value and time read from the table.
			SignLog signLog = DataFactory.signLogWithTargetId(dataitem.getId(), signLogs);
			if (signLog == null)
				continue;
			String signValue = signLog.getSignValue();
			String signTime = signLog.getSignTime();
			dataitem.setSignValue(signValue);
			dataitem.setSignTime(signTime);
		}

		return datas;
	}

	/**
	 * 获取用户收藏列表
	 * 
	 * @param favoriteLogs
	 * @return
	 */
	public List<DetailPage> getUserFavoriteItemList(List<Favorite> favoriteLogs,
			int pageNumber) {
		// Uses the same paging and query as getUserSignItemList, but keyed by favorite target ids.
		// No overlay step follows, so the sign value and sign time come back exactly as stored.
		List<DetailPage> datas = new ArrayList<DetailPage>();
		// 每页显示20行
		int rowCount = DataListDao.PAGE_SIZE;
		int offset = 0;
		if (pageNumber == 1) {
			offset = pageNumber - 1;
		} else {
			offset = (pageNumber - 1) * rowCount;
		}
		String startIndex = "";
		if (offset == 0) {
			startIndex = String.valueOf(offset);
		} else {
			startIndex = String.valueOf(offset);
		}
		List<String> idArgs = new ArrayList<String>();
		if (favoriteLogs != null) {
			for (int i = 0; i < favoriteLogs.size(); i++) {
				addIdArg(idArgs, favoriteLogs.get(i).getTargetId());
			}
		}
		// Id placeholders come first in the statement, followed by the offset and the page size.
		String sql = "select * from dataitem where dataId IN ("
				+ placeholders(idArgs.size()) + ") limit ?,?";
		idArgs.add(startIndex);
		idArgs.add(String.valueOf(rowCount));
		String[] selectionArgs = idArgs.toArray(new String[idArgs.size()]);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (db == null)
				return datas;
			db.beginTransaction();
			cursor = db.rawQuery(sql, selectionArgs);
			while (cursor != null && cursor.moveToNext()) {
				int ID = cursor.getInt(1);
				int Type = cursor.getInt(2);
				String Title = cursor.getString(4);
				String ShortIntro = cursor.getString(5);
				String Status = cursor.getString(6);
				String MallName = cursor.getString(7);
				String Distance = cursor.getString(8);
				String Lonlat = cursor.getString(9);
				String SignValue = cursor.getString(10);
				String SignTime = cursor.getString(11);
				String StartTime = cursor.getString(12);
				String EndTime = cursor.getString(13);

				int dataCompareResult = Utils.DataCompare(StartTime, EndTime);
				DetailPage data = new DetailPage();
				data.setId(ID + "");
				data.setType(Type + "");
				data.setRunningStatus(String.valueOf(dataCompareResult));
				data.setTitle(Title);
				data.setShortIntro(ShortIntro);
				data.setStatus(Status);
				data.setMallName(MallName);
				data.setDistance(Distance);
				data.setLonlat(Lonlat);
				data.setSignValue(SignValue);
				data.setSignTime(SignTime);
				data.setStartTime(StartTime);
				data.setEndTime(EndTime);
				datas.add(data);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		return datas;
	}

	/**
	 * 获取列表项数据
	 * 
	 * @param pageItems
	 * @return
	 */
	public List<DetailPage> getItemList(List<PageItem> pageItems) {
		// Unpaged lookup of every cached item whose dataId matches a PageItem's item id. A
		// PageItem with a null item id is dropped by addIdArg, which keeps the argument count
		// equal to the placeholder count.
		List<DetailPage> datas = new ArrayList<DetailPage>();
		List<String> idArgs = new ArrayList<String>();
		if (pageItems != null) {
			for (int i = 0; i < pageItems.size(); i++) {
				addIdArg(idArgs, pageItems.get(i).getItemId());
			}
		}
		// There is no ORDER BY, so rows come back in SQLite's scan order rather than in pageItems
		// order. Ids missing from the table are simply absent from the result.
		String sql = "select * from dataitem where dataId IN ("
				+ placeholders(idArgs.size()) + ")";
		String[] selectionArgs = idArgs.toArray(new String[idArgs.size()]);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (db == null)
				return datas;
			db.beginTransaction();
			cursor = db.rawQuery(sql, selectionArgs);
			while (cursor != null && cursor.moveToNext()) {
				int ID = cursor.getInt(1);
				int Type = cursor.getInt(2);
				String Title = cursor.getString(4);
				String ShortIntro = cursor.getString(5);
				String Status = cursor.getString(6);
				String MallName = cursor.getString(7);
				String Distance = cursor.getString(8);
				String Lonlat = cursor.getString(9);
				String SignValue = cursor.getString(10);
				String SignTime = cursor.getString(11);
				String StartTime = cursor.getString(12);
				String EndTime = cursor.getString(13);

				int dataCompareResult = Utils.DataCompare(StartTime, EndTime);
				DetailPage data = new DetailPage();
				data.setId(ID + "");
				data.setType(Type + "");
				data.setRunningStatus(String.valueOf(dataCompareResult));
				data.setTitle(Title);
				data.setShortIntro(ShortIntro);
				data.setStatus(Status);
				data.setMallName(MallName);
				data.setDistance(Distance);
				data.setLonlat(Lonlat);
				data.setSignValue(SignValue);
				data.setSignTime(SignTime);
				data.setStartTime(StartTime);
				data.setEndTime(EndTime);
				data.setStartTime(StartTime);
				data.setEndTime(EndTime);

				datas.add(data);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return datas;
	}

	/**
	 * 获取列表项数据
	 * 
	 * @param mallIds
	 *            商圈ID
	 * @param type
	 *            条目类型
	 * @return
	 */
	public List<DetailPage> getItemList(List<String> mallIds, int type) {
		// Looks up cached items, without paging, whose dataId is in mallIds and whose dataType
		// equals type.
		List<DetailPage> datas = new ArrayList<DetailPage>();
		List<String> idArgs = new ArrayList<String>();
		if (mallIds != null) {
			for (int i = 0; i < mallIds.size(); i++) {
				addIdArg(idArgs, mallIds.get(i));
			}
		}
		// type is an int, so concatenating it adds only a numeric literal, while the ids stay as
		// bound arguments. For example, two ids and type 3 give "dataId IN (?,?) and dataType =3".
		String sql = "select * from dataitem where dataId IN ("
				+ placeholders(idArgs.size()) + ") and dataType =" + type;
		String[] selectionArgs = idArgs.toArray(new String[idArgs.size()]);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (db == null)
				return datas;
			db.beginTransaction();
			cursor = db.rawQuery(sql, selectionArgs);
			while (cursor != null && cursor.moveToNext()) {
				int ID = cursor.getInt(1);
				int Type = cursor.getInt(2);
				String Title = cursor.getString(4);
				String ShortIntro = cursor.getString(5);
				String Status = cursor.getString(6);
				String MallName = cursor.getString(7);
				String Distance = cursor.getString(8);
				String Lonlat = cursor.getString(9);
				String SignValue = cursor.getString(10);
				String SignTime = cursor.getString(11);
				String StartTime = cursor.getString(12);
				String EndTime = cursor.getString(13);

				int dataCompareResult = Utils.DataCompare(StartTime, EndTime);
				DetailPage data = new DetailPage();
				data.setId(ID + "");
				data.setType(Type + "");
				data.setRunningStatus(String.valueOf(dataCompareResult));
				data.setTitle(Title);
				data.setShortIntro(ShortIntro);
				data.setStatus(Status);
				data.setMallName(MallName);
				data.setDistance(Distance);
				data.setLonlat(Lonlat);
				data.setSignValue(SignValue);
				data.setSignTime(SignTime);
				data.setStartTime(StartTime);
				data.setEndTime(EndTime);
				data.setStartTime(StartTime);
				data.setEndTime(EndTime);

				datas.add(data);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return datas;
	}

	/**
	 * 获取附近活动
	 * 
	 * @param nearMalls
	 * @return
	 */
	public List<DetailPage> getNearActivityItemList(List<NearMallPage> nearMalls,
			int pageNumber) {
		// Pages through cached items whose dataId matches a NearMallPage id, using the same offset
		// arithmetic as the other paged reads. Distance and location come back as stored, with no
		// overlay from the NearMallPage list. A null nearMalls gives an empty IN list, not a null
		// result.
		List<DetailPage> datas = new ArrayList<DetailPage>();
		// 分页参数
		int rowCount = DataListDao.PAGE_SIZE;
		int offset = 0;
		if (pageNumber == 1) {
			offset = pageNumber - 1;
		} else {
			offset = (pageNumber - 1) * rowCount;
		}
		String startIndex = "";
		if (offset == 0) {
			startIndex = String.valueOf(offset);
		} else {
			startIndex = String.valueOf(offset);
		}

		List<String> idArgs = new ArrayList<String>();
		if (nearMalls != null) {
			for (int i = 0; i < nearMalls.size(); i++) {
				addIdArg(idArgs, nearMalls.get(i).getId());
			}
		}
		String sql = "select * from dataitem where dataId IN ("
				+ placeholders(idArgs.size()) + ") limit ?,?";
		idArgs.add(startIndex);
		idArgs.add(String.valueOf(rowCount));
		String[] selectionArgs = idArgs.toArray(new String[idArgs.size()]);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (db == null)
				return datas;
			db.beginTransaction();
			cursor = db.rawQuery(sql, selectionArgs);
			while (cursor != null && cursor.moveToNext()) {
				int ID = cursor.getInt(1);
				int Type = cursor.getInt(2);
				String Title = cursor.getString(4);
				String ShortIntro = cursor.getString(5);
				String Status = cursor.getString(6);
				String MallName = cursor.getString(7);
				String Distance = cursor.getString(8);
				String Lonlat = cursor.getString(9);
				String SignValue = cursor.getString(10);
				String SignTime = cursor.getString(11);
				String StartTime = cursor.getString(12);
				String EndTime = cursor.getString(13);

				int dataCompareResult = Utils.DataCompare(StartTime, EndTime);
				DetailPage data = new DetailPage();
				data.setId(ID + "");
				data.setType(Type + "");
				data.setRunningStatus(String.valueOf(dataCompareResult));
				data.setTitle(Title);
				data.setShortIntro(ShortIntro);
				data.setStatus(Status);
				data.setMallName(MallName);
				data.setDistance(Distance);
				data.setLonlat(Lonlat);
				data.setSignValue(SignValue);
				data.setSignTime(SignTime);
				data.setStartTime(StartTime);
				data.setEndTime(EndTime);
				datas.add(data);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		return datas;
	}

	/**
	 * 获取附近商家
	 * 
	 * @param nearMalls
	 * @return
	 */
	public List<DetailPage> getNearMallItemList(List<NearMallPage> nearMalls,
			int pageNumber) {
		// Returns null rather than an empty list when nearMalls is null, so callers of this method
		// must handle both a null result and an empty one.
		if (nearMalls == null) {
			return null;
		}
		List<DetailPage> datas = new ArrayList<DetailPage>();
		List<DetailPage> firstSonIntroDatas = new ArrayList<DetailPage>();
		// Two parallel id lists are built. The mall ids select the rows that are returned; each
		// mall's first child id selects rows that are used only to borrow their short intro.
		List<String> idArgs = new ArrayList<String>();
		List<String> firstSonIdArgs = new ArrayList<String>();
		if (nearMalls != null) {
			for (int i = 0; i < nearMalls.size(); i++) {
				addIdArg(idArgs, nearMalls.get(i).getId());
			}
		}
		if (nearMalls != null) {
			for (int i = 0; i < nearMalls.size(); i++) {
				addIdArg(firstSonIdArgs, nearMalls.get(i).getFirstSonId());
			}
		}
		// Unlike getNearActivityItemList, this query has no LIMIT, so pageNumber is not used and
		// every matching mall row is returned.
		String sql = "select * from dataitem where dataId IN ("
				+ placeholders(idArgs.size()) + ") ";
		String[] selectionArgs = idArgs.toArray(new String[idArgs.size()]);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				cursor = db.rawQuery(sql, selectionArgs);
				while (cursor != null && cursor.moveToNext()) {
					int ID = cursor.getInt(1);
					int Type = cursor.getInt(2);
					String Title = cursor.getString(4);
					String ShortIntro = cursor.getString(5);
					String Status = cursor.getString(6);
					String MallName = cursor.getString(7);
					String Distance = cursor.getString(8);
					String Lonlat = cursor.getString(9);
					String SignValue = cursor.getString(10);
					String SignTime = cursor.getString(11);
					String StartTime = cursor.getString(12);
					String EndTime = cursor.getString(13);

					int dataCompareResult = Utils.DataCompare(StartTime, EndTime);
					DetailPage data = new DetailPage();
					data.setId(ID + "");
					data.setType(Type + "");
					data.setRunningStatus(String.valueOf(dataCompareResult));
					data.setTitle(Title);
					data.setShortIntro(ShortIntro);
					data.setStatus(Status);
					data.setMallName(MallName);
					data.setDistance(Distance);
					data.setLonlat(Lonlat);
					data.setSignValue(SignValue);
					data.setSignTime(SignTime);
					data.setStartTime(StartTime);
					data.setEndTime(EndTime);
					datas.add(data);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		// 查询每个商家第一个子条目的数据
		String sql2 = "select * from dataitem where dataId IN ("
				+ placeholders(firstSonIdArgs.size()) + ")";
		String[] selectionArgs2 = firstSonIdArgs
				.toArray(new String[firstSonIdArgs.size()]);
		SQLiteDatabase db2 = null;
		Cursor cursor2 = null;
		try {
			// The second lookup opens the database again, because the first finally block has
			// already closed it.
			db2 = dbHelper.getWritableDatabase();
			if (db2 != null) {
				db2.beginTransaction();
				cursor2 = db2.rawQuery(sql2, selectionArgs2);
				while (cursor2 != null && cursor2.moveToNext()) {
					int ID = cursor2.getInt(1);
					int Type = cursor2.getInt(2);
					String Title = cursor2.getString(4);
					String ShortIntro = cursor2.getString(5);
					String Status = cursor2.getString(6);
					String MallName = cursor2.getString(7);
					String Distance = cursor2.getString(8);
					String Lonlat = cursor2.getString(9);
					String SignValue = cursor2.getString(10);
					String SignTime = cursor2.getString(11);
					String StartTime = cursor2.getString(12);
					String EndTime = cursor2.getString(13);

					int dataCompareResult = Utils.DataCompare(StartTime, EndTime);
					DetailPage data = new DetailPage();
					data.setId(ID + "");
					data.setType(Type + "");
					data.setRunningStatus(String.valueOf(dataCompareResult));
					data.setTitle(Title);
					data.setShortIntro(ShortIntro);
					data.setStatus(Status);
					data.setMallName(MallName);
					data.setDistance(Distance);
					data.setLonlat(Lonlat);
					data.setSignValue(SignValue);
					data.setSignTime(SignTime);
					data.setStartTime(StartTime);
					data.setEndTime(EndTime);
					firstSonIntroDatas.add(data);
				}
				db2.setTransactionSuccessful();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor2 != null) {
				cursor2.close();
			}
			if (db2 != null) {
				db2.endTransaction();
				db2.close();
			}
		}
		// 将NearMallPage的距离、经纬度和第一个子条目的短简介放到datas对应项
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				DetailPage dataItem = datas.get(i);
				// DataFactory.nearMallPageWithId matches the row back to its NearMallPage by id.
				// That page's distance and Lonlat then replace the values read from the table.
				NearMallPage nearMall = DataFactory.nearMallPageWithId(dataItem.getId(), nearMalls);
				dataItem.setDistance(nearMall.getDistance());
				dataItem.setLonlat(nearMall.getLonLat());
				if (firstSonIntroDatas != null) {
					for (DetailPage dataItem2 : firstSonIntroDatas) {
						// The inner loop does not stop at the first match, so if several rows
						// share the id, the last match's intro is kept.
						if (dataItem2.getId().equals(nearMall.getFirstSonId())) {
							// Only the short intro is taken from the child row; its other fields
							// are discarded.
							dataItem.setShortIntro(dataItem2.getShortIntro());
						}
					}
				}
			}
		}
		return datas;
	}

	/**
	 * Skips null ids so that the number of arguments always equals the placeholder count built
	 * from the same list's size. Duplicate ids are kept and each one gets its own placeholder.
	 */
	private static void addIdArg(List<String> args, String id) {
		if (id != null) {
			args.add(id);
		}
	}

	/**
	 * Builds a comma-separated list of count question marks. For example, 3 gives "?,?,?", and 0
	 * gives an empty string, which leaves the statement with "IN ()" and nothing bound there.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

}
