package com.mivorio.dev712252.app781562;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import java.util.Set;

/**
 * Wraps one data-bound item view and holds the signature set for it through SignatureHolder.
 */
public final class PhotoViewHolder extends RecyclerView.ViewHolder implements SignatureHolder {
    private Request signature;
    public Set<ViewHolderCallback> listeners;
    public final android.databinding.ViewDataBinding binding;

    /**
     * The item binding's root view is passed up as the holder's view, so it must be set before
     * construction.
     */
    public PhotoViewHolder(android.databinding.ViewDataBinding itemBinding) {
        super(itemBinding.getRoot());
        // Starts empty; callers add or remove listeners on this public set directly.
        this.listeners = new android.support.v4.util.ArraySet<>();
        this.binding = itemBinding;
        // Expose this holder to the layout as binding variable 21.
        this.binding.setVariable(21, this);
    }

    @Override
    public final void setSignature(Request signature) {
        this.signature = signature;
    }

    @Override
    public final Request getSignature() {
        return this.signature;
    }
}
