/*
 * Downloads an RSS feed and merges its items into the RSS view. doInBackground fetches the URL
 * passed as the first argument and walks the XML with a pull parser. It builds one FeedItem and
 * one map per item tag and collects them in the view's downloadedItems and links. onPostExecute,
 * on the main thread, adds the items that are not already known to feedItems, saves the known
 * lists and ends the list's refresh or load-more state. The view's hasMore flag decides both where
 * new items go and which completion the list gets.
 */
package com.miralio.activities;

import android.os.AsyncTask;

import com.miralio.views.FeedItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class RssFeedLoadTask extends AsyncTask<String, Void, ArrayList> {

	RssFeedLoadTask(aveRSSView rssView) {
		this.rssView = rssView;
	}

	@Override
	@SuppressWarnings("all")
	protected ArrayList doInBackground(String... params) {
        ArrayList myItems;
		 // params[0] must be the feed URL; a malformed one raises MalformedURLException, which is
		 // caught and leaves an empty result.
		 String urlToRssFeed = params[0];
	        FeedItem theItem = null;
	        // downloadedItems is replaced on every run, so the result holds only the items of
	        // this download.
	        rssView.downloadedItems = new ArrayList();
	            try {
	                // create a url and open a url connection
	            	
	            	 URL url = new URL(urlToRssFeed);
	            	 HttpURLConnection conn = (HttpURLConnection) url.openConnection();


            	     // Connecting and reading each give up after 10,000 ms; a timeout is an
            	     // IOException, caught below, so the task returns whatever items were closed
            	     // before it.
            	     conn.setReadTimeout(10000);
            	     conn.setConnectTimeout(10000);
            	     conn.setRequestMethod("GET");
            	     conn.setDoInput(true);
            	       // Starts the query
            	       conn.connect();
            	       // The status code is read but not checked; for an error status
            	       // getInputStream throws an IOException, and the result has no items.
            	       conn.getResponseCode();
            	  
	                InputStream inputStream=conn.getInputStream();	
	                // create xml pull parser
	                XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
	                xmlFactoryObject.setNamespaceAware(true);
	                XmlPullParser parser = xmlFactoryObject.newPullParser();

	                // A null encoding lets the parser detect the encoding itself.
	                parser.setInput(inputStream, null);
	                // each item gets its own map, started at its item tag
	                HashMap map = new HashMap();
	                int parserEvent = parser.getEventType();

	                // Each pass handles one event and then advances with next(); a parse error
	                // midway leaves the loop through the catch, and items already closed are kept.
	                while (parserEvent != XmlPullParser.END_DOCUMENT) {
	                    String name;

	                    switch (parserEvent) {
	                        // No event
	                        case XmlPullParser.START_DOCUMENT:
	                            break;
	                        case XmlPullParser.START_TAG:
	                            name = parser.getName();
	                            // With namespace processing on, getName gives the local name, so a
	                            // prefixed tag such as media:url also switches mode to URL.
	                            if (name.equals("item")) {
	                                // An item tag starts a fresh FeedItem and map and clears mode,
	                                // so text between the item tag and its first known field is
	                                // ignored.
	                                theItem = new FeedItem();
	                                map = new HashMap();
	                                mode = FEED_ELEMENT.UNKNOWN;


	                            } else if (name.equals("title")) {
	                                mode = FEED_ELEMENT.TITLE;
	                            } else if (name.equals("link")) {
	                            	 mode = FEED_ELEMENT.LINK;
	                            } else if (name.equals("pubDate")) {
	                            	 mode = FEED_ELEMENT.PUBDATE;
	                            } else if (name.equals("description")) {
	                            	 mode = FEED_ELEMENT.DESCRIPTION;
	                            } else if (name.equals("url")) {
	                            	 mode = FEED_ELEMENT.URL;
	                            }
	                            break;
	                        case XmlPullParser.END_TAG:
	                            name = parser.getName();
	                            // A closing item tag adds the finished item to downloadedItems. Any
	                            // other closing tag resets mode, so text between tags is not collected.
	                            if (name.equals("item")) {
	                            	rssView.links.add(map);
	                            	rssView.downloadedItems.add(theItem);
	                            } else {
	                            	 mode = FEED_ELEMENT.UNKNOWN;
	                            }
	                            break;
	                        case XmlPullParser.TEXT:


	                            // Text is trimmed, so whitespace between tags comes out empty and
	                            // adds nothing.
	                            String content = parser.getText().trim();
	                            

	                            

	                            // Text before the first item tag, such as the channel title, is
	                            // dropped because theItem is still null. Every item tag sets mode
	                            // to UNKNOWN, so mode is never null in this switch.
	                            if (theItem != null) {
	                                switch (mode) {
	                                    case TITLE:
	                                        if (content.length() != 0) {
	                                            // One field can arrive in several text events, for
	                                            // example when a comment splits it; the pieces are
	                                            // joined with no space, so Hello and World give
	                                            // HelloWorld, and the map always holds the joined
	                                            // value.
	                                            if (theItem.title != null) {
	                                                theItem.title = theItem.title + content;
	                                                map.put("title", theItem.title);
	                                            } else {
	                                                theItem.title = content;
	                                                map.put("title", theItem.title);
	                                            }
	                                        }
	                                        
	                                        break;
	                                    case PUBDATE:
	                                        if (content.length() != 0) {
	                                            if (theItem.pubDate != null) {
	                                                theItem.pubDate = theItem.pubDate + content;
	                                                map.put("pubDate", theItem.pubDate);
	                                            } else {
	                                                theItem.pubDate = content;
	                                                map.put("pubDate", theItem.pubDate);
	                                            }
	                                        }
	                                        
	                                        break;
	                                    case LINK:
	                                        if (content.length() != 0) {
	                                             if (theItem.link != null) {
	                                                 theItem.link = theItem.link + content;
	                                                 map.put("link", theItem.link);
	                                             } else {
	                                                 theItem.link = content;
	                                                 map.put("link", theItem.link);
	                                             }
	                                        }
	                                        
	                                        break;
	                                    case DESCRIPTION:
	                                        if (content.length() != 0) {
	                                            if (theItem.description != null) {
	                                                theItem.description = theItem.description + content;
	                                                map.put("description", theItem.description);
	                                            } else {
	                                                theItem.description = content;
	                                                map.put("description", theItem.description);
	                                            }
	                                        }
	                                        
	                                        break;
	                                    // url is stored on the FeedItem only; the map gets no url
	                                    // key.
	                                    case URL:
	                                        if (content.length() != 0) {
	                                            if (theItem.url != null) {
	                                                theItem.url = theItem.url + content;
	                                            } else {
	                                                theItem.url = content;
	                                            }
	                                        }
	                                        
	                                        break;
	                                    default:
	                                        break;
	                                }
	                                
	                            }

	                            break;
	                    }
	                    
	                    parserEvent = parser.next();
	                    
	                }
		
	            } catch (MalformedURLException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            } catch (XmlPullParserException e) {
	                e.printStackTrace();
	            }
	        
	        // myItems and downloadedItems are the same list, so the view holds exactly what is
	        // returned.
	        myItems=rssView.downloadedItems;
	        return myItems;

	}
	
	@Override
	protected void onPostExecute(ArrayList myItems) {
	  
		// With hasMore, items go to the front in feed order: new A and B over existing X and Y
		// give A, B, X, Y. Without it they are appended.
		int insertIndex=0;
		boolean isModified=false;
		
		// For example, with one known title and one known description, item 1 is taken even when
		// both match, because a size of 1 is not greater than 1.
		for(int i=0;i<myItems.size();i++){
			// An item is skipped only when both knownTitles and knownDescriptions are longer than i
			// and hold its title and its description.
			if(rssView.knownTitles.size()>i && rssView.knownTitles.contains(((FeedItem) myItems.get(i)).title) && rssView.knownDescriptions.size()>i && rssView.knownDescriptions.contains(((FeedItem) myItems.get(i)).description))
				continue;
			else{
				isModified=true;
				// Item i is taken; insertIndex, which advances only when an item is added, is
				// where it goes.
				rssView.knownDescriptions.add(((FeedItem) myItems.get(i)).description);
				rssView.knownTitles.add(((FeedItem) myItems.get(i)).title);
				if(rssView.hasMore){
					rssView.feedItems.add(insertIndex, myItems.get(i));
					insertIndex++;
				}
				else{
					rssView.feedItems.add(myItems.get(i));
					insertIndex++;
				}
				
			}
            
		}
			
		
		// The adapter is notified only when something was added, but the known lists are saved
		// every time.
		if(isModified){
			rssView.adapter.notifyDataSetChanged();
		}
		
		rssView.storeKnownItems();
		// The load has ended, so the next refresh or load-more fetches again.
		rssView.loading = false;
		
			
			// hasMore picks which list state ends, refresh when true and load-more when false,
			// matching where the items were placed above.
			if(rssView.hasMore){
				rssView.listView.onRefreshComplete();
			}
			else{
				rssView.listView.onLoadingMoreComplete();
			}
		
		super.onPostExecute(myItems);
	}

	/**
	 * The RSS screen this task reads and fills; it owns feedItems, the known lists, links, the
	 * adapter and the list view.
	 */
	final aveRSSView rssView;

	enum FEED_ELEMENT{// elements the parser collects; UNKNOWN stands for any other position
	    TITLE,
	    LINK,
	    PUBDATE,
	    DESCRIPTION,
	    URL,
	    UNKNOWN
	}
	
	/**
	 * Set by start and end tags and read by text events; each task instance has its own.
	 */
	private FEED_ELEMENT mode;// our feed mode
	
}
