package com.mivorio.dev712252.app781562;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.f.b_2;

import java.util.Set;

/**
 * Wraps one data-bound item view and holds the signature set for it through SignatureHolder.
 */
public final class PhotoViewHolder extends RecyclerView.ViewHolder implements SignatureHolder {
    private b_2 signature;
    public Set<ViewHolderCallback> listeners;
    public final android.databinding.k binding;

    /**
     * The item binding's d is passed up as the holder's root view, so it must be set before
     * construction.
     */
    public PhotoViewHolder(android.databinding.k itemBinding) {
        super(itemBinding.d);
        // Starts empty; callers add or remove listeners on this public set directly.
        this.listeners = new android.support.v4.f.b<>();
        this.binding = itemBinding;
        // Expose this holder to the layout as binding variable 21.
        this.binding.a(21, this);
    }

    @Override // com.mivorio.dev712252.app781562.SignatureHolder
    public final void setSignature(b_2 signature) {
        this.signature = signature;
    }

    @Override // com.mivorio.dev712252.app781562.SignatureHolder
    public final b_2 getSignature() {
        return this.signature;
    }
}
