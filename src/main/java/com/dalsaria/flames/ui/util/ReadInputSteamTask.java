/*
 * Reads one output stream of a child process to its end on the thread that runs it, then passes
 * the collected text to an optional listener. The listener call sits in the finally block, so it
 * fires once even if reading throws, with whatever was read so far.
 */
package com.dalsaria.flames.ui.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

 class ReadInputSteamTask implements Runnable{
    Process process;
    OnReadMessageListener onReadMessageListener;
    /**
     * Lines are appended without separators, so output "a" then "b" arrives as "ab"; an empty
     * stream delivers "".
     */
    String result = "";
    int type;
    /**
     * reads a stream of the process
     * @param process
     * @param type 0:input  else error steam
     */
    public ReadInputSteamTask(Process process,int type,OnReadMessageListener onReadMessageListener){
        this.process = process;
        this.onReadMessageListener = onReadMessageListener;
        this.type = type;
    }
    @Override
    public void run() {
        BufferedReader reader ;
        // Type 0 reads standard output; any other value reads standard error.
        if (type == 0){
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        }else{
            reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        }
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }finally {
            if (onReadMessageListener != null){
                onReadMessageListener.onMessageReadFinish(result);
            }
            try {
                reader.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

}
