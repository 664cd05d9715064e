/*
 * Supplies a fixed three-page promo pager in which each page's view is itself the key object.
 * instantiateItem inflates a page layout and adds it to the container, destroyItem removes it, and
 * isViewFromObject matches them by equality.
 */
package hu.valnerio.sender.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import hu.posta.kepeslap.R

class PromoPagerAdapter : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int = 3

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutId = when (position) {
            0 -> R.layout.item_home_promo_page_1
            1 -> R.layout.item_home_promo_page_2
            2 -> R.layout.item_home_promo_page_3
            else -> throw IllegalStateException("Could not instantiate promo pager item at position: $position")
        }

        // attachToRoot is false, so inflate returns the page itself rather than the container, and
        // addView then attaches it.
        val item = LayoutInflater.from(container.context).inflate(layoutId, container, false)
        container.addView(item)
        return item
    }
}
