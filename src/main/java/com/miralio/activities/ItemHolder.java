/*
 * Holds a replaceable list that starts empty; getItems returns the stored list itself, so callers
 * share it.
 */
package com.miralio.activities;

import java.util.ArrayList;
import java.util.List;

public final class ItemHolder
{

	public ItemHolder()
	{
		items = new ArrayList();
	}

	public final List getItems()
	{
		return items;
	}

	public final void setItems(List items)
	{
		this.items = items;
	}

	private List items;
}
