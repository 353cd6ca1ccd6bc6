/*
 * Holds a community member's id, names and image string as a Parcelable, so it can be placed in
 * Bundles or Intents. The parcel constructor reads the fields in the order writeToParcel writes
 * them: id as a long, then firstname, lastname and image. Changing one order without the other
 * scrambles the fields.
 */
package com.zenrania.changers.view.oldCommunity

import android.os.Parcel
import android.os.Parcelable

data class CommunityMember(var id: Long, var firstname: String?, var lastname: String?, var image: String?): Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for the Android framework to find it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<CommunityMember> {
        override fun createFromParcel(parcel: Parcel): CommunityMember {
            return CommunityMember(parcel)
        }

        override fun newArray(size: Int): Array<CommunityMember?> {
            return arrayOfNulls(size)
        }
    }

}
