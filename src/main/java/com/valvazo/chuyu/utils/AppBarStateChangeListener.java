/*
 * Maps each AppBarLayout offset to one of three states and calls onStateChanged only when the
 * state differs from the last one reported.
 */
package com.valvazo.chuyu.utils;

import com.google.android.material.appbar.AppBarLayout;

/** Turns the app bar's offset into EXPANDED, COLLAPSED or IDLE, reported on each change. */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Offset 0 is checked first, so a bar with no scroll range reads EXPANDED. With a range of
        // 300, an offset of -150 is IDLE and -300 is COLLAPSED.
        State state = offset == 0 ? State.EXPANDED
                : Math.abs(offset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
