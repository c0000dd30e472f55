/*
 * The constructor inflates widget_payword_view, adds LENGTH equally wide bordered boxes to
 * payword_boxes, and watches the hidden input. Every text change redraws the dots from the input
 * length. The watcher calls the start callback when the text goes from empty to non-empty, and the
 * finish callback with the full text whenever the length becomes exactly LENGTH. clear() empties
 * the input, which runs the same watcher, and reports how often input reached full length.
 * Callbacks can be set at any time, because the watcher reads the fields on each change.
 */
package com.syrovio.gallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.interfaces.OnPasswordInputFinish;
import com.syrovio.gallery.interfaces.OnPasswordInputStart;

/**
 * Six-digit password input: a prompt, six boxes showing a dot per typed digit over a hidden
 * EditText (payword_input), and two error lines.
 */
public class PaywordView extends LinearLayout {
    private static final int LENGTH = 6;
    private TextView tvBalance;
    private TextView tvError;
    private TextView tvOldError;
    private EditText input;
    /**
     * One box per digit; LENGTH also bounds the loops below.
     */
    private TextView[] boxes = new TextView[LENGTH];
    private OnPasswordInputFinish onFinish;
    private OnPasswordInputStart onStart;
    /**
     * The length seen at the previous change, used to detect the first digit typed into an empty
     * field.
     */
    private int lastLength;
    /**
     * Counts completed entries since the view was built; clear() does not reset it.
     */
    private int finishCount;

    public PaywordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_payword_view, this, true);
        tvBalance = findViewById(R.id.payword_balance);
        tvError = findViewById(R.id.payword_error);
        tvOldError = findViewById(R.id.payword_old_error);
        input = findViewById(R.id.payword_input);
        LinearLayout boxLayout = findViewById(R.id.payword_boxes);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            // Gives each box a 1 px grey outline.
            border.setStroke(1, Color.parseColor("#CCCCCC"));
            box.setBackground(border);
            // Width 0 with weight 1 gives each box an equal share of the row.
            boxLayout.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            boxes[i] = box;
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                for (int i = 0; i < LENGTH; i++) {
                    // The first length boxes get a dot: with 3 digits, boxes 0–2 show one and
                    // boxes 3–5 are blank, and more than six characters still show six dots.
                    boxes[i].setText(i < length ? "●" : "");
                }
                // Fires once per entry: after clear() lastLength is 0 again, so the next digit
                // fires it anew.
                if (lastLength == 0 && length > 0 && onStart != null) {
                    onStart.inputStart();
                }
                lastLength = length;
                // Only an exact length counts; a paste that jumps the length from 5 to 7 never
                // reaches the callback.
                if (length == LENGTH) {
                    finishCount++;
                    if (onFinish != null) {
                        onFinish.inputFinish(s.toString());
                    }
                }
            }
        });
    }

    public void balance(String prompt) {
        tvBalance.setText(prompt);
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinish) {
        this.onFinish = onFinish;
    }

    public void setOnStartInput(OnPasswordInputStart onStart) {
        this.onStart = onStart;
    }

    public int clear() {
        // Runs the watcher with length 0, which blanks every box and resets lastLength.
        input.setText("");
        return finishCount;
    }

    public void isError(boolean error) {
        tvError.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    public void oldError(boolean error) {
        tvOldError.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides only tvOldError; tvError keeps its state.
     */
    public void toGoneLayout() {
        tvOldError.setVisibility(View.GONE);
    }
}
