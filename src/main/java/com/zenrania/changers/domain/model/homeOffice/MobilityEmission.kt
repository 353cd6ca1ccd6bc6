/*
 * Pairs a mobility type id with a numeric value and implements Parcelable by hand, so instances
 * can be written to and rebuilt from an Android Parcel.
 */
package com.zenrania.changers.domain.model.homeOffice

import android.os.Parcel
import android.os.Parcelable

data class MobilityEmission(val mobility_type_id:Int, val value:Double):Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, the int and then the double; changing
     * one order without the other swaps the bytes and corrupts both values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mobility_type_id)
        parcel.writeDouble(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MobilityEmission> {
        override fun createFromParcel(parcel: Parcel): MobilityEmission {
            return MobilityEmission(parcel)
        }

        override fun newArray(size: Int): Array<MobilityEmission?> {
            return arrayOfNulls(size)
        }
    }
}
