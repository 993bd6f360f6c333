/*
 * Shows a centered notice with a caller-supplied title and body. Its only button finishes the host
 * Activity rather than dismissing the popup.
 */
package com.valvazo.chuyu.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvazo.chuyu.R;
import com.lxj.xpopup.core.CenterPopupView;

public class RepairPopup extends CenterPopupView {

    public TextView titleView;
    public TextView contentView;
    public String title,content;
    public Activity activity;

    public RepairPopup(@NonNull Activity context,String title,String content) {
        super(context);
        activity = context;
        this.title=title;
        this.content=content;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.repair_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);

        // Concatenating with an empty string turns a null title or content into the text "null"
        // instead of passing null to setText.
        titleView.setText(""+title);
        contentView.setText(""+content);
        // Like the cancel button of the consent dialog, confirm closes the host Activity itself,
        // not just this popup.
        findViewById(R.id.tvConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

    }
}
