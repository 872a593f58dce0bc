/*
 * Serializable holder of one file option's type code (default -1), name and file path.
 */
package com.dalsaria.yggdrasill.filemanager.option.vm;

import java.io.Serializable;

/**
 * Package : com.dalsaria.yggdrasill.filemanager.option.vm
 */
public class FileOptionBean implements Serializable {
    public int optionType = -1;
    public String optionName;
    public String filePath;
}
