/*
 * Carries one analytics key as a Parcelable, so it can travel in bundles and intents, and the
 * parcel holds only that string.
 */
package com.obnenor.numberama.app.analytics.stats

import android.os.Parcel
import android.os.Parcelable

data class LoginSource(val analyticsKey: String) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LoginSource> {
            // A null string in the parcel throws through !!, because analyticsKey is non-null.
            override fun createFromParcel(parcel: Parcel) = LoginSource(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<LoginSource?>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(analyticsKey)
    }

    override fun describeContents() = 0
}
