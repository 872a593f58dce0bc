/*
 * Adds nothing to Dao; it serves as the app's common DAO type.
 */
package com.dalsaria.launcher.dal.dao;

import com.dalsaria.launcher.dal.orm.Dao;

public interface DbDao<T> extends Dao<T> {

}
