/*
 * Binds each shopping-list entry to a row showing its item text with an optional " -quantity unit"
 * suffix, a time label, assignment, remark, image, message, a state-dependent look and a row of
 * dislike chips. How a row looks comes from the entry's complete value (0, 2 and 3 are handled
 * differently), its inCart and assign values, the current user's posType and id from
 * App.app.userData, and the adapter's compile flag. A user action either changes the entry in
 * place (toggling selection while compile is true) or is passed to the registered OnClickListener.
 * That listener is called without a null check, so it must be set before any row is clicked.
 * Remarks are made selectable through a SelectTextHelper, whose copy action reads the adapter-wide
 * selectedText field.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.ImageShowActivity;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.SelectTextHelper.SelectTextHelper;
import com.talvanor.easycartting.common.util.SelectTextHelper.SelectTextHelperUtil;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tobuy.activity.WebViewActivity;
import com.talvanor.easycartting.tobuy.entity.CuisineDislikeInfo;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;
import com.talvanor.easycartting.tobuy.view.FlexboxLabelView4;

import java.util.List;

/**
 * Every row is bound against one item layout; the compile field works as an edit mode in which
 * tapping a row toggles its selection instead of reporting it.
 */
public class ToBuyAdapter extends BaseQuickAdapter<ToBuyInfo, BaseViewHolder> {
    OnClickListener onClickListener;
    /**
     * Read during binding to choose which views are visible, and read again by the click handlers
     * when they fire, so a change only shows fully on screen after the rows are rebound.
     */
    boolean compile;

    /**
     * Callbacks for row actions: marking an entry bought, toggling the current user's dislike,
     * opening a message for an assigned entry, and editing its time; the last two also receive the
     * icon the action started from.
     */
    public abstract interface OnClickListener {
        void toBuyed(ToBuyInfo toBuyInfo);

        void disLike(ToBuyInfo toBuyInfo);

        void leaveWords(ToBuyInfo toBuyInfo, ImageView iv_message);

        void compileTime(ToBuyInfo toBuyInfo, ImageView ivMessage);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isCompile() {
        return compile;
    }

    public void setCompile(boolean compile) {
        this.compile = compile;
    }

    public ToBuyAdapter(Context context, List<ToBuyInfo> data) {
        super(R.layout.item_tobuy0, data);
    }

    /**
     * Builds the whole row from one entry: views first get defaults from the entry's fields, then
     * the complete-state branch below overrides visibility, colours and click behaviour.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ToBuyInfo toBuyInfo) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(toBuyInfo.getItem());


        // The suffix is added when the quantity is present and not "0.0", or when the unit is
        // non-empty; e.g. item "Milk", quantity "2.50" and unit "L" give "Milk -2.5L", while
        // quantity "0.0" and unit "" leave just "Milk".
        if ((toBuyInfo.getQuantity() != null && !toBuyInfo.getQuantity().equals("0.0")) || (toBuyInfo.getUnit() != null && !toBuyInfo.getUnit().equals(""))) {
            stringBuilder.append(" ");
            stringBuilder.append("-");
            if (toBuyInfo.getQuantity() != null && !toBuyInfo.getQuantity().equals("0.0")) {
                stringBuilder.append(subZeroAndDot(toBuyInfo.getQuantity()));
            }
            if (toBuyInfo.getUnit() != null && !toBuyInfo.getUnit().equals("")) {
                stringBuilder.append(toBuyInfo.getUnit());
            }
        }
        LinearLayout ll_all = helper.getView(R.id.ll_all);
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(stringBuilder.toString());
        // The text's selected state mirrors the entry's selector flag so the text and the check
        // mark agree; the click handlers below keep both in step.
        tv_content.setSelected(toBuyInfo.isSelector());
        TextView tv_time = helper.getView(R.id.tv_time);
        // Buy type "3" formats the entry's buyTime, which must be a string holding a decimal long;
        // every other type formats createTime.
        if (toBuyInfo.getBuyType().equals("3")) {
            tv_time.setText(TimeUtils.getBuyType(toBuyInfo.getBuyType(), Long.parseLong(toBuyInfo.getBuyTime())));
        } else {
            tv_time.setText(TimeUtils.getBuyType(toBuyInfo.getBuyType(), toBuyInfo.getCreateTime()));
        }

        final TextView tvTaboo = helper.getView(R.id.tv_taboo);
        final TextView tvTimeout = helper.getView(R.id.tv_timeout);
        TextView tvDelete = helper.getView(R.id.tv_delete);
        if (toBuyInfo.getIsTaboo() == 1) {
            tvTaboo.setVisibility(View.VISIBLE);
        } else {
            tvTaboo.setVisibility(View.GONE);
        }
        TextView tvAssign = helper.getView(R.id.tv_assign);
        if (toBuyInfo.getAssign() == 0) {
            // Using INVISIBLE rather than GONE keeps the label's space in the row when nothing is
            // assigned.
            tvAssign.setVisibility(View.INVISIBLE);
        } else {
            tvAssign.setVisibility(View.VISIBLE);
            // With posType 1, an entry created by the current user gets the fixed self label.
            // Otherwise, and for any other posType, the label uses the assigner's nickname, cut to
            // its first three characters plus an ellipsis when longer; e.g. a five-character name
            // keeps three.
            if (App.app.userData.getPosType()==1) {
                if(App.app.userData.getId().equals(toBuyInfo.getCreator()+"")){
                    tvAssign.setText("我指定的");
                }else{
                    if (toBuyInfo.getNickname() != null && toBuyInfo.getNickname().length() > 3) {
                        tvAssign.setText(toBuyInfo.getNickname().substring(0, 3) + "…指定的");
                    } else {
                        tvAssign.setText(toBuyInfo.getNickname() + "指定的");
                    }
                }
            }else{
                if (toBuyInfo.getNickname() != null && toBuyInfo.getNickname().length() > 3) {
                    tvAssign.setText(toBuyInfo.getNickname().substring(0, 3) + "…指定的");
                } else {
                    tvAssign.setText(toBuyInfo.getNickname() + "指定的");
                }
            }

        }
        final ImageView iv_leave_words;
        final ImageView iv_compile_time;
        final TextView tvLeaveWords;
        final View view_delete;
        final View view_delete1;
        final View view_selector;
        RoundRectImageView imageView = helper.getView(R.id.imageview);
        if (toBuyInfo.getBuyImage() == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            GlideUtil.loadCircularImage(toBuyInfo.getBuyImage(), imageView);
            // Tapping the image opens a full-screen viewer, with the image path passed in the
            // "imagePath" extra.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), ImageShowActivity.class).putExtra("imagePath", toBuyInfo.getBuyImage()));
                }
            });
        }
        TextView tvRemark = helper.getView(R.id.tv_remark);
        // A non-empty remark is shown with a prefix and made selectable; its copy menu item copies
        // whatever the selection listener last stored in selectedText.
        if (toBuyInfo.getRemark() != null && !toBuyInfo.getRemark().equals("")) {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText("备注：" + toBuyInfo.getRemark());
            SelectTextHelper selectTextHelper = new SelectTextHelper.Builder(tvRemark)
                    .setCursorHandleColor(ContextCompat.getColor(getContext(), R.color.colorf5ea40))                                     // 游标颜色
                    .setCursorHandleSizeInDp(22)                                                                           // 游标大小 单位dp
                    .setSelectedColor(ContextCompat.getColor(getContext(), R.color.colorf5ea40))                                     // 选中文本的颜色
                    .setSelectAll(false)
                    .setScrollShow(true)                                                                                   // 滚动时隐藏弹窗
                    .setSelectedAllNoPop(true)                                                                            // 全选时不开启弹窗
                    .setMagnifierShow(true)                                                                              // 放大镜
                    .setSelectTextLength(2)                                                                               // 允许选择文字的最小长度(重要)
                    .setPopDelay(100)                                                                                      // 界面绘制完成后显示选择器延时
                    .setPopAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)                                      // 弹窗显示隐藏动画
                    .addItem(R.mipmap.ic_msg_copy, "复制", new SelectTextHelper.Builder.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            // selectedText is shared by every row, so this copies the text most
                            // recently selected in any remark.
                            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                            cmb.setText(selectedText); // 内容
                            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_LONG).show();
                        }
                    })
                    .setPopSpanCount(5)                                                                                     // 菜单中一排显示5个
                    .setPopStyle(R.drawable.shape_color_4c4c4c_radius_8, R.mipmap.ic_arrow)
                    .build();
            selectTextHelper.setSelectListener(new SelectTextHelper.OnSelectListener() {
                @Override
                public void onTextSelected(CharSequence content) {
                    // The selection is stored on the adapter so the copy item, which is built
                    // before any selection exists, can read it later.
                    selectedText = content.toString();
                }

                @Override
                public void onClickUrl(String url) {
                    // Links in the remark open in the in-app web view, passed in the "Url" extra.
                    getContext().startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("Url", url));
                }

                @Override
                public void onLongClick(View view) {
                }

                @Override
                public void onClick(View view, CharSequence content) {
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onScrolling() {

                }

                @Override
                public void onDismissCustomPop() {

                }

                @Override
                public void onSelectAllShowCustomPop() {
                }

                @Override
                public void onReset() {
                }
            });
            // The helper is added to a list held by SelectTextHelperUtil, outside this adapter.
            SelectTextHelperUtil.getSelectTextHelpers().add(selectTextHelper);///选择器辅助类
        } else {
            tvRemark.setVisibility(View.GONE);
        }
        view_selector = helper.getView(R.id.view_selector);
        // With posType 1 and compile off, the check mark is hidden and no click handlers are
        // attached to it or to the content text, so such rows cannot be marked from here.
        if (App.app.userData.getPosType()==1 && !compile) {
            view_selector.setVisibility(View.GONE);
        } else {
            view_selector.setVisibility(View.VISIBLE);
            LinearLayout ll_selector = helper.getView(R.id.ll_selector);
            view_selector.setSelected(toBuyInfo.isSelector());
            ll_selector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries with complete 3 ignore taps. Otherwise compile mode flips the local
                    // selection and refreshes both views, and normal mode reports the entry
                    // through toBuyed.
                    if (toBuyInfo.getComplete() != 3) {
                        if (compile) {
                            toBuyInfo.setSelector(!toBuyInfo.isSelector());
                            view_selector.setSelected(toBuyInfo.isSelector());
                            tv_content.setSelected(toBuyInfo.isSelector());
                        } else {
                            onClickListener.toBuyed(toBuyInfo);
                        }
                    }
                }
            });
            // Behaves the same as the check-mark area, so the whole content text is a tap target.
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toBuyInfo.getComplete() != 3) {
                        if (compile) {
                            toBuyInfo.setSelector(!toBuyInfo.isSelector());
                            view_selector.setSelected(toBuyInfo.isSelector());
                            tv_content.setSelected(toBuyInfo.isSelector());
                        } else {
                            onClickListener.toBuyed(toBuyInfo);
                        }
                    }
                }
            });
        }

        view_delete = helper.getView(R.id.view_delete);
        view_delete1 = helper.getView(R.id.view_delete1);
        iv_compile_time = helper.getView(R.id.iv_compile_time);
        iv_leave_words = helper.getView(R.id.iv_leave_words);
        tvLeaveWords = helper.getView(R.id.tv_leave_words);
        // Both icons start hidden and only the branch matching the entry's state shows one, so a
        // row shows at most one of them.
        iv_compile_time.setVisibility(View.GONE);
        iv_leave_words.setVisibility(View.GONE);
        ll_all.setBackgroundResource(getContext().getColor(R.color.zxing_transparent));
        if (toBuyInfo.getMessage() == null) {
            tvLeaveWords.setVisibility(View.GONE);
        } else {
            tvLeaveWords.setVisibility(View.VISIBLE);
            // With posType 1 the label names the current user, cut to three characters plus an
            // ellipsis when longer; any other posType gets a fixed self label.
            if (App.app.userData.getPosType() == 1) {
                if (App.app.userData.getUser().getNickname().length() > 3) {
                    tvLeaveWords.setText(App.app.userData.getUser().getNickname().substring(0, 3) + "…留言：家里还有");
                } else {
                    tvLeaveWords.setText(App.app.userData.getUser().getNickname() + "留言：家里还有");
                }
            } else {
                tvLeaveWords.setText("我的留言：家里还有");
            }
        }
        // For complete 0, an entry already in the cart outside compile mode gets the tinted
        // background and a forced check mark, overriding the selector state set above.
        if (toBuyInfo.getComplete() == 0) {
            if (toBuyInfo.getInCart() == 0) {
                tvTimeout.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
            } else {
                if (compile) {
                    tvTimeout.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                } else {
                    ll_all.setBackground(getContext().getResources().getDrawable(R.drawable.shape_edf5f7_8));
                    view_selector.setSelected(true);
                    tvTimeout.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                }
            }
            // An assigned entry, seen by a user whose posType is not 1, offers the message icon.
            // Every other open entry offers time editing from both the icon and the time label,
            // and both pass the icon to compileTime.
            if (toBuyInfo.getAssign() != 0 && App.app.userData.getPosType() != 1) {
                iv_leave_words.setVisibility(View.VISIBLE);
                iv_leave_words.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.leaveWords(toBuyInfo, iv_leave_words);
                    }
                });
            } else {
                iv_compile_time.setVisibility(View.VISIBLE);
                iv_compile_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.compileTime(toBuyInfo, iv_compile_time);
                    }
                });
                tv_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.compileTime(toBuyInfo, iv_compile_time);
                    }
                });
            }
        } else {
            // complete 1 keeps the defaults set above; 2 shows the timeout label; 3 is drawn as
            // struck through.
            if (toBuyInfo.getComplete() != 1) {
                if (toBuyInfo.getComplete() == 2) {
                    tvTimeout.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.GONE);
                    // The empty branch leaves the row unchanged when the entry is not in the cart
                    // or compile mode is on; otherwise the row gets the same in-cart look as
                    // complete 0.
                    if (toBuyInfo.getInCart() == 0 || compile) {
                    } else {
                        ll_all.setBackground(getContext().getResources().getDrawable(R.drawable.shape_edf5f7_8));
                        view_selector.setSelected(true);
                    }
                    if (toBuyInfo.getAssign() != 0 && App.app.userData.getPosType() != 1) {
                        iv_leave_words.setVisibility(View.VISIBLE);
                        iv_leave_words.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickListener.leaveWords(toBuyInfo, iv_leave_words);
                            }
                        });
                    }
                } else {
                    // complete 3 hides the taboo, assign and selector views, greys the text and
                    // strikes through the remark.
                    if (toBuyInfo.getComplete() == 3) {
                        tvTaboo.setVisibility(View.GONE);
                        tvTimeout.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.VISIBLE);
                        view_delete.setVisibility(View.VISIBLE);
                        view_delete1.setVisibility(View.VISIBLE);
                        (tv_content).post(new Runnable() {
                            @Override
                            public void run() {
                                // The post defers this until after layout, when getWidth returns
                                // the measured width instead of 0, so the strike line spans
                                // exactly the content text.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_delete.getLayoutParams();
                                layoutParams.width = tv_content.getWidth();
                                view_delete.setLayoutParams(layoutParams);
                            }
                        });
                        (tv_time).post(new Runnable() {
                            @Override
                            public void run() {
                                // The same deferred sizing fits the second strike line to the time
                                // label.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_delete1.getLayoutParams();
                                layoutParams.width = tv_time.getWidth();
                                view_delete1.setLayoutParams(layoutParams);
                            }
                        });
                        tv_content.setTextColor(getContext().getColor(R.color.colorb1c0c5));
                        if (toBuyInfo.getRemark() != null) {
                            // The struck-through remark replaces the prefixed text set earlier, so
                            // the prefix is dropped here.
                            SpannableString spannableString = new SpannableString(toBuyInfo.getRemark());
                            spannableString.setSpan(new StrikethroughSpan(), 0, toBuyInfo.getRemark().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvRemark.setText(spannableString);
                        }
                        tvAssign.setVisibility(View.GONE);
                        view_selector.setVisibility(View.GONE);
                    }
                }
            }
        }
        FlexboxLayout flexboxDislike = helper.getView(R.id.flexbox_dislike);
        // Dislike chips are shown for every entry except complete 3. Each user in unlikeUsers gets
        // a chip; the current user's chip is labelled as self, and that match is recorded in b.
        if (toBuyInfo.getComplete() != 3) {
            flexboxDislike.setVisibility(View.VISIBLE);
            FlexboxLabelView4 flexboxLabelView;
            boolean b = false;
            if (toBuyInfo.getUnlikeUsers() != null) {

                for (CuisineDislikeInfo cuisineDislikeInfo : toBuyInfo.getUnlikeUsers()) {
                    flexboxLabelView = new FlexboxLabelView4(getContext());
                    flexboxLabelView.getLl_all().setBackgroundResource(R.drawable.shape_edf5f7);
                    flexboxLabelView.getImageview().setImageResource(R.mipmap.dislike2);
                    flexboxLabelView.getTv_name().setTextColor(ContextCompat.getColor(getContext(), R.color.colorb1c0c5));
                    // Ids are compared as strings, so the numeric id is concatenated with "" to
                    // compare with userData's id.
                    if (App.app.userData.getId().equals(cuisineDislikeInfo.getId() + "")) {
                        flexboxLabelView.getTv_name().setText("我");
                        b = true;
                    } else {
                        flexboxLabelView.getTv_name().setText(cuisineDislikeInfo.getNickname());
                        flexboxLabelView.getTv_name().setSelected(true);
                    }
                    flexboxLabelView.setLayoutParams(new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    flexboxDislike.addView(flexboxLabelView);
                }
            }
            // A user with posType 1 who did not create the entry gets an action chip inserted at
            // index 0, ahead of the name chips. b decides whether it offers withdrawing an
            // existing dislike or adding one, and either way the tap goes to disLike.
            if (!App.app.userData.getId().equals(toBuyInfo.getCreator()+"") && App.app.userData.getPosType()==1) {

                flexboxLabelView = new FlexboxLabelView4(getContext());
                flexboxLabelView.getLl_all().setBackgroundResource(R.drawable.shape_f5ea40_28);
                if (b) {
                    flexboxLabelView.getImageview().setImageResource(R.mipmap.dislike3);
                    flexboxLabelView.getTv_name().setTextColor(ContextCompat.getColor(getContext(), R.color.colore89c18));
                    flexboxLabelView.getTv_name().setText("撤回");
                } else {
                    flexboxLabelView.getImageview().setImageResource(R.mipmap.dislike1);
                    flexboxLabelView.getTv_name().setTextColor(ContextCompat.getColor(getContext(), R.color.color404040));
                    flexboxLabelView.getTv_name().setText("不喜欢");
                }
                flexboxLabelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.disLike(toBuyInfo);
                    }
                });
                flexboxLabelView.setLayoutParams(new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                flexboxDislike.addView(flexboxLabelView,0);
            }

        } else {
            flexboxDislike.setVisibility(View.GONE);
        }

    }


    /**
     * The last text selected in any remark; written by the selection listeners and read by the
     * copy item, shared across all rows.
     */
    private String selectedText = null;

    /**
     * Holders are kept out of reuse because each bind appends chips to the dislike row and
     * registers a selection helper, without removing those from earlier binds.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // 禁止Item状态复用
        holder.setIsRecyclable(false);
    }

    /**
     * Trims a decimal string for display. When a dot appears after the first character, trailing
     * zeros are removed and then a trailing dot, so "2.50" becomes "2.5", "2.500" becomes "2.5"
     * and "3.0" becomes "3". "100" and ".5" come back unchanged; s must be non-null.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            // The reluctant quantifier is anchored at the end, so the match still takes the whole
            // run of trailing zeros.
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

}
