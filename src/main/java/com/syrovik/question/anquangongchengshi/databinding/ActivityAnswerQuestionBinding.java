/*
 * Holds typed references to the views of the answer-question layout. inflate builds the layout and
 * hands its root to bind, which looks up each child by id once and stores it in a final field.
 * Callers then reach the title, options container, result text, answer-card list and five buttons
 * through these fields instead of repeated findViewById calls. getRoot gives the view to set as
 * the activity content.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrovik.question.anquangongchengshi.R;

public final class ActivityAnswerQuestionBinding implements ViewBinding {
    /**
     * The root must be a LinearLayout, because bind casts it without checking; a layout with
     * another root type throws ClassCastException.
     */
    private final LinearLayout rootView;
    public final TextView tvAnswerQuestionTitle;
    public final LinearLayout llAnswerQuestionOptions;
    public final TextView tvAnswerQuestionResult;
    public final RecyclerView rvAnswerQuestionCard;
    public final Button btnAnswerQuestionPrevious;
    public final Button btnAnswerQuestionCard;
    public final Button btnAnswerQuestionCollect;
    public final Button btnAnswerQuestionNote;
    public final Button btnAnswerQuestionNext;

    private ActivityAnswerQuestionBinding(LinearLayout rootView, TextView tvAnswerQuestionTitle,
            LinearLayout llAnswerQuestionOptions, TextView tvAnswerQuestionResult, RecyclerView rvAnswerQuestionCard,
            Button btnAnswerQuestionPrevious, Button btnAnswerQuestionCard, Button btnAnswerQuestionCollect,
            Button btnAnswerQuestionNote, Button btnAnswerQuestionNext) {
        this.rootView = rootView;
        this.tvAnswerQuestionTitle = tvAnswerQuestionTitle;
        this.llAnswerQuestionOptions = llAnswerQuestionOptions;
        this.tvAnswerQuestionResult = tvAnswerQuestionResult;
        this.rvAnswerQuestionCard = rvAnswerQuestionCard;
        this.btnAnswerQuestionPrevious = btnAnswerQuestionPrevious;
        this.btnAnswerQuestionCard = btnAnswerQuestionCard;
        this.btnAnswerQuestionCollect = btnAnswerQuestionCollect;
        this.btnAnswerQuestionNote = btnAnswerQuestionNote;
        this.btnAnswerQuestionNext = btnAnswerQuestionNext;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout params on the XML root are dropped and nothing is attached.
     */
    public static ActivityAnswerQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAnswerQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false even when attaching. The parent still
        // supplies the root's layout params, and inflate returns the root itself rather than the
        // parent, so bind gets the right view.
        View root = inflater.inflate(R.layout.activity_answer_question, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityAnswerQuestionBinding bind(View rootView) {
        // Each findViewById searches the whole tree under root. An id that is not found leaves its
        // field null instead of failing here.
        return new ActivityAnswerQuestionBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvAnswerQuestionTitle),
                rootView.findViewById(R.id.llAnswerQuestionOptions),
                rootView.findViewById(R.id.tvAnswerQuestionResult),
                rootView.findViewById(R.id.rvAnswerQuestionCard),
                rootView.findViewById(R.id.btnAnswerQuestionPrevious),
                rootView.findViewById(R.id.btnAnswerQuestionCard),
                rootView.findViewById(R.id.btnAnswerQuestionCollect),
                rootView.findViewById(R.id.btnAnswerQuestionNote),
                rootView.findViewById(R.id.btnAnswerQuestionNext));
    }
}
