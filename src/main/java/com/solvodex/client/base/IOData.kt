/*
 * Input data for screens is a Parcelable stored under ARG_INPUT_DATA, and EmptyInput is the
 * stateless case with no data.
 */
package com.solvodex.client.base

import android.os.Parcel
import android.os.Parcelable

interface IOData {
  interface Input : Parcelable

  object EmptyInput : Input {

      override fun describeContents() = 0

      override fun writeToParcel(out: Parcel, flags: Int) {
          // A placeholder int is written so that createFromParcel has a value to read.
          out.writeInt(1)
      }

      @JvmField
      val CREATOR: Parcelable.Creator<EmptyInput> = object : Parcelable.Creator<EmptyInput> {
          override fun createFromParcel(parcel: Parcel): EmptyInput {
              // The placeholder int is read back so the parcel position stays in step, and the
              // singleton is returned.
              parcel.readInt()
              return EmptyInput
          }

          override fun newArray(size: Int): Array<EmptyInput?> {
              return arrayOfNulls(size)
          }
      }
  }
  companion object {
      const val ARG_INPUT_DATA = "arg_input_data"
  }
}
