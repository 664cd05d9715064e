/*
 * Vertical-list divider that uses the divider_1dp drawable; if that drawable can't be resolved,
 * the default divider stays.
 */
package hu.valnerio.sender.util.ui

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import hu.posta.kepeslap.R

class AppDividerDecoration(context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

    init {
        ContextCompat.getDrawable(context, R.drawable.divider_1dp)?.let { drawable ->
            setDrawable(drawable)
        }
    }

}
