/*
 * Runs one guessing round per level. It reads the level from the launching Intent, shows its
 * picture, builds one empty answer button per answer character and a shuffled grid of candidate
 * characters, and checks the answer each time a candidate fills a slot. A correct answer, typed or
 * bought with 20 gold through the hint, saves progress and opens a result dialog; on the player's
 * choice it advances in place by rebuilding the views. Gold, rewarded ads, sharing, achievements
 * and the leaderboard hang off the dialogs and click handlers. onCreate must load the level before
 * setupGame, since every view builder reads levelData.
 */
package com.torveren.idiom.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.CandidateAdapter;
import analytics.EventBase;
import app.ads.AdPolicy;
import app.ads.BannerAdManager;
import app.checkin.ShareHelper;
import app.leaderboard.LeaderboardManager;
import app.progress.GameStorage;
import app.progress.LevelAchievements;
import com.selnonia.context.base.BaseActivity;
import com.selnonia.toolkit.utils.BitmapUtils;
import com.selnonia.toolkit.utils.ImagePathUtils;
import com.torveren.idiom.R;
import com.torveren.idiom.config.LevelData;
import database.IdiomDatabase;
import game.feedback.DialogManager;
import game.feedback.ProgressFormatter;
import game.feedback.SoundManager;
import callback.AdListener2;
import pingback.PingbackManager;
import util.DisplayUtils;
import util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GameActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
    private static final String TAG = "GameActivity";

    private ImageView backView;//返回按钮

    private TextView levelText;//游戏等级

    private TextView goldText;//游戏金币

    // 成语图片，描述答案，负责进行游戏
    private ImageView guessImage;

    private ImageView answerView;//答案提示

    private LinearLayout answerLayout;//答案选项

    private GridView candidateGrid;//备选答案

    private ImageView helpView;//求助图标点击

    private ImageView winGoldView;//免费获取金币

    private LinearLayout adLayout;
    /**
     * Set once the banner has been requested, so the banner is shown at most once per activity
     * instance however many more levels pass.
     */
    private boolean bannerAdShown;

    //本次进入后通过的关数
    private int passedCount;
    //当前关卡的图片
    private Bitmap guessBitmap;
    /**
     * The level being played; nextLevel replaces it in place, and every builder and dialog reads
     * it, so it must be set before setupGame runs.
     */
    private LevelData levelData;
    /**
     * Full level list, used to find the next level by indexing it with the current level id.
     */
    private List<LevelData> levelList;
    /**
     * Static, so it counts finished levels across every GameActivity instance for the life of the
     * process.
     */
    private static int finishedCount;

    private GameActivity activity;
    /**
     * The shuffled candidate characters in the same order the grid adapter shows them, so
     * onItemClick can map a clicked position straight back to its character.
     */
    private List<String> candidateChars;

    /*
     * 加载当前关数据
     */
    private void loadLevel() {
        // Fills levelData and levelList only when the Intent carries extras; otherwise both stay
        // null.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            levelData = intent.getParcelableExtra("curLevel");
            levelList = IdiomDatabase.getInstance().getLevels();
        }
    }

    /**
     * Builds one answer button per answer character and clears earlier buttons first, so it can
     * rerun for each new level. split("") yields a leading empty string on older Java runtimes,
     * which is why index 0 is skipped when empty; a four-character answer gives four buttons
     * either way.
     */
    private void buildAnswerButtons() {
        String[] value = levelData.answer.split("");
        int count = value.length;
        int startIndex = 0;
        if (value.length > 0 && TextUtils.isEmpty(value[0])) {
            startIndex = 1;
        }
        answerLayout.setOrientation(LinearLayout.HORIZONTAL);
        answerLayout.removeAllViews();
        for (int i = startIndex; i < count; i++) {

            Button btn = new Button(activity);
            btn.setBackgroundResource(R.drawable.bg_question_answer);
            btn.setTextColor(Color.parseColor("#b96d1e"));
            btn.setTextSize(20);
            btn.getPaint().setFakeBoldText(true);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(activity, 46),
                    DisplayUtils.dpToPx(activity, 46));

            params.gravity = Gravity.CENTER;
            // Margins are raw pixels, unlike the 46dp size above, so the spacing varies with
            // screen density.
            params.setMargins(10, 10, 10, 10);

            btn.setLayoutParams(params);
            answerLayout.addView(btn);

            // Tapping a filled slot plays a click and empties it, leaving a gap that onItemClick
            // fills next because it searches for the first empty slot.
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Button btnTemp = (Button) v;
                    SoundManager.getInstance().playClickSound();
                    btnTemp.setText("");
                }
            });

        }
    }


    /**
     * 加载主界面
     */
    private void updateLevelView() {
        if (levelData != null) {
            levelText.setText(String.format(activity.getResources().getString(R.string.level), levelData.levelId));
        }
        //动态更新当前游戏金币数量
        int gold = GameStorage.getGold(activity);
        goldText.setText(gold + "");
        //加载猜成语图片
        guessBitmap = BitmapUtils.loadBitmap(this, levelData.imageName);
        // A failed decode leaves the previous level's picture in the view instead of clearing it.
        if (guessBitmap != null) {
            guessImage.setImageBitmap(guessBitmap);
        }
    }


    /**
     * 进入下一关
     */
    private void nextLevel() {
        // Moves to the next level inside the same activity: it counts the pass, makes sure the
        // level list is present, picks the next entry and rebuilds all views. If the list is still
        // empty after asking the database, it loads the list synchronously on this thread, since
        // the application's background load may not have finished.
        passedCount += 1;
        //当前关卡ID
        int currentLevelId = levelData.levelId;
        if (levelList == null || levelList.size() == 0) {
            levelList = IdiomDatabase.getInstance().getLevels();
            if (levelList == null || levelList.size() == 0) {
                IdiomDatabase.getInstance().loadLevels(activity);
                levelList = IdiomDatabase.getInstance().getLevels();
            }
        }
        // Uses the current id as a list index. When ids run one above positions, as
        // LevelActivity's paging assumes, level 7 sits at index 6 and this returns level 8.
        levelData = levelList.get(currentLevelId);
        //更新数据
        refreshUi();
        Log.e("AdmobManager", "mpPassedLevel:" + passedCount + ",isBannerAdShow:" + bannerAdShown);
        // Once AdPolicy reports enough passes this session, the banner is requested once. The
        // achievement reported after this uses the id captured before levelData changed, which is
        // the level just finished.
        if (AdPolicy.reachedPassLevel(passedCount)) {
            if (!bannerAdShown) {
                bannerAdShown = true;
                //播放Banner广告
                BannerAdManager.showBanner(activity, adLayout);
            }
        }
        //尝试达成成就
        LevelAchievements.reportAchievement(activity, currentLevelId);
    }

    /**
     * Rebuilds the title, gold, picture, answer slots and candidates from levelData; both the
     * first setup and every level change use it.
     */
    private void refreshUi() {
        //更新数据
        updateLevelView();
        //加载答案
        buildAnswerButtons();
        //加载备选
        initCandidates();
    }

    /*
     * 自动填写答案
     */
    private void autoFillAnswer() {
        // Fills each answer slot with the right character, dropping any empty pieces that split
        // produces, then saves the next level as progress before the finish runs.
        String[] strs = levelData.answer.split("");
        List<String> arrayList = Arrays.asList(strs);
        List<String> strList = new ArrayList<>();
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            String temp = it.next();
            if (!"".equals(temp)) {
                strList.add(temp);
            }
        }
        for (int i = 0; i < answerLayout.getChildCount(); i++) {
            Button btn = (Button) answerLayout.getChildAt(i);
            if (i < strList.size()) {
                btn.setText(strList.get(i));
            }
        }
        // Progress is saved before the delayed finish.
        GameStorage.setCurLevel(this, levelData.levelId + 1);
        // The 200 ms delay lets the filled answer show before the result dialog appears.
        // onLevelFinished(1) skips the pass gold, so a bought answer earns no coin.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //播放游戏通过动画
                onLevelFinished(1);
            }
        }, 200);
    }

    /*
     * @Description 答案提示
     */
    private void showAnswerHint() {

        //游戏打点统计 点击获取答案
        EventBase.logAnswerHint(activity);
        // A hint costs 20 gold. With 30 gold the confirm dialog appears and confirming leaves 10;
        // with 19 the player gets the gold-insufficient dialog instead.
        int curGold = GameStorage.getGold(this);
        if (curGold >= 20) {
            String answerText = String.format(getResources().getString(R.string.get_answer_text), 20);

            //20个金币提示答案
            DialogManager.getInstance().showDialog(this, answerText,
                    new OnClickListener() {

                        // The first button only closes the dialog; the second one pays, refreshes
                        // the gold label and fills in the answer.
                        @Override
                        public void onClick(View v) {
                            DialogManager.getInstance().reset();
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DialogManager.getInstance().reset();
                            GameStorage.subtractGold(activity, 20);
                            goldText.setText(GameStorage.getGold(activity) + "");
                            autoFillAnswer();
                        }
                    });
        } else {
            //金币不足，提示用户去领取金币
            showGoldInsufficientDialog();
        }

    }


    /**
     * @param levelId 这次游戏达到的关卡
     */
    private void showResultDialog(int levelId, String dialogText, String dialogContent
            , String levelAnswer, String levelExplain) {
        // Whether the dialog shows the extra ad is decided here, when the dialog is built, and
        // passed through to it.
        boolean isShowCpAd = AdPolicy.shouldShowCpAd(activity);
        // Every fifth level swaps the right button from leaderboard to sharing: levels 5 and 10
        // share, level 11 opens the leaderboard.
        boolean isShare = (levelId % 5 == 0);
        String rightText = isShare ? getResources().getString(R.string.share_archivement) :
                getResources().getString(R.string.leadboard_btn);
        String leftText = getResources().getString(R.string.next);
        DialogManager.getInstance().showGameDialog(activity, dialogText, dialogContent, levelAnswer,
                levelExplain, rightText, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogManager.getInstance().reset();
                        //每5关加分享
                        if (isShare) {
                            // Shares the level just passed.
                            shareResult();
                        } else {
                            //打开排行榜并到下一关
                            LeaderboardManager.getInstance().openLeaderboards();
                        }
                        // Either way it moves on, like the other button.
                        nextLevel();
                    }
                }, leftText, new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        DialogManager.getInstance().reset();
                        //直接到下一关
                        nextLevel();
                    }
                }, isShowCpAd);
    }

    /**
     * 游戏已完成
     *
     * @param skipReward 为0时发放通关奖励
     */
    private void onLevelFinished(int skipReward) {
        //游戏打点统计 游戏结束
        EventBase.logGameOver(GameActivity.this);
        // Called after the caller has saved progress, with skipReward 0 for a typed answer and 1
        // for a bought one.
        EventBase.logLevelPassed(GameActivity.this, levelData.levelId);
        finishedCount += 1;
        // Only a typed answer earns the single gold coin, and the label shows the total that
        // addGold returns.
        if (skipReward == 0) {
            //通关奖励
            int gold = GameStorage.addGold(activity, 1);
            goldText.setText(gold + "");
        }
        //当前关卡id
        int curLevelId = levelData.levelId;
        //总关卡数
        int totalLevel = GameStorage.getTotalLevel(activity);
        //当前打败百分比
        float percentsDefeated = curLevelId * 100f / (totalLevel * 1.0f);
        // The defeated share is the current id over the stored total: level 30 of 200 gives 15.0
        // before formatting, and the last level gives 100.
        String percentDefeatedStr = ProgressFormatter.formatPercent(percentsDefeated) + "%";
        String levelTitle = activity.getResources().getString(R.string.level);
        //当前标题
        String dialogText = String.format(levelTitle,
                curLevelId);
        //打败百分比
        String dialogContent = String.format(activity.getResources().getString(R.string.gameover_content),
                percentDefeatedStr);
        //答案提示
        String levelAnswer = activity.getResources().getString(R.string.answer) + levelData.answer;
        //答案解释
        String levelExplain = activity.getResources().getString(R.string.explain) + levelData.explain;
        //播放游戏结束音
        SoundManager.getInstance().playWinSound();
        // The last level, whose id equals the stored total, gets a dialog with no next-level
        // action; every other level gets the regular result dialog. Either way, the level id is
        // then submitted as the leaderboard score.
        if (curLevelId == totalLevel) {
            showFinalLevelDialog(dialogText, dialogContent, levelAnswer, levelExplain);
            //最后一关的时候显示的
        } else {
            showResultDialog(curLevelId, dialogText, dialogContent, levelAnswer, levelExplain);
        }
        String leaderboardTitle = activity.getResources().getString(R.string.leaderboard);
        //游戏过关之后，自动提交到leaderboard中
        LeaderboardManager.getInstance().submitScore(curLevelId, leaderboardTitle);
    }

    /**
     * The right button shares and the left one opens the all-levels-passed dialog. The final false
     * takes the place where showResultDialog passes isShowCpAd.
     */
    private void showFinalLevelDialog(String dialogText, String dialogContent, String levelAnswer, String levelExplain) {
        String rightText = getResources().getString(R.string.share_archivement);
        String leftText = getResources().getString(R.string.level_complete);
        //去掉奖励按钮
        DialogManager.getInstance().showGameDialog(activity, dialogText, dialogContent, levelAnswer, levelExplain,
                rightText, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogManager.getInstance().reset();
                        //分享成绩
                        shareResult();
                    }
                }, leftText, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogManager.getInstance().reset();
                        //显示全部通关的提示
                        showAllLevelsPassedDialog();
                    }
                }, false);
    }


    /**
     * 显示金币不足的提示
     */
    private void showGoldInsufficientDialog() {
        // The second button leads to the rewarded-ad offer; the first one only closes the dialog.
        DialogManager.getInstance().showDialog(
                this, getResources().getString(R.string.gold_insufficient),
                new OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        DialogManager.getInstance().reset();
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogManager.getInstance().reset();
                        //观看视频广告领取金币奖励
                        showRewardAdDialog();
                    }
                });
    }

    /**
     * 显示所有关卡都通过了的提示
     */
    private void showAllLevelsPassedDialog() {
        // The back-home button finishes this activity; the other button opens RecomAppActivity
        // without finishing this one.
        String allLevelsPassText = activity.getResources().getString(R.string.level_pass_content);
        String backHomeText = activity.getResources().getString(R.string.back_to_home);
        String challengeMore = activity.getResources().getString(R.string.challenge_more);
        DialogManager.getInstance().showTwoLineDialog(this, allLevelsPassText,
                backHomeText,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 返回首页
                        activity.finish();
                    }
                }, challengeMore, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //跳转到推荐游戏列表界面
                        Intent intent = new Intent(activity, RecomAppActivity.class);
                        activity.startActivity(intent);

                    }
                });
    }

    /**
     * Offers 20 gold for watching an ad. Cancel only logs; confirm logs and starts the rewarded
     * ad.
     */
    private void showRewardAdDialog() {

        //游戏打点统计 点击观看广告
        EventBase.logRewardDialogShow(GameActivity.this);
        String adDesc = String.format(activity.getResources().getString(R.string.reward_content), 20);
        DialogManager.getInstance().showDialog(activity, adDesc, new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().reset();
                EventBase.logRewardCancel(GameActivity.this);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 播放广告
                DialogManager.getInstance().reset();
                EventBase.logRewardConfirm(GameActivity.this);
                showRewardedAd();
            }
        });
    }

    /**
     * Shares the level's picture as a local file whose path ImagePathUtils resolves from
     * imageName.
     */
    private void shareGuessImage() {
        //游戏打点统计 点击求助
        EventBase.logHelpClick(GameActivity.this);
        //本地路径
        String guessImagePath = ImagePathUtils.getImagePath(activity, levelData.imageName);
        ShareHelper.shareImage(this, new File(guessImagePath));
    }

    /**
     * The share text is the formatted level line with the store listing address for this app's
     * package appended right after it.
     */
    private void shareResult() {
        //游戏打点统计
        EventBase.logShare(GameActivity.this);
        String strShared = String.format(getResources().getString(R.string.share_text),
                levelData.levelId);
        String gamePackageUrl = "https://play.google.com/store/apps/details?id=" +
                activity.getPackageName();
        strShared += gamePackageUrl;

        ShareHelper.shareText(this, strShared);
    }

    /**
     * Gold is credited only inside onRewarded, so an ad that gives no reward adds nothing.
     */
    private void showRewardedAd() {
        //游戏打点统计 点击观看广告
        EventBase.logRewardAdShow(GameActivity.this);
        BannerAdManager.showAdWithListener(this, new AdListener2() {
            @Override
            public void onRewarded() {
                //展示广告完成之后，获取免费金币
                ToastUtils.show(activity, String.format(activity.getResources().getString(R.string.reward_success)
                        , 20)
                );
                // The label is refreshed by reading the gold back from storage after adding 20.
                GameStorage.addGold(activity, 20);
                int addedGolds = GameStorage.getGold(activity);
                goldText.setText(addedGolds + "");
                SoundManager.getInstance().playCoinSound();
            }
        }, false);
    }


    /**
     * Must run after setContentView, because every lookup searches the inflated game layout.
     */
    protected void bindViews() {
        backView = findViewById(R.id.iv_back);
        levelText = findViewById(R.id.tv_level);
        goldText = findViewById(R.id.tv_gold);
        guessImage = findViewById(R.id.iv_guess_img);
        answerLayout = findViewById(R.id.answer_layout);
        candidateGrid = findViewById(R.id.gv_candidate);
        helpView = findViewById(R.id.iv_help);
        winGoldView = findViewById(R.id.iv_win_gold);
        answerView = findViewById(R.id.iv_answer);
        adLayout = findViewById(R.id.layout_ad);
    }

    /**
     * Used characters are never removed from the list, so the same candidate can fill several
     * slots.
     */
    public void initCandidates() {
        String[] wordArray = levelData.candidates.split("");
        candidateChars = new ArrayList<>();
        for (int i = 0; i < wordArray.length; i++) {
            if (!TextUtils.isEmpty(wordArray[i])) { //去掉空字符串
                candidateChars.add(wordArray[i]);
            }
        }
        Collections.shuffle(candidateChars);
        CandidateAdapter adapter = new CandidateAdapter(activity, candidateChars);
        candidateGrid.setAdapter(adapter);
    }

    /**
     * Needs levelData and every view bound. It draws the first level, logs the start, requests an
     * ad with no listener, gives the leaderboard its popup anchor and passes the current id to
     * LevelAchievements.unlockPrevious.
     */
    protected void setupGame() {

        refreshUi();

        //游戏打点统计
        EventBase.logGameStart(activity);

        BannerAdManager.showAdWithListener(activity, null, true);

        LeaderboardManager.getInstance().setPopupView(findViewById(R.id.container));

        LevelAchievements.unlockPrevious(activity, this.levelData.levelId);
    }

    protected void setupLayout() {
        setImmersiveById(R.id.container, false);
    }

    protected void bindListeners() {
        backView.setOnClickListener(this);
        candidateGrid.setOnItemClickListener(this);
        helpView.setOnClickListener(this);
        winGoldView.setOnClickListener(this);
        answerView.setOnClickListener(this);

    }

    /**
     * Help shares the picture, the answer icon offers a paid hint, back closes the screen and the
     * gold icon offers a rewarded ad; all but back also report a pingback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help://答案求助
                PingbackManager.getInstance().reportEvent(activity, "GameActivity", "", "click_help");
                shareGuessImage();
                break;
            case R.id.iv_answer://答案提示
                PingbackManager.getInstance().reportEvent(activity, "GameActivity", "", "click_answer");
                showAnswerHint();
                break;
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_win_gold:
                //通过免费获取金币
                PingbackManager.getInstance().reportEvent(activity, "GameActivity", "", "win_gold");
                showRewardAdDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the inflated layout uses it.
        setTheme(R.style.GameTheme);
        setContentView(R.layout.activity_game);
        // activity must be set before anything below runs, because the builders and listeners use
        // it as their Context.
        activity = this;
        //加载当前关数据
        loadLevel();
        //填充布局区域
        setupLayout();
        //绑定视图
        bindViews();
        //绑定监听
        bindListeners();


        //加载游戏数据
        setupGame();


    }

    /**
     * Puts the clicked character into the first empty answer slot, searching left to right. If no
     * slot is empty, the click is ignored without a sound; otherwise the texts of all slots are
     * joined and compared with the answer.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String word = candidateChars.get(position);
        int i = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (; i < answerLayout.getChildCount(); i++) {
            Button btn = (Button) answerLayout.getChildAt(i);
            if (TextUtils.isEmpty(btn.getText())) {
                btn.setText(word);
                break;
            }
        }
        // i reaches the child count only when the loop found no empty slot.
        if (i == answerLayout.getChildCount()) {
            Log.i(TAG, "answer is full");
            return;
        } else {
            for (int j = 0; j < answerLayout.getChildCount(); j++) {

                //如果填全了，进行比较、切换效果，如果填错了，正常播放一个提示音
                Button btn = (Button) answerLayout.getChildAt(j);
                stringBuilder.append(btn.getText());
            }
            SoundManager.getInstance().playClickSound();
            // The joined slots must match the answer exactly: for a four-character answer, only
            // the right four characters in order pass. A full but wrong answer stays until a slot
            // is tapped to clear it.
            if (levelData.answer.equals(stringBuilder.toString())) {
                Log.i(TAG, "right answer,turn to next level");
                //游戏结束，转到下一关
                GameStorage.setCurLevel(activity, levelData.levelId + 1);
                //播放游戏通过动画
                onLevelFinished(0);
            } else {
                Log.i(TAG, "answer miss match,hurry up");
            }
        }


    }
}
