/*
 * Draws 27 labels spread evenly over the part of the strip that lies inside its parent, and maps
 * each touch position to one of them. onDraw and onTouchEvent share visibleHeight, so a touch
 * picks the letter drawn under it. chosen lets a drag report each letter only once and is reset
 * when the finger lifts.
 */
package com.teltavo.simplelauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.teltavo.simplelauncher.Launcher;

/**
 * The A-Z/# strip beside the song list. Touching or dragging over it reports each letter reached
 * to the listener and shows that letter in the round popup (Launcher.letterPopupView) until the
 * finger lifts.
 */
public class LetterIndexView extends View {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public interface SectionListener {
        void onSectionChosen(String section);
    }

    private SectionListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is held, so the first touch always reports.
     */
    private int chosen = -1;

    public LetterIndexView(Context context) {
        super(context);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(SectionListener listener) {
        this.listener = listener;
    }

    // The strip is taller than the panel below its top, so the letters share only the part of it
    // that shows.
    private int visibleHeight() {
        View parent = (View) getParent();
        return parent == null ? getHeight() : Math.min(getHeight(), parent.getHeight() - getTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = visibleHeight() / (float) LETTERS.length();
        // E.g. a visible height of 1350 px and a width of 60 px give 50 px slots; the text is
        // min(40, 36) = 36 px.
        paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.6f));
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f,
                    slot * i + (slot + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. with 1350 px visible, y = 120 gives 120*27/1350 = 2.4, so index 2, "C". Touches
        // beyond either end clamp to "A" or "#".
        int index = (int) (event.getY() * LETTERS.length() / visibleHeight());
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        String letter = String.valueOf(LETTERS.charAt(index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            Launcher.letterPopupView.setVisibility(View.GONE);
        } else if (index != chosen) {
            chosen = index;
            Launcher.letterPopupView.setText(letter);
            Launcher.letterPopupView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onSectionChosen(letter);
            }
        }
        // Consumes every event, so the strip keeps receiving the rest of the gesture.
        return true;
    }
}
