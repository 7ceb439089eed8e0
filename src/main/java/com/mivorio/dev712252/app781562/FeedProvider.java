package com.mivorio.dev712252.app781562;

/**
 * The store a feed screen reads its entries from.
 */
public interface FeedProvider {
}
