// Stand-in for RxImagePicker 2.x's WeChat gallery screen (com.qingmei2.rximagepicker_extension_wechat,
// not served): asks the system gallery (ACTION_PICK on the image store, with the configured MIME
// types, several images when maxSelectable > 1) and hands the picked Uris, at most maxSelectable,
// back to RxImagePicker. Must be declared in the app's manifest.
package com.qingmei2.rximagepicker_extension_wechat.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Without a WeChat configuration, any image type and only one image are requested. The gallery
 * starts only on a fresh create, not after recreation. A missing gallery app or a cancelled pick
 * hands over an empty list, and extra picks are cut, so five picked with maxSelectable 3 keeps the
 * first three.
 */
public class WechatImagePickerActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private int maxSelectable = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (RxImagePicker.currentConfiguration() instanceof WechatConfigrationBuilder.Configuration) {
            WechatConfigrationBuilder.Configuration configuration = (WechatConfigrationBuilder.Configuration) RxImagePicker.currentConfiguration();
            maxSelectable = configuration.maxSelectable;
            List<String> mimeTypes = new ArrayList<>();
            for (MimeType type : configuration.mimeTypes) {
                mimeTypes.add(type.toString());
            }
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                RxImagePicker.onPicked(Collections.<Uri>emptyList());
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> picked = new ArrayList<>();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        RxImagePicker.onPicked(picked.size() > maxSelectable ? picked.subList(0, maxSelectable) : picked);
        finish();
    }
}
