/*
 * Runs the wallet tab: a header, a four-column grid of top tasks, a seven-column sign-in grid and
 * a vertical list of bottom tasks, all filled from WalletViewModel LiveData. Data goes one way:
 * onVisible asks the view model to reload tasks, sign data and user data, and the observers
 * registered in initData push each result into an adapter or view. Taps lead to reward videos,
 * super-double dialogs, other screens or view-model calls, and those calls produce new LiveData
 * values that run the observers again. countDownPending carries state across that loop, from a
 * closed video-task ad to the next bottom-list update. dialogShown, skipNextPop and firstResume
 * together decide, on each onVisible, whether an interstitial ad or the popup_mine popup is shown.
 */
package com.valvazo.chuyu.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAdManager
import app.module.common.ad.InterstitialAdManager
import app.module.common.ad.NativeAdListener
import app.module.common.ad.NativeAdManager
import app.ads.FullScreenVideoManager
import app.ads.RewardAdListener
import app.prefs.ApiClient
import app.prefs.UserPrefs
import app.module.common.feature.GiftManager
import app.module.common.feature.PopupManager
import app.module.common.feature.VoiceRedPacketManager
import app.module.common.loading.LoadingDialog
import app.core.privacy.PrivacyListener
import app.module.common.util.AppConfig
import app.module.common.util.ImageLoader
import app.module.common.util.StatusBarUtils
import app.events.ToastUtils
import app.module.common.util.recycler.divider
import app.module.common.util.recycler.linear
import lib.net.callback.DataCallback
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.roundview.RoundTextView
import com.google.android.material.appbar.AppBarLayout
import com.valvazo.chuyu.MainActivity
import com.valvazo.chuyu.R
import com.valvazo.chuyu.ShuaApplication
import com.valvazo.chuyu.advert.coral.CoralDownload
import com.valvazo.chuyu.advert.popup.SuperDoubleManger
import com.valvazo.chuyu.base.BaseFragment
import com.valvazo.chuyu.bean.BaseData
import com.valvazo.chuyu.bean.BindWX
import com.valvazo.chuyu.bean.DailyJson
import com.valvazo.chuyu.bean.GoldBean
import com.valvazo.chuyu.bean.Me
import com.valvazo.chuyu.bean.SignBean
import com.valvazo.chuyu.bean.SignData
import com.valvazo.chuyu.bean.TaskBean
import com.valvazo.chuyu.bean.WalletUserSignBean
import com.valvazo.chuyu.ui.gift.H5Activity
import com.valvazo.chuyu.ui.mine.SettingActivity
import com.valvazo.chuyu.ui.popup.CommonPopup
import com.valvazo.chuyu.ui.popup.RewardPopupFragment
import com.valvazo.chuyu.ui.popup.SignPopup
import com.valvazo.chuyu.utils.AppBarStateChangeListener
import com.valvazo.chuyu.utils.DoubleClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import com.meis.base.mei.utils.ParseJsonUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import h.b.a.a.d.b_2
import org.greenrobot.eventbus.EventBus

class WalletFragment : BaseFragment() {

    // 奖励弹层
    private var rewardPopup: RewardPopupFragment? = null
    // 插屏广告是否已展示过
    private var dialogShown = false
    // 为 true 时跳过下一次 popup_mine 弹窗
    private var skipNextPop = false

    /**
     * Holds the result of the chain built in showGuide; it stays null until showGuide gets past
     * both of its early returns, and onDismissGuide calls into it only when set.
     */
    var popController: b_2? = null

    var secondGuideController: b_2? = null

    // 视频任务广告关闭后置 true，底部任务列表刷新时开启倒计时
    var countDownPending = false

    // 第三方账号授权回调：授权成功后提交账号绑定
    val authListener: UMAuthListener by lazy {
        // Binds the authorized third-party account to the user; every outcome except onStart
        // dismisses the shared LoadingDialog.
        object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA, i: Int, map: Map<String, String>) {
                // uid is a var because a WeChat login replaces it with the openid entry; a missing
                // map key becomes an empty string rather than null.
                var uid = map["uid"] ?: ""
                val name = map["name"] ?: ""
                val imageurl = map["iconurl"] ?: ""
                val gender = map["gender"] ?: ""
                val city = map["city"] ?: ""

                // QQ, Sina and WeChat map to a type string; any other platform leaves type empty
                // and the bind request is still sent.
                var type = ""
                if (SHARE_MEDIA.QQ == platform) {
                    type = "qq"
                } else if (SHARE_MEDIA.SINA == platform) {
                    type = "weibo"
                } else if (SHARE_MEDIA.WEIXIN == platform) {
                    type = "wechat"
                    uid = map["openid"] ?: ""
                }
                // The four trailing empty strings are fixed arguments to bindAccount; only the
                // profile fields read above vary.
                ApiClient.getInstance().bindAccount(type, uid, name, imageurl, gender, city, "", "", "", "", object : DataCallback<BindWX>() {
                    override fun onSuccess(wx: BindWX?) {
                        LoadingDialog.getInstance().dismiss()
                        // A null response shows nothing, but the loading dialog has already been
                        // dismissed.
                        if (wx != null) {
                            // A true isStatus toasts data and a false one toasts message;
                            // concatenating with "" lets a nullable value be shown, printed as
                            // "null" when absent.
                            if (wx.isStatus) {
                                ToastUtils.show(mActivity, wx.data + "")
                                // Only a WeChat bind sets the app-wide isBindWechat flag and
                                // stores the nickname.
                                if (SHARE_MEDIA.WEIXIN == platform) {
                                    ShuaApplication.isBindWechat = true
                                    UserPrefs.getInstance().setWechatName(name)
                                }
                            } else {
                                ToastUtils.show(mActivity, wx.message + "")
                            }
                        }
                    }

                    override fun onFailure(errCode: Int, errMsg: String) {
                        LoadingDialog.getInstance().dismiss()
                        ToastUtils.showWarning(mActivity, "绑定失败,请重试")
                    }
                })
            }

            override fun onError(platform: SHARE_MEDIA, i: Int, throwable: Throwable) {
                LoadingDialog.getInstance().dismiss()
                Toast.makeText(mActivity, throwable.message, Toast.LENGTH_LONG).show()
            }

            override fun onCancel(platform: SHARE_MEDIA, i: Int) {
                LoadingDialog.getInstance().dismiss()
                Toast.makeText(mActivity, "绑定取消了", Toast.LENGTH_LONG).show()
            }

            override fun onStart(platform: SHARE_MEDIA) {}
        }
    }

    /**
     * Created on first access and scoped to this fragment through ViewModelProviders.of(this), so
     * every observer and click handler below shares one instance.
     */
    val viewModel: WalletViewModel by lazy {
        ViewModelProviders.of(this).get(WalletViewModel::class.java)
    }

    private val walletTopAdapter: WalletTopAdapter by lazy { WalletTopAdapter() }

    private val signAdapter: SignAdapter by lazy { SignAdapter() }

    private val walletTaskAdapter: WalletTaskAdapter by lazy { WalletTaskAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        StatusBarUtils.setTransparent(requireActivity())
        StatusBarUtils.setStatusBarAlpha(requireActivity(), 0f)
        requireView().findViewById<AppBarLayout>(R.id.appbar_index)
            .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                // Expanded and intermediate states request light status-bar mode (dark text); only
                // the fully collapsed toolbar switches to white text.
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State) {
                    when (state) {
                        AppBarStateChangeListener.State.EXPANDED -> {
                            //设置状态栏黑色字体
                            BarUtils.setStatusBarLightMode(requireActivity(), true)
                        }
                        AppBarStateChangeListener.State.COLLAPSED -> {
                            //设置状态栏白色字体
                            BarUtils.setStatusBarLightMode(requireActivity(), false)
                        }
                        else -> {
                            BarUtils.setStatusBarLightMode(requireActivity(), true)
                        }
                    }
                }


            })
        initTopTaskAdapter()
        requireView().findViewById<RecyclerView>(R.id.sign_rv).adapter = signAdapter
        // Seven columns, so a sign-in list of 14 days lays out as two rows of seven.
        requireView().findViewById<RecyclerView>(R.id.sign_rv).layoutManager = GridLayoutManager(context, 7)
        requireView().findViewById<RecyclerView>(R.id.task_rv).adapter = walletTaskAdapter

        requireView().findViewById<RecyclerView>(R.id.task_rv).linear()
        requireView().findViewById<RecyclerView>(R.id.task_rv).divider(includeEdge = true)

        walletTaskAdapter.setOnItemChildClickListener { adapter, view, position -> onTaskItemClick(adapter, view, position) }

        // Each LiveData is forwarded to one handler; with the fragment as lifecycle owner, values
        // are delivered only while it is at least started, and the latest value is redelivered
        // when it becomes active again.
        viewModel.topTaskList.observe(this) { this.updateTopList(it) }
        viewModel.taskList.observe(this) { this.onTaskListChanged(it) }
        viewModel.goldBean.observe(this) { this.onGoldUpdated(it) }
        viewModel.signResult.observe(this) { this.onSignResult(it) }
        viewModel.taskInfo.observe(this) { this.updateTitleInfo(it) }
        viewModel.signBean.observe(this) { this.updateSignInfo(it) }
        viewModel.userInfo.observe(this) { this.loadAvatar(it) }

        requireView().findViewById<TextView>(R.id.tv_withdraw).setOnClickListener { v -> onWithdrawClick(v) }
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener { v -> onSettingClick(v) }
        requireView().findViewById<TextView>(R.id.tv_sign).setOnClickListener { v -> onSignClick(v) }
        signAdapter.setOnItemChildClickListener { adapter, view, position -> onSignItemClick(adapter, view, position) }

        val bannerAdManager = BannerAdManager.getInstance()
        bannerAdManager.loadBanner(activity, view?.findViewById<FrameLayout>(R.id.express_container))

    }

    override fun initListener() {}

    override fun initView(view: View?) {}

    /**
     * Each time the tab becomes visible, tasks, sign data and user data are reloaded, so the
     * observers set up in initData refresh the whole screen.
     */
    override fun onVisible() {
        super.onVisible()
        viewModel.refreshData()
        viewModel.loadSignData()
        viewModel.loadUserData()

        // Trace from a fresh fragment: the first call clears firstResume and shows popup_mine; the
        // second shows the interstitial and sets skipNextPop; the third only clears skipNextPop;
        // from the fourth on, popup_mine shows every time.
        if (!firstResume) {
            if (!dialogShown) {
                InterstitialAdManager.getInstance().show(getActivity())
                dialogShown = true
                skipNextPop = true
            } else {
                showPendingPop()
            }
        } else {
            firstResume = false
            showPendingPop()
        }
    }

    private var firstResume = true

    /** 处理传入的 action：mine_sign 时延迟展示签到引导 */
    fun onAction(action: String) {
        // Any action other than mine_sign is ignored.
        if ("mine_sign" == action) {
            try {
                // Posting on the toolbar waits 400 ms before showing the guide; requireView throws
                // when the fragment has no view, and the catch turns that into a printed stack
                // trace.
                requireView().findViewById<Toolbar>(R.id.toolbar).postDelayed({ showGuide() }, 400)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** 回到 MainActivity 并打开 hot 页 */
    fun openHotHome() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity is brought forward and the
        // activities above it are finished; the target page travels in the action extra.
        val intent = Intent(mActivity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("action", "hot")
        startActivity(intent)
    }

    /** 展示 popup_mine 弹窗；标记为跳过时只清除标记 */
    fun showPendingPop() {
        // The skip flag is one-shot: it suppresses exactly one popup and is then cleared.
        if (skipNextPop) {
            skipNextPop = false
            return
        }
        PopupManager.getInstance().show(getActivity(), "popup_mine")
    }

    /** 底部任务列表的 adapter */
    fun getTaskAdapter(): WalletTaskAdapter {
        return walletTaskAdapter
    }

    /** 奖励弹层是否正在显示 */
    fun isRewardPopupShowing(): Boolean {
        // Returns false when no reward popup is held, otherwise the fragment's own isVisible
        // state.
        val popup = rewardPopup ?: return false
        return popup.isVisible
    }

    /** 初始化顶部任务列表 */
    private fun initTopTaskAdapter() {
        requireView().findViewById<RecyclerView>(R.id.rv_task).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_task).adapter = walletTopAdapter
        // The item is read by position first, then the tapped child view picks the action:
        // root_view1 always starts the download flow, and root_view2 acts on the item's status.
        walletTopAdapter.setOnItemChildClickListener { adapter, view, position ->
            run {
                val item = walletTopAdapter.data[position]
                when (view.id) {
                    R.id.root_view1 -> {
                        val coralDownload = CoralDownload(mActivity, 103, 0, CoralDownload.CoralDownloadEnterState.PERSONAL_CENTER)
                        coralDownload.start(3, isClick = true)
                    }
                    R.id.root_view2 -> {
                        // Status 1 goes through clickEvent, status 2 claims the reward without
                        // doubling, and status 3 plays a super-double dialog or a reward video
                        // that claims it doubled; any other status does nothing.
                        when (item.status) {
                            1 -> clickEvent(item)
                            2 -> {
                                viewModel.receiveReward(false, "day_watch_video")
                            }
                            3 -> {
                                if (item.is_super()) {
                                    // The super_normal_point setting is passed as text by
                                    // concatenating it with an empty string.
                                    val manager = SuperDoubleManger.instance
                                        .show(mActivity, "" + AppConfig.getConfig().super_normal_point,
                                            "", SuperDoubleManger.EnterState.DAY_WATCH_VIDEO)
                                    manager.onReward { viewModel.receiveReward(true, "day_watch_video") }
                                    manager.onDismiss { }
                                } else {
                                    val listener = object : RewardAdListener {
                                        override fun onAdClose() {
                                            viewModel.receiveReward(true, "day_watch_video")
                                        }

                                        override fun onAdClick() {}
                                        override fun onVideoComplete() {}
                                        override fun onVideoError() {}
                                    }
                                    // The doubled reward is requested from onAdClose alone, so it
                                    // depends only on the ad being closed; the other callbacks are
                                    // empty.
                                    FullScreenVideoManager.getInstance().loadRewardVideo(mActivity, "FIRST_GET", "", listener)
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /** 签到按钮点击 */
    private fun onSignClick(v: View) {
        handleSignAction()
    }

    /** 签到：状态为 2 时打开游戏，否则播放激励视频后签到 */
    private fun handleSignAction() {
        // If sign data has not loaded yet, the tap is silently dropped.
        val item = viewModel.signBean.value ?: return
        // Status 2 opens the game through MainActivity, and nothing happens if the host is another
        // activity; any other status plays the PUNCH reward video, and closing it calls sign(),
        // whose result reaches onSignResult.
        when (item.task.status) {
            2 -> {
                (mActivity as? MainActivity)?.openGame()
            }
            else -> {
                FullScreenVideoManager.getInstance().loadRewardVideo(mActivity, "PUNCH", "", object : RewardAdListener {
                    override fun onAdClose() {
                        viewModel.sign()
                    }

                    override fun onAdClick() {}
                    override fun onVideoComplete() {}
                    override fun onVideoError() {}
                })
            }
        }
    }

    /** 关闭奖励弹层 */
    private fun closeRewardPopup() {
        // Clearing the reference after removal makes isRewardPopupShowing return false afterwards.
        val popup = rewardPopup ?: return
        removeFragment(popup)
        rewardPopup = null
    }

    /** 底部任务项点击 */
    private fun onTaskItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Rapid repeat taps are filtered out before anything else is checked.
        if (!DoubleClickUtils.instance.isDoubleClick()) {
            val item = walletTaskAdapter.data[position]
            // 倒计时中的视频任务不响应点击
            if (item.type == 2 && walletTaskAdapter.isCountDown()) return
            // Only the row's root_view responds; taps on other child views fall through.
            when (view.id) {
                R.id.root_view -> clickEvent(item)
            }
        }
    }

    /** 底部列表变更：语音红包未开启时过滤 type==3；有待开始的倒计时时开启 type==2 任务的倒计时 */
    private fun onTaskListChanged(it: MutableList<SignData>) {
        // Filtering runs in place on the list the view model delivered, so the stored LiveData
        // value loses its type 3 items too.
        if (!VoiceRedPacketManager.getInstance().isEnabled()) {
            it.removeAll { it.type == 3 }
        }
        walletTaskAdapter.setNewData(it)
        // The pending flag is consumed even when the new list has no type 2 task, and only the
        // first type 2 task gets the countdown.
        if (countDownPending) {
            countDownPending = false
            val task = walletTaskAdapter.data.find { it.type == 2 }
            if (task != null) {
                task.setCountDown(true)
                walletTaskAdapter.notifyDataSetChanged()
            }
        }
    }

    /** 展示签到引导：高亮签到区域 */
    private fun showGuide() {
        // The guide runs only when isGoldGuideShown() returns true and the rtv_gold view exists.
        if (!UserPrefs.getInstance().isGoldGuideShown()) return
        if (view?.findViewById<View>(R.id.rtv_gold) == null) return
        // 点击高亮区域时关闭引导
        val options = h.b.a.a.g.b_2.a().a(View.OnClickListener {
            onDismissGuide()
        }).a()
        // Both fades last 100 ms, and fillAfter keeps each animation's final alpha after it ends.
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeIn.duration = 100
        fadeIn.fillAfter = true
        fadeOut.duration = 100
        fadeOut.fillAfter = true
        // The chain is bound to this fragment and targets the llqitian view with the options and
        // fades above; its result is kept for onDismissGuide.
        popController = h.b.a.a.b_2.a(this)
            .a("minSign").a(true).a(h.b.a.a.g.a.k()
                .a(view?.findViewById<View>(R.id.llqitian),
                    options)
                .a(view?.findViewById<View>(R.id.llqitian))
                .a(fadeIn)
                .b(fadeOut))
            .a(object : h.b.a.a.f.b_2 {
                override fun a(controller: b_2) {

                }

                override fun b(controller: b_2) {

                }
            })
            .b()
    }

    /** 关闭签到引导 */
    private fun onDismissGuide() {
        // Does nothing while showGuide has not yet stored a controller.
        popController?.b()
    }

    private fun updateTopList(list: MutableList<SignData>) {
        // 语音红包未开启时过滤 type==3
        if (!VoiceRedPacketManager.getInstance().isEnabled()) {
            // As in onTaskListChanged, the removal changes the list object held by the view model.
            list.removeAll { it.type == 3 }
        }

        walletTopAdapter.setNewData(list)
    }

    /** 刷新头部信息（描述、标题、余额、等级） */
    private fun updateTitleInfo(it: TaskBean) {
        requireView().findViewById<TextView>(R.id.tv_desc).text = it.desc
        requireView().findViewById<TextView>(R.id.tv_title).text = it.title
        // The balance gets the 元 suffix and the level the Lv. prefix: a balance of "1.5" and level
        // 3 show as "1.5元" and "Lv.3".
        requireView().findViewById<RoundTextView>(R.id.rtv_gold).text = it.balance + "元"
        requireView().findViewById<RoundTextView>(R.id.rtv_level).text = "Lv." + it.level
    }

    /** 提现按钮点击 */
    private fun onWithdrawClick(v: View) {
        (mActivity as? MainActivity)?.openGame()
    }

    /** 点击签到格子 */
    private fun onSignItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        handleSignAction()
    }

    /** 金币奖励：超级翻倍弹窗未显示时展示奖励弹窗 */
    private fun onGoldUpdated(it: GoldBean) {
        // While a super-double dialog is open, a gold update shows nothing.
        if (!SuperDoubleManger.instance.isShowing()) {
            showPop(it.value, it.isSuper, it.is_double)
        }
    }

    /** 签到结果：展示奖励弹窗 */
    private fun onSignResult(it: BaseData<WalletUserSignBean>) {
        // fromPop is always true here, so the button gets the third title and confirming only
        // refreshes data; data.value is read without checking the response status.
        showPop(it.data.value, false, false, true)
    }

    /**
     * 展示任务奖励弹窗；确认时按超级翻倍、刷新数据或播放翻倍视频处理
     */
    private fun showPop(value: String, isSuper: Boolean, isDouble: Boolean, fromPop: Boolean = false) {
        // The title is picked in order: isSuper gives the super-double title; not doubled and not
        // fromPop gives the claim-double title; everything else gives the acknowledge title.
        val title = when {
            isSuper -> "超级翻倍"
            !isDouble && !fromPop -> "领取翻倍奖励"
            else -> "我知道了"
        }
        val popup = CommonPopup(mActivity, "任务奖励", title, value, "0")
        popup.setPopupListener(object : PrivacyListener {
            override fun onConfirm() {
                popup.dismiss()
                // Trace: isSuper false, isDouble false, fromPop false plays the FIRST_GET video
                // and claims a doubled reward on close; isDouble true with fromPop false only
                // dismisses, without a refresh.
                if (isSuper) {
                    val manager = SuperDoubleManger.instance.show(mActivity, "" + AppConfig.getConfig().super_normal_point, "", SuperDoubleManger.EnterState.DAY_WATCH_VIDEO)
                    manager.onReward { viewModel.receiveReward(true, "day_watch_video") }
                    // Unlike the grid and task-list paths, dismissing this super-double dialog
                    // reloads the task data.
                    manager.onDismiss { viewModel.refreshData() }
                } else if (fromPop) {
                    viewModel.refreshData()
                } else if (!isDouble) {
                    FullScreenVideoManager.getInstance().loadRewardVideo(mActivity, "FIRST_GET", "", object : RewardAdListener {
                        override fun onAdClick() {}

                        override fun onVideoComplete() {
                        }

                        override fun onVideoError() {
                        }

                        override fun onAdClose() {
                            viewModel.receiveReward(true, "day_watch_video")
                        }

                    })
                }
            }

            override fun onClose() {}
        })
        popup.setHideClose(true)
        // Back presses and outside taps do not dismiss it, and the close control is hidden, so the
        // popup leaves through its confirm handler.
        XPopup.Builder(mActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .setPopupCallback(object : XPopupCallback {
                override fun onCreated() {}
                override fun beforeShow() {}
                override fun onShow() {
                    // The native ad is requested only once the popup is showing, sized to the
                    // popup's advert width; a failed load hides the ad area.
                    NativeAdManager.getInstance().load(mActivity, "native_common", popup.getAdvertWidth(), object : NativeAdListener {
                        override fun onLoaded(view: View) {
                            popup.showAdView(view)
                        }

                        override fun onError() {
                            popup.hideAdView()
                        }
                    })
                }

                override fun onDismiss() {}

                override fun onBackPressed(): Boolean {
                    return false
                }
            })
            .asCustom(popup)
            .show()
    }

    /** 刷新签到信息（列表 + 按钮 + 标题） */
    private fun updateSignInfo(info: SignBean) {
        // The count is rebuilt from the list: seven days with three true statuses gives count 3,
        // which the task carries into the adapter before the new rows are set.
        info.task.count = info.cash_list.count { it.status }
        signAdapter.setTask(info.task)
        signAdapter.setNewData(info.cash_list)
        requireView().findViewById<TextView>(R.id.tv_sign).text = info.task.button_text
        requireView().findViewById<TextView>(R.id.tv_sign_subtitle).text = info.task.desc
        requireView().findViewById<TextView>(R.id.tv_sign_title).text = info.task.title
    }

    /** 加载用户头像 */
    private fun loadAvatar(me: Me) {
        // The avatar URL comes from the user data, which is loaded on every onVisible.
        ImageLoader.loadImage(requireContext(), me.data.avatar, requireView().findViewById(R.id.civ_user_avatars))
    }

    /** 设置按钮点击 */
    private fun onSettingClick(v: View) {
        // Stops here when checkLogin() returns true; otherwise the current user data is passed
        // under the EditPersonalActivity key with request code 3.
        if (checkLogin()) return
        val intent = Intent(mActivity, SettingActivity::class.java)
        intent.putExtra("EditPersonalActivity", viewModel.userInfo.value?.data)
        startActivityForResult(intent, 3)
    }

    /** 执行任务项对应的动作 */
    private fun clickEvent(item: SignData) {
        // Dispatches on type, with types 1 to 6 handled; any other type does nothing.
        when (item.type) {
            1 -> {
                when (item.status) {
                    1 -> {
                        // A fixed bubble JSON is parsed into DailyJson; if parsing yields null,
                        // nothing happens.
                        val json = ParseJsonUtils.b("{\"type\":\"bubble\"}", DailyJson::class.java) ?: return
                        // Home is opened and the event posted on the default EventBus only when
                        // the context is a MainActivity.
                        if (context is MainActivity) {
                            (context as MainActivity?)?.openHome()
                            EventBus.getDefault().post(json)
                        }
                    }
                    // Statuses 2 and 3 behave exactly as on the top grid's root_view2.
                    2 -> viewModel.receiveReward(false, "day_watch_video")
                    3 -> {
                        if (item.is_super()) {
                            val manager = SuperDoubleManger.instance
                                .show(mActivity, "" + AppConfig.getConfig().super_normal_point, "", SuperDoubleManger.EnterState.DAY_WATCH_VIDEO)
                            manager.onReward { viewModel.receiveReward(true, "day_watch_video") }
                            manager.onDismiss { }
                        } else {
                            val listener = object : RewardAdListener {
                                override fun onAdClick() {}

                                override fun onVideoComplete() {
                                }

                                override fun onVideoError() {
                                }

                                override fun onAdClose() {
                                    viewModel.receiveReward(true, "day_watch_video")
                                }

                            }
                            FullScreenVideoManager.getInstance().loadRewardVideo(mActivity, "FIRST_GET", "", listener)
                        }

                    }
                }
            }
            2 -> {
                // Status 4 blocks the video task entirely.
                if (item.status == 4) return
                val listener = object : RewardAdListener {
                    override fun onAdClick() {}

                    override fun onVideoComplete() {
                    }

                    override fun onVideoError() {
                        // On a video error the countdown starts at once on the first type 2 task,
                        // unless a countdown is already running.
                        if (!walletTaskAdapter.isCountDown()) {
                            val task = walletTaskAdapter.data.find { it.type == 2 }
                            if (task != null) {
                                task.setCountDown(true)
                                walletTaskAdapter.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun onAdClose() {
                        // 任务列表刷新后开启倒计时
                        countDownPending = true
                        viewModel.finishVideoTask()
                    }
                }
                FullScreenVideoManager.getInstance().loadRewardVideo(mActivity, "TASK", "", listener)
            }
            3 -> {
                if (checkLogin()) return
                // After the login check, reaching the daily voice red-packet limit shows a warning
                // instead of starting.
                if (VoiceRedPacketManager.getInstance().isLimitReached()) {
                    ToastUtils.showWarning(mActivity, "今日语音红包奖励已达上限")
                    return
                }
                VoiceRedPacketManager.getInstance().start(mActivity)
            }
            4 -> {
                if (checkLogin()) return
                GiftManager.getInstance().open(mActivity)
            }
            5 -> {
                // The item's url is passed under the money extra, alongside its title.
                startActivity(Intent(mActivity, H5Activity::class.java)
                    .putExtra("money", item.url).putExtra("title", item.title))
            }
            6 -> {
                val coralDownload = CoralDownload(mActivity, 103, 0, CoralDownload.CoralDownloadEnterState.GIFT_PAGE)
                coralDownload.start(3, null, null, null, null, null,
                    false, true)
            }
        }
    }

    /** 签到成功时展示签到弹窗 */
    private fun showSignPopup(data: BaseData<WalletUserSignBean>) {
        // Only a successful response shows the popup, which can be dismissed by an outside tap or
        // the back key.
        if (data.isStatus) {
            val popup = SignPopup(requireContext(), data.data.value)
            XPopup.Builder(mActivity)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(popup)
                .show()
        }
    }
}
