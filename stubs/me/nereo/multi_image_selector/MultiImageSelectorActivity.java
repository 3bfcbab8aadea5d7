// Stand-in for the MultiImageSelector library's picker screen (not served): hands the pick to the system image
// picker and returns copies of the chosen images as file paths under "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_COUNT = "max_select_count";
    public static final String EXTRA_ORIGIN = "default_list";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_COUNT, 1) > 1);
            startActivityForResult(Intent.createChooser(pick, null), PICK);
        }
    }

    /** The result is the earlier selection plus the new picks, keeping the last "count" of them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_ORIGIN);
        if (origin != null) {
            result.addAll(origin);
        }
        ClipData clip = data.getClipData();
        int picked = clip != null ? clip.getItemCount() : data.getData() != null ? 1 : 0;
        for (int i = 0; i < picked; i++) {
            String path = copy(clip != null ? clip.getItemAt(i).getUri() : data.getData(), i);
            if (path != null && !result.contains(path)) {
                result.add(path);
            }
        }
        int count = Math.max(1, getIntent().getIntExtra(EXTRA_COUNT, 1));
        while (result.size() > count) {
            result.remove(0);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, result));
        finish();
    }

    /** A file uri is used as is; other content is copied into the cache, as the library gives file paths. */
    private String copy(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "multi_image_selector");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            android.util.Log.w("MultiImageSelector", "copy " + uri + ": " + e);
            return null;
        }
    }
}
