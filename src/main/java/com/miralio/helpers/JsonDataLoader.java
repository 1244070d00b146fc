package com.miralio.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.miralio.MiraLioApplication;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonDataLoader {
	private NetworkHelper networkHelper;
	public MiraLioApplication application = new MiraLioApplication();
	public BufferedReader reader = null;
	/**
	 * Strips a single leading U+FEFF from one line. Callers apply it to every line, so a BOM at
	 * the start of any line is dropped. An empty string is returned unchanged.
	 */
	public static String removeUTF8BOM(String s) {
		if (s.startsWith("\uFEFF")) {
		    s = s.substring(1);
		}
		return s;
	}
	public FileDownloader downloader;
	
	
    public static InputStream responseStream = null;
    /**
     * cachedJson, cachedJsonText and responseStream are static, so every load by any instance
     * overwrites them. Callers reading them see the latest load, not necessarily their own.
     */
    public static JSONObject cachedJson = null;
    public static String cachedJsonText = "";
    
    /**
     * Returns true only when both objects are present and their updateDate values parse to the
     * same instant. It returns false if either is null or a date fails to parse, and throws
     * JSONException if updateDate is missing.
     */
    public final boolean dateControl(JSONObject cachedJson,JSONObject remoteJson) throws JSONException{
    	boolean sameDates = false;
		// The pattern uses hh, the 12-hour field, and has no AM/PM marker.
		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd hh:mm:ss");

    	if(cachedJson != null && remoteJson != null){
    		try {
    			if(dateFormat.parse(cachedJson.getString("updateDate")).compareTo(dateFormat.parse(remoteJson.getString("updateDate")))==0){
    				sameDates=true;
    			}
    		} catch (ParseException e) {
				e.printStackTrace();
			}
    	}
    	return sameDates;
    }
    
    public final boolean dateBackgroundControl(JSONObject cachedJson,JSONObject remoteJson, Context context) throws JSONException{
    	boolean sameDates = false;
		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd hh:mm:ss");

    	if(cachedJson != null && remoteJson != null){
    		try {
				 downloader = new FileDownloader();
    			if(cachedJson.optJSONObject("tableCellBackground") != null && remoteJson.optJSONObject("tableCellBackground") != null){
    				JSONObject cached = cachedJson.getJSONObject("tableCellBackground");
    				JSONObject remote = remoteJson.getJSONObject("tableCellBackground");
        			// The remote image is fetched when the dates differ in either direction, not
        			// only when the remote one is newer.
        			if(dateFormat.parse(cached.getString("updateDate")).compareTo(dateFormat.parse(remote.getString("updateDate")))!=0){
        				downloader.downloadImage(remote, context);
        			}
    			}
    			if(cachedJson.optJSONObject("backgroundImageName") != null && remoteJson.optJSONObject("backgroundImageName") != null){
    				JSONObject cached = cachedJson.getJSONObject("backgroundImageName");
    				JSONObject remote = remoteJson.getJSONObject("backgroundImageName");
        			if(dateFormat.parse(cached.getString("updateDate")).compareTo(dateFormat.parse(remote.getString("updateDate")))!=0){
        				downloader.downloadImage(remote, context);
        			}
    			}
    			// This is true whenever both objects are non-null and both date pairs parse,
    			// whether or not an image was downloaded. An image object missing from either is
    			// skipped; a missing updateDate throws JSONException to the caller.
    			sameDates=true;
    		
    		} catch (ParseException e) {
				e.printStackTrace();
			}
    	}
    	return sameDates;
    }
    
    public final boolean mp3BackgroundControl(JSONObject cachedJson,JSONObject remoteJson, Context context) throws JSONException{
    	boolean sameDates = false;
		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd hh:mm:ss");

    	if(cachedJson != null && remoteJson != null){
    		try {
				 downloader = new FileDownloader();
    			// This mirrors dateBackgroundControl but checks tableCellBackground1 instead of
    			// tableCellBackground.
    			if(cachedJson.optJSONObject("tableCellBackground1") != null && remoteJson.optJSONObject("tableCellBackground1") != null){
    				JSONObject cached = cachedJson.getJSONObject("tableCellBackground1");
    				JSONObject remote = remoteJson.getJSONObject("tableCellBackground1");
        			if(dateFormat.parse(cached.getString("updateDate")).compareTo(dateFormat.parse(remote.getString("updateDate")))!=0){
        				downloader.downloadImage(remote, context);
        			}
    			}
    			if(cachedJson.optJSONObject("backgroundImageName") != null && remoteJson.optJSONObject("backgroundImageName") != null){
    				JSONObject cached = cachedJson.getJSONObject("backgroundImageName");
    				JSONObject remote = remoteJson.getJSONObject("backgroundImageName");
        			if(dateFormat.parse(cached.getString("updateDate")).compareTo(dateFormat.parse(remote.getString("updateDate")))!=0){
        				downloader.downloadImage(remote, context);
        			}
    			}
    			sameDates=true;
    		
    		} catch (ParseException e) {
				e.printStackTrace();
			}
    	}
    	return sameDates;
    }
    
    
    public final JSONArray getNavItems(JSONObject json){
    	JSONArray result = null;
    	if(json != null){
    		try {
    			// Returns null for a null object or when navigationItems is absent or not an
    			// array.
    			result = json.getJSONArray("navigationItems");
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
    	return result;
    }
    
    public final JSONArray getJSONArrayFromUrl(String url){
    	
    	JSONArray jArray = null;
        try{
            DefaultHttpClient client= new DefaultHttpClient();
            HttpGet get = new HttpGet();
            get.setURI(new URI(url));
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			
			responseStream = entity.getContent();
	        BufferedReader reader = new BufferedReader(
	    				new InputStreamReader(responseStream, MiraLioApplication.utf8Charset), MiraLioApplication.bufferSize);
	        
	        StringBuilder builder = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	          // readLine drops the line terminator, so CRLF and LF both become "\n". The extra
	          // trailing newline is harmless to the JSON parser.
	          builder.append(removeUTF8BOM(line) + "\n");
	        }
	        reader.close();
	        responseStream.close();
	        cachedJsonText = builder.toString();
			// The whole body must be a JSON array. On any failure this returns null, but
			// cachedJsonText keeps the raw text if parsing was what failed.
			jArray = new JSONArray(cachedJsonText);
        }
        catch(Exception e){
            Log.e("Buffer Error", "Error while parsing data " + e.toString());
        }
    	return jArray;
    }
    
    /**
     * Retrieves JSON object from given url.
     * @param url : url to retrieve JSON 
     * @return returns a JSONObject instance
     */
    public final JSONObject getJSONFromUrl(String url, Context context) {
		JSONObject result = null;
		try {
			this.networkHelper = new NetworkHelper(context);
    		HttpParams httpParameters = new BasicHttpParams();
			// Connect timeout is 3000 ms and read timeout 5000 ms. A stalled server makes the call
			// end in IOException and return null.
			int timeoutConnection = 3000;
    		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
    		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            HttpGet get = new HttpGet();
            get.setURI(new URI(url));
			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();
			responseStream = entity.getContent();
			
	        BufferedReader reader = new BufferedReader(
	    				new InputStreamReader(responseStream, MiraLioApplication.utf8Charset), MiraLioApplication.bufferSize);
	        StringBuilder builder = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	          builder.append(removeUTF8BOM(line) + "\n");
	        }
	        reader.close();
	        responseStream.close();
	        cachedJsonText = builder.toString();
			cachedJson = new JSONObject(cachedJsonText);
			result = cachedJson;
			
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (final ClientProtocolException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
			Log.e("Buffer Error", "Error while parsing data " + e.toString());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("JSON Parse Error", "Error while parsing string to JSON Object " + e.toString());
		}
		
		// On any caught failure this returns null.
		return result;
    }
    
    public final JSONObject getJSONOfflineById(Context context, String screenId, InputStream file){
    	StringBuilder builder = new StringBuilder();
    	JSONObject result = null;
    	
		try {
			reader = new BufferedReader(
    				new InputStreamReader(file, MiraLioApplication.utf8Charset), MiraLioApplication.bufferSize);
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	          builder.append(removeUTF8BOM(line) + "\n");
	        }
	        reader.close();
	        // Reset so the shared reader field never holds a closed reader after a successful
	        // read.
	        reader = null;
			// The caller's stream is closed here on success. On an exception it is left open.
			file.close();
	        cachedJsonText = builder.toString();
			// On failure this returns null.
			cachedJson = new JSONObject(cachedJsonText);
			result = cachedJson;
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return result;
    }
	 
	 
    public final Drawable getOfflineImg(JSONObject json, String key, Context context){
    	Drawable d = null;
    	try {
			JSONObject jImage = json.getJSONObject(key);
			String imgName = jImage.getString("name");
			// The splash image always resolves to the drawable resource named "splash", whatever
			// its JSON name is.
			if(key.equals("splashImage"))
				imgName = "splash";
	       	  // getIdentifier returns 0 for an unknown name. getDrawable then throws
	       	  // NotFoundException, and the result is null.
	       	  d = context.getResources().getDrawable(context.getResources().getIdentifier(imgName, "drawable", context.getPackageName()));
		} catch (JSONException e) {
			e.printStackTrace();
        } catch (Resources.NotFoundException e) {
			e.printStackTrace();
        }
    	return d;
    }
    
    public final Drawable getImg(JSONObject json, String key){
    	  Drawable d = null;
    	  downloader = new FileDownloader();
    	  try {
    		  JSONObject jImage = json.getJSONObject(key);
       	      String imageName = jImage.getString("name");
       	      // Example: name "logo" gives filesPath + "/logo.png".
       	      String photoUri = MiraLioApplication.filesPath + "/" + imageName+ ".png";
       		  // In stage mode, when the file is missing,, the image is downloaded before
       		  // the first read. Otherwise a download happens only after reading from the path
       		  // yields null.
       		  if(MiraLioApplication.stageMode && !new File(photoUri).exists()){
       			  downloader.downloadImageFromUrl(jImage.getString("imageURL"));
       		  } 
       	      d = downloader.ImageFromPath(photoUri);
       	      // One retry after a fresh download. d can still be null if that also fails.
       	      if(d == null){
       	    	 downloader.downloadImageFromUrl(jImage.getString("imageURL"));
       	    	 d = downloader.ImageFromPath(photoUri);
       	      }
    	  } catch (JSONException e) {
    		  e.printStackTrace();
    	  }
    	  return d;
     }
	 
	 /**
	  * Retrieves the required JSON object from remote source(HTTP). If remote source is not found
	  * locally stored JSON will retrieved.
	  * @param context : Context of requester page 
	  * @param screenId : targetted menu id
	  * @param toUpdate : boolean value whether locally stored JSON is up to update 
	  * @param connectionState : boolean value whether connection exists
	  * @return required JSON object
	  */
	 
	 public final JSONObject getJSONFromLight(Context context, String screenId, boolean toUpdate, boolean connectionState){
	     JSONObject json = null;
	     
	     if(MiraLioApplication.stageMode){
	    	 json = getJSONFromUrl(MiraLioApplication.jsonScreenUrl + screenId, context);
	     }
	     else{
	         try {
	        	 // The check uses the files folder path for <screenId>.json.
	        	 File f = context.getFileStreamPath(screenId+".json");
	        	 downloader = new FileDownloader();
	        	 if(connectionState){
		        	 json = getJSONFromUrl(MiraLioApplication.jsonScreenUrl + screenId, context);
		        	 // The remote copy is saved when no local file exists yet, or when toUpdate is
		        	 // false. With toUpdate true, an existing file is kept as it is.
		        	 if(json != null && (!f.exists() || !toUpdate)){
		    			 downloader.downloadJson(context, json, screenId);
		        	 }
	        	 }
	        	 if(!f.exists()){
	        		 // The bundled copy is put in place only when no file exists after the
	        		 // optional download.
	        		 downloader.copyLocalJSONFile(context, screenId);
	        		 // Still missing without a bundled copy: the read below fails and returns null.
	        		 if(f.exists())
	        			 getJSONFromLight(context, screenId, toUpdate, connectionState);
				}
				// f is used only for the existence checks above. The read goes through
				// getFileStreamPath with the same file name.
				File file = context.getFileStreamPath(screenId+".json");
				InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
		    	StringBuilder builder = new StringBuilder();
		    	
				reader = new BufferedReader(
						new InputStreamReader(inputStream, MiraLioApplication.utf8Charset), MiraLioApplication.bufferSize);
		        String line = null;
		        while ((line = reader.readLine()) != null) {
		          builder.append(removeUTF8BOM(line) + "\n");
		        }
		        reader.close();
		        reader = null;
				inputStream.close();
		        cachedJsonText = builder.toString();
				cachedJson = new JSONObject(cachedJsonText);
				
	        	// With a connection and a successful fetch, the remote object is returned. The
	        	// local file is read only for the background-image date comparison. Without
	        	// either, the local copy is returned.
	        	if(connectionState && json != null){
					dateBackgroundControl(cachedJson, json, context);
	        		return json;
	        	}
			} catch (JSONException e) {
				Log.e("JSON Parse Error", "Error while parsing string to JSON Object " + e.toString());
				return null;
			}
	         catch(Exception e){
	        	Log.e("Buffer Error", "Error while parsing data" + e.toString());
	        	return null;
	        }
	         json = cachedJson;
	     }	    
	     return json;
	 }
	 
	 
	 /**
	  * Retrieves the required JSON object from remote source(HTTP). If remote source is not found
	  * locally stored JSON will retrieved.
	  * @param context : Context of requester page 
	  * @param screenId : targetted menu id
	  * @param toUpdate : boolean value whether locally stored JSON is up to update 
	  * @param connectionState : boolean value whether connection exists
	  * @return required JSON object
	  */
	 
	 public final JSONObject getJSONFromLightForMp3(Context context, String screenId, boolean toUpdate, boolean connectionState){
	     JSONObject json = null;
	     
	     if(MiraLioApplication.stageMode){
	    	 json = getJSONFromUrl(MiraLioApplication.jsonScreenUrl + screenId, context);
	     }
	     else{
	         try {
	        	 File f = context.getFileStreamPath(screenId+".json");
	        	 downloader = new FileDownloader();
	        	 if(connectionState){
		        	 json = getJSONFromUrl(MiraLioApplication.jsonScreenUrl + screenId, context);
		        	 if(json != null && (!f.exists() || !toUpdate)){
		    			 downloader.downloadJson(context, json, screenId);
		        	 }
	        	 }
	        	 if(!f.exists()){
	        		 downloader.copyLocalJSONFile(context, screenId);
	        		 // Still missing without a bundled copy: the read below fails and returns null.
	        		 if(f.exists())
	        			 getJSONFromLight(context, screenId, toUpdate, connectionState);
				}
				File file = context.getFileStreamPath(screenId+".json");
				InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
		    	StringBuilder builder = new StringBuilder();
		    	
				reader = new BufferedReader(
						new InputStreamReader(inputStream, MiraLioApplication.utf8Charset), MiraLioApplication.bufferSize);
		        String line = null;
		        while ((line = reader.readLine()) != null) {
		          builder.append(removeUTF8BOM(line) + "\n");
		        }
		        reader.close();
		        reader = null;
				inputStream.close();
		        cachedJsonText = builder.toString();
				cachedJson = new JSONObject(cachedJsonText);
				
	        	if(connectionState && json != null){
					mp3BackgroundControl(cachedJson, json, context);
	        		return json;
	        	}
			} catch (JSONException e) {
				Log.e("JSON Parse Error", "Error while parsing string to JSON Object " + e.toString());
				return null;
			}
	         catch(Exception e){
	        	Log.e("Buffer Error", "Error while parsing data" + e.toString());
	        	return null;
	        }
	         json = cachedJson;
	     }	    
	     return json;
	 }
	 
	 
	 public final JSONObject getLocalJSON(Context context, String screenId){
	     JSONObject json = null;
		try {
	      	 File f = context.getFileStreamPath(screenId+".json");
	      	 // Without a local file, the bundled copy is copied in first. Any failure, including a
	      	 // missing bundled copy or invalid JSON, returns null.
	      	 if(!f.exists()){
	      		 downloader = new FileDownloader();
	    		 downloader.copyLocalJSONFile(context, screenId);
	    	 }
	      	File file = context.getFileStreamPath(screenId+".json");
			InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
		
			StringBuilder builder = new StringBuilder();
	    	
			reader = new BufferedReader(
					new InputStreamReader(inputStream, MiraLioApplication.utf8Charset), MiraLioApplication.bufferSize);
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	          builder.append(removeUTF8BOM(line) + "\n");
	        }
	        reader.close();
	        reader = null;
	        
			inputStream.close();
	        cachedJsonText = builder.toString();
			json = new JSONObject(cachedJsonText);
			// Keeps the static cache in step with what this method returns.
			cachedJson = json;
		
		} catch (Exception e) {
			Log.e("JSON Parse Error", "Error while parsing string to JSON Object " + e.toString());
			return null;
		}

	     return json;
	 }

	 /**
	  * Retrieves the required JSON object whose id is passed as a parameter. But if the
	  * cached JSON whose id is same with the parameter is different with the original version, a
	  * recursive call will be initialized for satisfaction.
	  * @param context : Context of requester page 
	  * @param screenId : targetted menu id
	  * @param toUpdate : boolean value whether locally stored JSON is up to update 
	  * @param connectionState : boolean value whether connection exists
	  * @return required JSON object
	  */
	 
	 public final JSONObject getJSONFromLocalByID(Context context, String screenId, boolean toUpdate, boolean connectionState){
	     JSONObject json = null;
	     
	     if(MiraLioApplication.stageMode){
	    	 // A failed fetch gives null, never the cache of an earlier screen.
	    	 return getJSONFromUrl(MiraLioApplication.jsonScreenUrl + screenId, context);
	     }
	     else{
	         try {
	        	 downloader = new FileDownloader();
	        	 File f = context.getFileStreamPath(screenId+".json");
	        	 if(connectionState){
		        	 json = getJSONFromUrl(MiraLioApplication.jsonScreenUrl + screenId, context);
		        	 if(json != null && (!f.exists() || !toUpdate)){
		    			 downloader.downloadJson(context, json, screenId);
		        	 }
	        	 }
	        	 if(!f.exists()){
	        		 downloader.copyLocalJSONFile(context, screenId);
	        		 // Still missing without a bundled copy: the read below fails and returns null.
	        		 if(f.exists())
	        			 getJSONFromLocalByID(context, screenId, toUpdate, connectionState);
				}
	        	 	InputStream inputStream = new BufferedInputStream(new FileInputStream(f));
			    	StringBuilder builder = new StringBuilder();
			    	
					reader = new BufferedReader(
							new InputStreamReader(inputStream, MiraLioApplication.utf8Charset), MiraLioApplication.bufferSize);
			        String line = null;
			        while ((line = reader.readLine()) != null) {
			          builder.append(removeUTF8BOM(line) + "\n");
			        }
			        reader.close();
			        reader = null;
					inputStream.close();
			        cachedJsonText = builder.toString();
					cachedJson = new JSONObject(cachedJsonText);
					
					// When the remote updateDate differs from the stored one, this recurses once with
					// toUpdate false, which forces downloadJson to overwrite the file before it is
					// read again. That call does not recurse again, even if the dates still differ.
					if(toUpdate && connectionState && json != null && !dateControl(cachedJson, json)){
		    			 getJSONFromLocalByID(context, screenId, false, connectionState);
	    			}
					
			} catch (JSONException e) {
				Log.e("JSON Parse Error", "Error while parsing string to JSON Object " + e.toString());
				return null;
			}
	         catch(Exception e){
	        	Log.e("Buffer Error", "Error while parsing data" + e.toString());
	        	return null;
	        }
	     }	    
	     // This returns the static cachedJson, not a local variable, so a recursive call above
	     // that re-reads the file decides the result.
	     return cachedJson;
	 }
	 
	 public final String getIPAddress(){
		 String result = null;
		 try{
            DefaultHttpClient client= new DefaultHttpClient();
            HttpGet get = new HttpGet();
            get.setURI(new URI("http://api.example/service/GetIpAddress"));
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			
			responseStream = entity.getContent();
	        BufferedReader reader = new BufferedReader(
	    				new InputStreamReader(responseStream, MiraLioApplication.utf8Charset), MiraLioApplication.bufferSize);
	        
	        StringBuilder builder = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	          builder.append(removeUTF8BOM(line) + "\n");
	        }
	        reader.close();
	        responseStream.close();
	        result = builder.toString();
	        
	        // All double quotes are removed, so a JSON string body becomes bare text. The trailing
	        // "\n" added by the read loop remains. Returns null on failure.
	        result = result.replace("\"", "");
	        
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
		return result;
	 }
	  
}
