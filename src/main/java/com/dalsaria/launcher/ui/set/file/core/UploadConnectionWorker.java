/*
 * Serves one accepted HTTP connection on its own thread, handing each request to the shared
 * HttpService. It stops when the server stops, the thread is interrupted or the connection closes,
 * and then always shuts the connection down. One BasicHttpContext is kept across all requests on
 * the connection.
 */
package com.dalsaria.launcher.ui.set.file.core;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

public class UploadConnectionWorker extends Thread {

	private HttpServerConnection connection = null;
	private HttpService httpService = null;
	private FileServer.ServerListener errorListener = null;
	private FileServer server = null;

	public UploadConnectionWorker(HttpService httpService, HttpServerConnection connection, 
			FileServer.ServerListener errorListener, FileServer server) {
		this.connection = connection;
		this.httpService = httpService;
		this.errorListener = errorListener;
		this.server = server;
	}

	@Override
	public void run() {
		HttpContext httpContext = new BasicHttpContext();

		try {
			while (this.server.isRunning() && !Thread.interrupted() && this.connection.isOpen()) {
				this.httpService.handleRequest(this.connection, httpContext);
			}
		} catch (IOException ioEx) {
			if (this.errorListener != null && ioEx.getMessage() != null && 
					ioEx.getMessage().startsWith("File not found >>> '")) {
				this.errorListener.onError(259);
			}
		} catch (HttpException e) {
		} finally {
			try {
				this.connection.shutdown();
			} catch (IOException e) {
			}
		}
	}
}
