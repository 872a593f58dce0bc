/*
 * Maps WallpaperTitleBean objects to and from a SQLite table of five columns, with an integer id
 * as primary key and title, url, img and isSelect stored as text. parseAllConfigs registers each
 * column in the base class's lists and name map. The binding methods then copy a bean's fields
 * into statement parameters in that same column order. parseFromCursor rebuilds a bean from a
 * query row, and createTable issues the matching table definition.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public class WallpaperTitleBean_RORM extends TableConfig<WallpaperTitleBean>{

	public WallpaperTitleBean_RORM() {
		super(WallpaperTitleBean.class);
	}

	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String IMG = "img";
	public static final String ISSELECT = "isSelect";
	
	@Override
	protected void parseAllConfigs() {
		tableName = "WallpaperTitleBean";
		ColumnConfig aRapidConfig;
		// id is the only column built with the eighth flag set to true and the only one added to
		// pkColumnConfigs; the other four go to noPkColumnConfigs, in the order their values are
		// bound.
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(ID, false, false, "", false, false, false, true, "INTEGER"));
		allFieldColumnConfigMapper.put(ID, aRapidConfig);
		pkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(TITLE, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(TITLE, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(URL, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(URL, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(IMG, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(IMG, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(ISSELECT, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(ISSELECT, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
	}
	
	@Override
	public int bindInsertArgs(WallpaperTitleBean that, RapidORMSQLiteStatementDelegate insertOrReplaceStatement, int startIndex){
		// Positions are incremented before each bind, so the first value goes to startIndex + 1:
		// with startIndex 0, id to isSelect land at 1 to 5 and 5 is returned. A null field is
		// bound as SQL NULL rather than skipped, so later positions never shift.
		int index = startIndex;
		index++;
		Integer idRef = that.id;
		if(idRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindLong(index, that.id);
		}
		index++;
		String titleRef = that.title;
		if(titleRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.title);
		}
		index++;
		String urlRef = that.url;
		if(urlRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.url);
		}
		index++;
		String imgRef = that.img;
		if(imgRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.img);
		}
		index++;
		String isSelectRef = that.isSelect;
		if(isSelectRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.isSelect);
		}
		return index;
	}

	@Override
	public int bindUpdateArgs(WallpaperTitleBean that, RapidORMSQLiteStatementDelegate updateStatement, int startIndex){
		// Binds only the four non-key columns; with startIndex 0 they take 1 to 4 and 4 is
		// returned, so passing that to bindPkArgs puts id at 5.
		int index = startIndex;
		index++;
		String titleRef = that.title;
		if(titleRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.title);
		}
		index++;
		String urlRef = that.url;
		if(urlRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.url);
		}
		index++;
		String imgRef = that.img;
		if(imgRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.img);
		}
		index++;
		String isSelectRef = that.isSelect;
		if(isSelectRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.isSelect);
		}
		return index;
	}

	@Override
	public int bindPkArgs(WallpaperTitleBean that, RapidORMSQLiteStatementDelegate pkArgBindable, int startIndex){
		int index = startIndex;
		index++;
		Integer idRef = that.id;
		if(idRef == null){
			pkArgBindable.bindNull(index);
		}else {
			pkArgBindable.bindLong(index, that.id);
		}
		return index;
	}
	
	@Override
	public WallpaperTitleBean parseFromCursor(Cursor cursor){
		WallpaperTitleBean that = new WallpaperTitleBean();
		// A column missing from the cursor (index -1) leaves that field as the new bean holds it,
		// and a SQL NULL becomes null; id is read with getInt and boxed into its Integer field.
		int __column_index = cursor.getColumnIndex(ID);
		if(-1 != __column_index){
			that.id = cursor.isNull(__column_index) ? null : cursor.getInt(__column_index);
		}
		__column_index = cursor.getColumnIndex(TITLE);
		if(-1 != __column_index){
			that.title = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(URL);
		if(-1 != __column_index){
			that.url = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(IMG);
		if(-1 != __column_index){
			that.img = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(ISSELECT);
		if(-1 != __column_index){
			that.isSelect = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		return that;
	}

	@Override
	public void createTable(RapidORMSQLiteDatabaseDelegate sqLiteDatabase, boolean ifnotexists) throws Exception{
		// The table and column names are written out literally here, so renaming a constant or
		// changing a type in parseAllConfigs needs the same change in this SQL.
		sqLiteDatabase.execSQL("CREATE TABLE " + (ifnotexists ? "IF NOT EXISTS " : "")
				+ "`WallpaperTitleBean` ( \n`id` INTEGER PRIMARY KEY ,\n`title` TEXT,\n`url` TEXT,\n`img` TEXT,\n`isSelect` TEXT);");
	}
	

}
