/*
 * Supplies the Photo Picker's three source pages (local, Dropbox and other storage) to a
 * ViewPager, each built once with the same image selection listener. The list is fixed at
 * construction, so a position's fragment, title and icon all come from the same Tab entry. The
 * order here is the order in which the TabLayout shows the tabs.
 */
package hu.valnerio.sender.photopicker

import android.content.Context
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import hu.valnerio.sender.features.editing.picker.dropbox.DropboxPickerFragment
import hu.valnerio.sender.editing.picker.local.LocalPickerFragment
import hu.valnerio.sender.picker.storage.StorageAccessPickerFragment
import hu.posta.kepeslap.R

/**
 * Basic pager adapter for the tabs of the Photo Picker screen.
 */
class PhotoPagerAdapter(
    private val context: Context,
    selectionListener: ImageCallback,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    /**
     * Fragments are created eagerly here, and getItem returns these same instances on every call.
     */
    private val tabs: List<Tab> = listOf(
        Tab(
            R.string.photo_picker_tab_local,
            LocalPickerFragment(selectionListener),
            R.drawable.ic_picker_tab_local_selector
        ),
        Tab(
            R.string.photo_picker_tab_dropbox,
            DropboxPickerFragment(selectionListener),
            R.drawable.ic_picker_tab_dropbox_selector
        ),
        Tab(
            R.string.photo_picker_tab_other,
            StorageAccessPickerFragment(selectionListener),
            R.drawable.ic_picker_tab_other_selector
        )
    )

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position].fragment

    override fun getPageTitle(position: Int): String = context.getString(tabs[position].titleRes)

    /**
     * Exposes the tabs so the host can set each tab's icon by index.
     */
    fun getTabs() = tabs

    /**
     * No pager state is saved.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    class Tab(
        @StringRes val titleRes: Int,
        val fragment: Fragment,
        @DrawableRes val iconRes: Int
    )
}
