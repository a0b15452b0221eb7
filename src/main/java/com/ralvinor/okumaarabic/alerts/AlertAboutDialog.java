/*
 * Shows the about dialog. An OK button closes it, and part of the e-mail text is made tappable so
 * that it opens a chooser of mail apps, with the subject and recipient already filled in. All of
 * the wiring happens in onCreateView.
 */
package com.ralvinor.okumaarabic.alerts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaarabic.R;

public class AlertAboutDialog extends DialogFragment {

    public AlertAboutDialog() {
        // Empty constructor required for DialogFragment
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog_about2, container);

        // getDialog is null when the fragment is shown as an embedded view instead of as a dialog,
        // so the title is set only when a dialog exists.
        if(getDialog() != null) {
            getDialog().setTitle(getResources().getString(R.string.alert_about_hakkinda));
        }

        Button button = (Button) view.findViewById(R.id.buttonAlertDialogAboutOK);
        button.setOnClickListener(v -> dismiss());

        TextView textView = (TextView)view.findViewById(R.id.TextViewAboutEmail);
        // The layout's text is copied into a SpannableString so that a click span can be laid over
        // it.
        SpannableString linkable = new SpannableString(textView.getText());
        int length = linkable.length();
        // The span runs from offset 7 to the end of the text, so the first seven characters stay
        // plain. The text must be at least seven characters long, or setSpan throws.
        linkable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle e-mail
                // addresses.
                Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                if (getActivity() != null)
                    selectorIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.email_program_adi));
                selectorIntent.setData(Uri.parse("mailto:contact@app.example"));
                // If no app can take the intent, the exception is only logged and the tap does
                // nothing.
                try {
                    startActivity(Intent.createChooser(selectorIntent, getActivity().getString(R.string.email_gonder_baslik)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        },7 , length, 0);
        // LinkMovementMethod passes taps on to the ClickableSpan; without it the span would not
        // react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(linkable, TextView.BufferType.SPANNABLE);

        return view;
    }

}
