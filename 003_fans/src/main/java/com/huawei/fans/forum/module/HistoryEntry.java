/*
 * A text item stamped with a long time that sorts by that time in ascending order. Equality needs
 * both the same time and equal text, with null text matching only null. The hash depends on time
 * alone, so equal entries always hash alike.
 */
package com.huawei.fans.forum.module;

public class HistoryEntry extends TextItem implements Comparable {
	public int compareTo(Object o) {
		// The cast makes comparison with any non-HistoryEntry throw ClassCastException.
		return compareTime((HistoryEntry) o);
	}

	private long time;

	public HistoryEntry(String text, long time) {
		super(text);
		this.time = time;
	}

	public HistoryEntry(String text, String simple, String whole, long time) {
		super(text, simple, whole);
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long m_search_time) {
		this.time = m_search_time;
	}

	public int compareTime(HistoryEntry another) {
		return Long.valueOf(this.time).compareTo(Long.valueOf(another.time));
	}

	public boolean equals(Object o) {
		if ((o == null) || (!(o instanceof HistoryEntry)))
			return false;
		if (this == o)
			return true;
		if (this.time != ((HistoryEntry) o).time)
			return false;
		if (getText() != null)
			return getText().equals(((HistoryEntry) o).getText());
		else {
			return ((HistoryEntry) o).getText() == null;
		}
	}

	public int hashCode() {
		// Entries that share a time but differ in text collide here but stay unequal.
		return Long.toString(this.time).hashCode();
	}
}
