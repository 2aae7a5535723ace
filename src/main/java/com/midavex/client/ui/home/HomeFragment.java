/*
 * Drives the home screen: it shows the current lexicon's learning progress, a carousel loaded
 * through HomePresenter, a local word search and a one-time two-step guide overlay. initViews
 * wires the views and search listeners and then asks the presenter for the banner, which comes
 * back through showBanner; pull-to-refresh repeats that request. Lexicon state comes from the
 * global Constants.User.currentLexicon and is redrawn in onResume and on EventBus events, which
 * are registered in onCreate and unregistered in onDestroy. The start button's label doubles as
 * state: updateLexiconInfo sets it and onViewClicked compares it against the same exact strings to
 * pick the next screen.
 */
package com.midavex.client.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.midavex.client.R;
import com.midavex.client.base.fragment.BaseFragment;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.database.SearchWordDao;
import com.midavex.client.event.EditUserLexiconEvent;
import com.midavex.client.event.ExitLoginEvent;
import com.midavex.client.module.lexicon.LexiconInfoBean;
import com.midavex.client.module.main.HomeBannerBean;
import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.ui.error.ErrorWordListActivity;
import com.midavex.client.ui.login.lexiconchoose.ChooseLexiconActivity;
import com.midavex.client.ui.my.studycal.StudyCalActivity;
import com.midavex.client.ui.practice.PracticeWordActivity;
import com.midavex.client.ui.review.ReviewGroupActivity;
import com.midavex.client.ui.study.StudyWordDetailActivity;
import com.midavex.client.ui.study.wordlist.WordListActivity;
import com.midavex.client.ui.web.WebViewActivity;
import com.midavex.client.utils.GlideImageLoader;
import com.midavex.client.utils.GsonUtil;
import com.midavex.client.utils.PermissionHelper;
import com.midavex.client.utils.SharedPreferenceUtil;
import com.midavex.client.widgets.GuideView;
import com.midavex.client.widgets.MyCustomHeader;
import com.midavex.client.widgets.banner.CustomBanner;
import com.midavex.client.widgets.banner.listener.OnBannerListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import butterknife.OnClick;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeConstract.View,
        ItemClickListener {

    /**
     * Value read from the "home_newguide_version" preference; an empty string means the guide has
     * not been shown yet.
     */
    public String newGuideVersion;
    /**
     * Counts guide taps: 0 highlights the lexicon image, 1 the change-lexicon button, and 2 or
     * more only hides the overlay.
     */
    public int guideStep;
    /**
     * Stays null until storage permission is granted, so searchWords checks it before every query
     * and asks for permission again when it is missing.
     */
    public SearchWordDao searchWordDao;
    public PtrClassicFrameLayout ptrframe;
    public NestedScrollView nestScroll;
    public RoundedImageView ivSql;
    public TextView tvSqlName, tvSqlWordNum, tvMasterNum, tvLearnNum, tvStart, tvErrorTitle,
            tvReviewTitle;
    public ProgressBar sbLearn;
    public CustomBanner bvHome;
    public ImageView ivChangeSql, ivCalendar, ivSearchClear;
    public EditText etSearch;
    public TextView tvSearchCancel;
    public RecyclerView rvSearch;
    /**
     * Holds the current search results; onItemClick reads the tapped row from it by position.
     */
    public SearchWordAdapter searchAdapter;
    /**
     * Kept as a field so the click callback built inside the builder chain can hide, retarget and
     * show the same overlay again.
     */
    public GuideView guideView;
    public RelativeLayout rlError, rlReview, rlSearch;
    public ShadowRelativeLayout rlLexicon;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initViews(View v) {
        // Giving tvStart focus at startup keeps etSearch from taking focus, which would open the
        // keyboard and show the result list before the user taps the field.
        tvStart.setFocusable(true);
        tvStart.setFocusableInTouchMode(true);
        tvStart.requestFocus();
        showGuideIfNeeded();
        initPullRefresh();
        requestStoragePermission();
        // Lexicon info is drawn here only when a login token is stored; onResume draws it again,
        // or resets it, whenever the fragment returns.
        if (!"".equals(SharedPreferenceUtil.get(getContext(), "token", ""))) {
            if (Constants.User.currentLexicon != null) {
                updateLexiconInfo(Constants.User.currentLexicon);
            }
        }
        rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new SearchWordAdapter(this);
        rvSearch.setAdapter(searchAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text empties the result list and hides the clear icon; any other
                // text runs a new local query on each edit.
                if (s == null || "".equals(s.toString())) {
                    ivSearchClear.setVisibility(View.GONE);
                    searchAdapter.clear();
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    searchWords(s.toString());
                }
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field has focus, the cancel button and result list replace the
                // calendar icon. Losing focus reverses this, empties the text (which also clears
                // the adapter through the watcher) and closes the keyboard.
                if (hasFocus) {
                    tvSearchCancel.setVisibility(View.VISIBLE);
                    ivCalendar.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.VISIBLE);
                } else {
                    tvSearchCancel.setVisibility(View.GONE);
                    ivCalendar.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.GONE);
                    etSearch.setText("");
                    ivSearchClear.setVisibility(View.GONE);
                    hideSoftInput(etSearch);
                }
            }
        });
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which clears the results, so only the
                // icon has to be hidden here.
                etSearch.setText("");
                v.setVisibility(View.GONE);
            }
        });
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearFocus runs the focus listener's else branch (reset text, hide list, hide
                // keyboard); tvStart then takes focus so etSearch does not get it straight back.
                etSearch.clearFocus();
                tvStart.setFocusable(true);
                tvStart.setFocusableInTouchMode(true);
                tvStart.requestFocus();
            }
        });
        // The result arrives asynchronously in showBanner, or as an error or warning through
        // showError and showWarning.
        presenter.loadBanner();
    }

    /**
     * Closes the keyboard for whichever window holds the given view; if no InputMethodManager is
     * returned, nothing happens.
     */
    public void hideSoftInput(@NonNull View view) {
        InputMethodManager im = (InputMethodManager) view.getContext().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be registered for the @Subscribe handlers editUserLexicon and exitLogin to receive
        // events; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The DAO is only created after storage permission is granted, so it may still be null
        // here.
        if (searchWordDao != null) {
            searchWordDao.close();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lexicon can be changed or cleared in other activities, so the card is rebuilt each
        // time the fragment resumes.
        if (Constants.User.currentLexicon != null) {
            updateLexiconInfo(Constants.User.currentLexicon);
        } else {
            resetLexiconView();
        }
    }

    /**
     * 新手指引
     */
    public void showGuideIfNeeded() {
        // The overlay appears only when this preference is empty. It is set to "1" right after the
        // first show, so it never appears again, even if the user leaves before finishing both
        // steps.
        newGuideVersion = (String) SharedPreferenceUtil.get(getContext(), "home_newguide_version", "");
        if ("".equals(newGuideVersion)) {
            guideStep = 0;
            ImageView textGuide = new ImageView(getContext());
            textGuide.setImageResource(R.drawable.shouyeyindao_191223);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textGuide.setLayoutParams(layoutParams);
            ImageView componentGuide = new ImageView(getContext());
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED specs gives the guide image its natural size before
            // GuideView places it next to the target.
            textGuide.measure(w, h);
            guideView = GuideView.Builder
                    .newInstance(getContext())
                    .setTargetView(ivSql)
                    .setTextGuideView(textGuide)
                    .setCustomGuideView(componentGuide)
                    .setOffset(0, 0)
                    .setPadding(0, 0, 0, 0)
                    .setDirection(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setRadius(10)
                    .setShowOnce(false)
                    .setBgColor(Color.parseColor("#cc000000"))
                    .setOnClickCallback(new GuideView.OnClickCallback() {
                        @Override
                        public void onGuideClicked() {
                            // Each tap hides the overlay first. Step 1 reuses the same ImageView
                            // with a second picture, re-measures it because the picture size may
                            // differ, and shows the overlay again on the change-lexicon button.
                            // Step 2 leaves it hidden.
                            guideView.hide();
                            guideStep++;
                            switch (guideStep) {
                                case 1:
                                    guideView.setTargetView(ivChangeSql);
                                    textGuide.setImageResource(R.drawable.shoyeyindao2_191220);
                                    guideView.setTextGuideView(textGuide);
                                    guideView.setShape(GuideView.MyShape.RECTANGULAR);
                                    guideView.setRadius(10);
                                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                    textGuide.measure(w, h);
                                    guideView.setOffsetY(0);
                                    guideView.setDirection(GuideView.Direction.BOTTOM);
                                    guideView.show();
                                    break;
                                case 2:
                                    guideView.hide();
                                    break;
                            }
                        }
                    }).build();
            guideView.show();
            SharedPreferenceUtil.put(getContext(), "home_newguide_version", "1");
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showWarning(String warning) {
        showToast(warning);
        // Unlike showError, a warning also closes the pull-to-refresh header, so a failed refresh
        // does not leave it stuck open.
        ptrframe.refreshComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editUserLexicon(EditUserLexiconEvent event) {
        // Redraws the card with the lexicon carried by the event, delivered on the main thread
        // because it touches views.
        updateLexiconInfo(event.getLexicon());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLogin(ExitLoginEvent event) {
        resetLexiconView();
    }

    /**
     * Default card state when there is no lexicon or the user logged out. "开始背词" (start
     * memorizing) here makes a tap on tvStart go to lexicon selection, because currentLexicon is
     * null.
     */
    public final void resetLexiconView() {
        tvSqlName.setText("请选择词库");
        ivSql.setImageResource(R.drawable.choose_defult);
        tvMasterNum.setText("已掌握");
        tvLearnNum.setText("已学");
        tvSqlWordNum.setText("");
        sbLearn.setProgress(0);
        sbLearn.setSecondaryProgress(0);
        tvStart.setText("开始背词");
    }

    /**
     * Chooses the start label and fills the card. The label can be "继续练习" (continue practice),
     * "再背一组" (another group), "开始背词" (start) or "已背完" (finished), and onViewClicked relies on
     * these exact strings.
     */
    public final void updateLexiconInfo(LexiconInfoBean.DataBean.LexiconListBean currentLexicon) {
        // The last-practice key is built from the global current lexicon's name; a non-empty
        // stored value means an unfinished practice exists and takes priority over the other
        // labels.
        final String lastPractice = (String) SharedPreferenceUtil.get(getContext(), "LastPracticeData" + Constants.User.currentLexicon.getName(), "");
        //设置开始按钮状态
        if (!TextUtils.isEmpty(lastPractice)) {
            tvStart.setText("继续练习");
        } else if (Constants.User.role == 1) {
            tvStart.setText("再背一组");
        } else {
            tvStart.setText("开始背词");
        }
        if (currentLexicon != null) {
            Glide.with(getContext()).load(currentLexicon.getImgUrl()).into(ivSql);
            tvSqlName.setText(currentLexicon.getName());
            tvSqlWordNum.setText("词库数量：" + currentLexicon.getWordCount() + "个");
            // A zero word count is handled here with "finished" and empty progress, which also
            // keeps the percentage division below from dividing by zero.
            if (currentLexicon.getUserLexiconInfo() == null
                    || currentLexicon.getWordCount() == 0) {
                sbLearn.setProgress(0);
                sbLearn.setSecondaryProgress(0);
                tvMasterNum.setText("已掌握  0");
                tvLearnNum.setText("已学  0");
                tvStart.setText("已背完");
            } else {
                tvMasterNum.setText("已掌握  " + currentLexicon.getUserLexiconInfo().getMasterCount());
                tvLearnNum.setText("已学  " + currentLexicon.getUserLexiconInfo().getLearningCount());
                //进度百分比
                int learn = currentLexicon.getUserLexiconInfo().getLearningCount() * 100 /
                        currentLexicon.getWordCount();
                int master = currentLexicon.getUserLexiconInfo().getMasterCount() * 100 /
                        currentLexicon.getWordCount();
                sbLearn.setProgress(master);
                sbLearn.setSecondaryProgress(learn);

                // When every word in the lexicon counts as learning, the label is changed to
                // "finished", overriding the choice made above.
                if (currentLexicon.getWordCount() == currentLexicon.getUserLexiconInfo().getLearningCount()) {
                    tvStart.setText("已背完");
                }
            }
        }
    }

    /**
     * Creates the search DAO only if both storage permissions are granted; on denial it shows a
     * toast saying search will not work.
     */
    public final void requestStoragePermission() {
        PermissionHelper.runOnPermissionGranted(getActivity(), () -> {
                    searchWordDao = new SearchWordDao(getContext());
                }, () -> {
                    showToast("内存卡存储权限被拒绝，该功能无法正常使用");
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @OnClick({R.id.iv_calendar, R.id.iv_sql, R.id.tv_start, R.id.rl_lexicon,
            R.id.iv_change_sql, R.id.rl_error, R.id.rl_review})
    public void onViewClicked(View view) {
        // Every button is gated on login first; checkLogin returns false and the handler exits
        // without doing anything else.
        if (!MyApplication.checkLogin(getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_calendar:
                if (Constants.User.currentLexicon == null) {
                    openActivity(ChooseLexiconActivity.class);
                } else {
                    MobclickAgent.onEvent(getContext(), "indexRili");
                    openActivity(StudyCalActivity.class);
                }
                break;
            // The lexicon image and card both open the word list without checking for a current
            // lexicon, unlike the other entries that fall back to ChooseLexiconActivity.
            case R.id.iv_sql://词库详情
            case R.id.rl_lexicon:
                openActivity(WordListActivity.class);
                break;
            case R.id.iv_change_sql://切换词库
                MobclickAgent.onEvent(getContext(), "qiehuanciku");
                openActivity(ChooseLexiconActivity.class);
                break;
            case R.id.tv_start:
                MobclickAgent.onEvent(getContext(), "kaishibeicianniu");
                if (Constants.User.currentLexicon == null) {
                    openActivity(ChooseLexiconActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // The target is chosen from the label set by updateLexiconInfo: "start" or
                    // "another group" opens new study, "finished" only shows a toast, and any
                    // other label (the continue-practice case) opens practice.
                    if ("开始背词".equals(tvStart.getText().toString()) ||
                            "再背一组".equals(tvStart.getText().toString())) {
                        openActivity(StudyWordDetailActivity.class);
                    } else if ("已背完".equals(tvStart.getText().toString())) {
                        showToast("该词库已背完，去复习或者换个词库吧");
                    } else {
                        openActivity(PracticeWordActivity.class);
                    }
                }
                break;
            case R.id.rl_error:
                if (Constants.User.currentLexicon == null) {
                    openActivity(ChooseLexiconActivity.class);
                } else {
                    MobclickAgent.onEvent(getContext(), "cuocibenrukou");
                    openActivity(ErrorWordListActivity.class);
                }
                break;
            case R.id.rl_review:
                if (Constants.User.currentLexicon == null) {
                    openActivity(ChooseLexiconActivity.class);
                } else {
                    MobclickAgent.onEvent(getContext(), "fuxirukou");
                    openActivity(ReviewGroupActivity.class);
                }
                break;
        }
    }

    public final void initPullRefresh() {
        MyCustomHeader header = new MyCustomHeader(getContext());
        // Resistance 4 makes the pull feel heavy, and the refresh fires once the header is pulled
        // to 1.2 times its height.
        ptrframe.setResistance(4);
        ptrframe.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrframe.disableWhenHorizontalMove(true);
        ptrframe.setHeaderView(header);
        ptrframe.addPtrUIHandler(header);
        ptrframe.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {//刷新时重新加载数据
                // Pull-to-refresh only reloads the banner; the lexicon card is not fetched again
                // here.
                presenter.loadBanner();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks nestScroll instead of the content argument, so a refresh starts only when
                // the scroll view is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, nestScroll, header);
            }
        });

        ptrframe.setLastUpdateTimeRelateObject(this);
        ptrframe.setDurationToClose(200);
        ptrframe.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release instead of as soon as the
        // threshold is crossed. The header is kept open until refreshComplete is called from
        // showBanner or showWarning.
        ptrframe.setPullToRefresh(false);
        ptrframe.setKeepHeaderWhenRefresh(true);
    }

    /**
     * 根据关键字查询词
     *
     * @param keyword 关键字
     */
    public void searchWords(String keyword) {
        if (searchWordDao != null) {
            MobclickAgent.onEvent(getContext(), "indexSearch");
            // The watcher already handles empty text; this guard covers direct calls with null or
            // empty input.
            if (keyword == null || "".equals(keyword)) {
                searchAdapter.clear();
                ivSearchClear.setVisibility(View.GONE);
                return;
            }
            char[] chars = keyword.toCharArray();
            // Any character above 128 sends the query to the Chinese lookup. For example, "apple"
            // runs queryByEnglish, while "苹果" or mixed text such as "a苹" runs queryByChinese.
            boolean CHINESE = false;
            for (char aChar : chars) {
                if (aChar > 128) {
                    CHINESE = true;
                    break;
                }
            }
            if (CHINESE) {
                searchAdapter.updateData(searchWordDao.queryByChinese(keyword));
            } else {
                searchAdapter.updateData(searchWordDao.queryByEnglish(keyword));
            }
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Starts an asynchronous lookup of the tapped word; the presenter answers through
        // showWordDetail.
        presenter.loadWordDetail(searchAdapter.getItem(position).getTopic_word());
    }

    /**
     * get word detail result
     */
    @Override
    public void showWordDetail(DetailWordBean wordDetail) {
        // Opens the search detail screen only when the response has data, passing the whole
        // response serialized to JSON under "word"; otherwise the tap has no visible effect.
        if (wordDetail.getData() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("word", GsonUtil.toJson(wordDetail));
            openActivity(SearchWordActivity.class, bundle);
        }
    }

    /**
     * 广告轮播
     */
    @Override
    public void showBanner(HomeBannerBean banner) {
        setupBanner(banner);
        // Closes the refresh header after the banner is rebuilt, so an initial load and a
        // pull-to-refresh end the same way.
        ptrframe.refreshComplete();
    }

    /**
     * Rebuilds the carousel on every load; it assumes banner.getData() and its list are non-null.
     * The 6000 ms delay is the auto-play interval.
     */
    public final void setupBanner(HomeBannerBean banner) {
        //设置banner样式
        bvHome.setBannerStyle(CustomBanner.STYLE_CIRCLE_INDICATOR);
        //设置图片加载器
        bvHome.setImageLoader(new GlideImageLoader());
        //设置图片集合
        bvHome.setImages(banner.getData().getCarouselFigureList());
        //设置自动轮播
        bvHome.setAutoPlay(true);
        //设置轮播间隔
        bvHome.setDelayTime(6000);
        bvHome.setIndicatorGravity(CustomBanner.GRAVITY_CENTER);
        //设置banner点击监听
        bvHome.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int position) {
                MobclickAgent.onEvent(getContext(), "Banner", "" + position);
                // The position indexes into the same list given to setImages, so images and click
                // targets stay aligned as long as that list is unchanged.
                handleCarouselFigure(banner.getData().getCarouselFigureList().get(position));
            }
        });
        //banner设置方法全部调用完毕时最后调用
        bvHome.start();
    }

    /**
     * 处理轮播图点击事件
     *
     * @param carouselFigureBean 被点击的轮播图
     */
    public final void handleCarouselFigure(HomeBannerBean.DataBean.CarouselFigureListBean carouselFigureBean) {
        Bundle data;
        Intent intent;
        // Only type 1 (open a link) does anything; type 0 and any other value are ignored.
        switch (carouselFigureBean.getDynamicType()) {
            case 0:
                break;
            case 1://打开超链接
                String url = carouselFigureBean.getDynamicData();
                if (!TextUtils.isEmpty(url)) {
                    // HTTP(S) links with ad type 0 open in the in-app WebViewActivity; any other
                    // ad type hands the URL to an external viewer through an implicit VIEW intent.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        if (carouselFigureBean.getAdType() == 0) {
                            data = new Bundle();
                            data.putString("webUrl", url);
                            data.putString("webTitle", carouselFigureBean.getTitle());
                            // When button text is present, the page also gets the "wechatCode" and
                            // "content" extras, and Constants.SP.count is set to the figure's
                            // htmlId before opening.
                            if (carouselFigureBean.getBtnText() != null && !TextUtils.isEmpty(carouselFigureBean.getBtnText())) {
                                data.putString("wechatCode", carouselFigureBean.getWx());
                                data.putString("content", carouselFigureBean.getBtnText());
                                Constants.SP.count = carouselFigureBean.getHtmlId();
                            }
                            openActivity(WebViewActivity.class, data);
                        } else {
                            intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    } else if (url.startsWith("alpacaielts://clock")) {
                        intent = new Intent();
                        if (url.indexOf("gambitId") != -1) {
                            // The offset 9 skips "gambitId" (8 characters) plus the one character
                            // after it, so a URL ending in "gambitId=42" puts 42 into "ftypeId".
                            // Text after that point that is not a number makes parseInt throw
                            // NumberFormatException.
                            intent.putExtra("ftypeId", Integer.parseInt(url.substring(url.indexOf("gambitId") + 9, url.length())));
                        }
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

}
