/*
 * Reads the bundled area JSON afresh on every call, with no caching, and filters it. Province
 * names come back in array order, and a town lookup returns the cities of the first entry whose
 * province matches. A failed read or parse is logged and yields an empty array, so both lookups
 * then return empty lists instead of throwing. Copying walks the asset tree recursively: a path
 * that lists children becomes a directory, and anything else is streamed as a file.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.demo.respiratoryhealthstudy.model.constants.Constants;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.IOUtils;
import com.misanix.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the area list asset and copies asset folders. The asset Constants.CITY_DATA is a JSON
 * array of {"province": name, "city": [names]}.
 */
public class AssetsUtils {

    private static final String TAG = AssetsUtils.class.getSimpleName();

    private AssetsUtils() {
    }

    public static List<String> getProvinceList() {
        List<String> provinces = new ArrayList<>();
        JSONArray areas = readAreas();
        for (int i = 0; i < areas.length(); i++) {
            JSONObject area = areas.optJSONObject(i);
            if (area != null) {
                // optString gives "" when the key is missing, so such an entry still adds an empty
                // name; non-object entries are skipped.
                provinces.add(area.optString(Constants.PROVINCE));
            }
        }
        return provinces;
    }

    /**
     * The cities of the province, empty when it is not listed.
     */
    public static List<String> getTownList(String province) {
        List<String> towns = new ArrayList<>();
        JSONArray areas = readAreas();
        for (int i = 0; i < areas.length(); i++) {
            JSONObject area = areas.optJSONObject(i);
            // A null province matches no entry and gives an empty list. The break below stops at
            // the first match, so a later duplicate province is ignored.
            if (area != null && area.optString(Constants.PROVINCE).equals(province)) {
                JSONArray cities = area.optJSONArray(Constants.CITY);
                // The null test in the loop condition makes an entry without a city array yield no
                // towns.
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    towns.add(cities.optString(j));
                }
                break;
            }
        }
        return towns;
    }

    /**
     * Buffers the whole asset in memory and decodes it as UTF-8 before parsing; any failure
     * returns an empty array.
     */
    private static JSONArray readAreas() {
        InputStream in = null;
        try {
            in = Utils.getApp().getAssets().open(Constants.CITY_DATA);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            LogUtils.e(TAG, "readAreas: " + e.getMessage());
            return new JSONArray();
        } finally {
            // Runs even when open failed and in is still null, which close skips.
            IOUtils.close(in);
        }
    }

    /**
     * Copies the asset file or folder src into the directory dst, keeping the tree below src.
     */
    public static void copyAssetsToDst(Context context, String src, String dst) {
        AssetManager assets = context.getAssets();
        try {
            // list returns no names for a plain file, which is how files and folders are told
            // apart; an empty asset folder is therefore handed to copyFile as well.
            String[] names = assets.list(src);
            if (names != null && names.length > 0) {
                File dir = new File(dst);
                // When the folder cannot be made, this whole subtree is skipped without a log
                // line.
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                for (String name : names) {
                    // For example, src "web" with child "a.html" and dst "/x/web" copies
                    // "web/a.html" to "/x/web/a.html".
                    copyAssetsToDst(context, src + "/" + name, dst + "/" + name);
                }
            } else {
                // The parent folder of dst is not created here, so a single-file copy needs it to
                // exist already; otherwise the IOException is logged below.
                copyFile(assets, src, new File(dst));
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "copyAssetsToDst " + src + ": " + e.getMessage());
        }
    }

    /**
     * FileOutputStream truncates an existing dst. IOExceptions go to copyAssetsToDst, which logs
     * them.
     */
    private static void copyFile(AssetManager assets, String src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            IOUtils.close(in, out);
        }
    }
}
