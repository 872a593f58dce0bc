/*
 * Runs one download task as a Runnable. Each call to download() is one attempt: it picks the
 * primary or an alternate URL by attempt count and sends an OkHttp GET, with a Range header when
 * resuming. It streams the body into the destination file, then checks the file length and an
 * optional MD5 before marking the task completed. The task object is shared state: its
 * currentLength, trytimes, status and pause/cancel flags drive the retry loop in run(), and the
 * write loops read those flags on every chunk. Outcomes go to the DownloadCallback and the
 * TaskReporter, and every attempt ends by saving or cleaning up through refreshData().
 */
package com.bridelor.downloader.core;

import android.content.Context;
import android.text.TextUtils;

import com.bridelor.downloader.DownloadConfig2;
import com.bridelor.downloader.DownloadManager2;
import com.bridelor.downloader.TraceListener;
import com.bridelor.downloader.database.DownloadDatabase;
import com.bridelor.downloader.model.DownloadEntry3;
import com.bridelor.downloader.model.DownloadStatus2;
import com.bridelor.downloader.observer.ReporterManager;
import com.bridelor.downloader.observer.TaskReporter;
import com.dalsaria.flames.phrike.util.UrlUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadWorker implements Runnable{
	private File destFile;
	
	private Context context;
	private DownloadEntry3 task;
	/**
	 * Ends the loop in run(); set after a paused, cancelled or completed outcome, or when attempts
	 * run out.
	 */
	private boolean isInterrupt = false;
	private final DownloadCallback callback;
	private FileChannel channel;
	private int startPos;
	Request request;
	Request.Builder requestBuilder;
	OkHttpClient mClient;
	Response response;
	/**
	 * Caps the attempts; attempt indices 0, 1 and 2 map to url, reurl and reurl2 in download().
	 */
	private int tryTimes = 3;
	
	private TaskReporter reporter;
	/**
	 * Creation time in milliseconds, sent with every reporter event from this worker so the events
	 * can be matched.
	 */
	private String longTime;
	private TraceListener logger;
	
	public DownloadWorker(Context context, DownloadEntry3 task, File file,
			DownloadCallback callback,TraceListener logger) {
		this.context = context;
		this.destFile = file;
		this.task = task;
		this.callback = callback;
		this.logger = logger;
		this.longTime = System.currentTimeMillis() + "";
	}

	/**
	 * onDownloadProgressChanged receives the byte count written so far (task.currentLength), not a
	 * percentage.
	 */
	interface DownloadCallback {
		void onDownloadProgressChanged(int downloadProgress);

		void onDownloadCompleted();

		void onDownloadPaused();
		
		void onDownloadCancelled();
	}

	@Override
	public void run() {
		// Fetched once per run and may be null; reportStatus and the other reporter calls check
		// for that.
		reporter = ReporterManager.getInstance().getCallback();
		if(reporter != null){
			reportStatus(reporter, "download start "+task.packName,3,task.packName);
		}
		// Without the file, the saved progress means nothing, so the counters and trytimes start
		// from zero.
		if (destFile == null || !destFile.exists()) {
			resetTask(task);
		}
		// The loop stops once isInterrupt is set or trytimes reaches tryTimes.
		while(!isInterrupt && task.trytimes < tryTimes){
			traceMessage("download start: \n"+"trytimes: " + task.trytimes +" packnames: "+ task.packName);
			download();
		}
	}

	private void download() {
		InputStream in = null;
		RandomAccessFile file = null;
		// Clearing the pause and cancel flags first matters because the write loops stop as soon
		// as either is set.
		task.status = DownloadStatus2.downloading;
		task.isCannceled = false;
		task.isPaused = false;
		DownloadDatabase.getInstance(context).save(task);
		try {
			BufferedInputStream bis;
			String downloadurl = null;
			// A leftover file with no recorded progress is removed so old bytes cannot sit in
			// front of the new data.
			if(destFile != null && destFile.exists() && task.currentLength == 0){
				destFile.delete();
			}
			// The path always comes from task.url, so the alternate URLs write to the same file.
			destFile = DownloadManager2.getInstance(context).getDownloadFile(task.url);
			traceMessage("destFile is not exist, now is create "+ destFile);
			task.filePath = destFile.getAbsolutePath();
			
			requestBuilder = null;
			// Attempt 0 uses url, 1 uses reurl and 2 uses reurl2; any other count uses url. An
			// empty alternate leaves requestBuilder null, and the check below falls back to url.
			switch(task.trytimes){
				case 0: {
					downloadurl = UrlUtils.encodeUrl(task.url.trim());
					URL url = new URL(downloadurl.trim());
					requestBuilder = new Request.Builder().url(url);
					break;
				}
				case 1:
					if(!TextUtils.isEmpty(task.reurl)){
						downloadurl = UrlUtils.encodeUrl(task.reurl.trim());
						URL url = new URL(downloadurl.trim());
						requestBuilder = new Request.Builder().url(url);
					}
					break;
				case 2:
					if(!TextUtils.isEmpty(task.reurl2)){
						downloadurl = UrlUtils.encodeUrl(task.reurl2.trim());
						URL url = new URL(downloadurl.trim());
						requestBuilder = new Request.Builder().url(url);
					}
					break;
				default: {
					downloadurl = UrlUtils.encodeUrl(task.url.trim());
					URL url = new URL(downloadurl.trim());
					requestBuilder = new Request.Builder().url(url);
					break;
				}
			}
			traceMessage("downloadurl: "+downloadurl+"　filePath: "+(destFile != null ? destFile.getAbsolutePath() : task.filePath));
			if(requestBuilder == null){
				downloadurl = UrlUtils.encodeUrl(task.url.trim());
				URL url = new URL(downloadurl.trim());
				requestBuilder = new Request.Builder().url(url);
			}
			// Records the URL actually requested; it is passed to uplodaFile when the final MD5
			// check fails.
			task.tempurl = downloadurl;
			// Clamped to 0 when the total is unknown or the offset passes the last byte. For
			// example, currentLength 500 and totalLength 400 give 499 > 399, so 0.
			startPos = task.currentLength - 1;
			if (task.totalLength > 0 && startPos >= 0) {
				if (startPos > task.totalLength - 1) {
					startPos = 0;
				}
			} else {
				startPos = 0;
			}	
			requestBuilder.addHeader("Connection","close");
			// Resuming sends the saved offset. For example, 1000 bytes on disk sends "bytes=1000-"
			// and expects the remaining bytes.
			if (task.currentLength != 0) {
				requestBuilder.addHeader("Range",
						"bytes=" + task.currentLength + "-");
			}
			requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
			request = requestBuilder.get().build();
			
			// The fallback client does not follow redirects and uses 5-second timeouts, so a 302
			// is handled by hand below.
			if(DownloadManager2.instance != null && DownloadManager2.instance.client != null){
				mClient = DownloadManager2.instance.client;
			}else{
				mClient = new OkHttpClient()
				.newBuilder()
				.followRedirects(false)
				.readTimeout(5000, TimeUnit.MILLISECONDS)
				.connectTimeout(5000, TimeUnit.MILLISECONDS)
				.writeTimeout(5000, TimeUnit.MILLISECONDS).retryOnConnectionFailure(false).build();
			}
			comm(destFile.getPath());
			response = this.mClient.newCall(request).execute();
			// 判断返回码的大小，为206时才是是分段下载的返回码
			int returnCode = response.code();

			// When the storage root is inside the app cache directory, twice the body length must
			// be free. Otherwise the "space" IOException is thrown and handled in the IOException
			// catch.
			long spaceleft = DownloadConfig2.getCacheSpace(
					DownloadConfig2.getSdcardRoot())[1];
		    if(DownloadConfig2.getSdcardRoot().contains(context.getCacheDir().toString()) && spaceleft < response.body().contentLength() * 2){
		    	throw new IOException("space");
		    }
			 
			// A 302 is accepted only on the last attempt (trytimes 2); on earlier attempts it
			// counts as a failed response and the next URL is tried.
			if (returnCode == 206 || returnCode == 200 || (returnCode == 302 && (task.trytimes == tryTimes - 1))){
				if(returnCode == 302 && (task.trytimes == tryTimes - 1)){
					if(reporter != null ){
						reportStatus(reporter, "download connection return responseCode "+returnCode +" "+response.header("Location"),0,task.packName);
						traceMessage(task.packName + " responseCode: 302" +" ,still download because of last downloading");
					}
					String location = response.header("Location");
					// Location is resolved against the request URL so a relative redirect works;
					// only one hop is followed.
					HttpUrl redirectUrl = location == null ? null : response.request().url().resolve(location);
					response.body().close();
					if(redirectUrl == null){
						throw new IOException("redirect without location");
					}
					request = request.newBuilder().url(redirectUrl).build();
					response = this.mClient.newCall(request).execute();
					returnCode = response.code();
					if(returnCode != 206 && returnCode != 200){
						throw new IOException("redirect responseCode " + returnCode);
					}
				}
				// The total is set only when unknown. On a resumed request the body length is only
				// the remaining bytes, so the saved total is kept.
				if(task.totalLength == 0){
					task.totalLength = (int) response.body().contentLength();
				}
				int fileSize = (int) response.body().contentLength();
				in = response.body().byteStream();
				bis = new BufferedInputStream(in);
				file = new RandomAccessFile(destFile, "rw");
				channel = file.getChannel();
				// Memory-mapped writing is tried first. If it fails with IOException or
				// IllegalArgumentException, the fallback seeks to the currentLength reached so far
				// and continues from the same stream.
				try {
						writeFileByNIO(channel,bis,fileSize);
				} catch (IOException | IllegalArgumentException e) {
					ThrowableExtension.printStackTrace(e);
					traceMessage(task.packName +" NIO map IO Exception "+ e.getMessage() +", e.toString() "+ e.toString());
					writeFileByRandomAccessFile(file,bis,fileSize);
				}
				
				 bis.close();
				 file.close();
				 channel.close();
				
				// Verification runs when every byte is present, or when the attempt was neither
				// paused nor cancelled.
				if (task.currentLength == task.totalLength
						|| !task.isPaused && !task.isCannceled) {
					// A size mismatch with attempts left deletes the file and retries from zero.
					// On the last attempt the file goes on to the MD5 check instead.
					if(destFile.length() != task.totalLength && task.trytimes < tryTimes-1){
						reportStatus(reporter, "download length is not the same "+returnCode,0,task.packName);
						traceMessage(task.packName + " downloading failed: downloading file length is not the same");
						resetForRetry(task, destFile);
					}else if(!TextUtils.isEmpty(task.md5v)){
						String md5 = getFileMd5(destFile);
						// A mismatch with attempts left retries from zero. On the last attempt the
						// file is sent through the reporter, the counters are zeroed and the task
						// is paused.
						if(!md5.equals(task.md5v) && task.trytimes < tryTimes-1){
							reportStatus(reporter, "download filed md5 is not the same",0,task.packName);
							traceMessage(task.packName + " downloading failed: md5 is not the same");
							resetForRetry(task, destFile);
						}else if(!md5.equals(task.md5v)){
							reportStatus(reporter, "download filed md5 is not the same",0,task.packName);
							traceMessage(task.packName + " downloading failed: md5 is not the same");
							if(reporter != null ){
								reporter.uplodaFile(task.tempurl, destFile);
							}
							task.progress = 0;
							task.currentLength = 0;
							task.totalLength = 0;
							pauseDownloadInAccident();
						}else{
							reportStatus(reporter, "download success",1,task.packName);
							task.progress = 100;
							task.status = DownloadStatus2.completed;
						}
					}else{
						traceMessage(task.packName + " download success: trytimes: " + task.trytimes+" ");
						reportStatus(reporter, "download success",1,task.packName);
						task.progress = 100;
						task.status = DownloadStatus2.completed;
					}
				}
			}else {
				reportStatus(reporter, "download connection return responseCode "+returnCode +" " + response.header("Location"),0,task.packName);
				traceMessage(task.packName + " download connection return responseCode: "+returnCode + " tryTimes: " + task.trytimes);
				if(task.trytimes < tryTimes - 1){
					isInterrupt = false;
					task.trytimes++;
				}else{
					pauseDownloadInAccident();
				}
				in = null;
			}
			// notify the callback about the final state of this attempt
			if (task.isPaused && task.currentLength != task.totalLength) {
				// Paused is checked first. A paused task whose bytes are all present is not
				// reported as paused here.
				task.status = DownloadStatus2.paused;
				callback.onDownloadPaused();
				isInterrupt = true;
			} else if (task.isCannceled) {
				callback.onDownloadCancelled();
				task.status = DownloadStatus2.cancelled;
				isInterrupt = true;
			} else if (task.status == DownloadStatus2.completed) {
				traceMessage(task.packName + "downloading finish  tryTimes: " + task.trytimes);
				callback.onDownloadCompleted();
				isInterrupt = true;
			}
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
			if (e != null) {
				reportStatus(reporter, "download IO Exception "+ e.getMessage() +", e.toString() "+e.toString(),0,task.packName);
				traceMessage(task.packName + " downloading IO Exception: " + e.toString());
				// resetForRetry deletes the file and adds one attempt; the decrement undoes that,
				// so only the increment below counts this attempt.
				if(e.toString().contains("space") || e.toString().contains("No such file")){
					if(reporter !=null ){
						reporter.onEntryUpdated(task);
					}
					resetForRetry(task, destFile);
					task.trytimes--;
				}
			}
			// Other IO errors keep the partial file and counters, so the next attempt resumes with
			// a Range header.
			if( task.trytimes < tryTimes - 1){
				isInterrupt = false;
				task.trytimes++;
			}else{
				pauseDownloadInAccident();
			}

		}catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			if (e != null) {
				reportStatus(reporter, "download Exception "+e.getMessage() +", e.toString() "+e.toString(),0,task.packName);
				traceMessage(task.packName + " download Exception: " + e.toString());
			}
			// Here resetForRetry both discards the partial file and counts the attempt.
			if( task.trytimes < tryTimes - 1){
				isInterrupt = false;
				resetForRetry(task, destFile);
			}else{
				pauseDownloadInAccident();
			}
		} finally {
			if (response != null) {
				response.body().close();
			}
			try {
				if (in != null) {
					in.close();
				}
				if (file != null) {
					file.close();
				}
				if (channel != null) {
					channel.close();
				}
			} catch (Exception e) {
			}
			// Zeroing trytimes on a final state means a later restart begins again from the
			// primary URL.
			if (task != null && (task.status == DownloadStatus2.paused
					|| task.status == DownloadStatus2.cancelled
					|| task.status == DownloadStatus2.completed || task.status == DownloadStatus2.error)) {
				task.trytimes = 0;
			}
			// Runs after every attempt, whether it succeeded or failed.
			refreshData(destFile);
		}
	}
	
	/**
	 * Seeks to currentLength and copies 3072-byte chunks until end of stream or until the task is
	 * paused or cancelled.
	 */
	private void writeFileByRandomAccessFile(RandomAccessFile file,BufferedInputStream bis,int fileSize) throws IOException{
		if (file != null && bis != null) {
			byte[] buffer = new byte[3072];
			int fileLen = 0;
			file.seek(task.currentLength);
			while (!task.isCannceled && !task.isPaused) {
				fileLen = bis.read(buffer, 0, 3072);
				if (fileLen == -1) {
					break;
				}
				file.write(buffer, 0, fileLen);
				task.currentLength += fileLen;
				callback.onDownloadProgressChanged(task.currentLength);
			}
		} 
	}
	
	/**
	 * Maps the region from currentLength for fileSize bytes, which may grow the file. A body of
	 * unknown length reports -1, which map rejects with IllegalArgumentException, so the caller
	 * falls back.
	 */
	private void writeFileByNIO(FileChannel channel,BufferedInputStream bis,int fileSize) throws IOException{
		byte[] buffer = new byte[3072];
		int fileLen = 0;
		MappedByteBuffer buffer2 = channel.map(
				FileChannel.MapMode.READ_WRITE, task.currentLength,
				fileSize);
		while (!task.isCannceled && !task.isPaused) {
			fileLen = bis.read(buffer, 0, 3072);
			if (fileLen == -1) {
				break;
			}
			buffer2.put(buffer, 0, fileLen);
			task.currentLength += fileLen;
			callback.onDownloadProgressChanged(task.currentLength);
		}
	}

	/**
	 * Treats the failure as a pause: the callback is told and the run loop stops. It is used when
	 * attempts run out or the final MD5 check fails.
	 */
	private void pauseDownloadInAccident() {
		task.isPaused = true;
		task.status = DownloadStatus2.paused;
		callback.onDownloadPaused();
		isInterrupt = true;
	}

	/**
	 * Unlike resetForRetry, this keeps the file and sets trytimes to zero.
	 */
	private void resetTask(DownloadEntry3 task) {
		task.progress = 0;
		task.currentLength = 0;
		task.totalLength = 0;
		task.status = DownloadStatus2.downloading;
		task.trytimes = 0;
	}
	
	/**
	 * Counts one attempt and deletes the file, clearing filePath, so the next request has no Range
	 * header.
	 */
	private void resetForRetry(DownloadEntry3 task, File downloadFile) {
		task.progress = 0;
		task.currentLength = 0;
		task.totalLength = 0;
		task.status = DownloadStatus2.downloading;
		task.trytimes ++;
		if(downloadFile.exists()){
			task.filePath = "";
			downloadFile.delete();
		}
	}

	/**
	 * Cancelled zeroes the counters and deletes the file. Error removes the database record and
	 * the file. Any other status records the path if the file exists and saves the task.
	 */
	private void refreshData(File downloadFile) {
		if (task.status == DownloadStatus2.cancelled ) {
			task.progress = 0;
			task.currentLength = 0;
			task.totalLength = 0;
			if(downloadFile.exists()){
				task.filePath = "";
				downloadFile.delete();
			}
		}else if (task.status == DownloadStatus2.error){
			DownloadDatabase.getInstance(context).delete3(task);
			if(downloadFile.exists()){
				downloadFile.delete();
			}
		}else{
			if(downloadFile.exists()){
				task.filePath = downloadFile.getAbsolutePath();
			}
			DownloadDatabase.getInstance(context).save(task);
		}
	}
	
	/**
	 * The state values used in this class are 3 for start, 1 for success and 0 for failure.
	 */
	private void reportStatus(TaskReporter reporter,String mesage , int state,String packName){
		if(reporter != null){
			reporter.onTaskResult(longTime,task, mesage, state,packName);
		}
	}
	
	private void comm(String path) {
		DownloadConfig2.run("chmod", "644", path);
	}
	
	/**
	 * Returns lowercase hex with two characters per byte, so byte 0x0A becomes "0a". It returns ""
	 * on any exception.
	 */
	private static String getFileMd5(File destFile) {
		String hashType = "md5";
		InputStream is = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(hashType);
			is = new FileInputStream(destFile);
			byte[] bytes = new byte[1024 * 10];
			int byteCount;
			while ((byteCount = is.read(bytes)) != -1) {
				digest.update(bytes, 0, byteCount);
			}
			byte[] digestbytes = digest.digest();
			StringBuffer buf = new StringBuffer("");
			for (int i = 0; i < digestbytes.length; i++) {
				int b = digestbytes[i] & 0xFF;
				String str = Integer.toHexString(b);
				// Pads single-digit values so every byte gives two characters.
				if (str.length() == 1) {
					buf.append("0");
				}
				buf.append(str);
			}
			try {
				is.close();
			} catch (Exception e2) {
				ThrowableExtension.printStackTrace(e2);
			}
			return buf.toString();

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
					ThrowableExtension.printStackTrace(e2);
				}
			}
		}
		return "";
	}
	
	/**
	 * Logger exceptions are caught here so tracing cannot end a download attempt.
	 */
	private void traceMessage(String message){
		try{
			if(logger != null){
				logger.trace(message);
			}
		}catch(Exception e)
		{
			ThrowableExtension.printStackTrace(e);
		}
	}
}
