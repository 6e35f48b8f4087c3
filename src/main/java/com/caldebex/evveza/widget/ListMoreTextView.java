/*
 * Truncates a text view to maxLine lines and ends the last line with "… " plus a styled, clickable
 * "more" span. setText records the uncut text in fullText. applyCut measures that text with a
 * StaticLayout built from the view's paint, width and line spacing. It then writes the cut result
 * through super.setText while applyingCut is set, so the cut is not taken as new full text. Every
 * setter reruns applyCut. A width change reruns it too, since no cut happens while the width is
 * zero.
 */
package com.caldebex.evveza.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text limited to a number of lines. When the text needs more lines, it is cut at the end of the
 * last allowed line so that "… " and the "more" text still fit there, and the "more" text (in its
 * own size, clickable when a listener is set) ends the last line.
 */
public class ListMoreTextView extends AppCompatTextView {

    /** The text last given through setText, before any cut. No initializer: setText runs in super(). */
    private CharSequence fullText;
    /**
     * True only while applyCut writes the cut text, so setText neither overwrites fullText nor
     * calls applyCut again.
     */
    private boolean applyingCut;
    private int maxLine = Integer.MAX_VALUE;
    private int moreTextSizeSp;
    private CharSequence moreText = "more";
    private int moreTextColor = Color.WHITE;
    private View.OnClickListener onMoreClickListener;

    public ListMoreTextView(@NonNull Context context) {
        this(context, null);
    }

    public ListMoreTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ListMoreTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lines shown before the text is cut; Integer.MAX_VALUE shows all of it. */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        // setMaxLines also caps the view's height; the cut by itself only changes the text.
        setMaxLines(maxLine);
        applyCut();
    }

    public int getMaxLine() {
        return maxLine;
    }

    /** Size of the "more" text in sp; 0 keeps the view's own text size. */
    public void setMoreTextSize(int sp) {
        moreTextSizeSp = sp;
        applyCut();
    }

    public void setMoreText(CharSequence more) {
        moreText = more == null ? "" : more;
        applyCut();
    }

    public void setMoreTextColor(int color) {
        moreTextColor = color;
        applyCut();
    }

    public void setOnMoreClickListener(@Nullable View.OnClickListener listener) {
        onMoreClickListener = listener;
        if (listener != null) {
            // LinkMovementMethod is what passes taps to the ClickableSpan in the suffix.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        applyCut();
    }

    /** The whole text, even while the view shows it cut. */
    public CharSequence getFullText() {
        return fullText == null ? "" : fullText;
    }

    public boolean isTruncated() {
        // Compares characters only, so a difference in spans alone does not count as truncation.
        return fullText != null && !fullText.toString().contentEquals(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text set from outside, including by the super constructor, becomes the new full text.
        if (!applyingCut) {
            fullText = text;
        }
        super.setText(text, type);
        if (!applyingCut) {
            applyCut();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Posted, so the cut runs outside the current layout pass; only width changes matter
            // here, because height does not move line breaks.
            post(this::applyCut);
        }
    }

    private void applyCut() {
        CharSequence text = fullText;
        // This is the width left for text after padding and compound drawables.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (text == null || width <= 0 || applyingCut) {
            return;
        }
        CharSequence shown = text;
        if (maxLine != Integer.MAX_VALUE && lineCount(text, width) > maxLine) {
            CharSequence suffix = buildSuffix();
            // Offset just past the last allowed line, used as the first guess. For example, with
            // maxLine 2 and text needing 3 lines, it is the end of line index 1.
            int end = buildLayout(text, width).getLineEnd(maxLine - 1);
            SpannableStringBuilder candidate = cut(text, end, suffix);
            // Drops one character at a time until the text plus the suffix fits in maxLine lines.
            // At end 0 only the suffix remains, even if it still does not fit.
            while (end > 0 && lineCount(candidate, width) > maxLine) {
                end--;
                candidate = cut(text, end, suffix);
            }
            shown = candidate;
        }
        // Skips a redundant setText and relayout when the shown characters already match.
        if (!shown.toString().contentEquals(getText())) {
            applyingCut = true;
            super.setText(shown, BufferType.SPANNABLE);
            applyingCut = false;
        }
    }

    private SpannableStringBuilder cut(CharSequence text, int end, CharSequence suffix) {
        int trimmed = end;
        // Drops trailing spaces and line breaks so the suffix follows the last word directly: "one
        // two " becomes "one two… more".
        while (trimmed > 0 && Character.isWhitespace(text.charAt(trimmed - 1))) {
            trimmed--;
        }
        // The builder copies the spans of the kept part of the text.
        return new SpannableStringBuilder(text, 0, trimmed).append(suffix);
    }

    private CharSequence buildSuffix() {
        SpannableStringBuilder suffix = new SpannableStringBuilder("… ");
        int start = suffix.length();
        suffix.append(moreText);
        int end = suffix.length();
        // A size of 0 or less leaves moreText at the view's text size. The true flag makes the
        // span read the size as dip.
        if (moreTextSizeSp > 0) {
            suffix.setSpan(new AbsoluteSizeSpan(moreTextSizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The span covers only moreText, not "… ", and it reads the listener at tap time.
        suffix.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onMoreClickListener != null) {
                    onMoreClickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Colors moreText and removes the default link underline.
                ds.setColor(moreTextColor);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return suffix;
    }

    private int lineCount(CharSequence text, int width) {
        return buildLayout(text, width).getLineCount();
    }

    private Layout buildLayout(CharSequence text, int width) {
        // Built from the view's own paint and spacing settings, so its line breaks follow the
        // view's text settings.
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
