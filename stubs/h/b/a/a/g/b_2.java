// Stand-in for the guide library's highlight options (obfuscated, not served by any registry): holds a click listener.
package h.b.a.a.g;

import android.view.View;

public class b_2 {
    public final View.OnClickListener onClickListener;

    b_2(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public static c a() {
        return new c();
    }

    public static class c {
        private View.OnClickListener onClickListener;

        public c a(View.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(onClickListener);
        }
    }
}
