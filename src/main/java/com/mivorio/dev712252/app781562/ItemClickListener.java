package com.mivorio.dev712252.app781562;

/**
 * Called with the holder whose item was tapped.
 */
public interface ItemClickListener {
    /**
     * Called from the row's click handler with the holder bound to that row.
     */
    void onItemClick(PhotoViewHolder photoViewHolder);
}
