package com.solvodex.client.base

import android.os.Bundle

/**
 * Puts the input into screen arguments, under the key the screens read it from.
 */
fun IOData.Input.toBundle(): Bundle = Bundle().apply { putParcelable(IOData.ARG_INPUT_DATA, this@toBundle) }
