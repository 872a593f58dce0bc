package com.dalsaria.flames.ui.util;

import java.io.IOException;

public class ShellUtil {
    private ShellUtil(){

    }

    public static ShellUtil getInstance() {
        return ShellHolder.INSTANCE;
    }

    /**
     *  run shell cmd
     * @param runtime
     * @param cmd
     * @return the process run command
     * @throws IOException
     */
    public Process doCommand(Runtime runtime, String cmd) throws IOException {
        return runtime.exec(cmd);
    }
    static class ShellHolder{
        private static final ShellUtil INSTANCE = new ShellUtil();
    }
}
