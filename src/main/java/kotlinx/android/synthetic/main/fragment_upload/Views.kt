/*
 * Typed Fragment properties for the upload screen: the in-progress and error groups, done image,
 * retry button, circular progress bar and its three texts. A caller switches between the groups by
 * reading these on demand. Each read calls requireView and findViewById again and keeps no
 * reference.
 */
package kotlinx.android.synthetic.main.fragment_upload

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.mikhaelopez.circularprogressbar.CircularProgressBar
import hu.posta.kepeslap.R

val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.groupUploadInProgress: View get() = requireView().findViewById(R.id.groupUploadInProgress)
val Fragment.groupUploadError: View get() = requireView().findViewById(R.id.groupUploadError)
val Fragment.ivUploadDone: View get() = requireView().findViewById(R.id.ivUploadDone)
val Fragment.btnUploadRetry: View get() = requireView().findViewById(R.id.btnUploadRetry)
/**
 * Declared with the progress bar library's own type, so its API is reachable without a cast.
 */
val Fragment.progressBar: CircularProgressBar get() = requireView().findViewById(R.id.progressBar)
val Fragment.tvUploadProgressStatus: TextView get() = requireView().findViewById(R.id.tvUploadProgressStatus)
val Fragment.tvUploadProgressDescription: TextView get() = requireView().findViewById(R.id.tvUploadProgressDescription)
val Fragment.tvUploadProgressText: TextView get() = requireView().findViewById(R.id.tvUploadProgressText)
