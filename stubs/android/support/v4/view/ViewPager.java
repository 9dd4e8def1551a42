package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's ViewPager: one page at a time under a row of title buttons;
 * a tap on a title shows its page (the shown page's button is disabled).
 */
public class ViewPager extends LinearLayout {
    private final LinearLayout titles;
    private final FrameLayout page;
    private PagerAdapter adapter;
    private int current = -1;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titles = new LinearLayout(context);
        page = new FrameLayout(context);
        page.setId(generateViewId());
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Shows a title button for each page of adapter, and its first page. */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        current = -1;
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            Button title = new Button(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setOnClickListener(v -> setCurrentItem(position));
            titles.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (adapter.getCount() > 0) {
            setCurrentItem(0);
        }
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item == current) {
            return;
        }
        current = item;
        for (int i = 0; i < titles.getChildCount(); i++) {
            titles.getChildAt(i).setEnabled(i != item);
        }
        adapter.showPage(page, item);
    }
}
