package com.solvodex.client.uikit

import android.os.Parcelable

/**
 * Something the image displayer can show in an ImageView (a resource, an url, a flag, ...).
 */
interface Image : Parcelable
