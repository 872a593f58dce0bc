/*
 * Stand-in for RapidORM's open-helper delegate interface: gives the writable database (opening it runs the helper's onCreate/onUpgrade) and closes it.
 */
package com.wangjie.rapidorm.core.delegate.openhelper;

import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;

public interface RapidORMDatabaseOpenHelperDelegate {
    RapidORMSQLiteDatabaseDelegate getWritableDatabase();

    void close();
}
