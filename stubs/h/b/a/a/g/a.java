// Stand-in for the guide library's guide page (obfuscated, not served by any registry): highlighted views and animations.
package h.b.a.a.g;

import android.view.View;
import android.view.animation.Animation;
import java.util.ArrayList;
import java.util.List;

public class a {
    /** Highlighted views, in order. */
    public final List<View> views = new ArrayList<>();
    /** Options per highlighted view (null when highlighted without options). */
    public final List<b_2> options = new ArrayList<>();
    public Animation enterAnimation;
    public Animation exitAnimation;

    public static a k() {
        return new a();
    }

    public a a(View view, b_2 highlightOptions) {
        if (view != null) {
            views.add(view);
            options.add(highlightOptions);
        }
        return this;
    }

    public a a(View view) {
        return a(view, null);
    }

    public a a(Animation enter) {
        this.enterAnimation = enter;
        return this;
    }

    public a b(Animation exit) {
        this.exitAnimation = exit;
        return this;
    }
}
