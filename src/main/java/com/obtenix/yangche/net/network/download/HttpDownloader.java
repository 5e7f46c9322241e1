/*
 * Fetches text from URLs and downloads an APK into external storage with resume support. curl and
 * download both read a whole response body as one string. downloadAPK asks getRemoteFileSize for
 * the server's length and compares it with the finished file and a ".tmp" partial file. It then
 * checks free space through StatFs, calls down to fetch the rest into the ".tmp" file, and renames
 * that file once its length equals the remote size.
 */
package com.obtenix.yangche.net.network.download;

import android.os.Environment;
import android.os.StatFs;

import com.obtenix.yangche.tools.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpDownloader {
	private final String TAG = getClass().getSimpleName();
	public static volatile boolean isDownloading=false;

	/**
	 * Uses Apache HttpClient and joins the body's lines with no separators, because readLine
	 * strips line endings. Read errors are rethrown, and the connection manager is shut down in
	 * finally on both the success and failure paths.
	 */
	public String curl(String url) throws Exception
	{
		HttpClient httpclient = new  DefaultHttpClient();
		HttpParams httpParams= httpclient.getParams(); 
		// Socket read and connect timeouts are both 2000 ms, so a stalled server makes execute or
		// readLine throw.
		httpclient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 2000);
		httpclient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 2000);
		HttpConnectionParams.setConnectionTimeout(httpParams,2000);  
		HttpConnectionParams.setSoTimeout(httpParams,2000);
		HttpGet httpget = new HttpGet(url); 
		HttpResponse response = httpclient.execute(httpget);
		HttpEntity entity = response.getEntity();
		
		StringBuilder sb = new StringBuilder();	
		try{
			BufferedReader br = new BufferedReader(new  InputStreamReader(entity.getContent()));
			String line = "";
			while((line = br.readLine())  != null){
			sb.append(line);
			}
			br.close();
		}
		catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		finally{
			httpclient.getConnectionManager().shutdown();
		}
		return sb.toString();
	}
	/**读取URL内容并返回字符串，失败返回null*/
	public String download(String urlStr){
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		HttpURLConnection urlConn = null;
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream())); 
			// Line breaks are dropped here as in curl.
			while( (line = buffer.readLine()) != null){ 
				sb.append(line);
			}
			buffer.close();
		}
		catch (Exception e) {
			e.printStackTrace(); 
			return null;
		}
		finally {
			if (urlConn != null)
				urlConn.disconnect();
		}
		return sb.toString();
	}
	/**
	 * Returns the external storage root only when its state is MEDIA_MOUNTED, otherwise the
	 * download cache directory.
	 */
	public File getSDPath() {
	    File sdDir = null;
	    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   // 判断sd卡是否存在
	    if (sdCardExist) {
	        sdDir = Environment.getExternalStorageDirectory();   // 获取跟目录
	    }
	    else
	        sdDir=Environment.getDownloadCacheDirectory();
	    return sdDir;
	}

	public  boolean downloadAPK(String urlStr){
		String path=getSDPath()+"/vienna/wyn88.apk";
		String dir=getSDPath()+"/vienna/";
		 try{
				File file=new File(dir);
				if(!file.exists())
			       file.mkdirs();
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
			 return false;
		 }
		 
		 // The value is -1 when the length is unknown or the request fails.
		 long size=getRemoteFileSize(urlStr);
		 Log.v(TAG, "long==" + size);
		 try{
		       File apkFile=new File(path);
			   long apkLength=0;
			   if(apkFile!=null && apkFile.exists() )
			    	apkLength=apkFile.length();
			    // A finished APK whose length equals the remote size is reused without any network
			    // transfer.
			    if(apkLength==size)
			    	return true;
			    File tmpFile=new File(path+".tmp");
			    long tmpLength=0;
			    if(tmpFile!=null && tmpFile.exists())
			     tmpLength=tmpFile.length();
			    else
			    	tmpFile.createNewFile();
		        long available = 0L;
		        try {
					String dirs = getSDPath().getPath();
					File base = new File(dirs);
					android.os.StatFs stat = new android.os.StatFs(base.getPath());
					// Four blocks are held back; for example, a block size of 4096 with 1000
					// available blocks gives 4096 × 996 = 4,079,616 bytes.
					available = (long) stat.getBlockSize() * (stat.getAvailableBlocks() - 4L);
				} catch (Exception e) {
					e.printStackTrace();
				}
		        // Gives up when the bytes still missing, size minus tmpLength, exceed free space
		        // plus 4096.
		        if((available+4096)<size-tmpLength)
		        	return false;
		    	// An unknown (-1) or zero remote size aborts, since the completeness checks below
		    	// need a real length.
		    	if(size!=-1 && size!=0)
		    	{
		    	    if(size==tmpLength) {
						File savedApk = new File(path);
						if (savedApk != null && savedApk.exists() && size == savedApk.length()) {
							tmpFile.delete();
						}
					}
		    	}
		    	else
		    		return false;
		       
		        Log.d(TAG, "没下完");
				  long  downloadedSize;
				  try {
					  // down returns the ".tmp" file's length after writing, or -1 on failure.
					  downloadedSize= down(urlStr, tmpLength, size, path+".tmp");
				  } catch (Exception e) {
					  return false;
				  }
                       
				  if(downloadedSize==-1)
				  	return false;
				  else{
				    // The partial file becomes the APK only when its length equals the remote
				    // size; any other length returns false and leaves the ".tmp" file for a later
				    // resume.
				    if(size==downloadedSize)//文件大小一样
				    {
				    	tmpFile=new File(path+".tmp");
		                return tmpFile.renameTo(new File(path));
				    }    	    
		            
		      }
			    return false;
		 }catch (Exception e) {
	    	  e.printStackTrace();
	      } 
	      return false;
	}
	public static long  getRemoteFileSize(String urlStr){
		long fileLength = -1; 
		try {
	        URL url = new URL(urlStr);
	        // The connection is opened only to read the Content-Length header.
	        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
	        fileLength = urlConn.getContentLength();
	        urlConn.disconnect();
	      } catch (Exception e) {
	    	  e.printStackTrace();
	    	  fileLength = -1;
	      } 
		return fileLength;
	}
	/**从nPos处续传下载到文件，返回文件长度，失败返回-1*/
	public static long down(String urlStr, long nPos, long endPos,String savePathAndFile)
	{
		Log.i("FileFetcher","down URL ="+ urlStr + "  nPos=" + nPos + "  savePathAndFile="+savePathAndFile);
		long retSize = -1;
		long startNPos = nPos;
		HttpURLConnection urlConn = null;
		RandomAccessFile oSavedFile=null;
		   try {
		        URL url = new URL(urlStr);
		        urlConn = (HttpURLConnection) url.openConnection();  
		        urlConn.setConnectTimeout(10 * 1000);  
		        urlConn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.01; Windows NT 5.0)");  
			// Steps back 1000 bytes: nPos 5000 requests from 4000, while nPos 800 restarts at 0.
			long bytes = 1000;
			
			// 回退一段重新下载，覆盖可能不完整的尾部
			if(startNPos > bytes)
				 startNPos -= bytes;
        		else
			startNPos = 0;
			
		        urlConn.setRequestProperty("RANGE", "bytes=" + startNPos +"-" + endPos);   
		        InputStream is= urlConn.getInputStream();
			// 服务器不支持RANGE时(不是206)发回的是整个文件，从头写
			if(urlConn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
				startNPos = 0;
		          int byteread = 0; 
			  oSavedFile=new RandomAccessFile(savePathAndFile,"rw");
			  oSavedFile.seek(startNPos); 
		          byte[] buf = new byte[1024];  
		          while ( (byteread = is.read(buf,0,buf.length)) > 0) {  
		        	  oSavedFile.write(buf, 0, byteread);
			}
			  // This is the file's total length, not the bytes written in this call, so older
			  // bytes beyond the last write still count.
			  retSize = oSavedFile.length();
	    	} catch (MalformedURLException e) {   
	          e.printStackTrace();   
	          retSize = -1;
	    	} catch (IOException e) {   
	          e.printStackTrace();   
	          retSize = -1;
	    } finally{
		if(urlConn!=null){
			urlConn.disconnect();
			urlConn = null;
		}
		try {
			if(oSavedFile!=null){
				oSavedFile.close();
				}
		}catch (IOException e) {
			e.printStackTrace();
		}
	    }

		return retSize;   
	}


}
