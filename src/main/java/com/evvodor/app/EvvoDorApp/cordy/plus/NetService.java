/*
 * Blocking HTTP GET helpers with 5-second connect and read timeouts. getBytes reads the whole body
 * into memory, getString decodes it as UTF-8 and getJson parses that string as a JSON object.
 * saveToFile instead streams the body to a file and posts a progress Message to a Handler after
 * each chunk. Network and parse errors propagate to the caller, and on Android the calls must run
 * off the main thread.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NetService {

	public static String getString(String path)throws Exception{
		byte[] data = getBytes(path);
		// The bytes are always decoded as UTF-8, whatever charset the response declares.
		return new String(data,"UTF-8");
	}

	public static JSONObject getJson(String path)throws Exception{
		String json = getString(path);
		return new JSONObject(json);
	}
	 
	public static byte[] getBytes(String path)throws Exception{
		URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");  
        conn.setConnectTimeout(5*1000);  
        conn.setReadTimeout(5*1000);  
        InputStream inStream = conn.getInputStream();  
        return readInputStream(inStream); 
	}
	
	public static void saveToFile(String path, File saveFile, final Handler handler) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");  
        conn.setConnectTimeout(5*1000);  
        conn.setReadTimeout(5*1000);  
        InputStream inStream = conn.getInputStream();
		// total is -1 when the server sends no content length.
		int total = conn.getContentLength();
		FileOutputStream outStream = new FileOutputStream(saveFile);
		
		byte[] buffer = new byte[4*1024];
        int download = 0;
        int count=0;  
        try {
            while( (count = inStream.read(buffer))!=-1){  
                outStream.write(buffer,0,count);
                download += count;
                // One message is sent per read, carrying a running byte count; a 10000-byte body
                // read in 4096-byte chunks reports 4096, 8192 and then 10000. The handler must be
                // non-null.
                Message message = new Message();
                Bundle data = new Bundle();
				data.putInt("total",total);
				data.putInt("download",download);
				message.setData(data);
			
				handler.sendMessage(message);
            }  
        } finally {
            // Both streams are closed even when a read or write throws.
            outStream.close();
            inStream.close();
        }
	}
	
	/**
	 * Closes the given stream once its contents are copied, whether or not reading succeeds.
	 */
	private static byte[] readInputStream(InputStream inStream)throws Exception{  
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        byte[] buffer = new byte[1024];  
        int len = 0;  
        try {
            while( (len=inStream.read(buffer)) != -1){  
                outStream.write(buffer, 0, len);  
            }  
        } finally {
            inStream.close();  
        }
        return outStream.toByteArray();  
	        }

}
