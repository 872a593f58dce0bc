/*
 * Maps WallpaperBean objects to rows of a database table named WallpaperBean that has sixteen TEXT
 * columns, with id as the primary key. parseAllConfigs records a config for each column in three
 * inherited collections: allColumnConfigs in declaration order, allFieldColumnConfigMapper keyed
 * by name, and either pkColumnConfigs or noPkColumnConfigs. The bind methods copy field values
 * into statement positions in that same column order. parseFromCursor reads one row back into a
 * new bean, and createTable issues the matching DDL. Column names appear as literals in every
 * method, so a schema change has to be made in each of them.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

/**
 * The type argument ties the inherited config collections and the overridden bind and parse
 * methods to WallpaperBean; every field read or written below is a public String field of that
 * bean.
 */
public class WallpaperBean_RORM extends TableConfig<WallpaperBean> {
    /**
     * Hands WallpaperBean.class to the superclass constructor; no column state is set here.
     */
    public WallpaperBean_RORM() {
        super(WallpaperBean.class);
    }

    //region 数据列名
    public static final String ID = "id";

    /**
     * Each constant equals a column name that is also written as a literal in parseAllConfigs, the
     * bind methods, parseFromCursor and the CREATE TABLE text. Those methods do not read the
     * constants, so renaming a column means changing every literal as well as the constant.
     */
    public static final String CATEGORY = "category";

    public static final String TITLE = "title";

    public static final String DOWNLOADURL = "downloadUrl";

    public static final String IMAGEWIDTH = "imageWidth";

    public static final String IMAGEHEIGHT = "imageHeight";

    public static final String THUMBNAILURL = "thumbnailUrl";

    public static final String THUMBNAILWIDTH = "thumbnailWidth";

    public static final String THUMBNAILHEIGHT = "thumbnailHeight";

    public static final String THUMBLARGEURL = "thumbLargeUrl";

    public static final String THUMBLARGEWIDTH = "thumbLargeWidth";

    public static final String THUMBLARGEHEIGHT = "thumbLargeHeight";

    public static final String THUMBLARGETNURL = "thumbLargeTnUrl";

    public static final String THUMBLARGETNWIDTH = "thumbLargeTnWidth";

    public static final String THUMBLARGETNHEIGHT = "thumbLargeTnHeight";

    /**
     * tag is the last column in every ordered list in this class, so a column appended after it
     * leaves the existing bind positions unchanged.
     */
    public static final String TAG = "tag";
    //endregion

    @Override
    protected void parseAllConfigs() {
            // Matches the table name written into createTable; the two are separate literals and
            // have to be kept equal by hand.
            tableName = "WallpaperBean";

        // Of the sixteen buildColumnConfig calls, only this one passes true as the eighth
        // argument. Only this config is added to pkColumnConfigs, matching `id` TEXT PRIMARY KEY
        // in createTable.
        ColumnConfig idColumnConfig = buildColumnConfig("id",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    true,
                    "TEXT"
            );
        // Configs are appended in the same sequence in which bindInsertArgs binds values and
        // createTable lists columns, with id first and tag last.
        allColumnConfigs.add(idColumnConfig);
            // The key is the same string as the column name passed to buildColumnConfig, because
            // field and column names are identical for every column here.
            allFieldColumnConfigMapper.put("id", idColumnConfig);

            // id goes only into pkColumnConfigs and never into noPkColumnConfigs. This matches
            // bindUpdateArgs leaving id out and bindPkArgs binding only id.
            pkColumnConfigs.add(idColumnConfig);
        // category starts the fifteen non-key columns. Each of them is built with the same
        // arguments as id except false in the eighth position, then added to allColumnConfigs, the
        // mapper and noPkColumnConfigs.
        ColumnConfig categoryColumnConfig = buildColumnConfig("category",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(categoryColumnConfig);
            allFieldColumnConfigMapper.put("category", categoryColumnConfig);

            // noPkColumnConfigs collects the non-key columns from category through tag, the same
            // order in which bindUpdateArgs binds them.
            noPkColumnConfigs.add(categoryColumnConfig);
        ColumnConfig titleColumnConfig = buildColumnConfig("title",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(titleColumnConfig);
            allFieldColumnConfigMapper.put("title", titleColumnConfig);

            noPkColumnConfigs.add(titleColumnConfig);
        ColumnConfig downloadUrlColumnConfig = buildColumnConfig("downloadUrl",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(downloadUrlColumnConfig);
            allFieldColumnConfigMapper.put("downloadUrl", downloadUrlColumnConfig);

            noPkColumnConfigs.add(downloadUrlColumnConfig);
        // Width and height values are declared TEXT and held as String fields, so this class
        // stores and reads them as text with no numeric conversion.
        ColumnConfig imageWidthColumnConfig = buildColumnConfig("imageWidth",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(imageWidthColumnConfig);
            allFieldColumnConfigMapper.put("imageWidth", imageWidthColumnConfig);

            noPkColumnConfigs.add(imageWidthColumnConfig);
        ColumnConfig imageHeightColumnConfig = buildColumnConfig("imageHeight",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(imageHeightColumnConfig);
            allFieldColumnConfigMapper.put("imageHeight", imageHeightColumnConfig);

            noPkColumnConfigs.add(imageHeightColumnConfig);
        ColumnConfig thumbnailUrlColumnConfig = buildColumnConfig("thumbnailUrl",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(thumbnailUrlColumnConfig);
            allFieldColumnConfigMapper.put("thumbnailUrl", thumbnailUrlColumnConfig);

            noPkColumnConfigs.add(thumbnailUrlColumnConfig);
        ColumnConfig thumbnailWidthColumnConfig = buildColumnConfig("thumbnailWidth",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(thumbnailWidthColumnConfig);
            allFieldColumnConfigMapper.put("thumbnailWidth", thumbnailWidthColumnConfig);

            noPkColumnConfigs.add(thumbnailWidthColumnConfig);
        ColumnConfig thumbnailHeightColumnConfig = buildColumnConfig("thumbnailHeight",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(thumbnailHeightColumnConfig);
            allFieldColumnConfigMapper.put("thumbnailHeight", thumbnailHeightColumnConfig);

            noPkColumnConfigs.add(thumbnailHeightColumnConfig);
        ColumnConfig thumbLargeUrlColumnConfig = buildColumnConfig("thumbLargeUrl",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(thumbLargeUrlColumnConfig);
            allFieldColumnConfigMapper.put("thumbLargeUrl", thumbLargeUrlColumnConfig);

            noPkColumnConfigs.add(thumbLargeUrlColumnConfig);
        ColumnConfig thumbLargeWidthColumnConfig = buildColumnConfig("thumbLargeWidth",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(thumbLargeWidthColumnConfig);
            allFieldColumnConfigMapper.put("thumbLargeWidth", thumbLargeWidthColumnConfig);

            noPkColumnConfigs.add(thumbLargeWidthColumnConfig);
        ColumnConfig thumbLargeHeightColumnConfig = buildColumnConfig("thumbLargeHeight",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(thumbLargeHeightColumnConfig);
            allFieldColumnConfigMapper.put("thumbLargeHeight", thumbLargeHeightColumnConfig);

            noPkColumnConfigs.add(thumbLargeHeightColumnConfig);
        ColumnConfig thumbLargeTnUrlColumnConfig = buildColumnConfig("thumbLargeTnUrl",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(thumbLargeTnUrlColumnConfig);
            allFieldColumnConfigMapper.put("thumbLargeTnUrl", thumbLargeTnUrlColumnConfig);

            noPkColumnConfigs.add(thumbLargeTnUrlColumnConfig);
        ColumnConfig thumbLargeTnWidthColumnConfig = buildColumnConfig("thumbLargeTnWidth",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(thumbLargeTnWidthColumnConfig);
            allFieldColumnConfigMapper.put("thumbLargeTnWidth", thumbLargeTnWidthColumnConfig);

            noPkColumnConfigs.add(thumbLargeTnWidthColumnConfig);
        ColumnConfig thumbLargeTnHeightColumnConfig = buildColumnConfig("thumbLargeTnHeight",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(thumbLargeTnHeightColumnConfig);
            allFieldColumnConfigMapper.put("thumbLargeTnHeight", thumbLargeTnHeightColumnConfig);

            noPkColumnConfigs.add(thumbLargeTnHeightColumnConfig);
        ColumnConfig tagColumnConfig = buildColumnConfig("tag",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(tagColumnConfig);
            allFieldColumnConfigMapper.put("tag", tagColumnConfig);

            noPkColumnConfigs.add(tagColumnConfig);
    }

    /**
     * Binds all sixteen columns, id first and tag last. index is the last position already used
     * and each value goes to ++index, so a call with index 0 fills positions 1 to 16 and returns
     * 16. A caller can go on binding after the returned value.
     */
    @Override
    public int bindInsertArgs(WallpaperBean object, RapidORMSQLiteStatementDelegate statement, int index) {
        // Fields are read straight from the public members with no null check on object itself, so
        // a null bean fails on this first access.
        String id = object.id;
        if (null == id) {
            // A null field binds NULL instead of reaching bindString. The position still advances,
            // so every later column keeps its place.
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, id);
        }
        String category = object.category;
        if (null == category) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, category);
        }
        String title = object.title;
        if (null == title) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, title);
        }
        String downloadUrl = object.downloadUrl;
        if (null == downloadUrl) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, downloadUrl);
        }
        String imageWidth = object.imageWidth;
        if (null == imageWidth) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, imageWidth);
        }
        String imageHeight = object.imageHeight;
        if (null == imageHeight) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, imageHeight);
        }
        String thumbnailUrl = object.thumbnailUrl;
        if (null == thumbnailUrl) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbnailUrl);
        }
        String thumbnailWidth = object.thumbnailWidth;
        if (null == thumbnailWidth) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbnailWidth);
        }
        String thumbnailHeight = object.thumbnailHeight;
        if (null == thumbnailHeight) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbnailHeight);
        }
        String thumbLargeUrl = object.thumbLargeUrl;
        if (null == thumbLargeUrl) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeUrl);
        }
        String thumbLargeWidth = object.thumbLargeWidth;
        if (null == thumbLargeWidth) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeWidth);
        }
        String thumbLargeHeight = object.thumbLargeHeight;
        if (null == thumbLargeHeight) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeHeight);
        }
        String thumbLargeTnUrl = object.thumbLargeTnUrl;
        if (null == thumbLargeTnUrl) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeTnUrl);
        }
        String thumbLargeTnWidth = object.thumbLargeTnWidth;
        if (null == thumbLargeTnWidth) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeTnWidth);
        }
        String thumbLargeTnHeight = object.thumbLargeTnHeight;
        if (null == thumbLargeTnHeight) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeTnHeight);
        }
        String tag = object.tag;
        if (null == tag) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, tag);
        }
        // The returned value is the position of the last bound argument: the passed index plus 16.
        return index;
    }

    /**
     * Binds only the fifteen non-key columns, category to tag, with the same null handling.
     * Starting from 0 it fills positions 1 to 15 and returns 15, so bindPkArgs called with 15
     * would then put id at position 16.
     */
    @Override
    public int bindUpdateArgs(WallpaperBean object, RapidORMSQLiteStatementDelegate statement, int index) {
        // id is left out here; the key is bound separately by bindPkArgs.
        String category = object.category;
        if (null == category) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, category);
        }
        String title = object.title;
        if (null == title) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, title);
        }
        String downloadUrl = object.downloadUrl;
        if (null == downloadUrl) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, downloadUrl);
        }
        String imageWidth = object.imageWidth;
        if (null == imageWidth) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, imageWidth);
        }
        String imageHeight = object.imageHeight;
        if (null == imageHeight) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, imageHeight);
        }
        String thumbnailUrl = object.thumbnailUrl;
        if (null == thumbnailUrl) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbnailUrl);
        }
        String thumbnailWidth = object.thumbnailWidth;
        if (null == thumbnailWidth) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbnailWidth);
        }
        String thumbnailHeight = object.thumbnailHeight;
        if (null == thumbnailHeight) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbnailHeight);
        }
        String thumbLargeUrl = object.thumbLargeUrl;
        if (null == thumbLargeUrl) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeUrl);
        }
        String thumbLargeWidth = object.thumbLargeWidth;
        if (null == thumbLargeWidth) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeWidth);
        }
        String thumbLargeHeight = object.thumbLargeHeight;
        if (null == thumbLargeHeight) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeHeight);
        }
        String thumbLargeTnUrl = object.thumbLargeTnUrl;
        if (null == thumbLargeTnUrl) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeTnUrl);
        }
        String thumbLargeTnWidth = object.thumbLargeTnWidth;
        if (null == thumbLargeTnWidth) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeTnWidth);
        }
        String thumbLargeTnHeight = object.thumbLargeTnHeight;
        if (null == thumbLargeTnHeight) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, thumbLargeTnHeight);
        }
        String tag = object.tag;
        if (null == tag) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, tag);
        }
        // Returns the passed index plus 15.
        return index;
    }

    /**
     * Binds only id, at ++index, and returns the passed index plus 1. A null id binds NULL at that
     * position.
     */
    @Override
    public int bindPkArgs(WallpaperBean object, RapidORMSQLiteStatementDelegate statement, int index) {
        String id = object.id;
        if (null == id) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, id);
        }
        return index;
    }

    /**
     * Builds a new WallpaperBean from the row the cursor currently points at. The cursor is not
     * moved here, so it has to be positioned on a row before this call.
     */
    @Override
    public WallpaperBean parseFromCursor(Cursor cursor) {
        WallpaperBean result = new WallpaperBean();
        // index is reused for every column: each test assigns the looked-up position and compares
        // it with -1 in one expression.
        int index = -1;
        // getColumnIndex returns -1 when the cursor has no such column. A query that selects only
        // some columns therefore leaves the other fields as new WallpaperBean() set them.
        if (-1 != (index = cursor.getColumnIndex("id"))) {
            // A SQL NULL is read back as a Java null, mirroring bindNull in the bind methods, so
            // nulls survive a write and a read unchanged.
            result.id = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("category"))) {
            result.category = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("title"))) {
            result.title = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("downloadUrl"))) {
            result.downloadUrl = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("imageWidth"))) {
            result.imageWidth = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("imageHeight"))) {
            result.imageHeight = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("thumbnailUrl"))) {
            result.thumbnailUrl = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("thumbnailWidth"))) {
            result.thumbnailWidth = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("thumbnailHeight"))) {
            result.thumbnailHeight = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("thumbLargeUrl"))) {
            result.thumbLargeUrl = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("thumbLargeWidth"))) {
            result.thumbLargeWidth = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("thumbLargeHeight"))) {
            result.thumbLargeHeight = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("thumbLargeTnUrl"))) {
            result.thumbLargeTnUrl = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("thumbLargeTnWidth"))) {
            result.thumbLargeTnWidth = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("thumbLargeTnHeight"))) {
            result.thumbLargeTnHeight = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("tag"))) {
            result.tag = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        return result;
    }

    /**
     * Creates the table with id as TEXT PRIMARY KEY followed by fifteen TEXT columns, in the same
     * order as parseAllConfigs.
     */
    @Override
    public void createTable(RapidORMSQLiteDatabaseDelegate database, boolean isExistsNofity) throws Exception {
        // When isExistsNofity is true, IF NOT EXISTS is inserted so an existing table is left as
        // it is. When it is false, the plain CREATE TABLE fails on an existing table, and any
        // exception from execSQL is not caught here.
        database.execSQL("CREATE TABLE " + (isExistsNofity ? "IF NOT EXISTS " : "") + "`WallpaperBean` ( \n" +
                "`id` TEXT PRIMARY KEY ,\n" +
                "`category` TEXT,\n" +
                "`title` TEXT,\n" +
                "`downloadUrl` TEXT,\n" +
                "`imageWidth` TEXT,\n" +
                "`imageHeight` TEXT,\n" +
                "`thumbnailUrl` TEXT,\n" +
                "`thumbnailWidth` TEXT,\n" +
                "`thumbnailHeight` TEXT,\n" +
                "`thumbLargeUrl` TEXT,\n" +
                "`thumbLargeWidth` TEXT,\n" +
                "`thumbLargeHeight` TEXT,\n" +
                "`thumbLargeTnUrl` TEXT,\n" +
                "`thumbLargeTnWidth` TEXT,\n" +
                "`thumbLargeTnHeight` TEXT,\n" +
                "`tag` TEXT);");
    }
}
