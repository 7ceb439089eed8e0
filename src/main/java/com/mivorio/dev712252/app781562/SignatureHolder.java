/*
 * Stores and returns a Glide Request under the name signature.
 */
package com.mivorio.dev712252.app781562;

import com.bumptech.glide.request.Request;

public interface SignatureHolder {
    void setSignature(Request signature);

    Request getSignature();
}
