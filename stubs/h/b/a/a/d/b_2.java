// Stand-in for the guide library's controller (obfuscated, not served by any registry): shows and removes the guide overlay.
package h.b.a.a.d;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import h.b.a.a.g.a;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final Fragment fragment;
    private final List<a> pages;
    private final h.b.a.a.f.b_2 listener;
    private FrameLayout overlay;
    private a shownPage;

    public b_2(Fragment fragment, List<a> pages, h.b.a.a.f.b_2 listener) {
        this.fragment = fragment;
        this.pages = pages == null ? new ArrayList<>() : pages;
        this.listener = listener;
    }

    /** Shows the overlay for the first page; called by the guide builder. */
    public void a() {
        if (overlay != null || pages.isEmpty()) {
            return;
        }
        Activity activity = fragment.requireActivity();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(0xB3000000);
        layer.setClickable(true);
        content.addView(layer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        a page = pages.get(0);
        int[] contentLocation = new int[2];
        content.getLocationInWindow(contentLocation);
        for (int i = 0; i < page.views.size(); i++) {
            h.b.a.a.g.b_2 options = page.options.get(i);
            if (options == null) {
                continue;
            }
            View target = page.views.get(i);
            int[] location = new int[2];
            target.getLocationInWindow(location);
            View highlight = new View(activity);
            highlight.setTag("guide_highlight");
            highlight.setOnClickListener(v -> {
                if (options.onClickListener != null) {
                    options.onClickListener.onClick(v);
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
            params.leftMargin = location[0] - contentLocation[0];
            params.topMargin = location[1] - contentLocation[1];
            layer.addView(highlight, params);
        }
        overlay = layer;
        shownPage = page;
        if (page.enterAnimation != null) {
            layer.startAnimation(page.enterAnimation);
        }
        if (listener != null) {
            listener.a(this);
        }
    }

    /** Removes the overlay; a second call does nothing. */
    public void b() {
        if (overlay == null) {
            return;
        }
        FrameLayout layer = overlay;
        overlay = null;
        if (shownPage != null && shownPage.exitAnimation != null) {
            layer.startAnimation(shownPage.exitAnimation);
        }
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        if (listener != null) {
            listener.b(this);
        }
    }
}
