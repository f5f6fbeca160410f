// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/question_and_answers_dialog.xml (import kotlinx.android.synthetic.main.question_and_answers_dialog.*); Kotlin 2.1 has no such plugin.
// Used by QnaDialogFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.question_and_answers_dialog

import android.widget.Button
import androidx.fragment.app.Fragment
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.questions_and_answers_dialog_button get() = SyntheticViews.find<Button>(this, R.id.questions_and_answers_dialog_button)
