/*
 * Builds the settings screen: it reads stored preferences through an SPUtil store named
 * "randnums", shows each current value in a description TextView, and lets the user change it.
 * Choices go through single-choice dialogs and typed number lists through an input AlertDialog;
 * each change is saved to SPUtil at once and mirrored in its view. Other rows open the feedback,
 * policy, clause and personalization screens, or flip the sound toggle. Unless
 * Utils.isDuringSpecificTime says otherwise, a bottom banner ad is loaded and sized. spUtil must
 * exist before any row reads it, and showSettingBannerAd fills screenSize before
 * getUnifiedBannerLayoutParams reads it.
 */
package com.cytemex.randnums;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytemex.randnums.uitls.AlertDialog;
import com.cytemex.randnums.uitls.SPUtil;
import com.cytemex.randnums.uitls.Utils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingsActivity extends Activity {

    /**
     * Label for the cancel button of the four single-choice dialogs; pressing it closes the dialog
     * without writing to spUtil.
     */
    private String quxiaoStr = "取消";

    private TextView sortDescTv;
    private RelativeLayout mSortRL;
    private TextView separatorDescTv;
    private RelativeLayout mSeparatorRL;
    private TextView xiaoshuDescTv;
    private RelativeLayout mXiaoshuRL;
    private TextView textSizeDescTv;
    private RelativeLayout mTextSizeRL;

    private ImageView mToggleAddZeroIV;
    private ImageView mToggleSoundIV;
    private ImageView mToggleShakeIV;
    private ImageView mSaveRecordIV;

    private RelativeLayout mFilterRL;
    private RelativeLayout mExactExcludeRL;
    private RelativeLayout mAbstractExcludeRL;

    private TextView tvProcessShowType;
    private int shapeSelected;

    private TextView filterDescTv;
    private TextView exactExcludeDescTv;
    private TextView abstractExcludeDescTv;

    private TextView colorSettingTV;

    /**
     * Preference store created in onCreate before any row is set up; every description text,
     * toggle image and input prefill is read from it, and every dialog writes back to it.
     */
    public SPUtil spUtil = null;

    private RelativeLayout mGeXingHuaRL;
    private ImageView mBackIV;

    /**
     * Host for the banner, assigned only in showSettingBannerAd and cleared when the ad is closed;
     * it stays null when no banner is shown.
     */
    private RelativeLayout mContainer;
    // 广点通
    private UnifiedBannerView banner = null;

    /**
     * Count of consecutive failed banner loads, reset to 0 whenever an ad arrives, used to cap
     * automatic retries.
     */
    private int noAdCount = 0;
    /**
     * Screen size in pixels, filled in showSettingBannerAd; until then it is (0,0), so the banner
     * layout params depend on that call happening first.
     */
    Point screenSize = new Point();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings);

        // Created before any getter below, because every row's initial text is read from this
        // store.
        spUtil = new SPUtil(SettingsActivity.this, "randnums");

        TextView feedbackBtn = findViewById(R.id.feedback_btn);
        feedbackBtn.setLinksClickable(true);
        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止连续点击事件点透导致多次启动Activity
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(SettingsActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        mBackIV = findViewById(R.id.back);
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView privacyBtn = findViewById(R.id.privacy_btn);
        privacyBtn.setLinksClickable(true);
        privacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止连续点击事件点透导致多次启动Activity
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent;
                // The privacy link opens one of two policy screens, chosen on each click by
                // Utils.isUseNewPolicy().
                if (Utils.isUseNewPolicy()) {
                    intent = new Intent(SettingsActivity.this, PolicyActivity.class);
                } else {
                    intent = new Intent(SettingsActivity.this, PrivacyActivity.class);
                }
                startActivity(intent);
            }
        });

        TextView clauseBtn = findViewById(R.id.clause_btn);
        clauseBtn.setLinksClickable(true);
        clauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止连续点击事件点透导致多次启动Activity
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(SettingsActivity.this, UserClauseActivity.class);
                startActivity(intent);
            }
        });

        ImageView filterTips = findViewById(R.id.filter_tips);
        ImageView exactExcludeTips = findViewById(R.id.exact_exclude_tips);
        ImageView abstractExcludeTips = findViewById(R.id.abstract_exclude_tips);
        filterTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Each of the three tip icons shows the same notice about the value-range limit
                // for filtering and exclusion; the positive button's listener does nothing itself.
                final AlertDialog tipDialog = new AlertDialog(SettingsActivity.this);
                tipDialog.builder().setPrivacyAndUserClauseShow(false).setNewFormat()
                        .setTitle("温馨提示")
                        .setMsg("出于手机性能考虑，数值范围（最大值减最小值）大于1000000时，筛选和排除功能不生效，请知悉。")
                        .setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });
        exactExcludeTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                final AlertDialog tipDialog = new AlertDialog(SettingsActivity.this);
                tipDialog.builder().setPrivacyAndUserClauseShow(false).setNewFormat()
                        .setTitle("温馨提示")
                        .setMsg("出于手机性能考虑，数值范围（最大值减最小值）大于1000000时，筛选和排除功能不生效，请知悉。")
                        .setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });
        abstractExcludeTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                final AlertDialog tipDialog = new AlertDialog(SettingsActivity.this);
                tipDialog.builder().setPrivacyAndUserClauseShow(false).setNewFormat()
                        .setTitle("温馨提示")
                        .setMsg("出于手机性能考虑，数值范围（最大值减最小值）大于1000000时，筛选和排除功能不生效，请知悉。")
                        .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });

        //-----------------自定义项---------------------------
        sortDescTv = findViewById(R.id.tv_sort_desc);
        // The stored sort value is used as an index into this array, so spUtil.getSort() must
        // return 0 to 2 or the lookup throws; e.g. stored 2 shows "降序".
        final String[] itemsSort = new String[]{"随机", "增序", "降序"};
        sortDescTv.setText(itemsSort[spUtil.getSort()]);
        mSortRL = findViewById(R.id.sort_rl);
        mSortRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new android.app.AlertDialog.Builder(SettingsActivity.this).setTitle("结果排序方式")
                        .setNegativeButton(quxiaoStr, null)
                        .setSingleChoiceItems(itemsSort, spUtil.getSort(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                spUtil.setSort(which);
                                sortDescTv.setText(itemsSort[which]);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        separatorDescTv = findViewById(R.id.tv_separator_desc);
        // Same index scheme as sorting, with four entries, so the stored separator must be 0 to 3.
        final String[] itemsSeparator = new String[]{"空格（ ）", "点（.）", "逗号（，）", "顿号（、）"};
        separatorDescTv.setText(itemsSeparator[spUtil.getSeparator()]);
        mSeparatorRL = findViewById(R.id.separator_rl);
        mSeparatorRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new android.app.AlertDialog.Builder(SettingsActivity.this)
                        .setTitle("复制结果的数字之间以此符号分隔").setNegativeButton(quxiaoStr, null)
                        .setSingleChoiceItems(itemsSeparator, spUtil.getSeparator(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Only the index is stored; turning it into an actual
                                        // separator when results are copied happens where the
                                        // value is read.
                                        spUtil.setSeparator(which);
                                        separatorDescTv.setText(itemsSeparator[which]);
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        });

        xiaoshuDescTv = findViewById(R.id.tv_xiaoshu_desc);
        // The index equals the number of decimal places shown, e.g. stored 2 renders "保留小数点后2位".
        final String[] itemsXiaoshu = new String[]{"0", "1", "2", "3"};
        xiaoshuDescTv.setText("保留小数点后" + itemsXiaoshu[spUtil.getXiaoshu()] + "位");
        mXiaoshuRL = findViewById(R.id.xiaoshu_rl);
        mXiaoshuRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new android.app.AlertDialog.Builder(SettingsActivity.this)
                        .setTitle("保留小数点后位数").setNegativeButton(quxiaoStr, null)
                        .setSingleChoiceItems(itemsXiaoshu, spUtil.getXiaoshu(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                spUtil.setXiaoshu(which);
                                // Re-reads the value just stored instead of using which; this
                                // gives the same text as long as setXiaoshu stores which
                                // unchanged.
                                xiaoshuDescTv.setText("保留小数点后" + itemsXiaoshu[spUtil.getXiaoshu()] + "位");
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        textSizeDescTv = findViewById(R.id.tv_text_size_desc);
        // Three sizes indexed 0 to 2, following the same store-index, show-label pattern.
        final String[] itemsTextSize = new String[]{"普通", "大号", "超大号"};
        textSizeDescTv.setText(itemsTextSize[spUtil.getTextSize()]);
        mTextSizeRL = findViewById(R.id.text_size_rl);
        mTextSizeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new android.app.AlertDialog.Builder(SettingsActivity.this).setTitle("字体大小")
                        .setNegativeButton(quxiaoStr, null)
                        .setSingleChoiceItems(itemsTextSize, spUtil.getTextSize(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                spUtil.setTextSize(which);
                                textSizeDescTv.setText(itemsTextSize[which]);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });


        filterDescTv = findViewById(R.id.tv_filter_desc);
        // An empty stored list is shown as the placeholder "无"; the getter must return a non-null
        // string because isEmpty is called on it.
        if (spUtil.getFilterStr().isEmpty()) {
            filterDescTv.setText("无");
        } else {
            filterDescTv.setText(spUtil.getFilterStr());
        }
        mFilterRL = findViewById(R.id.filter_rl);
        mFilterRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog inputDialog = new AlertDialog(SettingsActivity.this);
                inputDialog.builder().setPrivacyAndUserClauseShow(false).setNewFormat()
                        .setTitle("筛选出包含下列任意输入数字，从中选取随机数字\n（输入数字以空格隔开，只允许输入正数或空格）")
                        .setRenameEtShow(true, spUtil.getFilterStr(), true)
                        .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputStr = inputDialog.renameEt.getText().toString();
                        // Computed before validation so input made only of spaces, such as "   ",
                        // which passes the pattern, is still stored as "" and shown as "无".
                        boolean isOnlySpace = inputStr.replace(" ", "").isEmpty();
                        if (!inputStr.isEmpty()) {
                            // matches() tests the whole string, so only digits and spaces are
                            // accepted: "12 7" passes, while "1.5" or "-3" fail and trigger the
                            // error toast.
                            Pattern pattern = Pattern.compile("[ 0-9]+");
                            Matcher matcher = pattern.matcher(inputStr);
                            if (!matcher.matches()) {
                                Utils.popShortShow(SettingsActivity.this, "格式不正确，请重新输入！");
                                // On bad input the handler returns before saving, after calling
                                // setAllowDialogDismiss(false) so the AlertDialog helper can keep
                                // the box open for correction.
                                inputDialog.setAllowDialogDismiss(false);
                                return;
                            }
                            // Empty input skips this branch altogether, so an empty entry passes
                            // validation and clears the filter.
                            inputDialog.setAllowDialogDismiss(true);
                        }
                        if (inputStr.isEmpty() || isOnlySpace) {
                            spUtil.setFilterStr("");
                        } else {
                            // The raw string is stored as typed, spaces included; splitting it
                            // into numbers is left to whoever reads the filter.
                            spUtil.setFilterStr(inputStr);
                        }
                        if (inputStr.isEmpty() || isOnlySpace) {
                            filterDescTv.setText("无");
                        } else {
                            filterDescTv.setText(inputStr);
                        }
                        Utils.popShortShow(SettingsActivity.this, "设置成功！");
                    }
                })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            }
        });

        // Exact exclusion follows the same display, prefill, validate, store and show flow as the
        // filter row above.
        exactExcludeDescTv = findViewById(R.id.tv_exact_exclude_desc);
        if (spUtil.getExactExclusionStr().isEmpty()) {
            exactExcludeDescTv.setText("无");
        } else {
            exactExcludeDescTv.setText(spUtil.getExactExclusionStr());
        }
        mExactExcludeRL = findViewById(R.id.exact_exclude_rl);
        mExactExcludeRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog inputDialog = new AlertDialog(SettingsActivity.this);
                inputDialog.builder().setPrivacyAndUserClauseShow(false).setNewFormat()
                        .setTitle("排除等于下列任意输入数字的结果\n（输入数字以空格隔开，只允许输入正负数或空格）")
                        .setRenameEtShow(true, spUtil.getExactExclusionStr(), true)
                        .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputStr = inputDialog.renameEt.getText().toString();
                        boolean isOnlySpace = inputStr.replace(" ", "").isEmpty();
                        if (!inputStr.isEmpty()) {
                            // Unlike the other two lists, the character class also admits '-', so
                            // negative values such as "-3 5" are accepted here.
                            Pattern pattern = Pattern.compile("[ 0-9\\-]+");
                            Matcher matcher = pattern.matcher(inputStr);
                            if (!matcher.matches()) {
                                Utils.popShortShow(SettingsActivity.this, "格式不正确，请重新输入！");
                                inputDialog.setAllowDialogDismiss(false);
                                return;
                            }
                            inputDialog.setAllowDialogDismiss(true);
                        }
                        if (inputStr.isEmpty() || isOnlySpace) {
                            // Empty or space-only input clears the exclusion, exactly as for the
                            // filter.
                            spUtil.setExactExclusionStr("");
                        } else {
                            spUtil.setExactExclusionStr(inputStr);
                        }
                        if (inputStr.isEmpty() || isOnlySpace) {
                            exactExcludeDescTv.setText("无");
                        } else {
                            exactExcludeDescTv.setText(inputStr);
                        }
                        Utils.popShortShow(SettingsActivity.this, "设置成功！");
                    }
                })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();

            }
        });

        // Substring exclusion repeats the filter row's flow and digits-and-spaces pattern, storing
        // its list separately in spUtil.
        abstractExcludeDescTv = findViewById(R.id.tv_abstract_exclude_desc);
        if (spUtil.getAbstractExclusionStr().isEmpty()) {
            abstractExcludeDescTv.setText("无");
        } else {
            abstractExcludeDescTv.setText(spUtil.getAbstractExclusionStr());
        }
        mAbstractExcludeRL = findViewById(R.id.abstract_exclude_rl);
        mAbstractExcludeRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog inputDialog = new AlertDialog(SettingsActivity.this);
                inputDialog.builder().setPrivacyAndUserClauseShow(false).setNewFormat()
                        .setTitle("排除包含下列任意输入数字的结果\n（输入数字以空格隔开，只允许输入正数或空格）")
                        .setRenameEtShow(true, spUtil.getAbstractExclusionStr(), true)
                        .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputStr = inputDialog.renameEt.getText().toString();
                        boolean isOnlySpace = inputStr.replace(" ", "").isEmpty();
                        if (!inputStr.isEmpty()) {
                            // No '-' here, so "-4" is rejected for this list even though the
                            // exact-exclusion list accepts it.
                            Pattern pattern = Pattern.compile("[ 0-9]+");
                            Matcher matcher = pattern.matcher(inputStr);
                            if (!matcher.matches()) {
                                Utils.popShortShow(SettingsActivity.this, "格式不正确，请重新输入！");
                                inputDialog.setAllowDialogDismiss(false);
                                return;
                            }
                            inputDialog.setAllowDialogDismiss(true);
                        }
                        if (inputStr.isEmpty() || isOnlySpace) {
                            spUtil.setAbstractExclusionStr("");
                        } else {
                            spUtil.setAbstractExclusionStr(inputStr);
                        }
                        if (inputStr.isEmpty() || isOnlySpace) {
                            abstractExcludeDescTv.setText("无");
                        } else {
                            abstractExcludeDescTv.setText(inputStr);
                        }
                        Utils.popShortShow(SettingsActivity.this, "设置成功！");
                    }
                })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            }
        });

        //-----------------开关---------------------------
        mToggleSoundIV = findViewById(R.id.toggle_sound);
        // The toggle image is chosen from the stored sound flag, so the screen opens showing the
        // saved state.
        if (!spUtil.isPlaySound()) {
            mToggleSoundIV.setBackgroundResource(R.drawable.toggle_off);
        } else {
            mToggleSoundIV.setBackgroundResource(R.drawable.toggle_on);
        }
        mToggleSoundIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click reads the flag from spUtil again rather than from the image, then
                // flips both image and stored flag, keeping them in step across repeated taps.
                if (!spUtil.isPlaySound()) {
                    mToggleSoundIV.setBackgroundResource(R.drawable.toggle_on);
                    spUtil.setPlaySound(true);
                } else {
                    mToggleSoundIV.setBackgroundResource(R.drawable.toggle_off);
                    spUtil.setPlaySound(false);
                }
            }
        });

        // 广告模块
        if (!Utils.isDuringSpecificTime(spUtil, "setting_bottom_banner")) {
            showSettingBannerAd();
        }
        //个性化中心按钮
        mGeXingHuaRL = findViewById(R.id.setting_gexinghua);
        // Opens the personalization screen; unlike the feedback, privacy and clause links, this
        // click has no isFastDoubleClick check.
        mGeXingHuaRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, GeXingHuaActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Creates the UnifiedBannerView with a listener that retries failed loads, starts the first
     * load, sizes the container from the screen width, and adds the banner to it.
     */
    private void showSettingBannerAd() {
        // 广点通横幅
        mContainer = findViewById(R.id.setting_banner_container);
        banner = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // A received ad resets the failure count, so a later failure again gets the full
                // set of retries.
                noAdCount = 0;
            }

            @Override
            public void onNoAD(AdError adError) {
                // Counts this failure and reloads while the count is at most 3: a run of failures
                // gives the first load plus three retries, and the fourth failure (count 4) stops.
                noAdCount++;
                if (noAdCount <= 3) banner.loadAD();
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                // Removing the banner view from the container is the only handling of a closed ad;
                // the container keeps the height set below.
                mContainer.removeAllViews();
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }
        });
        // Loading starts before the view is attached; results come back later through the listener
        // above.
        banner.loadAD();
        // Fills screenSize here, and getUnifiedBannerLayoutParams depends on it being filled
        // first.
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        float scaleNumber = 6.4F;
        ViewGroup.LayoutParams shortMLP = mContainer.getLayoutParams();
        // Container height is the screen width divided by 6.4, e.g. 1080 px wide gives
        // round(168.75) = 169 px; the params object is changed in place.
        shortMLP.height = Math.round(screenSize.x / scaleNumber);
        // The banner is added with params matching the container's width-to-height ratio, so it
        // fills the space sized above.
        mContainer.addView(banner, getUnifiedBannerLayoutParams());
    }

    /**
     * Builds params of full screen width and width/6.4 height from screenSize, the same arithmetic
     * as the container height; it gives 0 by 0 if screenSize has not yet been filled.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4F));
    }
}
