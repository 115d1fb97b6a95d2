// Stand-in for the TagView library (me.kaede.tagview), which no registry serves:
// told the position and tag of a tapped tag.
package me.kaede.tagview;

public interface OnTagClickListener {
	void onTagClick(int position, Tag tag);
}
