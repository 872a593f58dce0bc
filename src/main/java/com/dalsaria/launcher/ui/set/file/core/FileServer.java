/*
 * Runs a small HTTP server on its own thread. run picks a free port, publishes the address in the
 * static serverAddress, and builds an HttpCore service whose registry routes /upload to
 * FileUploadHandler, /sendappinfo to the shared RemoteAppHandler and everything else to
 * AssetHttpHandler. It then loops accepting sockets and hands each bound connection to a worker on
 * a cached thread pool. close clears running and closes the socket, which breaks the blocking
 * accept; because running is already false, run then reports no error. ServerListener receives the
 * address, errors and the close event.
 */
package com.dalsaria.launcher.ui.set.file.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dalsaria.tvlauncher.upLoadFile.loadTool.NetworkUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class FileServer extends Thread {
    private int mPort; // 服务器的监听端口
    private boolean running;
    private ServerListener serverListener;
    private ExecutorService executor;
    private ServerSocket serverSocket = null;
    private Context context;
    private Application application;
    private String url;
    private RemoteAppHandler remoteHandler;
    /**
     * Read by QrCodeDialog to build the QR link; holds ip:port while running and is reset to empty
     * by close.
     */
    public static String serverAddress = "";
    private String localIp;
    private Timer timer;

    public FileServer(Application application, int port) {
        this.mPort = port;
        this.running = false;
        this.executor = Executors.newCachedThreadPool();
        this.application = application;
        this.context = application.getApplicationContext();
        this.remoteHandler = new RemoteAppHandler(application);

    }


    @Override
    public void run() {
        try {
            // Probes at most five ports, stepping up by one for each busy port, so 5566 busy and
            // 5567 free binds 5567; each busy port also reports SERVER_PORT_OCCUPY.
            for (int i = 0; i < 5; i++) {
                if (NetworkUtil.getInstance().isLocalPortInUse(mPort)) {
                    if (serverListener != null) {
                        serverListener.onError(ServerListener.SERVER_PORT_OCCUPY);
                    }
                    mPort++;
                    continue;
                }
                break;
            }

            localIp = NetworkUtil.getInstance().getLocalIpAddress();
            serverAddress = localIp + ":" + mPort;
            Log.e("xcc", "addr:"+serverAddress);
            serverSocket = new ServerSocket(mPort);
            serverSocket.setReuseAddress(true);
            BasicHttpProcessor processor = new BasicHttpProcessor();
            processor.addInterceptor(new ResponseDate());
            processor.addInterceptor(new ResponseServer());
            processor.addInterceptor(new ResponseConnControl());
            processor.addInterceptor(new ResponseContent());

            HttpService service = new HttpService(processor, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
            HttpParams params = new BasicHttpParams();
            // Each connection gets a 5000 ms read timeout and an 8 KiB buffer; ORIGIN_SERVER is
            // the value the ResponseServer interceptor puts in the Server header.
            params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
                    .setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
                    .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
                    .setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
                    .setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServer/1.1");
            service.setParams(params);
            HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
            registry.register("/upload", new FileUploadHandler());
            // HttpRequestHandlerRegistry prefers an exact path match over a pattern, so the
            // wildcard only catches URIs other than /upload and /sendappinfo.
            registry.register("*", new AssetHttpHandler(application));
            registry.register("/sendappinfo", remoteHandler); //安卓远程传输
            service.setHandlerResolver(registry);
            if (serverListener != null) {
                serverListener.onAddressReady(localIp);
            }
            timer = new Timer();
            // First runs 100 ms after start, then every 600000 ms (ten minutes); with off false,
            // appendStatus leaves url unchanged.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    appendStatus(false);
                }
            }, 100, 600000 );
            running = true;
            while (running) {
                // Blocks until a client connects; close() makes this throw, ending the loop
                // through the catch below.
                Socket socket = serverSocket.accept();
                DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
                conn.bind(socket, params);
                Thread worker = new UploadConnectionWorker(service, conn, serverListener, this);
                worker.setDaemon(true);
                executor.execute(worker);
            }
        } catch (Exception e) {
            // running is false after close(), so a shutdown is not reported as SERVER_EXCEPTION;
            // only failures while still running are.
            if (running && serverListener != null) {
                serverListener.onError(ServerListener.SERVER_EXCEPTION);
            }
            this.running = false;
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * close server socket, and stop uploading service
     */
    public void close() {
        running = false;
        serverAddress = "";
        try {
            if (serverSocket != null) {
                serverSocket.close();
                serverSocket = null;
            }
            if (serverListener != null) {
                serverListener.onClose();
                // The listener is dropped after onClose, so later errors or a second close notify
                // nobody.
                serverListener = null;
            }
            if (timer != null){
                timer.cancel();
                timer = null;
            }
            appendStatus(true);

        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public RemoteAppHandler getRemoteHandler() {
        return remoteHandler;
    }

    public boolean isRunning() {
        return running;
    }

    private void appendStatus(boolean off) {
        if (off) {
            // Only the off case changes url, appending &status=off on each such call, and only
            // when a url has been set.
            if (url == null) {
                return;
            }
            url = url + "&status=off";
        }
    }

    public interface ServerListener {
        public static final int SERVER_PORT_OCCUPY = 0x00000102; // server port occupy
        public static final int SERVER_EXCEPTION = 0x00000101; // server exception

        void onAddressReady(String ip);

        void onError(int error);

        void onClose();
    }
}
