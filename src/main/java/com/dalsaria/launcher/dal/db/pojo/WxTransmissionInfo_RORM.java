/*
 * Maps WxTransmissionInfo objects to and from a SQLite table of nine text columns, keyed by mid.
 * parseAllConfigs registers each column in the base class's column lists and name map.
 * bindInsertArgs, bindUpdateArgs and bindPkArgs copy an object's fields into statement parameters
 * in that registration order. Each of them returns the last position it bound, so a caller can
 * keep binding after it. parseFromCursor builds an object back from a query row, and createTable
 * issues the matching table definition.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public class WxTransmissionInfo_RORM extends TableConfig<WxTransmissionInfo>{

	public WxTransmissionInfo_RORM() {
		super(WxTransmissionInfo.class);
	}

	/**
	 * These names are used for the column configs and the cursor lookups, while createTable spells
	 * the same names out literally, so the two must be changed together.
	 */
	public static final String MID = "mid";
	public static final String VERIFYCODE = "verifycode";
	public static final String OPENID = "openid";
	public static final String NICKNAME = "nickname";
	public static final String MTIME = "mtime";
	public static final String URL = "url";
	public static final String IMAGE = "image";
	public static final String MSG_ID = "msg_id";
	public static final String STATUS = "status";
	
	@Override
	protected void parseAllConfigs() {
		tableName = "WxTransmissionInfo";
		ColumnConfig aRapidConfig;
		// mid is the only column built with the eighth flag set to true and the only one added to
		// pkColumnConfigs. Unlike an integer key it is declared TEXT, so it is bound with
		// bindString everywhere. The other eight columns go to noPkColumnConfigs in the order
		// bindUpdateArgs binds them.
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(MID, false, false, "", false, false, false, true, "TEXT"));
		allFieldColumnConfigMapper.put(MID, aRapidConfig);
		pkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(VERIFYCODE, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(VERIFYCODE, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(OPENID, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(OPENID, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(NICKNAME, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(NICKNAME, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(MTIME, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(MTIME, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(URL, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(URL, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(IMAGE, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(IMAGE, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(MSG_ID, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(MSG_ID, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
		allColumnConfigs.add(aRapidConfig = buildColumnConfig(STATUS, false, false, "", false, false, false, false, "TEXT"));
		allFieldColumnConfigMapper.put(STATUS, aRapidConfig);
		noPkColumnConfigs.add(aRapidConfig);
	}
	
	@Override
	public int bindInsertArgs(WxTransmissionInfo that, RapidORMSQLiteStatementDelegate insertOrReplaceStatement, int startIndex){
		// Positions are incremented before each bind, so with startIndex 0 the nine values, from
		// mid through status, take positions 1 to 9 and 9 is returned. A null field is bound as
		// SQL NULL instead of being skipped, which keeps every later position fixed.
		int index = startIndex;
		index++;
		String midRef = that.mid;
		if(midRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.mid);
		}
		index++;
		String verifycodeRef = that.verifycode;
		if(verifycodeRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.verifycode);
		}
		index++;
		String openidRef = that.openid;
		if(openidRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.openid);
		}
		index++;
		String nicknameRef = that.nickname;
		if(nicknameRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.nickname);
		}
		index++;
		String mtimeRef = that.mtime;
		if(mtimeRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.mtime);
		}
		index++;
		String urlRef = that.url;
		if(urlRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.url);
		}
		index++;
		String imageRef = that.image;
		if(imageRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.image);
		}
		index++;
		String msg_idRef = that.msg_id;
		if(msg_idRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.msg_id);
		}
		index++;
		String statusRef = that.status;
		if(statusRef == null){
			insertOrReplaceStatement.bindNull(index);
		}else {
			insertOrReplaceStatement.bindString(index, that.status);
		}
		return index;
	}

	@Override
	public int bindUpdateArgs(WxTransmissionInfo that, RapidORMSQLiteStatementDelegate updateStatement, int startIndex){
		// mid is left out here; the eight other columns take positions startIndex + 1 to
		// startIndex + 8. With startIndex 0 this returns 8, and passing 8 to bindPkArgs binds mid
		// at 9, after them.
		int index = startIndex;
		index++;
		String verifycodeRef = that.verifycode;
		if(verifycodeRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.verifycode);
		}
		index++;
		String openidRef = that.openid;
		if(openidRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.openid);
		}
		index++;
		String nicknameRef = that.nickname;
		if(nicknameRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.nickname);
		}
		index++;
		String mtimeRef = that.mtime;
		if(mtimeRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.mtime);
		}
		index++;
		String urlRef = that.url;
		if(urlRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.url);
		}
		index++;
		String imageRef = that.image;
		if(imageRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.image);
		}
		index++;
		String msg_idRef = that.msg_id;
		if(msg_idRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.msg_id);
		}
		index++;
		String statusRef = that.status;
		if(statusRef == null){
			updateStatement.bindNull(index);
		}else {
			updateStatement.bindString(index, that.status);
		}
		return index;
	}

	@Override
	public int bindPkArgs(WxTransmissionInfo that, RapidORMSQLiteStatementDelegate pkArgBindable, int startIndex){
		// Binds only the text key at startIndex + 1 and returns that position; a null mid is bound
		// as SQL NULL.
		int index = startIndex;
		index++;
		String midRef = that.mid;
		if(midRef == null){
			pkArgBindable.bindNull(index);
		}else {
			pkArgBindable.bindString(index, that.mid);
		}
		return index;
	}
	
	@Override
	public WxTransmissionInfo parseFromCursor(Cursor cursor){
		WxTransmissionInfo that = new WxTransmissionInfo();
		// Each column is looked up by name, so the order of columns in the cursor does not matter.
		// A column absent from the cursor (index -1) leaves that field as the new object holds it,
		// and a SQL NULL becomes null. A query that selects only some columns therefore gives an
		// object with the rest unset.
		int __column_index = cursor.getColumnIndex(MID);
		if(-1 != __column_index){
			that.mid = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(VERIFYCODE);
		if(-1 != __column_index){
			that.verifycode = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(OPENID);
		if(-1 != __column_index){
			that.openid = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(NICKNAME);
		if(-1 != __column_index){
			that.nickname = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(MTIME);
		if(-1 != __column_index){
			that.mtime = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(URL);
		if(-1 != __column_index){
			that.url = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(IMAGE);
		if(-1 != __column_index){
			that.image = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(MSG_ID);
		if(-1 != __column_index){
			that.msg_id = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		__column_index = cursor.getColumnIndex(STATUS);
		if(-1 != __column_index){
			that.status = cursor.isNull(__column_index) ? null : cursor.getString(__column_index);
		}
		return that;
	}

	@Override
	public void createTable(RapidORMSQLiteDatabaseDelegate sqLiteDatabase, boolean ifnotexists) throws Exception{
		// ifnotexists adds IF NOT EXISTS, so an existing table is kept instead of the statement
		// failing. The column order here matches the order used when binding insert values.
		sqLiteDatabase.execSQL("CREATE TABLE " + (ifnotexists ? "IF NOT EXISTS " : "")
				+ "`WxTransmissionInfo` ( \n`mid` TEXT PRIMARY KEY ,\n`verifycode` TEXT,\n`openid` TEXT,\n`nickname` TEXT,\n`mtime` TEXT,\n`url` TEXT,\n`image` TEXT,\n`msg_id` TEXT,\n`status` TEXT);");
	}
	

}
