/*
 * Shows a centered popup with four reason buttons. Tapping any of them shows the same toast,
 * notifies the optional InterestListener and closes the popup. The buttons differ only in view id,
 * so the listener is not told which reason was picked.
 */
package com.valvazo.chuyu.ui.home;

import android.content.Context;

import com.valvazo.chuyu.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.core.interest.InterestListener;
import app.events.ToastUtils;

public class InterestPopup extends CenterPopupView {

    public InterestListener listener;

    public InterestPopup(Context context, InterestListener listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.interest_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        findViewById(R.id.interest_quality).setOnClickListener(v->{reduceInterest(v.getContext());});
        findViewById(R.id.interest_author).setOnClickListener(v->{reduceInterest(v.getContext());});
        findViewById(R.id.interest_similar).setOnClickListener(v->{reduceInterest(v.getContext());});
        findViewById(R.id.interest_discomfort).setOnClickListener(v->{reduceInterest(v.getContext());});
    }

    /**
     * The toast runs first, then the callback, then dismiss. A null listener is skipped, so the
     * popup still shows the toast and closes.
     */
    private void reduceInterest(Context context){
        ToastUtils.show(context,"已为你减少该类型的作品");
        if(listener!=null){
            listener.onInterestReduced();
        }
        dismiss();
    }
}
