/*
 * Lets the user either take one photo with the camera app or pick pictures from the device's media
 * store, and returns the result to the caller. onCreate loads every image path into images, which
 * a four-column grid and a full-screen ViewPager2 preview both receive, so a grid position is also
 * a preview page. Grid taps go through choose, which keeps chosen in tap order and renumbers all
 * images, and confirm answers the chosen list or the previewed picture. A camera shot goes into
 * photo, which is kept across recreation so onActivityResult can still read it.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.tobuy.adapter.ImagesSelectorAdapter;
import com.talvanor.easycartting.tobuy.adapter.PhotoViewsAdapter;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Taking a photo or choosing pictures of the device. Answers "photograph" true with the photo's
 * "filePath", or "selectorImageUrls" with the chosen pictures in the order they were chosen.
 * "type" 6 (to-buy items) may choose up to nine, every other type one; "hint" says what to take.
 */
public class PhotographActivity extends BaseActivity {
    /**
     * Request code for the camera launch, checked in onActivityResult so other results are
     * ignored.
     */
    private static final int CAMERA = 1;
    /**
     * Cap on chosen pictures; choose refuses a tenth and tells the adapter when the cap is
     * reached.
     */
    private static final int MAX_MULTIPLE = 9;
    /**
     * Every device picture, newest first; the grid adapter and the preview adapter get this same
     * list, so their positions match.
     */
    final List<ImageInfo> images = new ArrayList<>();
    /**
     * Chosen pictures in tap order; a picture's number is its index here plus one.
     */
    final List<ImageInfo> chosen = new ArrayList<>();
    ImagesSelectorAdapter imagesSelectorAdapter;
    ViewPager2 vp_preview;
    /**
     * Target file of the last camera launch; saved and restored because the activity can be
     * recreated while the camera app is in front.
     */
    File photo;
    /**
     * True unless the "type" extra is 6; here it is only passed on to the adapter.
     */
    boolean singleChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start savedInstanceState is null and photo stays unset until photograph runs.
        String savedPhoto = savedInstanceState == null ? null : savedInstanceState.getString("photo");
        if (savedPhoto != null) photo = new File(savedPhoto);
        setContentView(R.layout.activity_photograph);
        // A missing "type" reads as 0, which counts as single choice.
        singleChoice = getIntent().getIntExtra("type", 0) != 6;
        TextView tv_hint = findViewById(R.id.tv_hint);
        String hint = getIntent().getStringExtra("hint");
        tv_hint.setText(hint);
        // With no "hint" extra the hint row is hidden rather than shown empty.
        tv_hint.setVisibility(hint == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_photograph).setOnClickListener(v -> photograph());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());

        // Fills images before the adapters are built, since both adapters are handed this list.
        loadImages();
        imagesSelectorAdapter = new ImagesSelectorAdapter(this, images);
        imagesSelectorAdapter.setSingleChoice(singleChoice);
        imagesSelectorAdapter.setOnClickListener(new ImagesSelectorAdapter.OnClickListener() {
            @Override
            public void selector(ImageInfo imageInfo) {
                choose(imageInfo);
            }

            @Override
            public void showImage(int position) {
                // Jumps to the tapped picture without scrolling; vp_preview is assigned later in
                // onCreate, before any tap can arrive.
                vp_preview.setCurrentItem(position, false);
                vp_preview.setVisibility(View.VISIBLE);
            }
        });
        RecyclerView rv_images = findViewById(R.id.rv_images);
        rv_images.setLayoutManager(new GridLayoutManager(this, 4));
        rv_images.setAdapter(imagesSelectorAdapter);
        vp_preview = findViewById(R.id.vp_preview);
        vp_preview.setAdapter(new PhotoViewsAdapter(this, images));
    }

    /** The device's pictures, newest first. */
    private void loadImages() {
        // Asks the media store only for the DATA column, sorted by DATE_ADDED descending; each
        // path becomes an ImageInfo numbered 0, meaning unchosen. A null cursor is treated as no
        // pictures, and try-with-resources closes a non-null one.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new ImageInfo(cursor.getString(0), 0));
            }
        }
    }

    /** Chooses or unchooses a picture, numbering the chosen ones in order. */
    private void choose(ImageInfo imageInfo) {
        // A tap on a chosen picture unchooses it, which stays possible even at the cap.
        if (imageInfo.isSelector()) {
            chosen.remove(imageInfo);
            imageInfo.setSelector(false);
        } else {
            // At nine chosen, a new choice is refused with a toast and nothing changes.
            if (chosen.size() >= MAX_MULTIPLE) {
                showToast("最多选择" + MAX_MULTIPLE + "张");
                return;
            }
            chosen.add(imageInfo);
            imageInfo.setSelector(true);
        }
        // indexOf gives -1 for unchosen pictures, so they get 0, and chosen ones get 1 to n in tap
        // order. Example: choosing A, B, C then unchoosing A leaves B as 1 and C as 2.
        for (ImageInfo info : images) {
            info.setNumber(chosen.indexOf(info) + 1);
        }
        // Every cell is redrawn because any number may have shifted.
        imagesSelectorAdapter.setFullChoice(chosen.size() >= MAX_MULTIPLE);
        imagesSelectorAdapter.notifyDataSetChanged();
    }

    /** Answers the chosen pictures; with none chosen, the one being previewed. */
    private void confirm() {
        // A copy, so adding the previewed picture never changes chosen itself.
        ArrayList<ImageInfo> answer = new ArrayList<>(chosen);
        // The isEmpty check keeps images.get from being called on an empty list.
        if (answer.isEmpty() && vp_preview.getVisibility() == View.VISIBLE && !images.isEmpty()) {
            answer.add(images.get(vp_preview.getCurrentItem()));
        }
        if (answer.isEmpty()) {
            showToast("请选择图片");
            return;
        }
        // ImageInfo is Parcelable, which lets the list travel in the result Intent.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectorImageUrls", answer));
        finish();
    }

    /** The camera writes the photo into the app's pictures folder. */
    private void photograph() {
        // Each shot gets a new file named by the current millisecond time in a "photograph" folder
        // under the app's private files; mkdirs creates the folder when missing.
        File folder = new File(getFilesDir(), "photograph");
        folder.mkdirs();
        photo = new File(folder, System.currentTimeMillis() + ".jpg");
        // The camera app gets the file as a FileProvider content URI with authority package name
        // plus ".fileprovider", along with write permission on it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate after recreation.
        if (photo != null) outState.putString("photo", photo.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result that left a non-empty file is answered; File.length is 0
        // for a missing file, so a cancelled or failed shot keeps this screen open.
        if (requestCode == CAMERA && resultCode == RESULT_OK && photo.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("photograph", true).putExtra("filePath", photo.getPath()));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview and leaves the screen only when no preview is shown.
        if (vp_preview.getVisibility() == View.VISIBLE) {
            vp_preview.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
