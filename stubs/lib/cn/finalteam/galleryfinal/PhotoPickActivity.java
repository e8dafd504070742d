/*
 * Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: a screen without a
 * view that asks the system camera or gallery for one photo and returns it to GalleryFinal's callback.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * When the result has no data uri, as with a camera that wrote to EXTRA_OUTPUT, the copy is
 * skipped and photoFile is reported; a gallery uri is copied into photoFile first. The callback is
 * cleared before it is used, so one result is delivered once.
 */
public class PhotoPickActivity extends Activity {

    static final String EXTRA_CAMERA = "camera";
    private static final int PICK = 1;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, GalleryFinal.FILEPROVIDER_AUTH, photoFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        GalleryFinal.callback = null;
        if (callback != null) {
            Uri picked = data == null ? null : data.getData();
            if (resultCode != RESULT_OK) {
                callback.onHanlderFailure(GalleryFinal.requestCode, "cancelled");
            } else if (picked != null && !copy(picked)) {
                callback.onHanlderFailure(GalleryFinal.requestCode, "cannot read " + picked);
            } else {
                callback.onHanlderSuccess(GalleryFinal.requestCode,
                        Collections.singletonList(new PhotoInfo(photoFile.getAbsolutePath())));
            }
        }
        finish();
    }

    private boolean copy(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(photoFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }
}
