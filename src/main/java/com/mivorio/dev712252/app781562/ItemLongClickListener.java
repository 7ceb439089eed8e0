/*
 * Long-press callback for a PhotoViewHolder; FeedAdapter returns true once it forwards the press.
 */
package com.mivorio.dev712252.app781562;

public interface ItemLongClickListener {
    boolean onItemLongClick(PhotoViewHolder photoViewHolder);
}
