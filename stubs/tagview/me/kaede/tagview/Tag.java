// Stand-in for the TagView library (me.kaede.tagview), which no registry serves:
// one tag's text and look, read by TagView when the tag is added.
package me.kaede.tagview;

import android.graphics.drawable.Drawable;

public class Tag {
	public String text;
	public int tagTextColor = 0xff333333;
	public Drawable background;

	public Tag(String text) {
		this.text = text;
	}
}
