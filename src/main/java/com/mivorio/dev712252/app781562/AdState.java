package com.mivorio.dev712252.app781562;

/**
 * States of an interstitial ad.
 */
public final class AdState {
    /**
     * NONE is 0, which is also the default of an unset int field.
     */
    public static final int NONE = 0;
    public static final int PENDING = 1;
    public static final int LOADED = 2;
    public static final int IMMEDIATE = 3;
}
