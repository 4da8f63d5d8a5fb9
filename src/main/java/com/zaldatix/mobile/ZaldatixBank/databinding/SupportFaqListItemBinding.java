/*
 * Binds a FAQ list item whose root is a LinearLayoutCompat holding a header LinearLayout, question
 * and answer TextViews and a WebView. inflate builds the tree from the support_faq_list_item
 * layout and hands its root to bind. bind casts the root, then looks up the four children in a
 * fixed order: divider, question, answer, htmlWebView. It returns a binding only when all four are
 * found, and otherwise throws a NullPointerException naming the first absent ID. The root is kept
 * both as the private getRoot value and as the public containerLayout.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class SupportFaqListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootLayout;

    @NonNull
    public final LinearLayoutCompat containerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView answerText;

    @NonNull
    public final WebView contentWebView;

    private SupportFaqListItemBinding(@NonNull LinearLayoutCompat rootLayout,
            @NonNull LinearLayoutCompat containerLayout, @NonNull LinearLayout headerLayout,
            @NonNull TextView questionText, @NonNull TextView answerText, @NonNull WebView contentWebView) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.headerLayout = headerLayout;
        this.questionText = questionText;
        this.answerText = answerText;
        this.contentWebView = contentWebView;
    }

    @NonNull
    public static SupportFaqListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching yields the item itself with layout params
        // from the parent; it is attached only when attachToParent is true.
        View root = inflater.inflate(R.layout.support_faq_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportFaqListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failing branch sets id and falls out of this labeled block to the single shared
        // throw, so exactly one missing ID is reported.
        missingId: {
            // The root is cast before any lookup, so a root of another type fails with a
            // ClassCastException before any child is checked.
            LinearLayoutCompat containerLayout = (LinearLayoutCompat) rootView;
            // The view under R.id.divider must be a LinearLayout, because it is cast to one and
            // stored as headerLayout.
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.divider);
            if (headerLayout != null) {
                TextView questionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.question);
                if (questionText != null) {
                    TextView answerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.answer);
                    if (answerText != null) {
                        WebView contentWebView = (WebView) ViewBindings.findChildViewById(rootView, R.id.htmlWebView);
                        if (contentWebView != null) {
                            // containerLayout is passed twice, so the private root and the public
                            // containerLayout are the same object.
                            return new SupportFaqListItemBinding(containerLayout, containerLayout, headerLayout,
                                                            questionText, answerText, contentWebView);
                        }
                        // Reached when question and answer exist but htmlWebView does not; for
                        // example, that layout yields a message naming htmlWebView.
                        id = R.id.htmlWebView;
                    } else {
                        id = R.id.answer;
                    }
                } else {
                    id = R.id.question;
                }
            } else {
                id = R.id.divider;
            }
        }
        // getResourceName converts the recorded numeric ID into a readable name for the exception
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }
}
