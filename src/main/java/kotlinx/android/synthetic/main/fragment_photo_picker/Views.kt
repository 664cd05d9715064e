/*
 * Typed Fragment properties for the photo picker's toolbar, selected-photos list, selection status
 * text, pager and tabs. Each read looks the id up again in requireView's tree and casts the result
 * to the declared type, so a view of another type fails the cast.
 */
package kotlinx.android.synthetic.main.fragment_photo_picker

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import hu.posta.kepeslap.R

/**
 * Other layout packages declare a property with the same toolbar name, all reading R.id.toolbar;
 * the import a fragment uses decides which one it gets.
 */
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.rvSelectedPhotos: RecyclerView get() = requireView().findViewById(R.id.rvSelectedPhotos)
val Fragment.tvSelectionStatus: TextView get() = requireView().findViewById(R.id.tvSelectionStatus)
val Fragment.photoPickerPager: ViewPager get() = requireView().findViewById(R.id.photoPickerPager)
val Fragment.photoPickerTabs: TabLayout get() = requireView().findViewById(R.id.photoPickerTabs)
