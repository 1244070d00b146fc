/*
 * Rewrites, in every list given, each name-value pair whose name matches, using a new pair that
 * holds the value; lists without the name stay unchanged.
 */
package com.miralio.views;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Replaces the value of a field's pair in the form's lists that hold it.
 */
final class FieldPairs {
	private FieldPairs() {
	}

	@SuppressWarnings("unchecked")
	static void set(String name, String value, List... lists) {
		// Every match is replaced, duplicates included, and each old pair is swapped for a new one
		// because BasicNameValuePair has no setter.
		for (List list : lists)
			for (int i = 0; i < list.size(); i++)
				if (((NameValuePair) list.get(i)).getName().equals(name))
					list.set(i, new BasicNameValuePair(name, value));
	}
}
