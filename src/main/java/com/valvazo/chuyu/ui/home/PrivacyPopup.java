/*
 * Shows a centered consent dialog with a fixed permissions text and a title line whose two
 * bracketed agreement names open H5Activity. onCreate binds the views and wires both the title
 * links and the buttons. The same two H5Activity intents are built both by the title spans and by
 * the separate policy and protocol views. Confirming stores consent in UserPrefs, calls the
 * optional PrivacyListener and dismisses. Cancelling finishes the host Activity instead.
 */
package com.valvazo.chuyu.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvazo.chuyu.R;
import com.valvazo.chuyu.ui.gift.H5Activity;
import com.lxj.xpopup.core.CenterPopupView;

import app.core.privacy.PrivacyListener;
import app.prefs.AgreementUrls;
import app.prefs.UserPrefs;

public class PrivacyPopup extends CenterPopupView {

    public PrivacyListener listener;

    /**
     * Set in onCreate from the layout, and null until the popup has been created.
     */
    public TextView cancelView,confirmView,policyView,protocolView,titleView;
    public TextView contentView;
    /**
     * The host Activity is kept so the popup can start H5Activity and finish the Activity on
     * cancel.
     */
    public Activity activity;

    public PrivacyPopup(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    /**
     * Optional. The listener is read only when confirm is tapped, so setting it any time before
     * that takes effect.
     */
    public void setPopupListener(PrivacyListener privacyListener) {
        listener = privacyListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.privacy_popup;
    }

    /**
     * Builds the title text with two linked ranges, given as character indices into content. For
     * example, 20 to 28 covers the first bracketed name with both brackets (indices 20 to 27), and
     * 29 to 37 covers the second, ending at the string's length of 37. Editing the sentence means
     * moving these offsets, and an end past the length makes setSpan throw.
     */
    private SpannableString getClickableSpan(){
        String content="为了让您更好地使用雏鱼，请充分阅读并理解《用户服务协议》和《隐私政策协议》";
        SpannableString spannableString =new SpannableString(content);
        //1.下划线
        spannableString.setSpan(new UnderlineSpan(), 20, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //2.可点击Span
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity,H5Activity.class).putExtra("money", AgreementUrls.USER_AGREEMENT).putExtra("title","雏鱼用户协议"));
            }
        }, 20, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //3.前景色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#55AEE2")), 20, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same three spans for the second name. EXCLUSIVE_EXCLUSIVE keeps them from extending
        // over text inserted at either edge.
        spannableString.setSpan(new UnderlineSpan(), 29, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity,H5Activity.class).putExtra("money",AgreementUrls.PRIVACY_POLICY).putExtra("title","雏鱼隐私政策"));
            }
        }, 29, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#55AEE2")), 29, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        contentView =findViewById(R.id.tvContent);
        cancelView = findViewById(R.id.tvCancel);
        confirmView = findViewById(R.id.tvConfirm);
        policyView = findViewById(R.id.tvtoPolicy);
        protocolView = findViewById(R.id.tvtoProtocol);

        titleView = findViewById(R.id.tvTitle1);
        String content="　　1.在仅浏览时,为保障服务所需,我们会申请系统权限收集设备信息、日志信息,用于信息推送和安全风控,并申请存储权限,用于下载短视频及缓存相关文件。\n" +
                "　　2.为了基于你的所在位置向你推荐内容、在你的个人主页显示位置信息,或经你选择在你发布的视频中显示位置信息,我们可能会申请位置权限。\n" +
                "　　3.为了帮你发现更多好友,我们可能会申请通讯录权限。\n" +
                "　　4.我们尊重你的选择权,如果你不希望被推荐给好友,你可以在“我设置-隐私设置”中随时关闭。\n" +
                "　　5.为帮助你在APP中拨打投诉电话或其他咨询热线,我们可能会申请拨打电话权限,该权限不会收集隐私信息,且仅在你使用前述功能时使用。\n" +
                "　　6.通讯录、GPS、 摄像头、麦克风、相册等敏感权限均不会默认开启,只有经过明示授权才会为实现功能或服务时使用,你均可以拒绝且不影响你继续使用雏鱼。";
        contentView.setText(content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        titleView.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans in the title would not receive taps.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());

        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consent flag is saved before the listener runs, so code in onConfirm already
                // sees it as set.
                UserPrefs.getInstance().setPrivacy(true);
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        policyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity,H5Activity.class).putExtra("money",AgreementUrls.PRIVACY_POLICY).putExtra("title","雏鱼隐私政策"));
            }
        });

        protocolView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity,H5Activity.class).putExtra("money", AgreementUrls.USER_AGREEMENT).putExtra("title","雏鱼用户协议"));
            }
        });

        // Cancel neither saves anything nor dismisses the popup. It finishes the whole host
        // Activity, so refusing consent leaves the screen that showed the dialog.
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

    }
}
