/*
 * A selection runs on two pieces of state: original holds the unmarked text while a selection is
 * shown, and popup the open pop-up. A long press calls select, which stores original, swaps in a
 * copy with a background span over the whole text and posts showPop after popDelay; showPop builds
 * a grid of the Builder's items under the view. Clicking an item runs its action and then reset,
 * which closes the pop-up and puts original back. A separate touch listener records where the last
 * press landed so a plain click can be matched to a link.
 */
package com.talvanor.easycartting.common.util.SelectTextHelper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Text selection on a TextView: a long press selects its text and opens a pop-up of the added
 * items (copy and the like); a tap on a link in the text reports the link, any other tap the text.
 */
public class SelectTextHelper {
    private final Builder builder;
    private final TextView textView;
    private OnSelectListener listener;
    private PopupWindow popup;
    /**
     * Non-null exactly while a selection is shown; reset restores it, and showPop uses it to tell
     * whether the selection survived the delay.
     */
    private CharSequence original;
    /**
     * Character offset of the last press, or -1 when none has been recorded since the last click.
     */
    private int touchOffset = -1;

    private SelectTextHelper(Builder builder) {
        this.builder = builder;
        this.textView = builder.textView;
        // Returning false leaves the event to the view, so click and long-click still fire; before
        // the first layout there is no offset to compute and the old value stays.
        textView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && textView.getLayout() != null) {
                touchOffset = textView.getOffsetForPosition(event.getX(), event.getY());
            }
            return false;
        });
        // Returning true consumes the long press, so no click follows when the finger lifts;
        // select runs first, so onTextSelected comes before onLongClick.
        textView.setOnLongClickListener(v -> {
            select();
            if (listener != null) {
                listener.onLongClick(v);
            }
            return true;
        });
        textView.setOnClickListener(v -> {
            String url = urlAt(touchOffset);
            // Cleared once used, so a click that arrives with no fresh press finds -1.
            touchOffset = -1;
            if (listener == null) {
                return;
            }
            if (url != null) {
                listener.onClickUrl(url);
            } else {
                listener.onClick(v, textView.getText());
            }
        });
    }

    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** The link under the offset; with no offset (a tap from no touch), the text's first link. */
    private String urlAt(int offset) {
        Matcher matcher = Patterns.WEB_URL.matcher(textView.getText());
        while (matcher.find()) {
            // Both ends are inclusive: for a link at 4 up to 20 (end exclusive), a press at offset
            // 20, just past it, still counts.
            if (offset < 0 || (offset >= matcher.start() && offset <= matcher.end())) {
                return matcher.group();
            }
        }
        return null;
    }

    /** Selects the text when it is long enough, marks it and opens the pop-up. */
    private void select() {
        // Resetting first matters on a second long press: without it the marked text would be
        // stored as original and could never be unmarked.
        reset();
        CharSequence text = textView.getText();
        // With the default length of 1, only empty text is skipped; then nothing is marked, no
        // listener is called and no pop-up opens.
        if (text.length() < builder.selectTextLength) {
            return;
        }
        original = text;
        SpannableString marked = new SpannableString(text);
        marked.setSpan(new BackgroundColorSpan(builder.selectedColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(marked);
        if (listener != null) {
            listener.onTextSelected(text);
        }
        // If reset runs before the delay ends, original is null again and showPop does nothing.
        textView.postDelayed(this::showPop, builder.popDelay);
    }

    private void showPop() {
        // With no items the pop-up is skipped, yet the text stays marked until reset.
        if (original == null || builder.items.isEmpty()) {
            return;
        }
        GridLayout grid = new GridLayout(textView.getContext());
        // Items fill rows left to right: with the default of 5 columns, 7 items make rows of 5 and
        // 2.
        grid.setColumnCount(builder.popSpanCount);
        if (builder.popBackground != 0) {
            grid.setBackgroundResource(builder.popBackground);
        }
        for (Builder.Item item : builder.items) {
            TextView button = new TextView(textView.getContext());
            button.setText(item.title);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            // 8 dp converted to pixels by the screen density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, textView.getResources().getDisplayMetrics());
            button.setPadding(padding, padding, padding, padding);
            // An icon of 0 leaves the item with no drawable above its title.
            button.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            button.setOnClickListener(v -> {
                item.listener.onClick();
                // Runs the item's action first, then unmarks the text and closes the pop-up.
                reset();
            });
            grid.addView(button);
        }
        popup = new PopupWindow(grid, GridLayout.LayoutParams.WRAP_CONTENT, GridLayout.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside closes the pop-up; that route calls onDismiss but not reset, so the text
        // stays marked.
        popup.setOutsideTouchable(true);
        if (builder.popAnimationStyle != 0) {
            popup.setAnimationStyle(builder.popAnimationStyle);
        }
        popup.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        // A detached view has no window token; the pop-up is then not shown, though popup stays
        // set for reset to dismiss.
        if (textView.getWindowToken() != null) {
            popup.showAsDropDown(textView);
        }
    }

    /** Clears the selection and closes the pop-up. */
    public void reset() {
        if (popup != null) {
            // Dismissing calls onDismiss before the field is cleared.
            popup.dismiss();
            popup = null;
        }
        if (original != null) {
            textView.setText(original);
            original = null;
            if (listener != null) {
                // onReset fires only when a selection was actually undone, not on every call.
                listener.onReset();
            }
        }
    }

    public interface OnSelectListener {
        void onTextSelected(CharSequence content);

        void onClickUrl(String url);

        void onLongClick(View view);

        void onClick(View view, CharSequence content);

        void onDismiss();

        void onScrolling();

        void onDismissCustomPop();

        void onSelectAllShowCustomPop();

        void onReset();
    }

    public static class Builder {
        private final TextView textView;
        /**
         * Defaults: light grey mark, text of at least 1 character, pop-up after 100 ms in 5
         * columns.
         */
        private int selectedColor = Color.LTGRAY;
        private int selectTextLength = 1;
        private int popDelay = 100;
        private int popAnimationStyle;
        private int popSpanCount = 5;
        private int popBackground;
        private final List<Item> items = new ArrayList<>();

        public Builder(TextView textView) {
            this.textView = textView;
        }

        // The selection here is the whole text, marked in the selected colour, with no cursor
        // handles, magnifier or scrolling of its own: the settings for those have no effect.
        public Builder setCursorHandleColor(int color) {
            return this;
        }

        public Builder setCursorHandleSizeInDp(float size) {
            return this;
        }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Builder setSelectAll(boolean selectAll) {
            return this;
        }

        public Builder setScrollShow(boolean scrollShow) {
            return this;
        }

        public Builder setSelectedAllNoPop(boolean selectedAllNoPop) {
            return this;
        }

        public Builder setMagnifierShow(boolean magnifierShow) {
            return this;
        }

        /** The shortest text that can be selected. */
        public Builder setSelectTextLength(int length) {
            selectTextLength = length;
            return this;
        }

        /** How long after the selection the pop-up opens, in ms. */
        public Builder setPopDelay(int delay) {
            popDelay = delay;
            return this;
        }

        public Builder setPopAnimationStyle(int style) {
            popAnimationStyle = style;
            return this;
        }

        /**
         * Items appear in the order added; the same title may be added twice.
         */
        public Builder addItem(int icon, String title, onSeparateItemClickListener listener) {
            items.add(new Item(icon, title, listener));
            return this;
        }

        public Builder setPopSpanCount(int count) {
            popSpanCount = count;
            return this;
        }

        /**
         * background is a resource id laid behind the grid when non-zero.
         */
        public Builder setPopStyle(int background, int arrow) {
            popBackground = background;
            return this;
        }

        public SelectTextHelper build() {
            // The new helper sets the TextView's touch, long-click and click listeners, replacing
            // any set before.
            return new SelectTextHelper(this);
        }

        public interface onSeparateItemClickListener {
            void onClick();
        }

        private static class Item {
            final int icon;
            final String title;
            final onSeparateItemClickListener listener;

            Item(int icon, String title, onSeparateItemClickListener listener) {
                this.icon = icon;
                this.title = title;
                this.listener = listener;
            }
        }
    }
}
