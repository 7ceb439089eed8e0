/*
 * Callback that receives an int index through onIndexChanged.
 */
package com.mivorio.dev712252.app781562;

public interface IndexListener {
    void onIndexChanged(int i);
}
