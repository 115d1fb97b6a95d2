// Stand-in for the TagView library (me.kaede.tagview), which no registry serves:
// told the position and tag of a long-pressed tag.
package me.kaede.tagview;

public interface OnTagLongClickListener {
	void onTagClick(int position, Tag tag);
}
