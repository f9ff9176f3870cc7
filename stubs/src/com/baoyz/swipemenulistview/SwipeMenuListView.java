// Stand-in for com.baoyz.swipemenulistview's SwipeMenuListView: a ListView whose rows show, on a swipe in the set direction, the menu the SwipeMenuCreator makes.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Each row of the adapter is wrapped in a MenuRow. A horizontal swipe on a row in the set direction (or
 * smoothOpenMenu(position)) shows that row's menu beside its content; a tap on a menu item, or
 * performMenuItemClick(position, index), calls OnMenuItemClickListener.onMenuItemClick(position, menu, index)
 * and closes the menu unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator menuCreator;
    private int direction = DIRECTION_LEFT;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private int openPosition = INVALID_POSITION;
    private MenuRow touchRow;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Shows the menu of the row at this adapter position, closing any other. */
    public void smoothOpenMenu(int position) {
        // The menu appears at once, with no animation, unlike the library, whose smoothOpenMenu
        // slides the row's content aside to reveal the menu.
        openPosition = position;
        refreshRows();
    }

    /** Hides the open menu, if any. */
    public void smoothCloseMenu() {
        openPosition = INVALID_POSITION;
        refreshRows();
    }

    /** What a tap on menu item index of the row at position does. */
    public void performMenuItemClick(int position, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(position, createMenu(), index);
        if (!keepOpen) {
            smoothCloseMenu();
        }
    }

    private SwipeMenu createMenu() {
        SwipeMenu menu = new SwipeMenu(getContext());
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        return menu;
    }

    private void refreshRows() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MenuRow) {
                MenuRow row = (MenuRow) getChildAt(i);
                row.showMenu(row.position == openPosition);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Tracks a horizontal swipe on a row; true while the swipe owns the gesture. */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int childIndex = pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition();
                View child = childIndex >= 0 ? getChildAt(childIndex) : null;
                touchRow = child instanceof MenuRow ? (MenuRow) child : null;
                if (openPosition != INVALID_POSITION && (touchRow == null || touchRow.position != openPosition)) {
                    smoothCloseMenu();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && touchRow != null
                        && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeStart(touchRow.position);
                    }
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // The menu opens on release after any swipe in the set direction that passed the
                // touch slop. The library opens it only when the drag covers about half the menu's
                // width or is a fling, and otherwise closes it.
                boolean opens = (ev.getX() - downX) * direction < 0;
                if (opens) {
                    smoothOpenMenu(touchRow.position);
                } else if (openPosition == touchRow.position) {
                    smoothCloseMenu();
                }
                if (onSwipeListener != null) {
                    onSwipeListener.onSwipeEnd(touchRow.position);
                }
                return true;
            default:
                return swiping;
        }
    }

    /** A row: the adapter's view, and the menu beside it while open. */
    private class MenuRow extends LinearLayout {
        int position;
        private View content;
        private View menuView;

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        void bind(int position, View newContent) {
            this.position = position;
            if (newContent != content) {
                if (content != null) {
                    removeView(content);
                }
                ViewGroup.LayoutParams lp = newContent.getLayoutParams();
                int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                addView(newContent, direction == DIRECTION_LEFT ? 0 : getChildCount(), new LinearLayout.LayoutParams(0, height, 1f));
                content = newContent;
            }
            showMenu(position == openPosition);
        }

        void showMenu(boolean show) {
            if (menuView != null) {
                removeView(menuView);
                menuView = null;
            }
            if (show) {
                menuView = buildMenuView();
                // The menu is added as a view beside the content, which has weight 1 and width 0,
                // so showing the menu narrows the content instead of sliding it, unlike the
                // library.
                addView(menuView, direction == DIRECTION_LEFT ? getChildCount() : 0,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        private View buildMenuView() {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(HORIZONTAL);
            SwipeMenu menu = createMenu();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItem(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                if (item.getBackgroundResId() != 0) {
                    button.setBackgroundResource(item.getBackgroundResId());
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performMenuItemClick(position, index);
                    }
                });
                layout.addView(button, new LinearLayout.LayoutParams(
                        item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return layout;
        }
    }

    /** Hands every call on to the project's adapter, wrapping each row view in a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            row.bind(position, adapter.getView(position, row.content, parent));
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
