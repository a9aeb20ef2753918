package com.jalrotra.vht;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row as onClick and a horizontal fling on a row as a left or right swipe,
 * each with the row's view and its adapter position.
 */
public class MyTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnTouchActionListener {
        void onLeftSwipe(View view, int position);

        void onRightSwipe(View view, int position);

        void onClick(View view, int position);
    }

    private final GestureDetector gestureDetector;

    public MyTouchListener(Context context, final RecyclerView recyclerView, final OnTouchActionListener listener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return child != null;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                View child = recyclerView.findChildViewUnder(e1.getX(), e1.getY());
                if (child == null || Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                if (dx < 0) {
                    listener.onLeftSwipe(child, recyclerView.getChildAdapterPosition(child));
                } else {
                    listener.onRightSwipe(child, recyclerView.getChildAdapterPosition(child));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Once a tap or swipe is reported, the list hands this gesture to no other listener.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
