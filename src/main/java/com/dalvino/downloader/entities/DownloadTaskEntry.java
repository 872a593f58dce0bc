/*
 * A download asked for by app id, with the file it should be written to (null: default file).
 */
package com.dalvino.downloader.entities;

import java.io.File;

public class DownloadTaskEntry {

    private final int id;
    private final File file;

    public DownloadTaskEntry(int id, File file) {
        this.id = id;
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public File getFile() {
        return file;
    }
}
