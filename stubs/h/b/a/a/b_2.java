// Stand-in for the guide library's builder (obfuscated, not served by any registry): configures and shows a guide.
package h.b.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final Fragment fragment;
    private final List<h.b.a.a.g.a> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;
    private h.b.a.a.f.b_2 listener;

    private b_2(Fragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 a(Fragment fragment) {
        return new b_2(fragment);
    }

    public b_2 a(String label) {
        this.label = label;
        return this;
    }

    public b_2 a(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public b_2 a(h.b.a.a.g.a page) {
        if (page != null) {
            pages.add(page);
        }
        return this;
    }

    public b_2 a(h.b.a.a.f.b_2 listener) {
        this.listener = listener;
        return this;
    }

    public h.b.a.a.d.b_2 b() {
        if (!alwaysShow) {
            SharedPreferences prefs = fragment.requireActivity().getSharedPreferences("guide", Context.MODE_PRIVATE);
            String key = String.valueOf(label);
            if (prefs.getBoolean(key, false)) {
                return new h.b.a.a.d.b_2(fragment, null, listener);
            }
            prefs.edit().putBoolean(key, true).apply();
        }
        h.b.a.a.d.b_2 controller = new h.b.a.a.d.b_2(fragment, pages, listener);
        controller.a();
        return controller;
    }
}
