/*
 * Opens a local SQLite database file named "sale.db" at schema version 1 and creates ten tables
 * the first time that file is made. SQLiteOpenHelper calls onCreate only when the database does
 * not exist yet, so a table added or changed in onCreate does not reach a database that already
 * exists. Callers get the database through the inherited getReadableDatabase or
 * getWritableDatabase, which trigger these callbacks.
 */
package com.obtenix.yangche.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	
	/**
	 * Passing null as the cursor factory selects the default cursor. The helper compares version 1
	 * with the stored version to choose between onCreate and onUpgrade.
	 */
	public DbHelper(Context context) {
	
		super(context, "sale.db", null, 1);
	}
	/**
	 * Every statement uses IF NOT EXISTS, so a table that is already present is left as it is
	 * rather than causing an error. Each table has an autoincrement _id key. No other column has a
	 * NOT NULL or UNIQUE constraint, so duplicate rows and null values are stored as given.
	 * Queries must use the column names as spelled here, for example targertype and fristSonType.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// 创建dataItem表
		db.execSQL("CREATE TABLE IF NOT EXISTS dataitem "
				+ "(_id integer primary key autoincrement, dataId integer,dataType integer,runningStatus varchar(20),"
				+ "Title varchar,ShortIntro varchar,Status varchar,MallName varchar,Distance varchar,Lonlat varchar,SignValue varchar,SignTime varchar,StartTime varchar,EndTime varchar )");
		
		// 创建Toplist表
		db.execSQL("CREATE TABLE IF NOT EXISTS toplist(_id integer primary key autoincrement,type integer,region integer)");

		// 创建Banner表
		db.execSQL("CREATE TABLE IF NOT EXISTS bannerlist(_id integer primary key autoincrement,targertype integer,targerid integer,region integer,title varchar,picpath varchar)");
		
		// 创建NearMall表
		db.execSQL("CREATE TABLE IF NOT EXISTS nearMalllist(_id integer primary key autoincrement,type integer,lonlat varchar,firstSonId integer,fristSonType integer)");
		
		// 创建NearActivity表
		db.execSQL("CREATE TABLE IF NOT EXISTS nearActivitylist(_id integer primary key autoincrement,type integer,lonlat varchar)");
		
		// 创建RegionMall表
		db.execSQL("CREATE TABLE IF NOT EXISTS regionMalllist(_id integer primary key autoincrement,type integer,lonlat varchar,firstSonId integer,fristSonType integer)");
		
		// 创建UserSubscribe表
		db.execSQL("CREATE TABLE IF NOT EXISTS userSubscribelist(_id integer primary key autoincrement,type integer,lonlat varchar,firstSonId integer,fristSonType integer)");
		
		// 创建UserFavorite表
		db.execSQL("CREATE TABLE IF NOT EXISTS userFavoritelist(_id integer primary key autoincrement,targertype integer,targerid integer)");
		
		// 创建UserSign表
		db.execSQL("CREATE TABLE IF NOT EXISTS userSignlist(_id integer primary key autoincrement,targertype integer,targerid integer,signtime varchar,signvalue varchar)");
		
		// 创建UserComment表
		db.execSQL("CREATE TABLE IF NOT EXISTS userCommentlist(_id integer primary key autoincrement,targertype integer,targerid integer,nickname varchar,targertitle varchar,postcomment varchar,posttime varchar)");
		
	}

	/**
	 * The helper calls this when the constructor's version is higher than the stored one. With
	 * this body, raising the version leaves every existing table and row unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
