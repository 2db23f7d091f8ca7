package com.zenmelia.guiyangwuliu.ui.wheelview.adapters;

import android.content.Context;

/**
 * Supplies a WheelView with the texts of an array's items.
 *
 * @param <T> the item type; an item's text is its toString()
 */
public class ArrayWheelAdapter<T> {
	protected Context context;
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/**
	 * Returns the text of the item at index, or null outside the array.
	 */
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			return item == null ? "" : item.toString();
		}
		return null;
	}
}
