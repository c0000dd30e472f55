/*
 * Builder collects texts, flags and listeners, and create() inflates widget_base_dialog, fills the
 * title, message and both buttons from them, and sets the result as the content of a new
 * BaseDialog in the Simple_Dialog style. Every create() call builds a fresh dialog, so one builder
 * can produce several. A button with no listener closes its dialog when tapped. A button given a
 * listener runs only that listener, which has to dismiss the dialog itself if the dialog should
 * close.
 */
package com.syrovio.gallery.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrovio.gallery.R;

/**
 * Message dialog with an optional title and one or two buttons, built by {@link Builder}.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Simple_Dialog);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private boolean onlyPositive;
        private boolean textLeft;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnlyPositiveButton(boolean onlyPositive) {
            this.onlyPositive = onlyPositive;
            return this;
        }

        public Builder setTextLeft(boolean textLeft) {
            this.textLeft = textLeft;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public BaseDialog create() {
            final BaseDialog dialog = new BaseDialog(context);
            // Inflated without a parent view; setContentView below attaches it to the dialog.
            View view = LayoutInflater.from(context).inflate(R.layout.widget_base_dialog, null);
            TextView tvTitle = view.findViewById(R.id.dialog_title);
            TextView tvMessage = view.findViewById(R.id.dialog_message);
            TextView tvNegative = view.findViewById(R.id.dialog_negative);
            TextView tvPositive = view.findViewById(R.id.dialog_positive);

            tvTitle.setText(title);
            // A null or empty title hides the title view, so the message becomes the first visible
            // line.
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tvMessage.setText(message);
            // With textLeft false, its default, the message is centred.
            tvMessage.setGravity(textLeft ? Gravity.LEFT : Gravity.CENTER);
            // The hidden negative button is still bound by bindButton below; it keeps its text and
            // handler but stays invisible.
            tvNegative.setVisibility(onlyPositive ? View.GONE : View.VISIBLE);
            bindButton(dialog, tvPositive, positiveText, positiveListener);
            bindButton(dialog, tvNegative, negativeText, negativeListener);
            dialog.setContentView(view);
            return dialog;
        }

        private void bindButton(final Dialog dialog, TextView button, String text, View.OnClickListener listener) {
            // A null text leaves the label that the layout gives the button.
            if (text != null) {
                button.setText(text);
            }
            if (listener != null) {
                button.setOnClickListener(listener);
            } else {
                // The fallback handler captures this dialog, so default buttons dismiss only the
                // dialog they belong to.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
