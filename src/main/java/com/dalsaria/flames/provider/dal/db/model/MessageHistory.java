/*
 * A message the user has read, kept in the flames database (table messagehistory) by its openid;
 * the message list marks messages found here as read.
 */
package com.dalsaria.flames.provider.dal.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "messagehistory")
public class MessageHistory implements Serializable {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String title;

    @DatabaseField
    public String type;

    @DatabaseField
    public long time;

    public MessageHistory() {
    }

    public MessageHistory(String id, String title, String type, long time) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.time = time;
    }

    public String getId() {
        return id;
    }
}
