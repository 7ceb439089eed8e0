package com.mivorio.dev712252.app781562;

/**
 * Listener kept in a PhotoViewHolder's set.
 */
public interface ViewHolderCallback {
}
