/*
 * Plain holder of one feed item's texts, filled field by field.
 */
package com.miralio.views;

/**
 * One item of an RSS feed; url is its thumbnail.
 */
public class FeedItem {
	public String title;
	public String link;
	public String pubDate;
	public String description;
	public String url;
}
