/*
 * Estimates how far a ScrollView, ListView or RecyclerView is scrolled from its top when
 * isSlidingUp is set, or from its bottom otherwise. A null view, an empty list, a missing adapter
 * or any other view type returns 0. The list estimates assume every item is as tall as the first
 * or last visible child.
 */
package com.sothree.slidinguppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

class ScrollableViewHelper {
    int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp){
        if(scrollableView == null){
            return 0;
        }else if(scrollableView instanceof ScrollView){
            if(isSlidingUp){
                return scrollableView.getScrollY();
            }else {
                ScrollView sv = (ScrollView)scrollableView;
                View child = sv.getChildAt(0);
                // Downward scroll left is the content bottom minus the viewport bottom. For
                // example, child bottom 2000, height 800 and scrollY 900 give 300.
                return (child.getBottom() - (sv.getHeight() + sv.getScrollY()));
            }
        }else if(scrollableView instanceof ListView){
            ListView lv = (ListView)scrollableView;
            if( lv.getChildCount() > 0){
                if(lv.getAdapter() == null) return 0;
                if(isSlidingUp) {
                    View firstChild = lv.getChildAt(0);
                    // Items above times the row height, plus the hidden part of the first child.
                    // For example, first position 3, height 100 and top -40 give 340.
                    return lv.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop();
                }else {
                    View lastChild = lv.getChildAt(lv.getChildCount() - 1);
                    return (lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1) * lastChild.getHeight() + lastChild.getBottom() - lv.getBottom();
                }
            }
        }else if(scrollableView instanceof RecyclerView){
            RecyclerView rv = (RecyclerView)scrollableView;
            if(rv.getChildCount() > 0){
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                if(rv.getAdapter() == null) return 0;
                if(isSlidingUp) {
                    View firstChild = rv.getChildAt(0);
                    // Same estimate using decorated sizes, so item decorations count toward the
                    // height. For example, position 2, decorated height 120 and decorated top -30
                    // give 270.
                    return rv.getChildLayoutPosition(firstChild) * lm.getDecoratedMeasuredHeight(firstChild) - lm.getDecoratedTop(firstChild);
                }else {
                    View lastChild = rv.getChildAt(rv.getChildCount() - 1);
                    // Remaining items below the last visible one times its decorated height, plus
                    // the part of that item hanging past the list bottom.
                    return (rv.getAdapter().getItemCount() - rv.getChildLayoutPosition(lastChild) - 1) * lm.getDecoratedMeasuredHeight(lastChild) + lm.getDecoratedBottom(lastChild) - rv.getBottom();
                }
            }
        }
        return 0;
    }
}
