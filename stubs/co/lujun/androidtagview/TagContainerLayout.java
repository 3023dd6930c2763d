// Replacement for co.lujun.androidtagview (not served): written from the app's calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class TagContainerLayout extends ViewGroup {
    private static final int GAP = 8;
    private float tagTextSize = 42f;
    private int tagWidth;
    private TagView.OnTagClickListener listener;

    public TagContainerLayout(Context context) {
        super(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagTextSize(float px) { tagTextSize = px; }

    public float getTagTextSize() { return tagTextSize; }

    public void setmTagWidth(int px) { tagWidth = px; }

    /**
     * This stub only ever calls onTagClick and onTagLongClick, while the library also calls
     * onSelectedTagDrag when a selected tag is dragged and onTagCrossClick when a tag's cross is
     * tapped.
     */
    public void setOnTagClickListener(TagView.OnTagClickListener l) { listener = l; }

    public void setTags(String... tags) {
        removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            final int p = i;
            final String text = tags[i];
            TagView tag = new TagView(getContext());
            tag.setText(text);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
            tag.setPadding(0, 12, 0, 12);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTagClick(p, text);
                }
            });
            tag.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) listener.onTagLongClick(p, text);
                    return listener != null;
                }
            });
            addView(tag);
        }
        requestLayout();
    }

    public String getTagText(int position) {
        return ((TagView) getChildAt(position)).getText().toString();
    }

    public void toggleSelectTagView(int position) {
        View tag = getChildAt(position);
        tag.setSelected(!tag.isSelected());
    }

    // Places the tags in rows (or only measures when doLayout is false); returns total height.
    private int flow(int maxWidth, boolean doLayout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0;
        int right = maxWidth - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowH + GAP;
                rowH = 0;
            }
            if (doLayout) c.layout(x, y, x + w, y + h);
            x += w + GAP;
            rowH = Math.max(rowH, h);
        }
        return y + rowH + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int avail = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : width;
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childW = tagWidth > 0 ? MeasureSpec.makeMeasureSpec(tagWidth, MeasureSpec.EXACTLY) : wrap;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childW, wrap);
        }
        int height = flow(avail, false);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }
}
