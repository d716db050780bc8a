/*
 * Lets the user reject a receipts record. The user picks one of two reason types and may type a
 * text reason. Submit then hands the record, the type and the trimmed text to a listener. The
 * caller sets the record beforehand, and it is passed through untouched. tv_1 and tv_2 work as a
 * two-option choice whose selected state is kept in step with type.
 */
package com.talvanor.easycartting.books.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.ReceiptsRecordInfo;

public class RejectDialog extends Dialog {


    public RejectDialog(Context context) {
        super(context);
    }

    public RejectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.edittext)
    EditText edittext;


    public EditText getEdittext() {
        return edittext;
    }

    public void setEdittext(EditText edittext) {
        this.edittext = edittext;
    }

    ReceiptsRecordInfo receiptsRecordInfo;

    public ReceiptsRecordInfo getReceiptsRecordInfo() {
        return receiptsRecordInfo;
    }

    public void setReceiptsRecordInfo(ReceiptsRecordInfo receiptsRecordInfo) {
        this.receiptsRecordInfo = receiptsRecordInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_reject);
        ButterKnife.bind(this);
        // Matches the starting type of 1, so the first option begins selected.
        tv_1.setSelected(true);

    }

    /**
     * Either 1 or 2, following whichever of tv_1 and tv_2 is selected.
     */
    int type = 1;
    @OnClick({R.id.tv_cancel, R.id.tv_submit,R.id.tv_1,R.id.tv_2})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                // Tapping the option that is already selected changes nothing. Otherwise the
                // selection moves and type follows it.
                if(!tv_1.isSelected()){
                    tv_1.setSelected(true);
                    tv_2.setSelected(false);
                    type = 1;
                }
                break;
            case R.id.tv_2:
                if(!tv_2.isSelected()){
                    tv_1.setSelected(false);
                    tv_2.setSelected(true);
                    type = 2;
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // Submit does not dismiss the dialog itself. The text is trimmed, so "  late  "
                // arrives as "late".
                onClickListener.refect(receiptsRecordInfo,type,edittext.getText().toString().trim());
                break;
        }

    }

    public interface OnClickListener{
        void refect(ReceiptsRecordInfo receiptsRecordInfo, int type, String reason);
    }

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
