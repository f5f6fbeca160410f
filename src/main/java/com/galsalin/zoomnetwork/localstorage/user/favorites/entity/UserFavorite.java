/*
 * Holds a stored favorite, a product id plus the date it was added, with equality and hashing
 * decided by prodId alone, so two favorites for the same product match whatever their dates.
 */
package com.galsalin.zoomnetwork.localstorage.user.favorites.entity;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class UserFavorite {
    private int prodId;
    private Date creationDate;

    public final int getProdId() {
        return this.prodId;
    }

    public final void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public final void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        else if (!Intrinsics.areEqual(UserFavorite.class, other.getClass()))
            return false;
        else {
            UserFavorite favorite = (UserFavorite) other;
            if (this.prodId != favorite.prodId) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Built from prodId alone, which keeps it consistent with equals; prodId 5 gives 36.
        return 31 + this.prodId;
    }
}
