/*
 * Shows the level picker as pages of 100 levels in a ViewPager, with up to eight page dots.
 * onCreate binds the views and starts a background job that copies the database's level list and
 * stores its size as the total. The job then posts LOAD_OK to a handler created on the UI thread,
 * and only that handler builds the pages. Page building marks each level against saved progress,
 * cuts the list into page fragments and opens the page holding the player's current level.
 */
package com.torveren.idiom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import adapter.LevelPagerAdapter;
import app.progress.GameStorage;
import com.selnonia.context.base.BaseActivity;
import com.selnonia.schedule.JobManager;
import com.torveren.idiom.R;
import com.torveren.idiom.config.LevelData;
import database.IdiomDatabase;
import fragment.LevelPageFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends BaseActivity {

    private ArrayList<LevelData> levelList;//每载入加载全部的游戏内容

    private List<ImageView> pointViews;

    private ViewPager pager;
    /**
     * Saved progress from GameStorage; buildPages marks the first passedLevels entries with status
     * 1.
     */
    private int passedLevels = -1;//当前玩到的关数
    /**
     * Zero-based page holding the current level. A highlighted dot and the initial scroll happen
     * only for pages 0 to 7.
     */
    private int currentPage = -1;//当前的页数，从0开始
    private int totalLevels = -1;//当前的总关数

    private List fragments;
    private LevelPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;

    private ImageView pointView1;
    private ImageView pointView2;
    private ImageView pointView3;
    private ImageView pointView4;
    private ImageView pointView5;
    private ImageView pointView6;
    private ImageView pointView7;
    private ImageView pointView8;

    private Activity activity;

    private ActivityHandler handler;

    /**
     * Reads saved progress and derives the page to open. A saved level of 0 also gives page 0,
     * because Java integer division truncates -1 / 100 toward zero.
     */
    private void loadProgress() {
        //用户玩到第几关
        passedLevels = GameStorage.getCurLevel(activity);
        // 100 levels per page: curLevel 250 (index 249) gives page 2, and curLevel 100 page 0.
        currentPage = (passedLevels - 1) / 100;
        totalLevels = levelList.size();
    }

    private void buildPages() {
        ArrayList allLevels = new ArrayList();
        for (int i = 0; i < totalLevels; i++) {
            // Entries before index passedLevels get status 1 and the rest get 0: with progress
            // 250, indices 0 to 249 get 1.
            if (i > passedLevels - 1) {
                levelList.get(i).status = 0;
                allLevels.add(levelList.get(i));
            } else {
                levelList.get(i).status = 1;
                allLevels.add(levelList.get(i));
            }
        }
        fragments = new ArrayList();
        //将主要数据传递给fragment，每页100关
        int fragmentCount = totalLevels / 100;
        // The page count rounds up: 250 levels give 3 pages of 100, 100 and 50, while 200 levels
        // give exactly 2 full pages.
        if (totalLevels % 100 != 0) {
            fragmentCount += 1;
        }
        for (int i = 0; i < fragmentCount; i++) {
            ArrayList singlePageLevels = new ArrayList();
            if (i == fragmentCount - 1 && totalLevels % 100 != 0) {
                singlePageLevels.addAll(allLevels.subList(i * 100, totalLevels));
            } else {
                singlePageLevels.addAll(allLevels.subList(i * 100,
                        (i + 1) * 100));
            }
            LevelPageFragment levelFragment = new LevelPageFragment();
            Bundle levelBundle = new Bundle();
            levelBundle.putSerializable("data", singlePageLevels);
            levelFragment.setArguments(levelBundle);
            fragments.add(levelFragment);
        }
        //小圆点的初始化
        pointViews = new ArrayList<>();
        pointViews.add(pointView1);
        pointViews.add(pointView2);
        pointViews.add(pointView3);
        pointViews.add(pointView4);
        pointViews.add(pointView5);
        pointViews.add(pointView6);
        pointViews.add(pointView7);
        pointViews.add(pointView8);
        //改变当前页码对应的小圆点选中
        if (currentPage < pointViews.size()) {
            ImageView currentView = pointViews.get(currentPage);
            currentView.setImageResource(R.drawable.selected_point);
        }
    }

    /**
     * 注册监听器,根据用户已经玩过的关数和总的关数，去显示关卡，当已经关卡超过一页的内容时，去进行分页显示
     */
    private void setupPager() {
        pagerAdapter = new LevelPagerAdapter(fragmentManager, fragments);
        // The listener keeps the dots in step with swiping. setCurrentItem below is skipped when
        // the page has no dot, which leaves the pager on page 0.
        pager.addOnPageChangeListener(new PageChangeListener());
        pager.setAdapter(pagerAdapter);
        //滑动到上次闯关的地方
        if (currentPage < pointViews.size()) {
            pager.setCurrentItem(currentPage);
        }
    }

    /**
     * 加载游戏数据
     */
    private void loadLevelData() {
        // Runs on the background job, so it only fills levelList and storage; the views are built
        // later on the UI thread.
        levelList = new ArrayList<>();
        List<LevelData> tmpList = IdiomDatabase.getInstance().getLevels();
        levelList.addAll(tmpList);
        int levelCount = tmpList.size();
        GameStorage.setTotalLevel(activity, levelCount);
    }

    /**
     * LOAD_OK is sent only after loadLevelData returns, so onDataLoaded sees the filled list.
     */
    private void startLoadingLevels() {
        JobManager.submit(new Runnable() {
            public void run() {
                loadLevelData();
                // The message is handled on the looper the handler was created on in initData.
                handler.sendEmptyMessage(LOAD_OK);
            }
        }, "loadLevelData");
    }

    /**
     * An empty level list leaves the screen without pages or highlighted dots.
     */
    private void onDataLoaded() {
        //数据加载好之后进行首次数据显示
        if (levelList != null && levelList.size() != 0) {
            //用户闯关到第几关了
            loadProgress();
            //根据闯关进度构建不同的界面
            buildPages();
            //设置页面适配器和翻页监听
            setupPager();
        }
    }


    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * 选中某一页时更新对应的小圆点
         */
        @Override
        public void onPageSelected(int position) {
            // Highlights only the dot whose index equals the selected page and resets the others.
            for (int i = 0; i < pointViews.size(); i++) {
                if (position == i) {
                    pointViews.get(i).setImageResource(R.drawable.selected_point);
                } else {
                    pointViews.get(i).setImageResource(R.drawable.normal_point);
                }
            }
        }
    }

    /**
     * Created in initData on the UI thread, so the no-argument Handler binds to that looper and
     * the page building in handleMessage runs there. As an inner class, it calls the activity's
     * onDataLoaded directly.
     */
    private class ActivityHandler extends Handler {

        public ActivityHandler(LevelActivity context) {
            activityRef = new WeakReference(context);
        }

        private WeakReference activityRef;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_OK) {
                onDataLoaded();
            }
            super.handleMessage(msg);
        }

    }

    private final static int LOAD_OK = 1;

    protected void bindViews() {

        pager = findViewById(R.id.viewpager);
        //初始化视图组件
        pointView1 = findViewById(R.id.iv_point1);
        pointView2 = findViewById(R.id.iv_point2);
        pointView3 = findViewById(R.id.iv_point3);
        pointView4 = findViewById(R.id.iv_point4);
        pointView5 = findViewById(R.id.iv_point5);
        pointView6 = findViewById(R.id.iv_point6);
        pointView7 = findViewById(R.id.iv_point7);
        pointView8 = findViewById(R.id.iv_point8);
    }


    /**
     * The handler must exist before the job starts, because the job sends to it as soon as loading
     * ends.
     */
    protected void initData() {
        handler = new ActivityHandler(LevelActivity.this);

        fragmentManager = getSupportFragmentManager();

        //开始加载数据
        startLoadingLevels();
    }

    protected void initBars() {

        addSystemBarById(R.id.title_bar);

        addBottomBarById(R.id.bottom_bar);

        setImmersive(false);
    }

    protected void initHook() {


    }


    /**
     * bindViews runs before initData, so the pager and dots are found before any page is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_level_select);

        activity = this;

        initBars();

        bindViews();

        initHook();

        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

}
