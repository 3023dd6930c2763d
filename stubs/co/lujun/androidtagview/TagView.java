// Replacement for co.lujun.androidtagview (not served): written from the app's calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);
        void onTagLongClick(int position, String text);
        void onSelectedTagDrag(int position, String text);
        void onTagCrossClick(int position);
    }

    public TagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? 0xFF1976D2 : 0xFFE0E0E0);
        setTextColor(selected ? 0xFFFFFFFF : 0xFF212121);
    }
}
