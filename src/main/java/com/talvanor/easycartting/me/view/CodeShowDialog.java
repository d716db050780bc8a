/*
 * Shows a QR code built from the current user's id. When the dialog is created, it binds its views
 * and encodes App.app.userData.getId() with ZXing into a square bit matrix. It then turns the
 * matrix into a black-and-white bitmap and puts it in iv_code. The close view dismisses the
 * dialog. The code is built once per onCreate, so it shows the id as it was at creation.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.ScaleUtils;

import java.util.HashMap;
import java.util.Map;

public class CodeShowDialog extends Dialog {


    @BindView(R.id.iv_code)
    ImageView iv_code;

    public CodeShowDialog(Context context) {
        super(context);
    }

    public CodeShowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_good_code);
        ButterKnife.bind(this);
        // Runs after binding so that iv_code is set; if encoding fails, the image receives null.
        iv_code.setImageBitmap(generateBitmap());
    }

    private Bitmap generateBitmap() {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        // Declares UTF-8 as the character set for encoding the id text.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Width and height both take 310 dp converted to pixels, so the bitmap is square and holds
        // width*height pixels.
        int width = ScaleUtils.dip2px(getContext(), 310);
        int height = ScaleUtils.dip2px(getContext(), 310);
        try {
            BitMatrix bitMatrix = writer.encode(App.app.userData.getId(), BarcodeFormat.QR_CODE, width, height, hints);

            // Row-major buffer: row i, column j sits at i*width+j. For example, with width 620,
            // row 2 column 5 is index 1245.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes x, then y, so j (the column) comes first.
                    if (bitMatrix.get(j, i)) {
                        // Set modules become black and unset ones white; RGB_565 ignores alpha, so
                        // 0x00000000 draws as black.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }

            // The stride equals width because each row in pixels is exactly width entries long.
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encode throws WriterException.
        return null;
    }


    @OnClick({R.id.tv_close})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
}
