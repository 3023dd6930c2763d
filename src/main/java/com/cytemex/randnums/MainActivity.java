/*
 * Drives the main screen of a random number generator: it reads a range and a count, draws
 * integers either by sampling the whole range directly or by first building a candidate list that
 * honours filter and exclusion rules, then sorts, shows, records and lets the user copy or
 * summarise them. The generate handler writes resInt and arrayRes, and the sum and copy buttons
 * later read them. onResume refills the three rule lists from stored settings before any
 * generation can use them. Inputs, toggles, history and display options all pass through one
 * SPUtil instance made at the start of onCreate. A banner ad, and when allowed an interstitial ad,
 * are created from onCreate only outside a configured time window, and onDestroy destroys them.
 */
package com.cytemex.randnums;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.cytemex.randnums.models.DataHolder;
import com.cytemex.randnums.newcpu.CpuMainActivity;
import com.cytemex.randnums.uitls.AlertDialog;
import com.cytemex.randnums.uitls.MyImageView;
import com.cytemex.randnums.uitls.SPUtil;
import com.cytemex.randnums.uitls.Utils;
import com.baidu.mobads.sdk.api.SkyDexBanner;
import com.baidu.mobads.sdk.api.SkyDexBannerListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 主界面
 */
public class MainActivity extends AppCompatActivity implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    /**
     * Inputs for the lower bound, the upper bound and how many numbers to draw; the count field's
     * value is stored on every edit.
     */
    EditText minShapeView;
    EditText maxShapeView;
    EditText numberShapeView;
    Button generateShapeView;
    RelativeLayout resultRl;
    /**
     * Tag grid that shows each drawn number; it is looked up again on every generation.
     */
    TagContainerLayout mTagContainerLayout;
    MyImageView settingIv, copyIv, addIv;
    /**
     * String form of resInt in the same order, used by the copy button and the tag grid; both
     * arrays stay null until the first successful generation, and the sum and copy buttons check
     * for that.
     */
    String[] arrayRes;
    int[] resInt;
    /**
     * Rule lists rebuilt in onResume: a candidate must contain some filterList value as a digit
     * substring, must not equal any exactExclusionList value and must not contain any
     * abstractExclusionList value; only the small-range path applies them.
     */
    List<Integer> filterList = new ArrayList<>();
    List<Integer> exactExclusionList = new ArrayList<>();
    List<Integer> abstractExclusionList = new ArrayList<>();
    private MediaPlayer mp;
    ImageView mToggleRepeatIV;
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private static final int TIME_INTERVAL_L = 2000;
    private long mBackPressedTime;
    SPUtil spUtil = null;
    /**
     * History list loaded from and written back to SPUtil by saveData.
     */
    private List<DataHolder> listData;
    private RelativeLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before any other step because restoring the inputs, the repeat toggle and the ad
        // decisions all read it.
        spUtil = new SPUtil(this, "randnums");
        if (spUtil.isNeedSaveInstallDate()) Utils.saveInstallData(spUtil);
        mContainer = findViewById(R.id.random_number_bottom_ad_container);

        minShapeView = findViewById(R.id.min_sv);
        maxShapeView = findViewById(R.id.max_sv);
        numberShapeView = findViewById(R.id.number_sv);
        generateShapeView = findViewById(R.id.generate_sv);
        settingIv = findViewById(R.id.setting_btn);
        settingIv.setVisibility(View.GONE);
        addIv = findViewById(R.id.add_iv);
        copyIv = findViewById(R.id.copy_iv);
        // Restores the last saved inputs; min and max are stored only after a successful
        // small-range generation, the count on every edit.
        minShapeView.setText(spUtil.getMinNumber() + "");
        maxShapeView.setText(spUtil.getMaxNumber() + "");
        numberShapeView.setText(spUtil.getRandomNumber() + "");

        LinearLayout linearLayout = findViewById(R.id.linear_list);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when Utils.isFastDoubleClick reports a rapid repeat tap, so one
                // gesture opens the history screen once.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent mIntentApp = new Intent(MainActivity.this, HistoryActivity.class);
                startActivity(mIntentApp);
            }
        });
        LinearLayout linearLayoutKandian = findViewById(R.id.linear_kandian);
        linearLayoutKandian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent newCpuIntent = new Intent();
                newCpuIntent.setClass(MainActivity.this, CpuMainActivity.class);
                startActivity(newCpuIntent);
            }
        });
        LinearLayout linearLayoutSetting = findViewById(R.id.linear_setting);
        linearLayoutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent mIntentApp = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(mIntentApp);
            }
        });
        // Hidden like settingIv above, which leaves linear_setting as the visible way into the
        // settings screen.
        linearLayoutKandian.setVisibility(View.GONE);

        numberShapeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A cleared field stores 1; a typed 0 is still stored and is refused later by the
                // generate handler.
                if (!numberShapeView.getText().toString().isEmpty()) {
                    spUtil.setRandomNumber(Integer.parseInt(numberShapeView.getText().toString()));
                } else {
                    spUtil.setRandomNumber(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mToggleRepeatIV = findViewById(R.id.toggle_repeat);
        // The toggle's background mirrors the stored flag, and the click handler below flips both
        // together so they stay in step.
        if (!spUtil.isAllowRepeat()) {
            mToggleRepeatIV.setBackgroundResource(R.drawable.toggle_off);
        } else {
            mToggleRepeatIV.setBackgroundResource(R.drawable.toggle_on);
        }

        mToggleRepeatIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!spUtil.isAllowRepeat()) {
                    mToggleRepeatIV.setBackgroundResource(R.drawable.toggle_on);
                    spUtil.setAllowRepeat(true);
                } else {
                    mToggleRepeatIV.setBackgroundResource(R.drawable.toggle_off);
                    spUtil.setAllowRepeat(false);
                }
            }
        });

        //设置
        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent mIntentApp = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(mIntentApp);
            }
        });
        //增加数组所有数字
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判空
                if (resInt == null || resInt.length == 0) {
                    Utils.popShortShow(MainActivity.this, "当前无随机数，请先生成随机数哦！");
                    return;
                }

                // Summed in a long: three values of 999999999 total 2999999997, past the int
                // maximum of 2147483647.
                long sum = 0;
                double avg;
                for (int i = 0; i < resInt.length; i++) {
                    sum += resInt[i];
                }
                avg = (double) sum / resInt.length;

                String avgFormat = "";
                // Decimal places come from getXiaoshu: 1, 2 or 3 digits, anything else rounds to a
                // whole number; e.g. values 1, 2, 4 average 2.333… and show as "2.33" with setting
                // 2.
                if (spUtil.getXiaoshu() == 1) {
                    avgFormat = String.format(Locale.getDefault(), "%.1f", avg);
                } else if (spUtil.getXiaoshu() == 2) {
                    avgFormat = String.format(Locale.getDefault(), "%.2f", avg);
                } else if (spUtil.getXiaoshu() == 3) {
                    avgFormat = String.format(Locale.getDefault(), "%.3f", avg);
                } else {
                    avgFormat = String.format(Locale.getDefault(), "%.0f", avg);
                }
                new AlertDialog(MainActivity.this)
                        .builder()
                        .setPrivacyAndUserClauseShow(false)
                        .setNewFormat()
                        .setTitle("温馨提示")
                        .setMsg("生成随机数之和：" + sum + "\n平均数：" + avgFormat)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        });
        //复制全部数字
        copyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayRes == null || arrayRes.length == 0) {
                    Utils.popShortShow(MainActivity.this, "当前无复制对象！");
                } else {
                    String keyword = "";

                    // Separator setting 1 gives a full stop, 2 a full-width comma, 3 an
                    // enumeration comma, anything else a space.
                    if (spUtil.getSeparator() == 1) {
                        keyword = ".";
                    } else if (spUtil.getSeparator() == 2) {
                        keyword = "，";
                    } else if (spUtil.getSeparator() == 3) {
                        keyword = "、";
                    } else {
                        keyword = " ";
                    }
                    ClipboardCopy(TextUtils.join(keyword, arrayRes));
                    Utils.popShortShow(MainActivity.this, "全部数字已复制！");

                }
            }
        });

        //生成随机数
        generateShapeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判空
                int minN;
                int maxN;
                // A field that fails to parse is reset and the click is abandoned; the reset
                // values 0 and 1 form a valid range for the next try.
                try {
                    minN = Integer.parseInt(minShapeView.getText().toString());
                } catch (Exception e) {
                    Utils.popShortShow(MainActivity.this, "最小值格式不正确，请重新输入。");
                    minShapeView.setText(0 + "");
                    return;
                }
                try {
                    maxN = Integer.parseInt(maxShapeView.getText().toString());
                } catch (Exception e) {
                    Utils.popShortShow(MainActivity.this, "最大值格式不正确，请重新输入。");
                    maxShapeView.setText(1 + "");
                    return;
                }
                // These bounds keep totalCount inside int: the widest accepted range, -999999999
                // to 999999999, holds 1999999999 values, below 2147483647.
                if (minN < -999999999 || maxN > 999999999) {
                    Utils.popShortShow(MainActivity.this, "数值范围在-999999999 - 999999999之间，请重新输入~");
                    return;
                }
                if (minN >= maxN) {
                    Utils.popShortShow(MainActivity.this, "最大值必须大于最小值");
                    return;
                }

                int randomNumberNumber = spUtil.getRandomNumber();//需要生成的随机数个数
                if (randomNumberNumber == 0) {
                    Utils.popShortShow(MainActivity.this, "数量不能为0，请重新输入~");
                    return;
                }
                int totalCount = maxN - minN + 1;//总数
                // Above one million values the range is not enumerated into a list; this path
                // ignores the filter and exclusion rules and does not store min and max.
                if (totalCount > 1000000) {//当总数大于1000000时，采用大数据模式
                    resInt = new int[randomNumberNumber];
                    Random random = new Random();

                    if (spUtil.isAllowRepeat()) {
                        for (int i = 0; i < randomNumberNumber; i++) {
                            // nextInt(totalCount) gives an offset from 0 to totalCount-1, which
                            // minN shifts, so both bounds can come out.
                            resInt[i] = random.nextInt(totalCount) + minN;
                        }
                    } else {
                        // 初始化原始数据为最终随机数数组中的每一个数，以下标为键
                        for (int i = 0; i < resInt.length; i++) {
                            resInt[i] = i;
                        }
                        // 超过数组最大下标的位置被交换后的值，未交换的位置其值即为下标
                        Map<Integer, Integer> swapped = new HashMap<>();
                        // 随机交换
                        for (int i = 0; i < randomNumberNumber; i++) {
                            //随机生成总数之内的一个值，作为交换的索引
                            int randomTemp = random.nextInt(totalCount);
                            //判断当前值
                            if (randomTemp >= resInt.length) {
                                //超过数组最大下标时，与记录在表中的该位置交换
                                Integer temp = swapped.get(randomTemp);
                                swapped.put(randomTemp, resInt[i]);
                                resInt[i] = temp == null ? randomTemp : temp;
                            } else {
                                int temp = resInt[randomTemp];
                                resInt[randomTemp] = resInt[i];
                                resInt[i] = temp;
                            }
                        }
                        // 将偏移量转换为实际数值
                        for (int i = 0; i < resInt.length; i++) {
                            // Offsets become values here; e.g. minN = -5 and offset 7 give 2.
                            resInt[i] += minN;
                        }
                    }

                } else {
                    //当总数 小于 1000000 时
                    //通过排除等信息，先剔除总数中不需要的值
                    List<Integer> list = new ArrayList<>();
                    // Enumerates every value in the range and keeps only those that pass all three
                    // rule checks.
                    for (int i = minN; i <= maxN; i++) {
                        boolean fl = true, el = false, cl = false;
                        int tempI;
                        //筛选规则
                        if (!filterList.isEmpty()) {
                            // Filter digits are matched against the absolute value so the sign
                            // never counts: with filter 7, -17 is tested as "17" and kept.
                            if (i < 0) {
                                tempI = Math.abs(i);
                            } else {
                                tempI = i;
                            }
                            if (!ruleContains(filterList, tempI))
                                fl = false;
                        }
                        //精确排除
                        if (!exactExclusionList.isEmpty() && exactExclusionList.contains(i)) {
                            el = true;
                        }
                        //抽象排除
                        if (!abstractExclusionList.isEmpty()) {
                            if (i < 0) {
                                tempI = Math.abs(i);
                            } else {
                                tempI = i;
                            }
                            if (ruleContains(abstractExclusionList, tempI))
                                cl = true;
                        }
                        //判断最终值是否可以添加
                        if (fl && !el && !cl)
                            list.add(i);
                    }
                    if (list.isEmpty()) {
                        Utils.popShortShow(MainActivity.this, "没有满足条件的数据哦，请检查筛选或者排除条件！");
                        return;
                    }
                    //保存最小值和最大值
                    spUtil.setMinNumber(minN);
                    spUtil.setMaxNumber(maxN);

                    //刷选完毕后的list
                    //生成随机数时，还需要考虑是否允许重复
                    if (!spUtil.isAllowRepeat() && randomNumberNumber > list.size()) {
                        Utils.popShortShow(MainActivity.this, "不允许重复时，一次生成随机数的数量不能超过实际总量！");
                        return;
                    }
                    resInt = new int[randomNumberNumber];
                    int count = list.size();
                    Random random = new Random();
                    if (spUtil.isAllowRepeat()) {
                        for (int i = 0; i < randomNumberNumber; i++) {
                            resInt[i] = list.get(random.nextInt(count));
                        }
                    } else {
                        // 随机交换
                        for (int i = 0; i < randomNumberNumber; i++) {
                            //随机生成 i 到总数之间的一个值，作为交换的索引
                            int randomTemp = i + random.nextInt(count - i);
                            int temp = list.get(randomTemp);
                            list.set(randomTemp, list.get(i));
                            list.set(i, temp);
                        }
                        // 截取前n项数据
                        for (int i = 0; i < randomNumberNumber; i++) {
                            resInt[i] = list.get(i);
                        }
                    }
                }
                //播放成功生成提示音
                playSound(R.raw.success);
                //判断结果是否需要排序
                if (spUtil.getSort() == 1) {
                    //升序
                    Arrays.sort(resInt);
                } else if (spUtil.getSort() == 2) {
                    //降序
                    Integer[] dataInteger = new Integer[resInt.length];
                    for (int i = 0; i < dataInteger.length; i++) {
                        dataInteger[i] = resInt[i];
                    }
                    //而如果是数组它就需要经过转化
                    Arrays.sort(dataInteger, Collections.reverseOrder());
                    for (int i = 0; i < resInt.length; i++) {
                        resInt[i] = dataInteger[i];
                    }
                }

                // Built after sorting so the copied text and the tags follow the sorted order.
                arrayRes = new String[randomNumberNumber];
                for (int i = 0; i < arrayRes.length; i++) {
                    arrayRes[i] = resInt[i] + "";
                }
                // History stores the sorted numbers together with the rule strings in force at
                // this moment.
                saveData(Utils.getCurTime(), minN, maxN, resInt);

                /////////////////////////////////////////////////////////////////////////////////////////////////////////////标签
                mTagContainerLayout = findViewById(R.id.tagcontainerLayout4);
                int fontSize = 0;
                Paint paint = new Paint();
                paint.setTypeface(Typeface.DEFAULT);
                // Base size is 50 or 100 for text-size setting 1 or 2, otherwise 0, plus a bonus
                // that shrinks with the count; e.g. setting 2 with three numbers gives 100 + 100 =
                // 200.
                if (spUtil.getTextSize() == 1) {
                    fontSize = 50;
                } else if (spUtil.getTextSize() == 2) {
                    fontSize = 100;
                }
                if (randomNumberNumber == 1) {
                    mTagContainerLayout.setTagTextSize(fontSize + 200);
                } else if (randomNumberNumber == 2) {
                    mTagContainerLayout.setTagTextSize(fontSize + 150);
                } else if (randomNumberNumber == 3) {
                    mTagContainerLayout.setTagTextSize(fontSize + 100);
                } else {
                    mTagContainerLayout.setTagTextSize(fontSize + 50);
                }

                paint.setTextSize(mTagContainerLayout.getTagTextSize());
                // Every tag gets one width: 20 dp of padding plus the measured width of the number
                // with the most characters; e.g. for 5, -120 and 33 it measures "-120".
                int padding = (int) dp2px(MainActivity.this, 10) * 2;
                int tagWidth = padding + (int) paint.measureText(getWeishuMaxFromArray(resInt) + "");

                mTagContainerLayout.setmTagWidth(tagWidth);

                mTagContainerLayout.setTags(arrayRes);
                mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String text) {
                        // Tapping a tag toggles its selection and copies that single number; the
                        // message appears only if the copy succeeded.
                        mTagContainerLayout.toggleSelectTagView(position);
                        if (ClipboardCopy(mTagContainerLayout.getTagText(position))) {
                            Utils.popShortShow(MainActivity.this, "已复制数字：" + mTagContainerLayout.getTagText(position));
                        }

                    }

                    @Override
                    public void onTagLongClick(int position, String text) {
                    }

                    /**
                     * 拖拽选中标签后回调
                     */
                    @Override
                    public void onSelectedTagDrag(int position, String text) {
                    }

                    @Override
                    public void onTagCrossClick(int position) {
                    }
                });
                /////////////////////////////////////////////////////////////////////////////////////////////////////////////标签结束


            }
        });
        //不在指定时段内时显示横幅广告，并按条件加载插屏广告
        if (!Utils.isDuringSpecificTime(spUtil, "main_bottom_banner")) {
            showBannerAd();
            if (Utils.isShowCp(spUtil)) {
                loadCpAd();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each setting is a space-separated string; only non-empty parts that pass Utils.isNumeric
        // are kept, and rebuilding here means rules edited in the settings screen apply on return.
        String[] strings = TextUtils.split(spUtil.getFilterStr(), " ");
        if (!filterList.isEmpty()) {
            filterList.clear();
        }
        for (int i = 0; i < strings.length; i++) {
            if (!strings[i].isEmpty() && Utils.isNumeric(strings[i])) {
                filterList.add(Integer.valueOf(strings[i]));
            }
        }
        String[] string2s = TextUtils.split(spUtil.getExactExclusionStr(), " ");
        if (!exactExclusionList.isEmpty()) {
            exactExclusionList.clear();
        }
        for (int i = 0; i < string2s.length; i++) {
            if (!string2s[i].isEmpty() && Utils.isNumeric(string2s[i])) {
                exactExclusionList.add(Integer.valueOf(string2s[i]));
            }
        }
        String[] string3s = TextUtils.split(spUtil.getAbstractExclusionStr(), " ");
        if (!abstractExclusionList.isEmpty()) {
            abstractExclusionList.clear();
        }
        for (int i = 0; i < string3s.length; i++) {
            if (!string3s[i].isEmpty() && Utils.isNumeric(string3s[i])) {
                abstractExclusionList.add(Integer.valueOf(string3s[i]));
            }
        }

    }

    /**
     * 根据手机分辨率DP转PX
     */
    private float dp2px(Context context, float dpValue) {
        // Adding 0.5 makes the later (int) cast round to nearest: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /**
     * 根据手机分辨率SP转PX
     */
    private float sp2px(Context context, float spValue) {
        // Scales by scaledDensity, which includes the user's font scale, and returns an unrounded
        // value.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    /**
     * do 获取屏幕的宽 px
     */
    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * 获取指定数组中的位数最多的数字
     */
    private int getWeishuMaxFromArray(int[] src) {
        // Returns the element with the longest decimal string, the minus sign included; the strict
        // comparison keeps the first of equal lengths, all single-digit arrays return src[0], and
        // the array must not be empty.
        int weishu = 1, index = 0;
        for (int i = 0; i < src.length; i++) {
            if (String.valueOf(src[i]) != null && String.valueOf(src[i]).length() > weishu) {
                weishu = String.valueOf(src[i]).length();
                index = i;
            }
        }
        return src[index];
    }

    /**
     * 复制文本
     */
    private boolean ClipboardCopy(String mcontent) {
        // Returns false instead of throwing when the clipboard call fails; the tag click uses the
        // result to decide whether to confirm, while the copy button does not check it.
        boolean isSuccess = false;
        try {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", mcontent);
            //粘贴板对象
            cmb.setPrimaryClip(mClipData);
            isSuccess = true;
        } catch (Exception ex) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 生成结果成功播放音乐
     */
    public void playSound(int musicId) {
        // Each call makes a new player that releases itself on completion; nothing plays when the
        // sound setting is off.
        if (spUtil.isPlaySound()) {
            mp = MediaPlayer.create(this, musicId);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.reset();
                    mp.release();
                }
            });
            mp.start();
        }

    }

    /**
     * True when i's decimal text contains any rule's decimal text; e.g. rules 12 and 5 with i =
     * 3125 match on "12". A null or empty list gives false, and the generate loop checks isEmpty
     * first so an empty filter admits every value.
     */
    private boolean ruleContains(List<Integer> rules, int i) {
        if (rules == null || rules.size() == 0)
            return false;
        for (int j = 0; j < rules.size(); j++) {
            //判断i是否包含rules.get(j)
            if (intContainsInt(i, rules.get(j)))
                return true;
        }
        return false;
    }

    /**
     * 当两个都是整数时，判断前者是否包含后者
     */
    private boolean intContainsInt(int a, int b) {
        // Plain substring test, so b = 0 matches any a with a zero digit such as 105, and a
        // negative b only matches text that contains its minus sign.
        return String.valueOf(a).contains(String.valueOf(b));
    }

    @Override
    public void onBackPressed() {
        // 判断时间间隔
        if (mBackPressedTime + TIME_INTERVAL_L > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Utils.popShortShow(this, "再按一次退出" + getResources().getString(R.string.app_name));
            mBackPressedTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Touches that no child view consumes reach here; on ACTION_DOWN the keyboard of the
        // focused view is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    private void saveData(String csTime, int minNumber, int maxNumber, int[] randomNumbers) {
        //读历史
        listData = spUtil.getData();
        listData.add(new DataHolder(csTime, randomNumbers, minNumber, maxNumber, 1, spUtil.getFilterStr(), spUtil.getExactExclusionStr(), spUtil.getAbstractExclusionStr(), false));
        if (listData.size() > spUtil.getSaveNumber()) {
            int i = listData.size() - spUtil.getSaveNumber();
            listData.subList(0, i).clear();
        }
        //记得存
        spUtil.setData(listData);
    }


    private UnifiedBannerView banner=null;
    /**
     * Counts consecutive banner load failures; any received ad resets it.
     */
    private int noAdCount=0;
    Point screenSize = new Point();
    private void showBannerAd() {
        //广点通广告
        banner = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Failures 1 and 2 trigger a reload and the third stops, so one run of failures
                // makes at most three load attempts.
                noAdCount+=1;
                Log.d("lztest","banner : "+adError.getErrorMsg());
                if(noAdCount<3){
                    banner.loadAD();
                }
            }
            @Override
            public void onADReceive() {
                noAdCount=0;
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }
        });
        banner.loadAD();
        // screenSize must be filled before getUnifiedBannerLayoutParams reads it; the container
        // height is width / 6.4 rounded, e.g. 1080 px gives 168.75 and so 169, the same height the
        // banner's own layout params use.
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        mContainer.getLayoutParams().height = Math.round(screenSize.x / 6.4f);
        mContainer.addView(banner, getUnifiedBannerLayoutParams());
    }


    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks are needed because both ads are created only outside the time window, and
        // the interstitial only when Utils.isShowCp allows it.
        if (banner != null) {
            banner.destroy();
        }
        if (cpAd != null) {
            cpAd.destroy();
        }
    }

    /**
     * Adds a second kind of banner to the same container, held in a local variable and pinned to
     * the container's bottom edge.
     */
    private void showBdAd() {
        SkyDexBanner banner = new SkyDexBanner(this, "YOUR_BD_APP_ID", "YOUR_BD_AD_PLACE_ID");
        banner.setListener(new SkyDexBannerListener() {
            @Override
            public void onAdReady() {
                // 广告请求成功
            }

            @Override
            public void onAdShow() {
                // 广告展示
            }

            @Override
            public void onAdClick() {
                // 广告点击
            }

            @Override
            public void onAdFailed(String reason) {
                // 广告请求失败
            }

            @Override
            public void onAdClose() {
                // 广告关闭
            }
        });
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mContainer.addView(banner, bottomLayoutParams);
    }

    private UnifiedInterstitialAD cpAd;


    /**
     * 加载插屏广告
     */
    protected void loadCpAd() {
        // getIAD replaces any previous ad first, and the video options are set before loadAD so
        // they apply to the loaded ad.
        cpAd = getIAD();
        setVideoOption();
        // 加载广告数据
        cpAd.loadAD();
    }

    /**
     * 设置视频播放相关的参数
     *
     */
    private void setVideoOption() {
        // Video autoplays muted inside the ad while its detail page plays with sound.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();
        cpAd.setVideoOption(option);
    }

    /**
     * 得到插屏广告对象
     *
     * @return 广告对象
     */
    private UnifiedInterstitialAD getIAD() {
        // The old ad is closed and destroyed before replacement, so this activity holds only one
        // interstitial at a time.
        if (cpAd != null) {
            // 关闭并销毁旧的插屏广告
            cpAd.close();
            cpAd.destroy();
        }
        String posId = getCpPosId();
        // The activity is both the ad listener and, below, the media listener, which routes the
        // callbacks to the methods that follow.
        cpAd = new UnifiedInterstitialAD(this, posId, this);
        cpAd.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {

            }
        });
        cpAd.setMediaListener(this);
        return cpAd;
    }

    /**
     * 显示广告
     */
    private void showAD() {
        // Shows only while the SDK reports the ad as valid, so a stale or expired ad is skipped.
        if (cpAd != null && cpAd.isValid()) {
            cpAd.show();
        }
    }


    @Override
    public void onRenderSuccess() {
        // Display waits for this callback, so loadCpAd only loads and the ad appears once it has
        // rendered.
        showAD();
    }


    protected String getCpPosId() {
        return "YOUR_INTERSTITIAL_POS_ID";
    }

    /*************************************************************广点通插屏多媒体回调************************************************************/
    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long videoDuration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError adError) {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    /**************************************************************广点通插屏回调******************************************************/
    @Override
    public void onADReceive() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onRenderFail() {

    }

}
