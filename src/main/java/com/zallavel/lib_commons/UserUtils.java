/*
 * Reads text assets by name into a static map and shows one in a dialog with a close button.
 * initAssets must run for a name before showUserPrivate, which otherwise shows the dialog with no
 * message.
 */
package com.zallavel.lib_commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 客服邮箱与隐私政策: texts read from the app's assets and shown in a dialog.
 */
public class UserUtils {
    private static final Map<String, String> texts = new HashMap<>();

    /** Reads the asset text of the given name, so that showUserPrivate can show it. */
    public static void initAssets(Context context, String txtName) {
        try (InputStream in = context.getAssets().open(txtName)) {
            texts.put(txtName, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("UserUtils", "asset " + txtName + " not read", e);
        }
    }

    public static void showUserPrivate(Activity activity, String txtName, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(texts.get(txtName))
                .setPositiveButton("关闭", null)
                .show();
    }
}
