/*
 * Extension properties for the photo editor screen's views, each found by id through requireView()
 * on every read. They apply to any Fragment, not only the editor, and reading one fails if the
 * current view lacks that id. toolbar is also declared in the other screens' packages, so a file
 * importing more than one of them needs an alias or a qualified name.
 */
package kotlinx.android.synthetic.main.fragment_editor

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import hu.posta.kepeslap.R
import hu.valnerio.sender.photoeditor.view.PhotoEditorLayout

val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
/**
 * The result is cast to PhotoEditorLayout, so the layout's editorLayout view must be that class or
 * a subclass of it.
 */
val Fragment.editorLayout: PhotoEditorLayout get() = requireView().findViewById(R.id.editorLayout)
val Fragment.tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
val Fragment.filterEditor: View get() = requireView().findViewById(R.id.filterEditor)
val Fragment.adjustmentEditor: View get() = requireView().findViewById(R.id.adjustmentEditor)
val Fragment.rvFilters: RecyclerView get() = requireView().findViewById(R.id.rvFilters)
val Fragment.seekbarIntensity: SeekBar get() = requireView().findViewById(R.id.seekbarIntensity)
val Fragment.sbBrightness: SeekBar get() = requireView().findViewById(R.id.sbBrightness)
val Fragment.sbContrast: SeekBar get() = requireView().findViewById(R.id.sbContrast)
val Fragment.sbSaturation: SeekBar get() = requireView().findViewById(R.id.sbSaturation)
val Fragment.downloadButton: View get() = requireView().findViewById(R.id.downloadButton)
val Fragment.nextButton: View get() = requireView().findViewById(R.id.nextButton)
val Fragment.imageContainer: ViewGroup get() = requireView().findViewById(R.id.imageContainer)
val Fragment.editorContainer: ViewGroup get() = requireView().findViewById(R.id.editorContainer)
val Fragment.editorProgress: View get() = requireView().findViewById(R.id.editorProgress)
val Fragment.touchBlocker: View get() = requireView().findViewById(R.id.touchBlocker)
val Fragment.tvRendering: TextView get() = requireView().findViewById(R.id.tvRendering)
